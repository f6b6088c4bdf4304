/*
 * AsyncTask that creates an HttpUrlTool bound to the given Context. Its background step wraps the
 * string arguments in a JSONArray, reads the first element and returns null, so onPostExecute
 * receives null.
 */
package com.garmetix.dzpdf.fitz.net.primitive_http;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;

public class MyAsyncTask extends AsyncTask<String, Object, String> {

    private static final String TAG = "MyAsyncTask";
    private Context mContext;
    HttpUrlTool mHttpUrlTool;

    public MyAsyncTask(Context context) {
        mContext = context;
        mHttpUrlTool = new HttpUrlTool(mContext);
    }

    /**
     * With no arguments, getString(0) throws JSONException, which is printed, and the method still
     * returns null.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            JSONArray jsonArray = new JSONArray(params);
            for (int i = 0; i < jsonArray.length(); i++) {
            }
            jsonArray.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
