/*
 * Shows one column's articles as a pull-to-refresh list, with an optional image banner on top,
 * loading JSON pages from the CMS API through OkHttpUtils and fastjson. Call setCid and
 * setSwiperPosition before getLayoutInflater, because that method reads both. It inflates the
 * layout, wires the listeners, builds the banner header when needed and requests the first page. A
 * refresh resets the page counter and rebuilds the adapter, while load-more appends the next page
 * to the shared articles list. Tapping a banner slide or a row opens a web view when the item has
 * a href, or else a detail screen chosen by the item's type.
 */
package com.pelsario.zhihui.fragment.CommonTypeView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.activity.Learn.Learning_WebView_Activity;
import com.pelsario.zhihui.activity.news.ArticleDetailsActivity;
import com.pelsario.zhihui.activity.news.ImageViewActivity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.FormatDateTime;
import com.pelsario.zhihui.utils.PrintString;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.adaper.CommonNewImageAdapter;
import com.pelsario.zhihui.utils.bean.Articles;
import com.pelsario.zhihui.utils.swiperloader.GlideImageLoader;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own refresh and row-click listener; every toast and started activity goes through
 * the context passed to getLayoutInflater, not through this Activity.
 */
public class TypeView1 extends Activity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {


    /**
     * Created anew by each successful first-page load and reused by initPage, which calls
     * setmDatas on it and so needs a first page to have loaded.
     */
    private CommonNewImageAdapter newAdapter;
    private View view;
    /**
     * Replaced by initdata, appended to by initPage and indexed by onItemClick, so it always holds
     * the rows the adapter shows.
     */
    private ArrayList<Articles> articles;
    private FormatDateTime formatDateTime;
    /**
     * Page size sent as pageSize; a response shorter than this means the last page has arrived.
     */
    private int limit = 10;
    /**
     * Next page to request. It goes up only after a full page, e.g. limit 10: the first load
     * returns 10 rows, so pages becomes 2 and load-more asks for page 2.
     */
    private int pages = 1;
    /**
     * Cleared when a page returns fewer than limit rows; onLoadMore then only toasts and skips the
     * request.
     */
    private boolean ismorepage = true;
    private MyApplaction app;
    private PullToRefreshLayout mRefreshLayout;

    private ListView lv_tp1;
    private Context mContexts;
    private LayoutInflater layoutInflaters;
    private PrintString p;
    private String cid;
    /**
     * With 0 (the default) a banner header is added above the list; any other value leaves it out.
     */
    private int swiperPosition;

    public int getSwiperPosition() {
        return swiperPosition;
    }

    public void setSwiperPosition(int swiperPosition) {
        this.swiperPosition = swiperPosition;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private String TAG = "TypeView1.clss";

    /**
     * Sets up the view and starts the first request, which runs asynchronously. cid is joined into
     * the URL by string concatenation, so an unset cid is sent as the text "null".
     */
    public View getLayoutInflater(Context mContexts, LayoutInflater layoutInflaters, ViewGroup container) {
        this.mContexts = mContexts;
        app = (MyApplaction) mContexts.getApplicationContext();
        this.layoutInflaters = layoutInflaters;
        p = new PrintString();
        view = layoutInflaters.inflate(R.layout.common_type1_layout, container, false);
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        lv_tp1 = (ListView) view.findViewById(R.id.lv_common_tp1);
        formatDateTime = new FormatDateTime();
        lv_tp1.setOnItemClickListener(this);
        // The header is added before any adapter exists and is passed false so it cannot be
        // selected; onItemClick offsets row positions to account for it.
        if (swiperPosition == 0) {
            initswiper();
            lv_tp1.addHeaderView(swiperView, null, false);
        }
        // false means this first load shows no "updated" toast and does not finish a refresh
        // gesture on success.
        initdata(false);
        return view;
    }

    /**
     * 广告组合
     **/
    private Banner banner;
    private View swiperView;

    /**
     * Inflates the banner layout and fetches the slide list; the slides are set up only inside the
     * success callback, so the header stays empty until the response arrives.
     */
    private void initswiper() {
        swiperView = layoutInflaters.inflate(R.layout.common_swiper_layout, null);
        banner = (Banner) swiperView.findViewById(R.id.type1_swiper);
        OkHttpUtils
                .get(app.getApi() + "/cms/banner/list")
                .execute(new StringCallback() {
                    // Kept in the callback so the click listener can map a slide position back to
                    // its article.
                    private ArrayList<Articles> swiper;

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        swiper = new ArrayList<>();
                        JSONArray jsonArray = JSON.parseObject(s).getJSONArray("data");
                        // If "data" is missing, swiper stays empty and the banner starts with no
                        // slides.
                        if (jsonArray != null && !jsonArray.toString().equals("")) {
                            swiper = (ArrayList<Articles>) JSON.parseArray(jsonArray.toString(), Articles.class);
                        }
                        List images = new ArrayList();
                        ArrayList<String> title = new ArrayList<String>();
                        for (int i = 0; i < swiper.size(); i++) {
                            // Each image URL is app.getImgurl() joined with the item's cover path;
                            // images and titles stay index-aligned with swiper, so a click
                            // position indexes swiper directly.
                            images.add(app.getImgurl() + swiper.get(i).getCoverImageUrl());
                            title.add(swiper.get(i).getTitle());
                        }
                        banner.setImages(images).setBannerTitles(title).setImageLoader(new GlideImageLoader());
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // A non-empty href sends the click through Utils.LinkDataPost and
                                // opens the link in the web view; the user id is an empty string
                                // when nobody is logged in.
                                if (!swiper.get(position).getHref().toString().equals("")) {
                                    String userid = "";
                                    if (app.getLogin()) {
                                        userid = app.getUsers().getId();
                                    }
                                    Utils.LinkDataPost(app.getLogin(), swiper.get(position).getId(), userid, app.getApi());
                                    Intent intent = new Intent(mContexts, Learning_WebView_Activity.class);
                                    intent.putExtra("iurl", swiper.get(position).getHref().toString());
                                    intent.putExtra("webname", "新闻详情");
                                    mContexts.startActivity(intent);
                                } else {
                                    // Without a href, type 0 opens ArticleDetailsActivity, 1 opens
                                    // ImageViewActivity, and 2 opens ArticleDetailsActivity with
                                    // type "video"; any other value only shows a toast.
                                    switch (swiper.get(position).getType()) {
                                        case 0:
                                            Intent intent = new Intent(mContexts, ArticleDetailsActivity.class);
                                            intent.putExtra("cid", swiper.get(position).getId());
                                            mContexts.startActivity(intent);
                                            break;
                                        case 1:
                                            Intent intent2 = new Intent(mContexts, ImageViewActivity.class);
                                            intent2.putExtra("cid", swiper.get(position).getId());
                                            mContexts.startActivity(intent2);
                                            break;
                                        case 2:
                                            Intent intent3 = new Intent(mContexts, ArticleDetailsActivity.class);
                                            intent3.putExtra("cid", swiper.get(position).getId());
                                            intent3.putExtra("type", "video");
                                            mContexts.startActivity(intent3);
                                            break;
                                        default:
                                            myToast("未知文章..");
                                    }
                                }
                            }
                        });
                        banner.setBannerStyle(5);
                        // Started last so it runs with the images, titles, loader, listener and
                        // style set above.
                        banner.start();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        myToast("广告接口出现异常");
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initdata(Boolean type) {
        OkHttpUtils
                .get(app.getApi() + "/cms/article/list?pageSize=" + limit + "&currentPage=" + pages + "&rootColumnId=" + cid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        articles = new ArrayList<>();
                        JSONObject jsonObject = JSON.parseObject(s).getJSONObject("data");
                        // Each level of data.page.list is checked for null. A page with no list
                        // leaves articles empty, and since 0 < limit, ismorepage becomes false.
                        if (jsonObject != null && !jsonObject.toString().equals("")) {
                            JSONObject page = jsonObject.getJSONObject("page");
                            if (page != null && !page.toString().equals("")) {
                                JSONArray jsonArray = page.getJSONArray("list");
                                if (jsonArray != null && !jsonArray.toString().equals("")) {
                                    articles = (ArrayList<Articles>) JSON.parseArray(jsonArray.toString(), Articles.class);
                                }
                                // ismorepage is set in both directions here, so a refresh that
                                // gets a full page turns load-more back on after an earlier short
                                // page.
                                if (articles.size() < limit) {
                                    ismorepage = false;
                                } else {
                                    ismorepage = true;
                                    pages++;
                                }
                                // Setting a new adapter rebuilds the list from the fresh first
                                // page instead of merging it into the old rows.
                                newAdapter = new CommonNewImageAdapter(mContexts, articles, layoutInflaters);
                                lv_tp1.setAdapter(newAdapter);
                                if (type) {
                                    mRefreshLayout.refreshFinish(true);
                                    myToast("更新成功");
                                }

                            } else {
                                myToast("数据解析失败");
                                mRefreshLayout.refreshFinish(false);
                            }
                        } else {
                            myToast("数据解析失败");
                            mRefreshLayout.refreshFinish(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        myToast("数据加载失败");
                        mRefreshLayout.refreshFinish(false);
                    }
                });
    }

    /**
     * 继续请求后面的翻页数据
     */
    private void initPage() {
        OkHttpUtils
                .get(app.getApi() + "/cms/article/list?pageSize=" + limit + "&currentPage=" + pages + "&rootColumnId=" + cid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ArrayList<Articles> articles1 = new ArrayList<>();
                        JSONObject jsonObject = JSON.parseObject(s).getJSONObject("data");
                        if (jsonObject != null && !jsonObject.toString().equals("")) {
                            JSONObject page = jsonObject.getJSONObject("page");
                            if (page != null && !page.toString().equals("")) {
                                JSONArray jsonArray = page.getJSONArray("list");
                                if (jsonArray != null && !jsonArray.toString().equals("")) {
                                    articles1 = (ArrayList<Articles>) JSON.parseArray(jsonArray.toString(), Articles.class);
                                }
                                // Only clears ismorepage; it must already be true to get here,
                                // because onLoadMore checks it first.
                                if (articles1.size() < limit) {
                                    ismorepage = false;
                                } else {
                                    pages++;
                                }
                                for (int i = 0; i < articles1.size(); i++) {
                                    // Rows are added to the list the adapter already holds, so
                                    // earlier pages stay in place and later ones follow.
                                    articles.add(articles1.get(i));
                                }
                                newAdapter.setmDatas(articles);
                                // The adapter is kept rather than replaced, so the list keeps its
                                // scroll position while the new rows show.
                                newAdapter.notifyDataSetChanged();
                                // Ends the load-more footer; the failure branches end it too.
                                mRefreshLayout.loadMoreFinish(true);

                            } else {
                                myToast("数据解析失败");
                                mRefreshLayout.loadMoreFinish(false);
                            }
                        } else {
                            myToast("数据解析失败");
                            mRefreshLayout.loadMoreFinish(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        myToast("数据加载失败");
                        mRefreshLayout.loadMoreFinish(false);
                    }
                });
    }

    private void myToast(String title) {
        Toast.makeText(mContexts, title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The 500 ms delay is posted on the layout, so it runs on the UI thread. pages is reset to
        // 1 first so the request asks for the first page again.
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
                // With no more pages the footer is still closed, with success, so the load-more
                // state ends.
                if (!ismorepage) {
                    myToast("没有更多数据");
                    mRefreshLayout.loadMoreFinish(true);
                } else {
                    initPage();
                }

            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the banner header present, list position 1 is articles index 0, so the position is
        // reduced by one. The header is not selectable, so position 0 does not reach here.
        if (lv_tp1.getHeaderViewsCount() > 0) {
            position--;
        }
        // Uses the same routing as a banner click: a href opens the web view after LinkDataPost,
        // and otherwise the item type picks the detail screen.
        if (!articles.get(position).getHref().toString().equals("")) {
            String userid = "";
            if (app.getLogin()) {
                userid = app.getUsers().getId();
            }
            Utils.LinkDataPost(app.getLogin(), articles.get(position).getId(), userid, app.getApi());
            Intent intent = new Intent(mContexts, Learning_WebView_Activity.class);
            intent.putExtra("iurl", articles.get(position).getHref().toString());
            intent.putExtra("webname", "新闻详情");
            mContexts.startActivity(intent);
        } else {
            switch (articles.get(position).getType()) {
                case 0:
                    Intent intent = new Intent(mContexts, ArticleDetailsActivity.class);
                    intent.putExtra("cid", articles.get(position).getId());
                    mContexts.startActivity(intent);
                    break;
                case 1:
                    Intent intent2 = new Intent(mContexts, ImageViewActivity.class);
                    intent2.putExtra("cid", articles.get(position).getId());
                    mContexts.startActivity(intent2);
                    break;
                case 2:
                    Intent intent3 = new Intent(mContexts, ArticleDetailsActivity.class);
                    intent3.putExtra("cid", articles.get(position).getId());
                    intent3.putExtra("type", "video");
                    mContexts.startActivity(intent3);
                    break;
                default:
                    myToast("未知文章..");
            }
        }
    }

}
