/*
 * Builds a pull-to-refresh list of study items and hands its view to a host screen. setUrl and
 * setType must be called before getLayoutInflater, which inflates the layout, wires the listeners
 * and requests page one. initdata appends pageSize and currentPage to Url and parses the reply
 * through StringToObject. It then either replaces the list (fresh load) or appends to it (load
 * more), and advances pages only when a full page arrived. StudyAdapter draws rows from the shared
 * studylist in a layout chosen by the type field, and onItemClick opens a child list, web page,
 * content page or video player depending on the item's fields.
 */
package com.pelsario.zhihui.fragment.CommonStudy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.activity.Learn.LearnOnlineListActivity;
import com.pelsario.zhihui.activity.Learn.Learn_WebView_Content_Activity;
import com.pelsario.zhihui.activity.Learn.Learning_WebView_Activity;
import com.pelsario.zhihui.activity.Video_All_activity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.FormatDateTime;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.bean.StringToObject;
import com.pelsario.zhihui.utils.bean.Studys;
import com.pelsario.zhihui.utils.bean.StudysList;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.squareup.picasso.Picasso;
import com.xw.repo.refresh.PullToRefreshLayout;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明:通用学习方法部分
 */

public class StudyOnline extends Activity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Next page to request; starts at 1, is reset to 1 by onRefresh, and rises by one only after a
     * reply holds a full limit of records.
     */
    private int pages = 1;
    /**
     * Url must already carry a query string, because the paging parameters are appended with '&';
     * type picks the row layout and is passed on to the screens opened from a row.
     */
    private String cid, Url, type;
    /**
     * Page size, read from the application in getLayoutInflater; it is also the threshold that
     * decides whether more pages exist.
     */
    private int limit;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private View view;
    private Context mContexts;
    private ListView lv_tp1;
    private LayoutInflater layoutInflaters;
    private Utils utils;
    private MyApplaction app;
    /**
     * Becomes false once a reply is shorter than limit; onLoadMore then skips the request and only
     * reports that everything is shown.
     */
    private boolean ismorepage = true;
    private String TAG = "StudyOnline.clss";

    /**
     * Holds every loaded item: replaced on a fresh load and extended in place on load more, and
     * read by both the adapter and the click handler.
     */
    private StudysList studylist;
    private StudyAdapter studyAdapter;
    private PullToRefreshLayout mRefreshLayout;
    private FormatDateTime formatDateTime;
    private StringToObject toObj;
    private ArrayList<Studys> articles;
    /**
     * The "no more data" row, removed before each successful reply is applied and added again when
     * that reply is short.
     */
    private View footer;

    /**
     * 根据传递过来的信息，进行初始化
     */
    public View getLayoutInflater(Context context, LayoutInflater inflater) {
        // Url and type must be set before this runs; the first request starts here and fills the
        // list asynchronously, so the returned view stays empty until the reply arrives.
        this.mContexts = context;
        app = (MyApplaction) context.getApplicationContext();
        layoutInflaters = inflater;
        utils = new Utils();

        limit = app.getPagelimit();
        toObj = new StringToObject();

        view = layoutInflaters.inflate(R.layout.common_listview_layout, null);
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout_common);
        mRefreshLayout.setOnRefreshListener(this);
        lv_tp1 = (ListView) view.findViewById(R.id.common_lv);
        formatDateTime = new FormatDateTime();

        lv_tp1.setOnItemClickListener(this);

        initdata(true);

        return view;
    }

    // 加载无更多数据提示
    private void initNoMoreData() {
        // A new footer is inflated on each call and added as not selectable, so taps on it never
        // reach onItemClick.
        footer = LayoutInflater.from(mContexts).inflate(R.layout.no_moredata, null);
        lv_tp1.addFooterView(footer, null, false);
    }


    /**
     * The Boolean parameter shadows the String field type: true replaces studylist and sets a new
     * adapter, while false appends to the existing list and needs an earlier fresh load to have
     * created studylist and studyAdapter.
     */
    private void initdata(final Boolean type) {
        // Example: Url "x?a=b", limit 10, pages 1 gives "x?a=b&pageSize=10&currentPage=1".
        utils.out(TAG, Url + "&pageSize=" + limit + "&currentPage=" + pages);
        OkHttpUtils.get(Url + "&pageSize=" + limit + "&currentPage=" + pages).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // When success is false a toast is shown and the pull ends; the list and pages stay unchanged.
                if (JSON.parseObject(s).getBoolean("success")) {
                    // Clears the footer left by an earlier short page before this reply decides
                    // whether it is needed again.
                    lv_tp1.removeFooterView(footer);
                    if (type) {
                        studylist = toObj.Studylist(s);
                        // Example: with limit 10, a reply of 7 items ends paging and shows the
                        // footer, while a reply of 10 items moves pages from 1 to 2 for the next
                        // load more.
                        if (studylist.getList().size() < limit) {
                            // 当记录小于每次加载数量时显示没有更多数据了
                            ismorepage = false;
                            initNoMoreData();
                        } else {
                            ismorepage = true;
                            pages++;
                        }
                        // A new adapter is set rather than notified, because studylist now refers
                        // to a different object.
                        studyAdapter = new StudyAdapter();
                        lv_tp1.setAdapter(studyAdapter);
                        mRefreshLayout.refreshFinish(true);
                    } else {
                        StudysList list = toObj.Studylist(s);
                        if (list.getList().size() < limit) {
                            // 当记录小于每次加载数量时显示没有更多数据了
                            ismorepage = false;
                            initNoMoreData();
                        } else {
                            ismorepage = true;
                            pages++;
                        }
                        // Items go into the existing list object, so the current adapter shows
                        // them once notified.
                        for (int i = 0; i < list.getList().size(); i++) {
                            studylist.getList().add(list.getList().get(i));
                        }
                        studyAdapter.notifyDataSetChanged();
                        mRefreshLayout.loadMoreFinish(true);
                    }
                } else {
                    utils.toast(mContexts, "数据加载失败");
                    mRefreshLayout.refreshFinish(false);        // only the open one ends
                    mRefreshLayout.loadMoreFinish(false);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or HTTP failure leaves the list and the page counter as they were, so
                // the next pull asks for the same page again.
                utils.toast(mContexts, "数据加载失败");
                mRefreshLayout.refreshFinish(false);
                mRefreshLayout.loadMoreFinish(false);
            }
        });
    }

    private class StudyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads studylist directly, so the adapter must not be attached before a fresh load
            // has assigned it.
            return studylist.getList().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view argument is not used. The
            // theme layout is used when the type field equals "theme", otherwise the article
            // layout.
            View views;
            if (type.equals("theme")) {
                views = layoutInflaters.inflate(R.layout.learn_theme_list_items, null);
                TextView tv_title = (TextView) views.findViewById(R.id.learn_theme_list_items_title);
                TextView tv_status = (TextView) views.findViewById(R.id.learn_theme_list_items_status);
                utils.out(TAG, studylist.getList().get(i).getIsStudy());
                // Only an isStudy value of exactly 1 changes the status text and colour; items
                // that have children hide the status altogether.
                if (studylist.getList().get(i).getIsStudy() == 1) {
                    tv_status.setText("已学习");
                    tv_status.setTextColor(mContexts.getResources().getColor(R.color.defaultColor));
                }
                if (studylist.getList().get(i).getHaveChild()) {
                    tv_status.setVisibility(View.GONE);
                }
                tv_title.setText(studylist.getList().get(i).getTitle());
                ImageView imageView = (ImageView) views.findViewById(R.id.learn_theme_list_items_img);
                // The item's icon path is appended to the application's image base address, and
                // defaultbg is shown while loading and on error.
                Picasso.with(mContexts).load(app.getImgurl() + studylist.getList().get(i).getIcon()).placeholder(R.drawable.defaultbg).error(R.drawable.defaultbg).fit().into(imageView);

            } else {
                views = layoutInflaters.inflate(R.layout.common_type1_lv_layout, null);
                TextView tv_vcount = (TextView) views.findViewById(R.id.type1_lv_count);
                tv_vcount.setVisibility(View.GONE);
                TextView tv_timebefore = (TextView) views.findViewById(R.id.type1_lv_timebefore);
                TextView tv_title = (TextView) views.findViewById(R.id.type1_lv_title);
                // createDate is formatted by FormatDateTime in its "dot" style; the view-count
                // field is hidden in this list.
                tv_timebefore.setText(FormatDateTime.stringToDate(studylist.getList().get(i).getCreateDate(), "dot"));
                tv_title.setText(studylist.getList().get(i).getTitle());
                ImageView icon = (ImageView) views.findViewById(R.id.type1_lv_img_1);
                Picasso.with(mContexts).load(app.getImgurl() + studylist.getList().get(i).getIcon()).placeholder(R.drawable.article_load).error(R.drawable.article_load).fit().into(icon);
            }

            return views;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The 500 ms delay runs on the layout's handler; pages is reset inside it so the fresh
        // load asks for page 1.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pages = 1;
                initdata(true);
            }
        }, 500);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the end is known no request is made, and the load-more state is closed at
                // once.
                if (!ismorepage) {
                    utils.toast(mContexts, "已显示全部信息");
                    mRefreshLayout.loadMoreFinish(true);
                } else {
                    initdata(false);
                }
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent;
//        如果有子集
        utils.out(TAG, "i:" + i + studylist.getList().get(i).getHaveChild());
        // An item with children opens a nested list and passes the whole item as JSON together
        // with the current type.
        if (studylist.getList().get(i).getHaveChild()) {
            intent = new Intent(mContexts, LearnOnlineListActivity.class);
            intent.putExtra("ft", JSON.toJSONString(studylist.getList().get(i)));
            intent.putExtra("type", type);
            mContexts.startActivity(intent);
        } else {
            // Types 1 and 3 open the item's URL in a web view, and any other value below 4 (such
            // as 2) shows the serialized item as content; 4 and above are routed by contentType
            // instead.
            if (studylist.getList().get(i).getType() < 4) {
                if (studylist.getList().get(i).getType() == 1) {
                    intent = new Intent(mContexts, Learning_WebView_Activity.class);
                    intent.putExtra("iurl", studylist.getList().get(i).getUrl());
                    intent.putExtra("type", type);
                    mContexts.startActivity(intent);
                } else if (studylist.getList().get(i).getType() == 3) {
                    intent = new Intent(mContexts, Learning_WebView_Activity.class);
                    intent.putExtra("iurl", studylist.getList().get(i).getUrl());
                    intent.putExtra("type", type);
                    mContexts.startActivity(intent);
                } else {
                    intent = new Intent(mContexts, Learn_WebView_Content_Activity.class);
                    intent.putExtra("content", JSON.toJSONString(studylist.getList().get(i)));
                    mContexts.startActivity(intent);
                }
            } else {
//                按内容类型跳转：网页、图文或视频
                if (studylist.getList().get(i).getContentType().equals("1")) {
                    intent = new Intent(mContexts, Learning_WebView_Activity.class);
                    intent.putExtra("iurl", studylist.getList().get(i).getUrl());
                    intent.putExtra("type", type);
                    mContexts.startActivity(intent);
                } else if (studylist.getList().get(i).getContentType().equals("2")) {
                    intent = new Intent(mContexts, Learn_WebView_Content_Activity.class);
                    intent.putExtra("content", JSON.toJSONString(studylist.getList().get(i)));
                    mContexts.startActivity(intent);
                } else {
                    // Any contentType other than "1" or "2" is treated as video and plays
                    // coverMp4Url under a fixed title.
                    intent = new Intent(mContexts, Video_All_activity.class);
                    intent.putExtra("url", studylist.getList().get(i).getCoverMp4Url());
                    intent.putExtra("title", "学习视频");
                    mContexts.startActivity(intent);
                }
            }
        }
    }
}
