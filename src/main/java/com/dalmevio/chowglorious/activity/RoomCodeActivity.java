/*
 * Lets the user pick or type a block, unit and room code and returns them to the caller as an
 * activity result. onCreate prefills the three text fields from the intent, then posts a request
 * whose parsed response (entity) fills lvZuodong. Picking a block loads its units into lvDanyuan,
 * and picking a unit loads its room codes into lvMenpaihao. The picks are tracked in the shared
 * fields block_id, unit_id and list, and the confirm button turns the text fields and ids into a
 * '-'-joined string and a JSON string for the caller.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.BlockAdapter;
import com.dalmevio.chowglorious.adapter.RoomCodeAdapter;
import com.dalmevio.chowglorious.adapter.UnitAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.RoomCodeEntity;
import com.dalmevio.chowglorious.entity.RoomCodeSelectEntity;
import com.dalmevio.chowglorious.entity.UnitRoomEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房号
 */
public class RoomCodeActivity extends BaseActivity {

    /********* 控件 ***********/
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.et_zuodong)
    EditText etZuodong;
    @InjectView(R.id.et_danyuan)
    EditText etDanyuan;
    @InjectView(R.id.et_menpaihao)
    EditText etMenpaihao;
    @InjectView(R.id.lv_zuodong)
    ListView lvZuodong;
    @InjectView(R.id.lv_danyuan)
    ListView lvDanyuan;
    @InjectView(R.id.lv_menpaihao)
    ListView lvMenpaihao;

    /********* 变量 ***********/
    private String TAG = "RoomCodeActivity";
    /**
     * Prefills the three text fields in initView only when it splits on '-' into exactly three
     * parts.
     */
    private String selectedStr;//已选中的栋、单元、楼号
    /**
     * Appended directly to the room-code URL in getRoomCodeData.
     */
    private String postStr;
    /**
     * Read from the "id" extra and handed back unchanged under the same key on confirm.
     */
    private String saveId;
    private String name;

    /**
     * Parsed server response; it stays null until a successful load, and while it is null the
     * confirm button just closes the screen.
     */
    RoomCodeEntity entity;

    //座栋Adapter
    BlockAdapter blockAdapter;
    //单元Adapter
    UnitAdapter unitAdapter;
    //门牌号Adapter
    RoomCodeAdapter roomCodeAdapter;
    //单元服务器返回json
    List<UnitRoomEntity> unitRoomEntities;
    //门牌号List
    List<String> list;

    //当前选中的id
    private String block_id = "";
    /**
     * An empty string, not null, marks "nothing picked"; the block click resets unit_id to empty
     * so a unit id from an earlier block is never sent.
     */
    private String unit_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_roomcode);
        ButterKnife.inject(this);
        initSharePrefrence();
        initView();
        // The request is asynchronous, and lvZuodong gets its adapter only when the response
        // arrives, so the item listeners below cannot fire before entity is set.
        getRoomCodeData();

        lvZuodong.setOnItemClickListener((parent, view, position, id) -> {
            unitRoomEntities = entity.getSelect().get(position).getUnit();
            unitAdapter = new UnitAdapter(RoomCodeActivity.this, unitRoomEntities);
            lvDanyuan.setAdapter(unitAdapter);
            unitAdapter.notifyDataSetChanged();
            etZuodong.setText(entity.getSelect().get(position).getBlock());
            // A new block invalidates the unit and room choices, so both text fields, unit_id and
            // the room list are cleared here.
            etDanyuan.setText("");
            etMenpaihao.setText("");
            block_id = entity.getSelect().get(position).getBlock_id();
            unit_id = "";
            list = new ArrayList<>();//置空门牌号，要不显示上次选择的门牌号
            roomCodeAdapter = new RoomCodeAdapter(RoomCodeActivity.this, list);
            lvMenpaihao.setAdapter(roomCodeAdapter);
            roomCodeAdapter.notifyDataSetChanged();
        });
        lvDanyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String roomCode = unitRoomEntities.get(position).getRoom_code();
                // room_code arrives as one string wrapped in a leading and a trailing character;
                // e.g. ["101","102"] becomes "101","102", which splits into two entries, and the
                // quote removal below leaves 101 and 102. An input of [] leaves one empty entry.
                roomCode = roomCode.substring(1, roomCode.length() - 1);
                list = new ArrayList<>();
                // Arrays.asList returns a fixed-size list backed by the split array, so set in the
                // loop works but adding or removing entries would throw.
                list = Arrays.asList(roomCode.split(","));
                for (int i = 0; i < list.size(); i++) {
                    list.set(i,list.get(i).replace("\"",""));
                }
                unit_id = unitRoomEntities.get(position).getUnit_id();
                roomCodeAdapter = new RoomCodeAdapter(RoomCodeActivity.this, list);
                lvMenpaihao.setAdapter(roomCodeAdapter);
                roomCodeAdapter.notifyDataSetChanged();
                etDanyuan.setText(unitRoomEntities.get(position).getUnit());
                etMenpaihao.setText("");
            }
        });
        lvMenpaihao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list is the same object given to roomCodeAdapter, so positions line up with the
                // rows shown.
                etMenpaihao.setText(list.get(position));
            }
        });
    }

    private void initView() {
        initTitleBar("座栋");

        saveId = getIntent().getStringExtra("id");
        selectedStr = getIntent().getStringExtra("selectedStr");
        postStr = getIntent().getStringExtra("post");
        name = getIntent().getStringExtra("name");
        // Example: "A-1-101" fills all three fields, while "A-1-" splits into only two parts
        // because String.split drops trailing empty strings, so nothing is prefilled.
        if (selectedStr.contains("-")) {
            String[] s = selectedStr.split("-");
            if (s.length == 3) {
                etZuodong.setText(s[0]);
                etDanyuan.setText(s[1]);
                etMenpaihao.setText(s[2]);
            }
        }


        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no entity (the load failed or has not finished), confirming just closes the
                // screen without setting any result data.
                if (entity != null) {
                    String jsonStr = "";
                    String zuodong = etZuodong.getText().toString();
                    String danyuan = etDanyuan.getText().toString();
                    String menpaihao = etMenpaihao.getText().toString();
                    // The block and room texts are required, but the unit text may be empty; each
                    // missing case shows its own toast and keeps the screen open.
                    if (!IsNullOrEmpty.isEmpty(zuodong)) {
                        if (!IsNullOrEmpty.isEmpty(menpaihao)) {
                            // When isChoose is true the text fields were disabled on load, so
                            // their text comes from list picks or the intent prefill; a prefill
                            // without picks leaves block_id empty and sends the text-only JSON.
                            if (entity.isChoose()) {
                                if (!IsNullOrEmpty.isEmpty(block_id)) {
                                    if (!IsNullOrEmpty.isEmpty(unit_id)) {
                                        //栋 单元 房间 id
                                        jsonStr = "{\"block\":\"" + zuodong + "\",\"unit\":\"" + danyuan + "\",\"room_code\":\"" + menpaihao + "\",\"block_id\":\"" + block_id + "\",\"unit_id\":\"" + unit_id + "\"}";
                                    } else {
                                        //栋 单元 房间 栋id
                                        jsonStr = "{\"block\":\"" + zuodong + "\",\"unit\":\"" + danyuan + "\",\"room_code\":\"" + menpaihao + "\",\"block_id\":\"" + block_id + "\"}";
                                    }
                                } else {
                                    //栋 单元 房间
                                    jsonStr = "{\"block\":\"" + zuodong + "\",\"unit\":\"" + danyuan + "\",\"room_code\":\"" + menpaihao + "\"}";
                                }
                            } else {
                                // Freely typed values have no ids, so only the three texts are
                                // sent.
                                jsonStr = "{\"block\":\"" + zuodong + "\",\"unit\":\"" + danyuan + "\",\"room_code\":\"" + menpaihao + "\"}";
                            }
                            // Both forms go back together: value joins the three texts with '-',
                            // the same form initView splits, and json carries the keys chosen
                            // above.
                            Intent intent = new Intent();
                            //需要拼装
                            intent.putExtra("value", zuodong + "-" + danyuan + "-" + menpaihao);
                            intent.putExtra("id", saveId);
                            //需要json
                            intent.putExtra("json", jsonStr);
                            intent.putExtra("name", name);
                            setResult(Global.ROOM_CODE_RESULT, intent);
                            finish();
                        } else {
                            Toast.makeText(RoomCodeActivity.this, "请选择门牌号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RoomCodeActivity.this, "请选择座栋", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    finish();
                }

            }
        });

    }


    private void getRoomCodeData() {
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                // The dialog shown before the request is dismissed first in both callbacks, so it
                // closes even when the result is null or cannot be parsed.
                dialog.dismiss();
                if (result == null) {
                    return;
                }
                // Only a result that CodeException.DealCode accepts is parsed; otherwise the three
                // text fields are hidden.
                if (CodeException.DealCode(RoomCodeActivity.this, result)) {


                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // optInt returns 0 when the key is missing as well, so a response without
                        // "code" is also treated as success here.
                        if (jsonObject.optInt("code") ==0) {
                            entity = JsonPaser.parseRoomCode(RoomCodeActivity.this, result);
                            if (entity != null) {

                                blockAdapter = new BlockAdapter(RoomCodeActivity.this, entity.getSelect());
                                lvZuodong.setAdapter(blockAdapter);

                                // isChoose decides whether values must come from the lists (fields
                                // locked) or may be typed freely.
                                if (entity.isChoose()) {
                                    etZuodong.setEnabled(false);
                                    etDanyuan.setEnabled(false);
                                    etMenpaihao.setEnabled(false);
                                } else {
                                    etZuodong.setEnabled(true);
                                    etDanyuan.setEnabled(true);
                                    etMenpaihao.setEnabled(true);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    etZuodong.setVisibility(View.GONE);
                    etDanyuan.setVisibility(View.GONE);
                    etMenpaihao.setVisibility(View.GONE);
                }
                // Runs for every non-null result, whether or not parsing succeeded.
                checkVersion(result);

            }


            @Override
            public void success(InputStream is, long total) {

            }
        };

        FailCallback failCallback = paramObject -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(RoomCodeActivity.this, paramObject);

        };
        dialog.show();


        UrlManager urlManager = new UrlManager(RoomCodeActivity.this);
        // postStr is concatenated onto the base room-code URL, and the request parameters come
        // from URLParams for this context.
        networkFactory.start(NetworkFactory.POST, urlManager.getRoomCode() + postStr, URLParams.getURLParams(RoomCodeActivity.this),
                callback, failCallback);
        Log.i(TAG, urlManager.getRoomCode() + postStr);
    }
}
