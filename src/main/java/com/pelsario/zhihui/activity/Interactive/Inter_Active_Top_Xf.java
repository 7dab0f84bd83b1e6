/*
 * Drives a pull-to-refresh ListView fed by a paged JSON endpoint. bind wires the refresh layout
 * and an adapter over rows, then load(true) fetches page 1. Each load adds pageSize and
 * currentPage to url, reads data.page.list, and replaces or extends rows before show() refreshes
 * the view. The refresh and load-more gestures call load after 500 ms, and finish() closes the
 * indicator of the gesture that started the request. setUrl must come before bind, since bind
 * loads at once.
 */
package com.pelsario.zhihui.activity.Interactive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.FormatDateTime;
import com.pelsario.zhihui.utils.Utils;
import com.xw.repo.refresh.PullToRefreshLayout;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 信访列表; also the one paged list (data.page.list) behind every list screen: subclasses change
 * row() or show(). Paging as StudyOnline: pages advances on a full page, a short page ends it.
 */
public class Inter_Active_Top_Xf implements PullToRefreshLayout.OnRefreshListener {
    /**
     * url is the list endpoint without paging parameters; subclasses may change it and call
     * load(true).
     */
    protected String url, type;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected ListView lv;
    /**
     * Shared by the adapter and subclasses; the adapter draws each entry through row().
     */
    protected JSONArray rows = new JSONArray();
    private PullToRefreshLayout mRefreshLayout;
    private BaseAdapter adapter;
    private View footer;
    private Utils utils = new Utils();
    /**
     * pages is the next page to request; limit is the page size, read from the application in
     * bind.
     */
    private int pages = 1, limit;
    /**
     * Becomes false once a page comes back shorter than limit; load-more then only reports that
     * everything is shown.
     */
    private boolean ismorepage = true;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public View getLayoutInflater(Context context, LayoutInflater inflater) {
        return bind(context, inflater, inflater.inflate(R.layout.common_listview_layout, null));
    }

    /**
     * Wires the pullToRefreshLayout_common / common_lv inside view and loads page 1.
     */
    public View bind(Context context, LayoutInflater inflater, View view) {
        mContext = context;
        this.inflater = inflater;
        limit = ((MyApplaction) context.getApplicationContext()).getPagelimit();
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout_common);
        mRefreshLayout.setOnRefreshListener(this);
        lv = (ListView) view.findViewById(R.id.common_lv);
        footer = inflater.inflate(R.layout.no_moredata, null);
        adapter = new BaseAdapter() {
            public int getCount() {
                return rows.size();
            }

            public Object getItem(int i) {
                return rows.get(i);
            }

            public long getItemId(int i) {
                return i;
            }

            public View getView(int i, View v, ViewGroup parent) {
                return row(rows.getJSONObject(i));
            }
        };
        lv.setAdapter(adapter);
        load(true);
        return view;
    }

    /** join("url?a=b", "c=d") gives "url?a=b&c=d" */
    static String join(String url, String query) {
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** true replaces the rows with page 1 (first load, refresh), false appends the next page. */
    protected void load(final boolean replace) {
        if (replace) pages = 1;
        // Example: limit 10 and url "…/list?a=b" give "…/list?a=b&pageSize=10&currentPage=1" on
        // the first load.
        OkHttpUtils.get(join(url, "pageSize=" + limit + "&currentPage=" + pages)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject json = JSON.parseObject(s);
                if (json.getBooleanValue("success")) {
                    JSONArray list = json.getJSONObject("data").getJSONObject("page").getJSONArray("list");
                    // Cleared only after a successful response, so a failed refresh keeps the old
                    // rows on screen.
                    if (replace) rows.clear();
                    rows.addAll(list);
                    // Removed before the check below, so the footer is never added twice.
                    lv.removeFooterView(footer);
                    // With limit 10, a page of 10 rows moves pages to the next number, while a
                    // page of 4 rows stops paging and shows the no-more-data footer. When the last
                    // page is exactly full, one more fetch that returns an empty page is needed
                    // before the footer appears.
                    ismorepage = list.size() >= limit;
                    if (ismorepage) pages++;
                    else lv.addFooterView(footer, null, false);
                    show();
                } else {
                    utils.toast(mContext, "数据加载失败");
                }
                // Runs after both branches, so the pull indicator closes even when success is
                // false.
                finish(replace);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                utils.toast(mContext, "数据加载失败");
                finish(replace);
            }
        });
    }

    private void finish(boolean replace) {
        if (replace) mRefreshLayout.refreshFinish(true);
        else mRefreshLayout.loadMoreFinish(true);
    }

    /** Called after each load; rows holds every loaded row. */
    protected void show() {
        adapter.notifyDataSetChanged();
    }

    protected View row(JSONObject o) {
        return row(o.getString("title"), null, o.getString("createDate"));
    }

    /** A row: text, an optional second line, the date as "yyyy.MM.dd". */
    protected View row(String text, String info, String date) {
        View v = inflater.inflate(R.layout.inter_active_list_item, null);
        ((TextView) v.findViewById(R.id.inter_item_title)).setText(text);
        ((TextView) v.findViewById(R.id.inter_item_date)).setText(FormatDateTime.stringToDate(date, "dot"));
        // Without info, the second line keeps whatever visibility the layout gives it.
        if (info != null) {
            TextView tv = (TextView) v.findViewById(R.id.inter_item_info);
            tv.setText(info);
            tv.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // load(true) starts again from page 1 and replaces every row.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                load(true);
            }
        }, 500);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // No request is made once a short page has ended paging; the indicator is closed
                // directly.
                if (!ismorepage) {
                    utils.toast(mContext, "已显示全部信息");
                    mRefreshLayout.loadMoreFinish(true);
                } else {
                    load(false);
                }
            }
        }, 500);
    }
}
