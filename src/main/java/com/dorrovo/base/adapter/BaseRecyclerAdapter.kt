package com.dorrovo.base.adapter

import com.dorrovo.base.holder.BaseRecyclerHolder

/**
 * Fixes the holder type to BaseRecyclerHolder for subclasses.
 */
abstract class BaseRecyclerAdapter<T> : BaseRecyclerArrayAdapter<T, BaseRecyclerHolder>()
