// Stand-in for the Tencent IM SDK v4 (not served): a location element.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {
    private String desc = "";

    public TIMLocationElem() {
        type = TIMElemType.Location;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
