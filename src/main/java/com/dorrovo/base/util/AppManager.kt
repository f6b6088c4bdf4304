/*
 * Tracks open activities in a stack so callers can get the most recently pushed one or finish
 * activities by instance or by class. Callers push activities explicitly, and popping both
 * finishes an activity and removes it from the stack.
 */
package com.dorrovo.base.util

import android.app.Activity
import java.util.Stack

object AppManager {

    private val activityStack: Stack<Activity> by lazy { Stack<Activity>() }

    @JvmStatic
    fun currentActivity(): Activity? {
        // lastElement throws NoSuchElementException on an empty stack, so this never returns null.
        val activity = activityStack.lastElement()
        LogUtils.v("get current activity:"+activity.javaClass.simpleName)
        return activity
    }

    @JvmStatic
    fun pushActivity(activity: Activity){
        LogUtils.v("push stack activity:"+activity.javaClass.simpleName)
        activityStack.add(activity)
    }

    @JvmStatic
    fun popActivity(activity: Activity?){
        activity?.let {
            it.finish()
            LogUtils.v("remove current activity:"+activity.javaClass.simpleName)
            activityStack.remove(activity)
        }
    }

    @JvmStatic
    fun popActivity(cls: Class<*>){
        // Only the first match from the bottom of the stack is finished, and breaking straight
        // after popActivity avoids continuing to iterate a stack that was just modified.
        for (activity in activityStack){
            if (activity::class.java == cls){
                popActivity(activity)
                break
            }
        }
    }

    @JvmStatic
    fun popAllActivityExceptMain(cls: Class<*>) {
        if (activityStack.size == 0){
            return
        }
        // Iterates a copy because popActivity removes from activityStack. Every instance of cls is
        // kept, not just one.
        val tempActivityList = ArrayList<Activity>(activityStack)
        for (activity in tempActivityList) {
            if (activity::class.java != cls) {
                popActivity(activity)
            }
        }
    }

}
