/*
 * Shows a fixed empty-state layout under a title bar that is given an empty title.
 */
package com.dalmevio.chowglorious.activity

import android.os.Bundle

import com.dalmevio.chowglorious.R

class EmptyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_empty_no_cqbz)
        initTitleBar("")
    }
}
