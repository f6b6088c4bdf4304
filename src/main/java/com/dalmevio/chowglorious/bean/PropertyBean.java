/*
 * Response wrapper whose data is a plain list of strings, one per option, null until set.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 住宅类型
 */
public class PropertyBean extends BaseBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

}
