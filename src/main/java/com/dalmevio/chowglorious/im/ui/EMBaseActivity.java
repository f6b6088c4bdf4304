package com.dalmevio.chowglorious.im.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面(activity.BaseActivity)的父类
 */
public class EMBaseActivity extends AppCompatActivity {
}
