package com.dalmevio.chowglorious.service;

/**
 * Told when a search-bar field has a new selection, so the list can reload with it.
 */
public interface SelectCallBack {
    void onSelectedRefresh();
}
