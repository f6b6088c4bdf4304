/*
 * Moves the pager to the page index held in a shared IntRef, read when the runnable runs rather
 * than when it is created.
 */
package com.dalmevio.chowglorious.adapter

import androidx.viewpager.widget.ViewPager
import kotlin.jvm.internal.Ref

class SetCurrentItemRunnable internal constructor(private val pager: ViewPager, private val currentItemCount: Ref.IntRef) : Runnable {

    override fun run() {
        pager.currentItem = currentItemCount.element
    }
}
