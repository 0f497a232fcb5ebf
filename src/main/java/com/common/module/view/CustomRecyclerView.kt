package com.common.module.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that tells the user when it has nothing to show. While the adapter is missing or
 * holds no items, the empty view given to setEmptyView is VISIBLE (GONE otherwise); the message
 * from setEmptyData goes into the first TextView in that view, and its ProgressBars show only
 * while loading is true. Without an empty view the message is drawn in the middle of the list.
 */
class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var emptyView: View? = null
    private var emptyText: String? = null
    private var emptyLoading = false

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics
        )
    }

    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyState()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyState()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyState()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        getAdapter()?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        updateEmptyState()
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
        applyEmptyData()
        updateEmptyState()
    }

    /**
     * Sets the message for the empty state, and whether loading is still going on (a "please
     * wait" state) or the list is really empty.
     */
    fun setEmptyData(text: String, loading: Boolean) {
        emptyText = text
        emptyLoading = loading
        applyEmptyData()
        updateEmptyState()
        invalidate()
    }

    private fun isEmpty(): Boolean = (adapter?.itemCount ?: 0) == 0

    private fun updateEmptyState() {
        emptyView?.visibility = if (isEmpty()) View.VISIBLE else View.GONE
        invalidate()
    }

    private fun applyEmptyData() {
        val view = emptyView ?: return
        val text = emptyText ?: return
        findFirstTextView(view)?.text = text
        setProgressVisibility(view, if (emptyLoading) View.VISIBLE else View.GONE)
    }

    private fun findFirstTextView(view: View): TextView? {
        if (view is TextView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findFirstTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun setProgressVisibility(view: View, visibility: Int) {
        if (view is ProgressBar) {
            view.visibility = visibility
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setProgressVisibility(view.getChildAt(i), visibility)
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val text = emptyText
        if (emptyView == null && text != null && isEmpty()) {
            val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(text, width / 2f, baseline, textPaint)
        }
    }
}
