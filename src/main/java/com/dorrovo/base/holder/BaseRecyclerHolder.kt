/*
 * Shared RecyclerView holder base that adds nothing to the library ViewHolder.
 */
package com.dorrovo.base.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
