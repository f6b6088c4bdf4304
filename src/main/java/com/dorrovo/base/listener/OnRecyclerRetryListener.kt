package com.dorrovo.base.listener

interface OnRecyclerRetryListener {
    /**
     * retry load more
     */
    fun onRetry()
}
