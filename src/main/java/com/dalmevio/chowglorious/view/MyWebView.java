/*
 * A WebView set up for full web pages: JavaScript and DOM storage are on, with a wide viewport and
 * overview mode so pages scale to the view width. The constructor gives a WapJavascriptInterface
 * the page's title bar views for scripts to use. A WebViewClient keeps web URLs inside the view
 * and sends every other scheme to an outside app.
 */
package com.dalmevio.chowglorious.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.webview.WapJavascriptInterface;
import com.dalmevio.chowglorious.webview.WapKey;

/**
 * A "wap" block of a detail page: a web page inside the page. Its scripts reach the app through
 * WapJavascriptInterface under WapKey.wapKey; tel, sms and mailto links go to other apps.
 */
public class MyWebView extends WebView {

    private final Activity activity;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MyWebView(Activity activity, LinearLayout llBack, TextView tvTitle, TextView tvRight, TextView tvLine, ImageView ivRight, RelativeLayout layoutTitleBar) {
        super(activity);
        this.activity = activity;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        addJavascriptInterface(new WapJavascriptInterface(activity, llBack, tvTitle, tvRight, tvLine, ivRight, layoutTitleBar), WapKey.wapKey);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    // Any other scheme is opened with ACTION_VIEW. If no activity handles it, the
                    // exception is caught and only its stack trace is printed.
                    MyWebView.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even after a failed launch, so the WebView never tries to load a
                // non-web URL.
                return true;
            }
        });
    }

    public void loadView(String url) {
        loadUrl(url);
    }
}
