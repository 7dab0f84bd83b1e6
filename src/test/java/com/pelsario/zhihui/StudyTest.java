/*
 * Robolectric tests for the 学习 tab and the learning screens it opens. Helpers build MainActivity
 * or LearnOnlineListActivity, click a row, check the target class of the Intent it started and
 * build that activity from it. The tests cover listing a parent's children, routing items by type
 * and contentType to the web, content or video screen, and the studied marks for a logged-in
 * member. They also cover pull paging and refresh, and a run against a private ApiServer on a free
 * port whose seed has extra rows, so that a second page exists.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelsario.zhihui.activity.Learn.LearnOnlineListActivity;
import com.pelsario.zhihui.activity.Learn.Learn_WebView_Content_Activity;
import com.pelsario.zhihui.activity.Learn.Learning_WebView_Activity;
import com.pelsario.zhihui.activity.MainActivity;
import com.pelsario.zhihui.activity.Video_All_activity;

import apiserver.ApiServer;
import cn.jzvd.JZVideoPlayerStandard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StudyTest extends AppSetup {

    /**
     * The counts passed in include the footer row. tab's 5 is four items plus 没有更多数据了, and
     * children("1", 4) is three items plus the footer.
     */
    private static ListView list(Activity a, int n) throws Exception {
        ListView lv = (ListView) a.findViewById(R.id.common_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        return lv;
    }

    private static ListView tab() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.main_tab_study).performClick();
        return list(a, 5);
    }

    /**
     * The list's context is cast to the Activity that holds it, so that Activity's shadow gives
     * the Intent this click started.
     */
    private static Intent click(ListView lv, int i, Class<?> c) {
        lv.performItemClick(lv.getChildAt(i), i, 0);
        Intent it = shadowOf((Activity) lv.getContext()).getNextStartedActivity();
        assertEquals(c.getName(), it.getComponent().getClassName());
        return it;
    }

    private static Activity open(Class<? extends Activity> c, Intent it) {
        return Robolectric.buildActivity(c, it).setup().get();
    }

    private static ListView children(String id, int rows) throws Exception {
        // Builds the Intent a parent row gives: extra ft is a JSON object holding only the parent
        // id, and type is theme, as checked in studyTabParentOpensChildren.
        Intent it = new Intent().putExtra("ft", "{\"id\":\"" + id + "\"}").putExtra("type", "theme");
        return list(open(LearnOnlineListActivity.class, it), rows);
    }

    @Test // 9: the 学习 tab lists the top items; a parent opens LearnOnlineListActivity, which lists its children
    public void studyTabParentOpensChildren() throws Exception {
        ListView lv = tab();
        assertEquals("学习心得|未学习|视频课堂|党章党规|未学习|理论学习|没有更多数据了|", text(lv));
        // Row 3 is 理论学习. The list it opens shows that title in its title bar.
        Intent it = click(lv, 3, LearnOnlineListActivity.class);
        assertEquals("theme", it.getStringExtra("type"));
        Activity l = open(LearnOnlineListActivity.class, it);
        assertEquals("理论学习", ((TextView) l.findViewById(R.id.title_bar)).getText().toString());
        assertEquals("图文课程|未学习|在线网页|未学习|专题网页|未学习|没有更多数据了|", text(list(l, 4)));
    }

    @Test // 9: routing: type 1, 3 and contentType "1" web (iurl); type 2, contentType "2" content; other contentType video
    public void itemsOpenByType() throws Exception {
        ListView lv = tab(), c = children("1", 4);
        // In the tab, row 2 (党章党规) opens the web view and row 0 (学习心得) opens the content view. The
        // children of id 1 are 图文课程 (content, id 13), 在线网页 and 专题网页, in that order.
        Intent web = click(lv, 2, Learning_WebView_Activity.class);
        Intent content = click(lv, 0, Learn_WebView_Content_Activity.class);
        assertEquals("13", JSON.parseObject(click(c, 0, Learn_WebView_Content_Activity.class).getStringExtra("content")).getString("id"));
        assertEquals("/page/learn12.html", click(c, 1, Learning_WebView_Activity.class).getStringExtra("iurl"));
        assertEquals("/page/learn11.html", click(c, 2, Learning_WebView_Activity.class).getStringExtra("iurl"));
        // The children of id 3 are one item plus the footer, hence a count of 2.
        Intent video = click(children("3", 2), 0, Video_All_activity.class);
        Activity w = open(Learning_WebView_Activity.class, web);
        assertEquals(app.getImgurl() + "/page/learn2.html", shadowOf((WebView) w.findViewById(R.id.learn_webview)).getLastLoadedUrl());
        Activity t = open(Learn_WebView_Content_Activity.class, content);
        // Content items are shown with loadDataWithBaseURL, so the test checks the HTML passed in,
        // not a loaded URL.
        assertEquals("<p>心得正文</p>", shadowOf((WebView) t.findViewById(R.id.learn_webview)).getLastLoadDataWithBaseURL().data);
        Activity v = open(Video_All_activity.class, video);
        assertEquals(app.getImgurl() + "/upload/v31.mp4", ((JZVideoPlayerStandard) v.findViewById(R.id.video_all_player)).getCurrentUrl());
    }

    @Test // logged in: studied marks; a short page ends paging, its footer is no row; a refresh replaces the list
    public void marksAndPaging() throws Exception {
        loginMember();
        ListView lv = tab();
        assertEquals("学习心得|未学习|视频课堂|党章党规|已学习|理论学习|没有更多数据了|", text(lv));
        // Index 4 is the 没有更多数据了 footer. It is disabled, so it cannot be clicked as an item.
        assertFalse(lv.getAdapter().isEnabled(4));
        // In these tests a negative pull asks for more and a positive pull refreshes. Here, asking
        // for more only toasts and leaves the count at 5.
        pull(lv, -100);
        assertEquals("已显示全部信息", ShadowToast.getTextOfLatestToast());
        assertEquals(5, lv.getAdapter().getCount());
        ListAdapter old = lv.getAdapter();
        pull(lv, 100);
        // A refresh is detected by the adapter object changing, because the item count is 5 before
        // and after.
        waitFor(() -> lv.getAdapter() != old);
        assertEquals(5, lv.getAdapter().getCount());
        // The reset makes the next assert prove a new toast after the refresh, not the one left
        // from before.
        ShadowToast.reset();
        pull(lv, -100);
        assertEquals("已显示全部信息", ShadowToast.getTextOfLatestToast());
    }

    @Test // a full page: load more appends the next, short page and ends its spinner; failed pulls end theirs too
    public void loadMoreAppendsNextPage() throws Exception {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/apiserver/seed.json")), "UTF-8"));
        // Eleven children of id 9 with a page of 10 items. The first page is full, so no footer
        // and a count of 10. Loading more adds the eleventh item and the footer, giving 12.
        for (int i = 0; i < 11; i++) {
            seed.getJSONArray("learn").add(new JSONObject().fluentPut("id", "9" + i).fluentPut("parentId", "9").fluentPut("title", "课" + i).fluentPut("createDate", "2024-03-01 09:00:00").fluentPut("type", 1));
        }
        // ApiServer.start reads its data from a path, so the changed seed is written to a
        // temporary file.
        Path f = Files.createTempFile("seed", ".json");
        Files.write(f, seed.toJSONString().getBytes("UTF-8"));
        // Port 0 lets the system choose a free port, read back with port(). The app is pointed at
        // it under /a, the prefix the handler answers as API.
        ApiServer s = ApiServer.start(0, f.toString());
        app.setApi("http://127.0.0.1:" + s.port() + "/a");
        try {
            ListView lv = children("9", 10);
            pull(lv, -100);
            waitFor(() -> lv.getAdapter().getCount() == 12);
            pull(lv, -100);
            assertEquals("已显示全部信息", ShadowToast.getTextOfLatestToast());
            ListView again = children("9", 10);
            // The server is stopped only after a fresh list has loaded, so pullsFail acts on a
            // loaded list whose requests can no longer reach it.
            s.stop();
            pullsFail(again);
        } finally {
            s.stop();
        }
    }

    @Test // 9: the 学习 tab follows a login made in the running app
    public void studyTabFollowsLogin() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.main_tab_study).performClick();
        ListView lv = list(c.get(), 5);
        loginMember();
        // The same MainActivity and the same list view lv are kept. Only the pause and resume
        // after the login may make 党章党规 show 已学习.
        c.pause().resume();
        later();
        waitFor(() -> text(lv).contains("党章党规|已学习|"));
    }
}
