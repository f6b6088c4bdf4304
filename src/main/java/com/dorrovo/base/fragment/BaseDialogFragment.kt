/*
 * Subclasses supply a layout id, which onCreateView inflates without attaching it to the
 * container. They then receive the inflated root in initData after onViewCreated's super call, so
 * views can be looked up there.
 */
package com.dorrovo.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * des: DialogFragment基类，onViewCreated里以根布局调用initData(view)
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutResId(): Int

    abstract fun initData(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(view)
    }
}
