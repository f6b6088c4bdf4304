/*
 * Carries deal text as nullable strings, each hint field beside its value for room, contract, name
 * and date.
 */
package com.dalmevio.chowglorious.bean

/**
 * Every string must be passed; only color defaults, to 0.
 */
data class MyDealListBean(var dealType: String?,
                          var type: String?,
                          var title: String?,
                          var roomHint: String?,
                          var roomAddress: String?,
                          var contractHint: String?,
                          var contract: String?,
                          var nameHint: String?,
                          var name: String?,
                          var dateHint: String?,
                          var date: String?,
                          var color: Int = 0)
