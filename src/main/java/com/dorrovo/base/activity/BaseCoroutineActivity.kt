/*
 * Gives each subclass a coroutine scope on the main dispatcher. That scope is tied to a Job made
 * in onCreate and cancelled in onDestroy, so coroutines launched there end with the activity.
 */
package com.dorrovo.base.activity

import android.os.Bundle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseCoroutineActivity : BaseActivity(), CoroutineScope {

    lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * The job is set before super.onCreate, because coroutineContext reads this lateinit field and
     * would throw if it were used earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //实例化
        job = Job()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消所有协程
        job.cancel()
    }
}
