/*
 * Holds title, content and icon strings; viewType defaults to 2, hasMore true.
 */
package com.dalmevio.chowglorious.bean

data class BrokerSettingBean(
    var title: String?,
    var content: String?,
    var icon: String?,
    var viewType: Int = 2,
    var hasMore: Boolean = true,
    var tag: String? = ""
)
