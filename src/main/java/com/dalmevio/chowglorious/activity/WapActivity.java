/*
 * Shows a web page from the "uri" extra in a WebView, with a title bar, a load progress bar and a
 * close button. loadView sets up the settings, loads the URL and attaches a chrome client that
 * drives the progress bar and a view client that routes links. Back navigation depends on oldUrl,
 * the first http(s) link followed inside the page: back goes back in history unless the current
 * page is that URL, in which case the activity finishes. onDestroy removes all views from the
 * window's decor view before the superclass teardown.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;

public class WapActivity extends BaseActivity {
    private String TAG = "WapActivity";
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectView(R.id.iv_right)
    ImageView ivRight;

    @InjectView(R.id.ll_right)
    LinearLayout llRight;

    @InjectView(R.id.ll_back)
    LinearLayout llBack;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_close)
    TextView tv_close;

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;

    @InjectView(R.id.webView)
    WebView webView;
    /**
     * isFirst and oldUrl are set together only once, on the first http(s) link the view client
     * handles; oldUrl stays "" until then.
     */
    boolean isFirst = true;
    String oldUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap);
        ButterKnife.inject(this);
        initSharePrefrence();
        initTitleBar(getIntent().getStringExtra("title"));
        //加载页面
        if (webView != null) {
            this.loadView(getIntent().getStringExtra("uri"));
            Log.i(TAG,"" + getIntent().getStringExtra("uri"));
        }
        //返回事件
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: start page A, tap B (oldUrl = B), tap C. Back from C goes to B, and
                // back on B finishes the activity instead of returning to A.
                if (webView.canGoBack()) {
                    if (!oldUrl.equals(webView.getUrl()))
                        webView.goBack();
                    else
                        finish();
                } else {
                    finish();
                }
            }
        });
        // The close button always finishes the activity, whatever the WebView history holds.
        tv_close.setVisibility(View.VISIBLE);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载网页
     *
     * @param url
     */
    private void loadView(String url) {
        WebSettings webSettings = webView.getSettings();
        // Wide viewport together with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小

        webSettings.setLoadWithOverviewMode(true);

        // JavaScript, file access and DOM storage are turned on for the loaded pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar when loading reaches 100 and shows it with the current percentage
            // otherwise.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every http(s) link is loaded here; the first one is also recorded in oldUrl. Every
            // branch returns true, so the WebView never navigates on its own.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (isFirst){
                    oldUrl = url;
                    isFirst = false;
                }
                webView.loadUrl(url);
                return true;
            } else if (url.startsWith("tel") || url.startsWith("sms") || url.startsWith("mailto") || url.startsWith("geopoint")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                WapActivity.this.startActivity(intent);
                return true;

            }
            // Links with any other scheme do nothing, because no load is started before returning
            // true.
            return true;
        }

    }

    @Override
    protected void onDestroy() {

        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // Runs after the decor view's children have been removed above.
        super.onDestroy();
    }
}
