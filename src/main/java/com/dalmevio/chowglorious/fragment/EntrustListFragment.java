/*
 * Shows one page-by-page list of entrusted entries fetched from a URL passed in the arguments,
 * with pull-to-refresh and load-more. onResume and the header's refresh reset to page 1, the
 * footer's load advances the page, and getData posts type, status and page plus the shared URL
 * parameters. An accepted reply goes to the handler with its page number. The handler parses it,
 * builds a new adapter for page 1 or appends to the existing one, and locks the footer when a page
 * comes back short. The callbacks and these entry points share isShow and page.
 */
package com.dalmevio.chowglorious.fragment;

import android.app.Fragment;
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
import com.alibaba.fastjson.TypeReference;
import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.EntrustActivity;
import com.dalmevio.chowglorious.activity.HelpMeActivity;
import com.dalmevio.chowglorious.adapter.EntrustListAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.BaseEntity;
import com.dalmevio.chowglorious.entity.EntrustListEntity;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.NetTool;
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

public class EntrustListFragment extends Fragment implements EntrustListAdapter.OnItemClick, BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    private static final String TYPE = "type";
    private static final String STATUS = "status";
    private static final String URL = "url";

    /**
     * type and status are sent with every request; url chooses the endpoint, the adapter mode and
     * which activity an item opens.
     */
    private String type, status;
    private String url;
    RecyclerView recyclerView;
    NormalFooterView footer;
    NormalHeaderView header;
    LinearLayout ll_nodata;
    /**
     * Pages start at 1. onResume and onRefresh reset to 1 and onLoad advances before requesting.
     */
    int page = 1;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; getData's success
     * callback sends it one message per accepted reply, with the JSON in obj and the requested
     * page in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseEntity<ArrayList<EntrustListEntity>> data = JSON.parseObject((String) msg.obj, new TypeReference<BaseEntity<ArrayList<EntrustListEntity>>>() {
            });
            if (data.getData() != null && data.getData().size() > 0) {
                if (msg.arg1 == 1) {
                    // Page 1 builds a new adapter; later pages are appended to it. The mode depends on
                    // url: 2 for getTosaleAndTorent, 3 for getMyClientNeed, and 1 for anything else.
                    EntrustListAdapter adapter = urlManager.getTosaleAndTorent().equals(url) ? new EntrustListAdapter(getActivity(), data.getData(), EntrustListFragment.this, 2, type) : urlManager.getMyClientNeed().equals(url) ? new EntrustListAdapter(getActivity(), data.getData(), EntrustListFragment.this, 3, type) : new EntrustListAdapter(getActivity(), data.getData(), EntrustListFragment.this, 1, type);
                    recyclerView.setAdapter(adapter);
                } else {
                    ((EntrustListAdapter) recyclerView.getAdapter()).setData(data.getData());
                }
                ll_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A full page has 15 entries, and fewer means no more pages, so load-more is
                // locked. Example: 15 items leave it open, 14 lock it.
                if (data.getData().size() < 15) {
                    footer.setLockState(true);
                } else {
                    footer.setLockState(false);
                }
            } else {
                // An empty first page shows the no-data view and locks both header and footer; an
                // empty later page only locks the footer and keeps what is already shown.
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
     * False while a request is in flight, so an onResume during it does not start a second page-1
     * load; every callback sets it back to true.
     */
    boolean isShow = true;
    /**
     * Built at construction, against the activity EallApplication reports at that moment.
     */
    LoadingDialog dialog = new LoadingDialog(EallApplication.getInstance().getActivity());
    UrlManager urlManager = new UrlManager(EallApplication.getInstance().getActivity());

    public EntrustListFragment() {
    }


    public static EntrustListFragment newInstance(String param1, String param2, String url) {
        EntrustListFragment fragment = new EntrustListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, param1);
        args.putString(STATUS, param2);
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
            url = getArguments().getString(URL);
            status = getArguments().getString(STATUS);
        }
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrust_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        footer = (NormalFooterView) view.findViewById(R.id.footer);
        header = (NormalHeaderView) view.findViewById(R.id.header);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        initRecyclerView(recyclerView);
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume unless a request is still pending.
        if (isShow) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void getData() {
        dialog.show();
        isShow = false;
        // page is copied because a refresh or load can change it before the reply arrives; the
        // handler and the fail path use this copy to know which page the reply belongs to.
        final int requestPage = page;
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback success = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                isShow = true;
                // A null reply is dropped, and a reply DealCode rejects is not passed on either,
                // so the list stays as it was.
                if (result == null) return;
                if (CodeException.DealCode(EallApplication.getInstance().getActivity(), result)) {
                    Message m = new Message();
                    m.obj = result;
                    m.arg1 = requestPage;
                    handler.sendMessage(m);
                }
            }

            // A stream reply is not used for the list; it only ends the loading state.
            @Override
            public void success(InputStream result, long total) {
                dialog.dismiss();
                isShow = true;
            }
        };

        FailCallback fail = new FailCallback() {
            @Override
            public void fail(String e) {
                dialog.dismiss();
                isShow = true;
                // A failed load-more steps page back so the next onLoad asks for the same page
                // again: page 3 fails, page returns to 2, and the next load requests 3. It is left
                // alone when page has moved since, such as after a refresh to 1.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                NetTool.showExceptionDialog(getActivity(), e);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> urlParams = URLParams.getURLParams(getActivity());
        params.put("type", type);
        params.put("status", status);
        params.put("page", page + "");
        // URL parameters are added last, so any key they share with type, status or page replaces
        // the value put above.
        params.putAll(urlParams);
        instance.start(NetworkFactory.POST, url, params, success, fail);
    }

    @Override
    public void itemClick(EntrustListEntity entity) {
        // Entries from getTosaleAndTorent open HelpMeActivity and all others open EntrustActivity,
        // both with this list's type.
        if (urlManager.getTosaleAndTorent().equals(url)) {
            HelpMeActivity.startActivity(EallApplication.getInstance().getActivity(), entity, type);
        } else {
            EntrustActivity.startActivity(EallApplication.getInstance().getActivity(), entity, type);
        }
    }


    @Override
    public void onRefresh(BaseHeaderView view) {
        page = 1;
        getData();
        // The refresh indicator stops right after the request starts, not when the reply arrives;
        // the loading dialog covers the wait.
        header.stopRefresh();
    }

    @Override
    public void onLoad(BaseFooterView view) {
        // page advances before the request, and the fail path steps it back if this load fails.
        page++;
        getData();
        footer.stopLoad();
    }
}
