/*
 * Shows a form for entrusting a property for rent or sale and submits it. newInstance stores a
 * type and an optional existing entry in the arguments, and onCreate reads them back. onCreateView
 * picks the price wording from the type, then fills the fields from the entry, or only the phone
 * field when there is none. A click on the submit button checks the fields in a fixed order. Once
 * all are filled, getData posts them with the shared URL parameters, shows a loading dialog until
 * a reply, and finishes the hosting activity when the reply's code is accepted.
 */
package com.dalmevio.chowglorious.fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.EntrustListEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.MobClickEventUtil;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;

public class EntrustFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate and also sent as the type field; "rent" selects rent
     * wording, and any other value, null included, selects sale wording.
     */
    private String type;
    /**
     * Existing entry being edited, or null for a new one; whether it is present decides how the
     * form is prefilled and whether entrusted_id is sent.
     */
    private EntrustListEntity entity;
    Button sub;
    EditText quarters, address, room, ting, area, price, name, tel;
    TextView tv_price;
    /**
     * Request fields for the current submit, reassigned from URLParams.getURLParams at the start
     * of every click and filled by onClick before getData adds to it.
     */
    HashMap<String, String> prams;
    /**
     * Both are built when the fragment object is constructed, bound to the activity
     * EallApplication reports at that moment rather than the one the fragment later attaches to.
     */
    private LoadingDialog dialog = new LoadingDialog(EallApplication.getInstance().getActivity());
    private UrlManager urlManager = new UrlManager(EallApplication.getInstance().getActivity());

    private OnFragmentInteractionListener mListener;

    public EntrustFragment() {
    }

    /**
     * param1 becomes the type; entity may be null and is stored as a Serializable under "data",
     * the key onCreate reads back.
     */
    public static EntrustFragment newInstance(String param1, EntrustListEntity entity) {
        EntrustFragment fragment = new EntrustFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable("data", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            entity = (EntrustListEntity) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrust, container, false);
        quarters = (EditText) view.findViewById(R.id.ed_quarters);
        address = (EditText) view.findViewById(R.id.ed_address);
        room = (EditText) view.findViewById(R.id.ed_room);
        ting = (EditText) view.findViewById(R.id.ed_ting);
        area = (EditText) view.findViewById(R.id.ed_area);
        price = (EditText) view.findViewById(R.id.ed_price);
        tv_price = (TextView) view.findViewById(R.id.textView7);
        name = (EditText) view.findViewById(R.id.ed_name);
        tel = (EditText) view.findViewById(R.id.ed_tel);
        sub = (Button) view.findViewById(R.id.btn_sub);
        sub.setOnClickListener(this);

        if ("rent".equals(type)) {
            tv_price.setText("期望租金");
            price.setHint("请输入期望租金");
        } else {
            tv_price.setText("期望售价");
            price.setHint("请输入期望售价");
        }

        // Each text field is set only when its value is non-null, so an unset field keeps its
        // hint; ting is converted with + "" and is always written.
        if (entity != null) {
            if (entity.getCommunity() != null) quarters.setText(entity.getCommunity());
            if (entity.getAddress() != null) address.setText(entity.getAddress());
            if (entity.getRoom() != null) room.setText(entity.getRoom());
            if (entity.getArea() != null) area.setText(entity.getArea());
            if (entity.getPrice() != null) price.setText(entity.getPrice());
            if (entity.getName() != null) name.setText(entity.getName());
            if (entity.getTel() != null) tel.setText(entity.getTel());
            ting.setText(entity.getTing() + "");

        } else {
            // A new entry starts with only the phone field prefilled, from Global.TEL.
            tel.setText(Global.TEL);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        //检查输入项
        prams = URLParams.getURLParams(getActivity());
        String q = quarters.getText().toString();
        String a = address.getText().toString();
        String r = room.getText().toString();
        String t = ting.getText().toString();
        String ar = area.getText().toString();
        String p = price.getText().toString();
        String n = name.getText().toString();
        String te = tel.getText().toString();
        // Checks run in the order name, phone, community, address, room, area, ting, price; the
        // first empty one shows its toast and returns, so only one message appears per click and
        // getData runs only when all eight are filled. Example: with both name and price empty,
        // only the name message is shown.
        if (TextUtils.isEmpty(n)) {
            ToastUtils.showToast("姓名不能为空");
            return;
        }
        prams.put("name", n);
        if (TextUtils.isEmpty(te)) {
            ToastUtils.showToast("联系方式不能为空");
            return;
        }
        prams.put("tel", te);
        // type is put without a check and is null when no arguments were given.
        prams.put("type", type);
        if (TextUtils.isEmpty(q)) {
            ToastUtils.showToast("小区名称不能为空");
            return;
        }
        prams.put("community", q);
        if (TextUtils.isEmpty(a)) {
            ToastUtils.showToast("详细地址不能为空");
            return;
        }
        prams.put("address", a);
        if (TextUtils.isEmpty(r)) {
            ToastUtils.showToast("户型不能为空");
            return;
        }
        prams.put("room", r);
        if (TextUtils.isEmpty(ar)) {
            ToastUtils.showToast("面积不能为空");
            return;
        }
        prams.put("area", ar);
        if (TextUtils.isEmpty(t)) {
            ToastUtils.showToast("厅室不能为空");
            return;
        }
        prams.put("ting", t);
        // The price message follows the same rent-or-sale choice as the labels.
        if (TextUtils.isEmpty(p)) {
            if ("rent".equals(type)) ToastUtils.showToast("租金不能为空");
            else ToastUtils.showToast("售价不能为空");
            return;
        }
        prams.put("price", p);
        getData();
    }

    /**
     * 提交委托信息
     */
    private void getData() {
        // Dismissed by the string success callback and by the fail callback.
        dialog.show();
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback success = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                // A null reply only closes the dialog.
                if (result == null) return;
                // When DealCode accepts the reply the hosting activity is closed; getActivity() is
                // null once the fragment has detached, hence the check.
                if (CodeException.DealCode(EallApplication.getInstance().getActivity(), result)) {
                    if (getActivity() != null) getActivity().finish();
                }
                Message m = new Message();
                m.obj = result;
            }

            @Override
            public void success(InputStream result, long total) {

            }
        };

        FailCallback fail = new FailCallback() {
            @Override
            public void fail(String e) {
                dialog.dismiss();
                // Errors are shown on the activity EallApplication currently reports, not through
                // getActivity().
                NetTool.showExceptionDialog(EallApplication.getInstance().getActivity(), e);
            }
        };
        // Only an edit of an existing entry adds entrusted_id; a new entry posts without it.
        if (entity != null) {
            prams.put("entrusted_id", entity.getId() + "");
        }

        // Uses the same request code NetworkFactory.POST as EntrustListFragment. The event is logged as soon as
        // the request starts, before any reply.
        instance.start(NetworkFactory.POST, urlManager.getEntrusted(), prams, success, fail);
        MobClickEventUtil.onEvent(getActivity(), "youjia33");
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
