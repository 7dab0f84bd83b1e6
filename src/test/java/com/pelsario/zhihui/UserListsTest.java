/*
 * Robolectric tests of a logged-in member's lists: collections, likes, comments and trainings.
 * open logs the member in, builds MainActivity, clicks an entry and builds the activity it
 * started. titles reads each item's title view through the adapter and leaves out the last
 * position, the footer. tap clicks a position and returns the Intent the click started.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsario.zhihui.activity.Learn.Learning_WebView_Activity;
import com.pelsario.zhihui.activity.MainActivity;
import com.pelsario.zhihui.activity.news.ArticleDetailsActivity;
import com.pelsario.zhihui.activity.news.ImageViewActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserListsTest extends AppSetup {

    private Activity open(int id) throws Exception {
        loginMember();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(id).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static List<String> titles(Activity a, int tv) throws Exception {
        ListView lv = (ListView) a.findViewById(R.id.common_lv);
        // The footer is counted in getCount, which is why the loop below stops one short of it.
        waitFor(() -> lv.getFooterViewsCount() == 1);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount() - 1; i++)
            l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(tv)).getText().toString());
        return l;
    }

    private static Intent tap(Activity a, int position) {
        ((ListView) a.findViewById(R.id.common_lv)).performItemClick(null, position, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    // Job 14: collections (article 1, a tap opens it), likes (a tap opens 图集3), my comments and my trainings lists.
    @Test
    public void userLists() throws Exception {
        Activity c = open(R.id.user_shoucang);
        List<String> t = titles(c, R.id.type1_lv_title);
        assertEquals("要闻1", t.get(t.size() - 1));
        // 要闻1 is the last title, so tapping that position must open article 1.
        Intent i = tap(c, t.size() - 1);
        assertEquals(ArticleDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("cid"));
        Activity z = open(R.id.user_dianzan);
        assertEquals(Arrays.asList("图集3"), titles(z, R.id.inter_item_title));
        i = tap(z, 0);
        assertEquals(ImageViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("cid"));
        assertEquals(Arrays.asList("很好"), titles(open(R.id.user_pinglun), R.id.inter_item_title));
        assertEquals(Arrays.asList("图文课程", "专题网页", "党章党规"), titles(open(R.id.user_main_study_box), R.id.type1_lv_title));
    }

    // Collections tap rule: a link opens the web view, a picture article the gallery, a video the details as video.
    @Test
    public void collectedTapsOpenByKind() throws Exception {
        // Articles 3, 5 and 7 are collected for u1 by calling the API directly, before the list
        // opens. ApiServer's addCollect removes an id that is already collected, so each id is
        // sent once.
        for (String id : new String[]{"3", "5", "7"})
            new URL(app.getApi() + "/cms/article/addCollect?userId=u1&articleId=" + id).openStream().close();
        Activity c = open(R.id.user_shoucang);
        // Four titles: the three just added and one already collected.
        assertEquals(4, titles(c, R.id.type1_lv_title).size());
        Intent i = tap(c, 0);
        assertEquals(Learning_WebView_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals("/page/link.html", i.getStringExtra("iurl"));
        i = tap(c, 1);
        assertEquals(ArticleDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5", i.getStringExtra("cid"));
        assertEquals("video", i.getStringExtra("type"));
        i = tap(c, 2);
        assertEquals(ImageViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("cid"));
    }
}
