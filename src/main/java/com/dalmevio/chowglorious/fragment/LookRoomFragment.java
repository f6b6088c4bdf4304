/*
 * Shows the paged look-room record list, fetched by POST from the address
 * UrlManager.getLookRoomRecord returns, with pull-to-refresh and load-more. getData sends the
 * page, the type and the common parameters while a loading dialog shows, and posts an accepted
 * reply as raw JSON to the handler, with the requested page in arg1. The handler parses it into
 * LookRoomListDataEntity, starts a new LookRoomAdapter for page 1 or hands later pages to the
 * existing one, and locks the footer or header by result size. onRefresh, onLoad and rollBackPage
 * share the page field, and rollBackPage undoes the increment when a load fails.
 */
package com.dalmevio.chowglorious.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.LookRoomAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.LookRoomListDataEntity;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.CustomDecoration;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.dalmevio.chowglorious.view.NormalFooterView;
import com.dalmevio.chowglorious.view.NormalHeaderView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class LookRoomFragment extends Fragment implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    LookRoomAdapter adapter;
     NormalHeaderView header;
     NormalFooterView footer;
    RecyclerView recyclerView;
    private String type;
    /**
     * Page last requested: refresh resets it to 1, load-more increments it, and rollBackPage
     * decrements it.
     */
    int page = 1;
    LinearLayout ll_nodata;
    /**
     * Bound at field initialisation to the looper of the thread that constructs the fragment, so
     * the success callback's message updates the views on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int page = msg.arg1;
            LookRoomListDataEntity listDataEntity = JSON.parseObject((String) msg.obj, LookRoomListDataEntity.class);
            ArrayList data = listDataEntity.getData();
            if (data != null && data.size() > 0) {
                // arg1 is the requested page; 1 means a fresh list, so a new adapter replaces the
                // recycler's current one.
                if (msg.arg1 == 1) {
                    adapter = new LookRoomAdapter(getActivity(), data);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(data);
                }
                // Fewer than 15 items marks the last page: 9 items locks the footer, while 15 or
                // more keeps load-more available.
                if (data.size() < 15) {
                    footer.setLockState(true);
                } else {
                    footer.setLockState(false);
                }
                ll_nodata.setVisibility(View.GONE);
            } else {
                // An empty first page swaps the list for the no-data panel and locks both pulls;
                // an empty later page only locks the footer.
                if (msg.arg1 == 1) {
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    footer.setLockState(true);
                    header.setLockState(true);
                } else {
                    footer.setLockState(true);
                }
            }

        }
    };
    /**
     * Both are built from the application's current activity when the fragment is constructed; the
     * dialog is shown for each request and dismissed by its callback or exception path.
     */
    LoadingDialog dialog = new LoadingDialog(EallApplication.getInstance().getActivity());
    UrlManager urlManager = new UrlManager(EallApplication.getInstance().getActivity());

    public LookRoomFragment() {
    }


    public static LookRoomFragment newInstance(String columnCount) {
        LookRoomFragment fragment = new LookRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type stays null when no arguments were set.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_COLUMN_COUNT);
        }
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new CustomDecoration(getActivity(), 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_room_item, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        footer = (NormalFooterView) view.findViewById(R.id.footer);
        header = (NormalHeaderView) view.findViewById(R.id.header);
        initRecyclerView(recyclerView);
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        // The first request is made here, after the list, panel, header and footer are found,
        // using the current page field, which is 1 on first creation.
        getData(page, type);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnListFragmentInteractionListener {
    }

    @Override
    public void onRefresh(BaseHeaderView header) {
        // Stops the pull animation right after dispatching; the list updates later, when the reply
        // reaches the handler.
        page = 1;
        getData(page, type);
        this.header.stopRefresh();
    }

    @Override
    public void onLoad(BaseFooterView footer) {
        page++;
        getData(page, type);
        this.footer.stopLoad();
    }

    /**
     * Undoes a failed load only if page still equals the requested number: a failure for 4 with
     * page at 4 sets it to 3, while a request for page 1, or a page already reset by refresh,
     * stays unchanged.
     */
    private void rollBackPage(int requested) {
        if (requested > 1 && page == requested) {
            page = requested - 1;
        }
    }

    /**
     * page is final, so both callbacks capture the number this call requested, independent of
     * later changes to the field.
     */
    private void getData(final int page, String type) {
        dialog.show();
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                if (data == null)
                    return;
                // Only replies that CodeException.DealCode accepts are posted; others leave the
                // list unchanged.
                if (CodeException.DealCode(EallApplication.getInstance().getActivity(), data)) {
                    Message msg = new Message();
                    msg.obj = data;
                    msg.arg1 = page;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void success(InputStream data, long total) {

            }
        };

        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String message) {
                dialog.dismiss();
                rollBackPage(page);
                NetTool.showExceptionDialog(getActivity(), message);
            }
        };

        HashMap params = new HashMap();
        HashMap<String, String> commParams = URLParams.getURLParams(getActivity());
        params.put("page", page + "");
        params.put("type", type);
        // Common parameters go in last and replace page or type if they use the same keys.
        params.putAll(commParams);
        try {
            factory.start(NetworkFactory.POST, urlManager.getLookRoomRecord(), params, successfulCallback, failCallback);
        } catch (Exception e) {
            dialog.dismiss();
            rollBackPage(page);
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }
}
