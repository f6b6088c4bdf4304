/*
 * Permission result callbacks; both default to no-ops, so either may be skipped.
 */
package com.dorrovo.base.listener

interface OnPermissionListener {
    fun onGranted() {}

    fun onDenied(deniedPermissions: List<String>) {}
}
