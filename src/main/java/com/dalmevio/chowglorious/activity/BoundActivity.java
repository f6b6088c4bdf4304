/*
 * Lets the user choose a numeric range, either by tapping a preset in the grid or by typing a
 * minimum and maximum and pressing confirm. initView reads the caller's id, name, placeholder,
 * unit and previous min and max from the intent. It prefills the two inputs from the previous
 * values and fills the grid from the serializable "boundData" list. Both paths return a display
 * "value" and a hand-built JSON string with "max" and "min" keys. They echo id, name and
 * placeholder back with result code Global.BOUND_RESULT, then finish.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.BoundAdapter;
import com.dalmevio.chowglorious.entity.BoundEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 范围选择
 */
public class BoundActivity extends BaseActivity {


    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.gv_bounds)
    GridView gvBounds;
    @InjectView(R.id.et_min)
    EditText etMin;
    @InjectView(R.id.et_max)
    EditText etMax;
    private BoundAdapter adapter;
    /**
     * Starts empty and is replaced in initView by the intent's "boundData" list. The grid click
     * handler indexes this field by position, so it must stay the same list the adapter shows.
     */
    List<BoundEntity> boundEntities = new ArrayList<>();

    private String saveId;
    private String name;
    private String placeHolder;
    private String unit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound);
        ButterKnife.inject(this);
        initSharePrefrence();
        initView();

        gvBounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long boundId) {
                String value = boundEntities.get(position).getName();
                String json = "";
                // An unnamed preset, or the one named "不限", clears the display value and sends
                // empty strings for both bounds: {"max":"","min":""}.
                if (IsNullOrEmpty.isEmpty(value)
                        || value.equals("不限")) {
                    value = "";
                    json = "{" + "\"" + "max" + "\"" + ":" + "\"" + "" + "\"" + "," + "\"" + "min" + "\"" + ":" + "\"" + "" + "\"" + "}";

                } else {
                    // Otherwise the preset's own max and min go in as quoted strings. For example,
                    // min 100 and max 500 give {"max":"500","min":"100"}.
                    json = "{" + "\"" + "max" + "\"" + ":" + "\"" + boundEntities.get(position).getMax() + "\"" + "," + "\"" + "min" + "\"" + ":" + "\"" + boundEntities.get(position).getMin() + "\"" + "}";
                }
                Intent intent = new Intent();
                intent.putExtra("value", value);
                intent.putExtra("json", json);
                intent.putExtra("name", name);
                intent.putExtra("id", saveId);
                intent.putExtra("placeHolder", placeHolder);
                setResult(Global.BOUND_RESULT, intent);
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min = etMin.getText().toString();
                String max = etMax.getText().toString();
                // Checks run in order: empty min, then empty max, then max below min. Only the
                // first failing check shows a toast, and the screen stays open. Equal bounds pass,
                // so 5 to 5 is accepted.
                if (IsNullOrEmpty.isEmpty(min)) {
                    Toast.makeText(BoundActivity.this, "最小值不能为空", Toast.LENGTH_SHORT).show();
                } else if (IsNullOrEmpty.isEmpty(max)) {
                    Toast.makeText(BoundActivity.this, "最大值不能为空", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(max) < Double.parseDouble(min)) {
                    Toast.makeText(BoundActivity.this, "请输入正确的范围区间", Toast.LENGTH_SHORT).show();
                } else {

                    String json = "{" + "\"" + "max" + "\"" + ":" + "\"" + max + "\"" + "," + "\"" + "min" + "\"" + ":" + "\"" + min + "\"" + "}";
                    // Example: min 10, max 20 and unit kg give the value "10-20kg".
                    String value = min + "-" + max + unit;
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("json", json);
                    intent.putExtra("value", value);
                    intent.putExtra("id", saveId);
                    intent.putExtra("placeHolder", placeHolder);

                    setResult(Global.BOUND_RESULT, intent);
                    finish();

                }
            }
        });

    }

    /**
     * description: 初始化view
     */
    private void initView() {
        Utils.TextChangedListener(etMax);
        Utils.TextChangedListener(etMin);
        initTitleBar(getString(R.string.selectbound));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        unit = getIntent().getStringExtra("unit");
        String min = getIntent().getStringExtra("min");
        String max = getIntent().getStringExtra("max");
        //为了避免初始化的时候如果这里为类似1001-22000万的时候报错这里要处理下格式
        String minStr = "";
        String maxStr = "";
        if (!IsNullOrEmpty.isEmpty(min)) {
            // split("") breaks the text into one-character strings. Only the characters
            // Utils.isNumeric accepts are kept, and the result prefills the box. An absent or
            // empty extra leaves the box as laid out.
            String[] minArray = min.split("");
            for (int i = 0; i < minArray.length; i++) {
                if (Utils.isNumeric(minArray[i])) {
                    minStr += minArray[i];
                }
            }
            etMin.setText(minStr);
        }
        if (!IsNullOrEmpty.isEmpty(max)) {
            String[] maxArray = max.split("");
            for (int i = 0; i < maxArray.length; i++) {
                if (Utils.isNumeric(maxArray[i])) {
                    maxStr += maxArray[i];
                }
            }
            etMax.setText(maxStr);
        }

        // A ColorDrawable of 0 is fully transparent, so tapping a preset shows no selector
        // highlight.
        gvBounds.setSelector(new ColorDrawable(0));
        // A null or empty list is replaced by a new empty list. The grid is then simply empty, and
        // boundEntities is never null for the click handler.
        boundEntities = (List<BoundEntity>) getIntent().getSerializableExtra("boundData");
        if (boundEntities != null && boundEntities.size() > 0) {
            adapter = new BoundAdapter(this, boundEntities);
            gvBounds.setAdapter(adapter);
        } else {
            boundEntities = new ArrayList<>();
            adapter = new BoundAdapter(this, boundEntities);
            gvBounds.setAdapter(adapter);
        }
    }

}
