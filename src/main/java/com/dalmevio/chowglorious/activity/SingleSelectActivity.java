/*
 * Lets the user pick one entry from a string list passed in the intent, and returns it to the
 * caller with result code Global.SINGLE_SELECT_RESULT. initview reads the list and the preselected
 * value, plus the id, name and placeHolder extras, which are returned unchanged in every result.
 * An entry may be plain text or a JSON object with text and value fields. A tap returns the
 * display text plus a json string, and the clear button returns both empty.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.SelectAdapter;
import com.dalmevio.chowglorious.module.Global;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSelectActivity extends Activity {

    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.ll_title)
    LinearLayout llTitle;
    @InjectView(R.id.bt_clear)
    Button btClear;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.lv_select)
    ListView lvSingleselect;

    private String TAG = SingleSelectActivity.class.getSimpleName();
    private SelectAdapter selectAdapter;
    List<String> intentData;
    private String saveId;
    private String original;
    private String name;
    private String placeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select);
        ButterKnife.inject(this);
        // initview must run first, because the adapter below is built from intentData and
        // original, which it sets.
        initview();
        selectAdapter = new SelectAdapter(this, intentData, true, original);
        lvSingleselect.setAdapter(selectAdapter);
        lvSingleselect.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String json = "";
                String value = intentData.get(position);
                // Only strings wrapped in braces are parsed as JSON. For example,
                // {"text":"A","value":"1"} returns value A and json {"text":"A","value":"1"},
                // while plain B returns B for both.
                if (value.startsWith("{") && value.endsWith("}")) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        value = jsonObject.getString("text");
                        // 设置返回值，取第1条为显示值，取第二条为存储值
                        json = "{\"text\":\"" + jsonObject.optString("text")
                                + "\",\"value\":\""
                                + jsonObject.optString("value") + "\"}";

                    } catch (JSONException e) {
                        // If parsing fails, including when the text key is missing, both value and
                        // json are returned empty.
                        value = "";
                        json = "";
                        e.printStackTrace();

                    }
                } else {
                    json = value;
                }

                Intent mIntent = new Intent();
                mIntent.putExtra("value", value);
                mIntent.putExtra("id", saveId);
                mIntent.putExtra("name", name);
                mIntent.putExtra("json", json);
                mIntent.putExtra("placeHolder", placeHolder);
                SingleSelectActivity.this.setResult(Global.SINGLE_SELECT_RESULT, mIntent);
                SingleSelectActivity.this.finish();
            }
        });

        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空的单选值
                Intent mIntent = new Intent();
                // Clearing returns the same extras as a selection, with empty value and json, so
                // the caller handles it through the same result code.
                mIntent.putExtra("value", "");
                mIntent.putExtra("json", "");
                mIntent.putExtra("id", saveId);
                mIntent.putExtra("name", name);
                mIntent.putExtra("placeHolder", placeHolder);
                SingleSelectActivity.this.setResult(Global.SINGLE_SELECT_RESULT, mIntent);
                SingleSelectActivity.this.finish();

            }
        });


    }

    private void initview() {

        original = getIntent().getStringExtra(Global.KEY_SINGLE_SELECTED);
        intentData = getIntent().getStringArrayListExtra("singleselect");
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        llBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back finishes without calling setResult, so the caller receives RESULT_CANCELED
                // rather than SINGLE_SELECT_RESULT.
                SingleSelectActivity.this.finish();

            }
        });
        tvTitle.setText(getResources().getString(R.string.singleselect));
        tvRight.setVisibility(View.GONE);
    }


}
