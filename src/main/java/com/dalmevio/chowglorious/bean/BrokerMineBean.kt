/*
 * Holds a nullable name, Int icon, and viewType defaulting to 3.
 */
package com.dalmevio.chowglorious.bean

data class BrokerMineBean(
        var name: String?,
        var icon: Int,
        var viewType: Int = 3
)
