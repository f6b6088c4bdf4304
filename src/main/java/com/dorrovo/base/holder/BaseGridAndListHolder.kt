/*
 * Plain holder that only keeps a reference to an item view.
 */
package com.dorrovo.base.holder

import android.view.View

class BaseGridAndListHolder(var itemView: View)
