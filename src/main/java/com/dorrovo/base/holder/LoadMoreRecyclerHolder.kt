/*
 * Holder for the load-more footer row that looks up its progress bar and button once at
 * construction; the casts throw if the item layout lacks either id.
 */
package com.dorrovo.base.holder

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.dorrovo.base.R

class LoadMoreRecyclerHolder(itemView: View) : BaseRecyclerHolder(itemView) {
    var progressBar: ProgressBar
    var button: Button

    init {
        progressBar = itemView.findViewById<View>(R.id.base_progress_bar) as ProgressBar
        button = itemView.findViewById<View>(R.id.btn_base_progress) as Button
    }
}
