/*
 * Mutable grid item holding two icon resource ids, a title, a value and a selection flag.
 */
package com.dalmevio.chowglorious.bean

/**
 * 兴趣选择页的一项; viewType为InterestingStepAdapter.VIEW_TYPE_IMG时显示图标，否则显示文字
 */
class InterestingStepBean {
    var viewType: Int = 0
    var iconResId: Int = 0
    var iconSelectedResId: Int = 0
    var title: String = ""
    var value: String = ""
    var isSelected: Boolean = false
}
