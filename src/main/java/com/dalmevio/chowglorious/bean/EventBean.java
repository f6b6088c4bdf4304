/*
 * Generic holder for one value whose setter returns this, so calls can be chained.
 */
package com.dalmevio.chowglorious.bean;

public class EventBean<T> {

    private T data;

    public T getData() {
        return this.data;
    }

    public EventBean setData(T data) {
        this.data = data;
        return this;
    }
}
