package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsario.zhihui.activity.news.CommonNewsActivity;
import com.pelsario.zhihui.utils.adaper.CommonNewImageAdapter;
import com.pelsario.zhihui.utils.bean.Articles;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommonNewsActivityTest extends AppSetup {
    CommonNewsActivity a;
    ListView lv;

    void open() throws Exception {
        open("11", 10);
    }

    void open(String cid, int rows) throws Exception {
        open(new Intent(app, CommonNewsActivity.class).putExtra("cid", cid).putExtra("name", "要闻"), rows);
    }

    void open(Intent i, int rows) throws Exception {
        a = Robolectric.buildActivity(CommonNewsActivity.class, i).setup().get();
        lv = (ListView) a.findViewById(R.id.common_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() == rows);
    }

    String id(int pos) {
        return ((Articles) lv.getItemAtPosition(pos)).getId();
    }

    Intent click(int pos) {
        lv.performItemClick(lv, pos, pos);
        return shadowOf(a).getNextStartedActivity();
    }

    // Job 3: first page, load more appends until a short page stops it, refresh goes back to page 1, a row opens its article.
    @Test
    public void firstPageLoadMoreRefreshAndOpen() throws Exception {
        open();
        assertEquals("要闻", ((TextView) a.findViewById(R.id.title_bar)).getText().toString());
        assertEquals("12", id(0));
        a.onLoadMore(null);
        later();
        waitFor(() -> lv.getCount() == 12);
        assertEquals("1", id(11));
        a.onLoadMore(null);
        later();
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, lv.getCount());
        a.onRefresh(null);
        later();
        waitFor(() -> lv.getCount() == 10 && "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        a.onLoadMore(null);
        later();
        waitFor(() -> lv.getCount() == 12);
        Intent i = click(0);
        assertEquals(".activity.news.ArticleDetailsActivity", i.getComponent().getShortClassName());
        assertEquals("12", i.getStringExtra("cid"));
    }

    // Row routing without header: href -> web view with iurl, type 2 -> video, type 1 -> images.
    @Test
    public void rowsOpenByTypeOrHref() throws Exception {
        open();
        Intent web = click(5);
        assertEquals(".activity.Learn.Learning_WebView_Activity", web.getComponent().getShortClassName());
        assertEquals("/page/link.html", web.getStringExtra("iurl"));
        Intent v = click(7);
        assertEquals(".activity.news.ArticleDetailsActivity", v.getComponent().getShortClassName());
        assertEquals("5", v.getStringExtra("cid"));
        assertEquals("video", v.getStringExtra("type"));
        Intent img = click(9);
        assertEquals(".activity.news.ImageViewActivity", img.getComponent().getShortClassName());
        assertEquals("3", img.getStringExtra("cid"));
    }

    // An article of an unknown type opens nothing and toasts.
    @Test
    public void unknownTypeToasts() throws Exception {
        open("2", 1);
        assertNull(click(0));
        assertEquals("未知文章...", ShadowToast.getTextOfLatestToast());
    }

    // Unreachable API: the list toasts 数据加载失败.
    @Test
    public void unreachableApiToastsFailure() throws Exception {
        app.setApi("http://127.0.0.1:1/a");
        Intent i = new Intent(app, CommonNewsActivity.class).putExtra("cid", "11").putExtra("name", "要闻");
        Robolectric.buildActivity(CommonNewsActivity.class, i).setup();
        waitFor(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // With a type extra (GzznAdapter's rows), load more shows the appended rows too.
    @Test
    public void typedListLoadMoreShowsNewRows() throws Exception {
        open(new Intent(app, CommonNewsActivity.class).putExtra("cid", "11").putExtra("name", "要闻").putExtra("type", "gzzn"), 10);
        a.onLoadMore(null);
        later();
        waitFor(() -> lv.getCount() == 12);
        assertEquals("要闻1|2024.03.01|", text(lv.getAdapter().getView(11, null, lv)));
    }

    // type "nomal" given (a string not interned, as split from a home_columns row) keeps the default rows and pages.
    @Test
    public void givenNomalTypeKeepsDefaultRows() throws Exception {
        open(new Intent(app, CommonNewsActivity.class).putExtra("cid", "11").putExtra("name", "要闻").putExtra("type", "11,要闻,nomal".split(",")[2]), 10);
        assertTrue(lv.getAdapter() instanceof CommonNewImageAdapter);
        a.onLoadMore(null);
        later();
        waitFor(() -> lv.getCount() == 12);
    }

    // A failed refresh or load more ends its spinner, so the next pull starts another.
    @Test
    public void failedLoadsEndTheirSpinners() throws Exception {
        open();
        app.setApi("http://127.0.0.1:1/a");
        pullsFail(lv);
    }
}
