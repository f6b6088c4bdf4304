/*
 * Lists the image type names passed in the intent and returns the tapped one to the caller as an
 * activity result. onCreate reads the "imagetypes" list and "position" string extras and shows the
 * names with an ArrayAdapter. On a tap, it puts the chosen name and the position id into the
 * result intent under Global.IMAGESELECT_RESULT, then finishes. MyListAdapter, a BaseAdapter with
 * a view holder, reads the same imagetypes list.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.module.Global;

import java.util.List;

public class ImageTypeSelectActivity extends BaseActivity {
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.lv_imageselect)
    ListView lvImageselect;
    private String positionId;
    List<String> imagetypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set; requesting it after
        // setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageselect);
        ButterKnife.inject(this);
        initTitleBar("图片类型选择");
        initSharePrefrence();
        // The caller must pass a Serializable List<String> under "imagetypes"; the cast is
        // unchecked.
        imagetypes = (List<String>) getIntent().getSerializableExtra("imagetypes");
        // Used here only to echo it back under "positionId" in the result.
        positionId = getIntent().getStringExtra("position");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_imageselect, imagetypes);
        lvImageselect.setAdapter(adapter);
        lvImageselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the same list the ArrayAdapter shows, so tapping the second row
                // returns imagetypes.get(1).
                intent.putExtra("imagetype", imagetypes.get(position));
                intent.putExtra("positionId", positionId);
                setResult(Global.IMAGESELECT_RESULT, intent);
                finish();
            }
        });

    }

    private MyListAdapter adapter;

    public class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagetypes.size();
        }

        @Override
        public Object getItem(int position) {
            return imagetypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates item_district_text only when the list supplies no recycled row. Otherwise it
         * reuses convertView and the ViewHolder stored in its tag, avoiding repeated view lookups.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageTypeSelectActivity.this).inflate(R.layout.item_district_text, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvText.setText(imagetypes.get(position));
            return convertView;
        }

        /**
         * The constructor fills its fields through ButterKnife.inject(this, view), so a holder is
         * valid only for the row view it was built with.
         */
        class ViewHolder {
            @InjectView(R.id.tv_text)
            TextView tvText;
            @InjectView(R.id.ll_itemview)
            LinearLayout llItemview;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
