/*
 * Sets up the shared toolbar for activities after the base onCreate. The toolbar, title and back
 * button are looked up by id on every access, so each is null when the current layout lacks it,
 * and the step that uses it is skipped. Both the back button and the home menu item finish the
 * activity. By default isIOSTheme is true, which makes onCreate call setStatusBarTextColor with
 * white.
 */
package com.dorrovo.base.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dorrovo.base.R

/**
 * des: 处理toolbar相关
 */
abstract class BaseDesignActivity : BaseCoroutineActivity(), View.OnClickListener {
    /**********************设计相关开始**********************/
    //toolbar
    val toolbarTitle: TextView?
        get() = findViewById(R.id.tv_toolbar_title)

    /**
     * The JVM name is renamed so this function does not clash with the property getter, which also
     * compiles to getToolbarTitle.
     */
    @JvmName("toolbarTitleView")
    fun getToolbarTitle() = toolbarTitle

    protected val toolbarBack: ImageButton?
        get() = findViewById(R.id.ib_toolbar_back)

    protected val toolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    /**
     * These lookups only see views that are in place once super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar?.run {
            setSupportActionBar(this)
        }
        toolbarBack?.setOnClickListener(this)
        if (isIOSTheme()) {
            setStatusBarTextColor(true, Color.WHITE, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }
        // The super result is still returned after a home press calls finish.
        return super.onOptionsItemSelected(item)
    }

    /**
     * This activity is the click listener, so only the back button's id is handled here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_toolbar_back -> finish()
        }
    }

    /**
     * 是否是ios主题
     */
    open fun isIOSTheme(): Boolean = true

    /**********************设计相关结束**********************/
}
