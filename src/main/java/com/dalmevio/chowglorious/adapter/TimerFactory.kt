/*
 * Returns a new java.util.Timer each time it is invoked, never a shared one.
 */
package com.dalmevio.chowglorious.adapter

import java.util.Timer

object TimerFactory : () -> Timer {

    override fun invoke(): Timer = Timer()
}
