/*
 * Lists font files from the assets fonts folder, drawing each name in its own typeface and
 * highlighting the one last tapped. Tapping a row stores its position, emits it on clicks, and
 * rebinds every row so the earlier choice dims. The selected row uses the smallSize dimension at
 * full opacity, and the others use smallerSize at 30% opacity.
 */
package com.jalsavan.videomakerapp.activities.editimage.font

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.R.id.tvFontType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File

class FontAdapter(
    private val context: Context,
    private val fontTypes: Array<String>,
    private val assetManager: AssetManager
) : RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    private val clickSubject = PublishSubject.create<Int>()
    val clicks: Observable<Int>
        get() = clickSubject

    /**
     * -1 means no font is selected, so every row starts dimmed.
     */
    private var selectedPosition = -1

    inner class FontViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)


    override fun getItemCount(): Int = fontTypes.size

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val data = fontTypes[position]

        // Builds the path fonts/<entry>, so each array entry must be a file name inside the assets
        // fonts folder; the typeface is loaded again on every bind.
        val typeface = Typeface.createFromAsset(
            assetManager, "fonts" + File.separator + data
        )
        holder.itemView.findViewById<AppCompatTextView>(tvFontType).typeface = typeface
        // Shows the text before the first dot, so "Roboto.ttf" becomes "Roboto".
        holder.itemView.findViewById<AppCompatTextView>(tvFontType).text = data.split(".")[0]

        if (selectedPosition == position) {
            // getDimension returns pixels, which is why the size unit is COMPLEX_UNIT_PX and not
            // sp.
            holder.itemView.findViewById<AppCompatTextView>(tvFontType)
                .setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.smallSize)
                )
            holder.itemView.findViewById<AppCompatTextView>(tvFontType).alpha = 1.0f
        } else {
            holder.itemView.findViewById<AppCompatTextView>(tvFontType)
                .setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.smallerSize)
                )
            holder.itemView.findViewById<AppCompatTextView>(tvFontType).alpha = 0.3f
        }

        // The selection is stored before emitting, and notifyDataSetChanged rebinds all rows so
        // only the new position is drawn highlighted.
        holder.itemView.findViewById<AppCompatTextView>(tvFontType)
            .setOnClickListener {
                selectedPosition = position
                clickSubject.onNext(position)
                notifyDataSetChanged()
            }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FontViewHolder {
        return FontViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_font_type_list, viewGroup, false)
        )
    }
}
