/*
 * Bridges a WebView page's script to native code: the page calls action, navigation or postMessage
 * with a JSON string, which is parsed into an action or a navigation entity. Actions go to
 * ActionUtil and run at once on the calling thread. Navigation entities are applied, on the UI
 * thread, to the title-bar views given at construction. postMessage picks a route by its type
 * field; for render messages it passes the data text to a DetailCallBack, which must be registered
 * with setDetailCallBack first or the message is dropped.
 */
package com.dalmevio.chowglorious.webview;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;

import org.json.JSONException;
import org.json.JSONObject;

public class WapJavascriptInterface {
    private Activity activity;
    private LinearLayout llBack;
    private TextView tvRight;
    private ImageView iv_right;
    private TextView tvTitle;
    private TextView tvLine;
    /**
     * Null until setDetailCallBack is called; render messages are ignored while it stays null.
     */
    DetailCallBack back;
    private RelativeLayout rlTopcontainer;

    public WapJavascriptInterface() {
    }

    public WapJavascriptInterface(Activity activity, LinearLayout llBack, TextView tvTitle, TextView tvRight,
                                  TextView tvLine, ImageView iv_right, RelativeLayout rlTopcontainer) {
        this.activity = activity;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
        this.tvLine = tvLine;
        this.tvRight = tvRight;
        this.iv_right = iv_right;
        this.rlTopcontainer = rlTopcontainer;
    }

    /**
     * Called from page script on the WebView's bridge thread, not the UI thread; blank input is
     * ignored and malformed JSON is only printed.
     */
    @JavascriptInterface
    public void action(final String data) {
        Log.i("---json---", data);
        if (!IsNullOrEmpty.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                ActionEntity actionEntity = JsonPaser.parseAction(json);
                if (actionEntity != null) {
                    ActionUtil actionUtil = new ActionUtil(activity, actionEntity, null, null, null, null);
                    actionUtil.ActionClick();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The raw string goes to the parser, which throws no checked exception; a null entity leaves
     * the title bar unchanged.
     */
    @JavascriptInterface
    public void navigation(final String data) {
        Log.i("---navigation---", data);
        if (!IsNullOrEmpty.isEmpty(data)) {
            final NavigationEntity navigationEntity = JsonPaser.parseNavigation(activity, data);
            if (navigationEntity != null) {
                // Views may only be changed on the UI thread, so the title-bar update is posted
                // there rather than run on the bridge thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitNavigation initNavigation = new InitNavigation(activity, llBack, tvTitle, tvRight,
                                iv_right, navigationEntity, null, rlTopcontainer, tvLine);
                        initNavigation.initTitleBar();
                    }
                });

            }

        }
    }

    @JavascriptInterface
    public void postMessage(String data) {
        Log.i("---postmessage----", data);
        if (!IsNullOrEmpty.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                // optString gives an empty string for a missing key and the JSON text for a nested
                // object, so {"type":"render","data":{"a":1}} yields type render and dataJson
                // {"a":1}; if either is empty the switch is skipped.
                String type = json.optString("type");
                String dataJson = json.optString("data");
                if (!IsNullOrEmpty.isEmpty(type) && !IsNullOrEmpty.isEmpty(dataJson)) {
                    // Any type other than the four cases below has no effect.
                    switch (type) {
                        case "action":
                            // This case reads data back as an object rather than text; if data is
                            // a plain string, optJSONObject yields null.
                            JSONObject jsonObject = json.optJSONObject("data");
                            final ActionEntity actionEntity = JsonPaser.parseAction(jsonObject);
                            if (actionEntity != null) {
                                ActionUtil actionUtil = new ActionUtil(activity, actionEntity, null, null, null, null);
                                actionUtil.ActionClick();
                            }
                            break;
                        case "navigation":
                            // Uses the text form of data, the same input navigation() receives.
                            final NavigationEntity navigationEntity = JsonPaser.parseNavigation(activity, dataJson);
                            if (navigationEntity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        InitNavigation initNavigation = new InitNavigation(
                                                activity, llBack, tvTitle, tvRight, iv_right,
                                                navigationEntity, null, rlTopcontainer, tvLine);
                                        initNavigation.initTitleBar();
                                    }
                                });

                            }
                            break;
                        case "render":
                            // The payload is passed on as unparsed text, and the callback runs on
                            // the bridge thread.
                            if (back != null) {
                                back.callBack(dataJson);
                            }
                            break;
                        case "js":
                            // Throws JSONException if data is not object text, which lands in the
                            // catch below.
                            JSONObject object = new JSONObject(dataJson);
                            String functionName = object.optString("functionName");
                            String uriParam = object.optString("uri_param");
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Replaces any earlier callback; passing null turns render handling off.
     */
    public void setDetailCallBack(DetailCallBack back) {
        this.back = back;
    }

    /**
     * Receives the data text of each render message sent through postMessage.
     */
    public interface DetailCallBack {
        void callBack(String data);
    }

}
