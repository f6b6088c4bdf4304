/*
 * Shows and hides one shared YouJiaLoadingFragment, found by the tag "youjia" in the activity's
 * fragment manager, from either an activity or a fragment. The show functions reuse the tagged
 * instance or create one, and add it only if it is not yet added. The dismiss functions remove it
 * only if it is present and added. The two JvmName wrappers give Java callers plain static
 * functions that take the activity.
 */
@file:JvmName("YouJiaLoadingFragmentKt")

package com.dalmevio.chowglorious.fragment

import com.dorrovo.base.activity.BaseActivity
import com.dorrovo.base.fragment.BaseFragment

fun BaseActivity.showLoadingDialog(text: String = "loading...", isCancelable: Boolean = true) {
    // When a tagged instance already exists, it keeps its original text and cancellability, and
    // the new arguments are ignored.
    val loadingFragment =
        supportFragmentManager.findFragmentByTag("youjia") as YouJiaLoadingFragment? ?: let {
            YouJiaLoadingFragment.newInstance(text, isCancelable)
        }
    if (!loadingFragment.isAdded) {
        supportFragmentManager.beginTransaction().add(loadingFragment, "youjia")
            .commitNowAllowingStateLoss()
    }
}

fun BaseActivity.dismissLoadingDialog() {
    val loadingFragment =
        supportFragmentManager.findFragmentByTag("youjia") as YouJiaLoadingFragment?
    loadingFragment ?: return
    if (loadingFragment.isAdded) {
        supportFragmentManager.beginTransaction().remove(loadingFragment).commitNowAllowingStateLoss()
    }
}

@JvmName("showLoadingDialogFor")
fun showLoadingDialog(activity: BaseActivity, text: String = "loading...", isCancelable: Boolean = true) = activity.showLoadingDialog(text, isCancelable)

@JvmName("dismissLoadingDialogFor")
fun dismissLoadingDialog(activity: BaseActivity) = activity.dismissLoadingDialog()

fun BaseFragment.showLoadingDialog(text: String = "loading...", isCancelable: Boolean = true) {
    // A fragment that is not attached to an activity does nothing here, since requireActivity
    // would throw.
    if (!isAdded) {
        return
    }
    val loadingFragment =
        requireActivity().supportFragmentManager.findFragmentByTag("youjia") as YouJiaLoadingFragment?
            ?: let {
                YouJiaLoadingFragment.newInstance(text, isCancelable)
            }
    if (loadingFragment.isAdded) {
        return
    }
    // commitNowAllowingStateLoss applies the add at once, so a dismiss right after finds it added.
    requireActivity().supportFragmentManager.beginTransaction().add(loadingFragment, "youjia")
        .commitNowAllowingStateLoss()
}

/**
 * The dialog sits in the activity's fragment manager, so a dismiss from any fragment or from the
 * activity removes the one shared instance.
 */
fun BaseFragment.dismissLoadingDialog() {
    if (!isAdded) {
        return
    }
    val loadingFragment =
        requireActivity().supportFragmentManager.findFragmentByTag("youjia") as YouJiaLoadingFragment?
    loadingFragment ?: return
    if (!loadingFragment.isAdded) {
        return
    }
    requireActivity().supportFragmentManager.beginTransaction().remove(loadingFragment)
        .commitNowAllowingStateLoss()
}
