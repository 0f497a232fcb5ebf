/*
 * Stand-in for RibbonLayout of AndroidRibbon (com.skydoves.androidribbon): a FrameLayout that lays
 * a header ribbon over the top-start corner and a bottom ribbon over the bottom centre of its other
 * children. Each ribbon sits in the library's item_ribbon slot (ItemRibbonBinding).
 */
package com.skydoves.androidribbon

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.skydoves.androidribbon.databinding.ItemRibbonBinding

class RibbonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var headerSlot: ItemRibbonBinding? = null
    private var bottomSlot: ItemRibbonBinding? = null

    /** Shows ribbon as the header, replacing the previous header ribbon. */
    fun setRibbonHeader(ribbon: View) {
        headerSlot = place(headerSlot, ribbon, Gravity.TOP or Gravity.START)
    }

    /** Shows ribbon as the bottom ribbon, replacing the previous one. */
    fun setRibbonBottom(ribbon: View) {
        bottomSlot = place(bottomSlot, ribbon, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    private fun place(slot: ItemRibbonBinding?, ribbon: View, gravity: Int): ItemRibbonBinding {
        val binding = slot ?: ItemRibbonBinding.inflate(LayoutInflater.from(context), this, false).also {
            addView(it.root, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity))
        }
        binding.ribbonContainer.removeAllViews()
        (ribbon.parent as? ViewGroup)?.removeView(ribbon)
        binding.ribbonContainer.addView(ribbon)
        // Drawn last, so the ribbon overlaps the layout's other children.
        binding.root.bringToFront()
        return binding
    }
}
