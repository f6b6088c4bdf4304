/*
 * Abstract OkHttp Callback that stores a success handler and a failure handler; it implements
 * neither onResponse nor onFailure, so subclasses must.
 */
package com.example.eallnetwork.workUtils;

import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;

import okhttp3.Callback;

public abstract class OKHTTPCallBack implements Callback {
    SuccessfulCallback success;
    FailCallback fail;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    OKHTTPCallBack(SuccessfulCallback success, FailCallback fail) {
        this.success = success;
        this.fail = fail;
    }

    public FailCallback getFail() {
        return fail;
    }

    public SuccessfulCallback getSuccess() {
        return success;
    }

}
