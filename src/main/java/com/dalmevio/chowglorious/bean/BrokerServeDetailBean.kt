/*
 * Holds hint and title text; viewType defaults to 1, status null, isTag false.
 */
package com.dalmevio.chowglorious.bean

data class BrokerServeDetailBean(
        var hint: String?,
        var title: String?,
        var viewType: Int = 1,
        var status: String? = null,
        var isTag: Boolean = false
)
