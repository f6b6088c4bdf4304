/*
 * Binds tab title strings into list rows, each showing a tag text taken from a string-array
 * resource by position and a coloured tag image on the first three rows. The single selectedPos
 * field decides which row is drawn at 15sp, bold and with its line checked. A row click reports
 * the position to listener, moves the selection, then redraws every row.
 */
package com.dalmevio.chowglorious.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import com.dorrovo.base.adapter.BaseRecyclerQuickAdapter
import com.dorrovo.base.holder.BaseRecyclerHolder
import com.dalmevio.chowglorious.R

class MainTypeAdapter(context: Context) : BaseRecyclerQuickAdapter<String>(context, R.layout.include_main_tab_type) {
    /**
     * -1 matches no position, so all rows start unselected.
     */
    var selectedPos = -1

    private val tabTagArray: Array<String> by lazy {
        context.resources.getStringArray(R.array.main_tab_tag)
    }

    override fun convert(baseHolder: BaseRecyclerHolder, item: String) {
        baseHolder.itemView.findViewById<TextView>(R.id.tv_title).text = item

        val index = baseHolder.layoutPosition

        // Only the first three tabs get a coloured tag background
        val tagBg = when (index) {
            0 -> {
                R.drawable.main_tab_tag_yellow_bg
            }

            1 -> {
                R.drawable.main_tab_tag_blue_bg
            }

            2 -> {
                R.drawable.main_tab_tag_red_bg
            }

            else -> {
                // 0 means no drawable; the tagBg > 0 test below relies on it.
                0
            }
        }

        if (tagBg > 0) {
            baseHolder.itemView.findViewById<ImageView>(R.id.iv_tag).setImageResource(tagBg)
        } else {
            // Cleared so a recycled holder doesn't keep an earlier row's image.
            baseHolder.itemView.findViewById<ImageView>(R.id.iv_tag).setImageDrawable(null)
        }

        // The tag array needs an entry for every item position, or this index throws.
        baseHolder.itemView.findViewById<TextView>(R.id.tv_tag).text = tabTagArray[index]

        if (index == selectedPos) {
            changeTextSize(baseHolder.itemView.findViewById(R.id.tv_title), 15f)
            baseHolder.itemView.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = true
        } else {
            changeTextSize(baseHolder.itemView.findViewById(R.id.tv_title), 12f)
            baseHolder.itemView.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = false
        }

        baseHolder.itemView.findViewById<CheckedTextView>(R.id.ctv_line).isChecked = selectedPos == index

        baseHolder.itemView.setOnClickListener {
            // Runs before selectedPos changes, so listener still sees the previous selection.
            listener?.invoke(it, index)
            selectedPos = index
            // A full refresh also returns the previously selected row to 12sp and non-bold.
            notifyDataSetChanged()
        }
    }

    private fun changeTextSize(textView: TextView, textSize: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

}
