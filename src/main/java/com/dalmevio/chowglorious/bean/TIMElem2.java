/*
 * Holds an element type that starts as TIMElemType.Invalid; getType returns the enum and
 * getTypeValue returns its value() for package callers.
 */
package com.dalmevio.chowglorious.bean;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;

class TIMElem2 {
    private static final String TAG = "imsdk." + TIMElem.class.getSimpleName();
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElem2()
    {
    }

    public TIMElemType getType()
    {
        return type;
    }

    int getTypeValue()
    {
        return type.value();
    }
}
