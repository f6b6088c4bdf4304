/*
 * Carries a nullable name and Int icon; viewType defaults to 3.
 */
package com.dalmevio.chowglorious.bean

data class MineNewBean(
    var name: String?,
    var icon: Int,
    var viewType: Int = 3
)
