/*
 * Shows a paged list of room entries that it fetches by POST from a URI passed to newInstance,
 * with pull-to-refresh in the header and load-more in the footer. getData sends the page number,
 * the type and the common URL parameters while a loading dialog shows. On an accepted reply it
 * posts the raw JSON to the handler, with the requested page in arg1. The handler parses it into
 * RoomListDataEntity, builds a fresh HomeAdapter for page 1 or gives later pages to the existing
 * adapter, and locks the footer or header according to how many items came back. The page field is
 * shared by the refresh and load callbacks and by the failure callback, which can roll it back.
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
import com.dalmevio.chowglorious.adapter.HomeAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.entity.RoomDataEntity;
import com.dalmevio.chowglorious.entity.RoomListDataEntity;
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

public class ListFragment extends Fragment implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    RecyclerView mRecyclerView;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private String mType=null;
    private HomeAdapter adapter;
    /**
     * Page last requested: a refresh resets it to 1, each load-more increments it, and a failed
     * load that is still current decrements it.
     */
    private int page = 1;
    /**
     * Created during field initialisation, so it delivers to the looper of the thread that
     * constructs the fragment; getData's success callback posts here so that every view change
     * runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomListDataEntity entity = JSON.parseObject((String) msg.obj, RoomListDataEntity.class);
            ArrayList<RoomDataEntity> data = entity.getData();
            if (data != null && data.size() > 0) {
                // arg1 carries the page that was requested, so 1 means a fresh list and a new
                // adapter replaces whatever the recycler showed.
                if (msg.arg1 == 1) {
                    adapter = new HomeAdapter(getActivity(), entity.getData());
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(entity.getData());
                }
                // A page of fewer than 15 items is treated as the last one: 12 items locks the
                // footer so no further load-more fires, while exactly 15 leaves it open.
                if (data.size() < 15) {
                    footer.setLockState(true);
                } else {
                    footer.setLockState(false);
                }
                ll_nodata.setVisibility(View.GONE);
            } else {
                // An empty first page hides the list, shows the no-data panel and locks both pull
                // directions; an empty later page only stops further loading.
                if (msg.arg1 == 1) {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    footer.setLockState(true);
                    header.setLockState(true);
                } else {
                    footer.setLockState(true);
                }
            }
        }
    };


    private static final String ARG_COLUMN_URI = "column-uri";
    private LinearLayout ll_nodata;
    /**
     * Built from the application's current activity when the fragment is constructed, and shown
     * for every request until the callback or onDestroy dismisses it.
     */
    LoadingDialog dialog = new LoadingDialog(EallApplication.getInstance().getActivity());
    private String mUri=null;
    NormalFooterView footer;
    NormalHeaderView header;



    public ListFragment() {
    }


    public static ListFragment newInstance(String columnCount, String uri) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_COLUMN_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read under the column-count key and the request URI under column-uri; both
        // stay null if no arguments were set.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_COLUMN_COUNT);
            mUri= getArguments().getString(ARG_COLUMN_URI);
        }
        // Requests the first page as soon as the fragment is created, using the type and URI read
        // above.
        getData(page, mType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        footer = (NormalFooterView) view.findViewById(R.id.footer);
        header = (NormalHeaderView) view.findViewById(R.id.header);
        // Listeners are attached only after the header and footer are looked up, so pulls reach
        // this fragment's onRefresh and onLoad.
        initRecyclerView(mRecyclerView);
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        return view;
    }

    private void initRecyclerView(RecyclerView recyclerView) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new CustomDecoration(getActivity(), 1));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The city argument is sent as the type parameter; both callbacks capture the page argument,
     * so each reply or failure refers to the page it asked for, not the current field.
     */
    private void getData(int page, String city) {
        dialog.show();

        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                if (data == null)
                    return;
                // Only a reply that CodeException.DealCode accepts reaches the handler; otherwise
                // the list is left as it was.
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
                // Rolls back a failed load-more only if no newer request has moved the page since:
                // a failure for page 3 while the field is still 3 sets it to 2, but after a
                // refresh set it to 1 it stays 1.
                if (page > 1 && ListFragment.this.page == page) {
                    ListFragment.this.page = page - 1;
                }
                NetTool.showExceptionDialog(getActivity(), message);
            }
        };

        HashMap params = new HashMap();
        HashMap<String, String> commParams = URLParams.getURLParams(getActivity());
        params.put("page", page + "");
        params.put("type", city);
        // Common parameters are added last, so any key they share with page or type replaces the
        // value put above.
        params.putAll(commParams);
        try {
            factory.start(NetworkFactory.POST, mUri, params, successfulCallback, failCallback);
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }


    }


    @Override
    public void onRefresh(BaseHeaderView header) {
        page = 1;
        getData(page, mType);
        // Stops the pull animation right after dispatching the request; the list itself changes
        // later, when the handler receives the reply.
        this.header.stopRefresh();
    }

    @Override
    public void onLoad(BaseFooterView footer) {
        // Advances the field before requesting, so the failure callback can compare it with the
        // captured page.
        page++;
        getData(page, mType);
        this.footer.stopLoad();
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog still showing from an unfinished request when the fragment is
        // destroyed.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        super.onDestroy();
    }
}
