/*
 * Hands out one Gson instance, created when the object is first used.
 */
package com.dorrovo.base.util

import com.google.gson.Gson

object GsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun instance(): Gson = gson
}
