/*
 * Exercises the home column list of MainActivity, whose row 0 is the banner header: the first
 * page, load more until a short page, and routing of rows and banner pages to the detail, image
 * and web screens. open waits for the first page, click performs an item click and returns the
 * next started activity, and opens checks an intent's simple class name and its cid and type
 * extras. views7 reads one article's view count straight from the API, so a test can see the visit
 * that opening a web row records.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.activity.MainActivity;
import com.pelsario.zhihui.utils.bean.Articles;
import com.xw.repo.refresh.PullToRefreshLayout.OnRefreshListener;
import com.youth.banner.Banner;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeColumnTest extends AppSetup {
    MainActivity a;
    ListView lv;

    void open() throws Exception {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        lv = (ListView) a.findViewById(R.id.lv_common_tp1);
        // 11 rows, header included, is what the seeded first page gives; waiting for it means the
        // adapter is filled before any click.
        waitFor(() -> lv.getAdapter() != null && lv.getCount() == 11);
    }

    Intent click(int pos) {
        lv.performItemClick(lv, pos, pos);
        return shadowOf(a).getNextStartedActivity();
    }

    static void opens(Intent i, String cls, String cid, String type) {
        // Drops everything up to the last dot, e.g. ".activity.news.ArticleDetailsActivity"
        // becomes "ArticleDetailsActivity".
        assertEquals(cls, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(cid, i.getStringExtra("cid"));
        assertEquals(type, i.getStringExtra("type"));
    }

    int views7() throws Exception {
        // Page 10 at page size 1 of root column 1 is the tenth article, the one row 10 shows below
        // the header; "\\A" makes the Scanner return the whole body as one token.
        String s = new Scanner(new URL(app.getApi() + "/cms/article/list?pageSize=1&currentPage=10&rootColumnId=1").openStream(), "UTF-8").useDelimiter("\\A").next();
        return JSON.parseObject(s).getJSONObject("data").getJSONObject("page").getJSONArray("list").getJSONObject(0).getIntValue("view_count");
    }

    // Job 2: banner and first page, load more appends until a short page stops it, a row and a banner page open their article.
    @Test
    public void bannerFirstPageLoadMoreAndOpen() throws Exception {
        open();
        assertEquals("16", ((Articles) lv.getItemAtPosition(1)).getId());
        Banner b = (Banner) a.findViewById(R.id.type1_swiper);
        ViewPager vp = (ViewPager) b.getChildAt(0);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 4);
        assertEquals("链接7", ((TextView) b.getChildAt(1)).getText().toString());
        // The list's item click listener is also its pull-to-refresh listener, so load more is
        // called on it directly.
        OnRefreshListener l = (OnRefreshListener) lv.getOnItemClickListener();
        l.onLoadMore(null);
        later();
        // Load more appends six articles, 11 rows becoming 17, with article "1" last.
        waitFor(() -> lv.getCount() == 17);
        assertEquals("1", ((Articles) lv.getItemAtPosition(16)).getId());
        l.onLoadMore(null);
        later();
        // The next page is short, so the list stays at 17 and 没有更多数据 is toasted.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17, lv.getCount());
        opens(click(1), "ArticleDetailsActivity", "16", null);
        vp.getChildAt(1).performClick();
        opens(shadowOf(a).getNextStartedActivity(), "ArticleDetailsActivity", "5", "video");
    }

    // Routing past the banner header row, which is no item (a click on it would read articles[-1]):
    // type 2 -> video, 1 -> images, href -> web view with the visit recorded.
    @Test
    public void rowsOpenByTypeOrHref() throws Exception {
        open();
        // Row 0 is the disabled header, so each list position is one more than its article's
        // index.
        assertFalse(lv.getAdapter().isEnabled(0));
        opens(click(3), "ArticleDetailsActivity", "14", "video");
        opens(click(4), "ImageViewActivity", "13", null);
        int before = views7();
        Intent web = click(10);
        assertEquals("Learning_WebView_Activity", web.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("/page/link.html", web.getStringExtra("iurl"));
        // The visit is recorded by a request after the web screen starts, so the count is polled
        // rather than read once.
        waitFor(() -> views7() == before + 1);
    }

    // A failed refresh or load more ends its spinner, so the next pull starts another.
    @Test
    public void failedLoadsEndTheirSpinners() throws Exception {
        open();
        app.setApi("http://127.0.0.1:1/a");
        pullsFail(lv);
    }

    // Unreachable API: the list toasts 数据加载失败.
    @Test
    public void unreachableApiToastsFailure() throws Exception {
        app.setApi("http://127.0.0.1:1/a");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowToast.showedToast("数据加载失败"));
    }
}
