// Stand-in for the Tencent IM SDK v4 (not served): kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Custom, Location;

    public int value() {
        return ordinal();
    }
}
