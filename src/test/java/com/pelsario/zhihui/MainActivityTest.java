/*
 * Robolectric tests that build MainActivity and check its four bottom tabs and the home entries.
 * Each tab click is followed by checks on which views are shown. After each entry click, the test
 * builds the next activity from the Intent the click started, so that screen's list can be
 * inspected.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsario.zhihui.activity.MainActivity;
import com.pelsario.zhihui.activity.Manage.TongXunLuActivity;
import com.pelsario.zhihui.activity.news.CommonNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppSetup {

    @Test
    public void fourTabsShowTheirContent() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = (ListView) a.findViewById(R.id.lv_common_tp1);
        // The adapter is null-checked first, so getCount is never called on a list that has no
        // adapter yet.
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() == 11); // banner + 10
        assertTrue(shown(home));

        a.findViewById(R.id.main_tab_study).performClick();
        assertFalse(shown(home));
        // The study list is found inside the fourth child (index 3) of main_content, not with
        // a.findViewById(R.id.common_lv). That call returns the first match in the whole tree,
        // which may belong to another page.
        ListView study = (ListView) ((ViewGroup) a.findViewById(R.id.main_content)).getChildAt(3).findViewById(R.id.common_lv);
        waitFor(() -> study.getAdapter() != null && study.getAdapter().getCount() > 0);
        assertTrue(shown(study));

        a.findViewById(R.id.main_tab_interactive).performClick();
        assertTrue(shown(a.findViewById(R.id.interActive_top_xfsl)));
        // The top bar is looked up again on every check, because it may be null at first. That is
        // why the null test comes before the cast.
        waitFor(() -> a.findViewById(R.id.interActive_top_xfsl_main_top_bar) != null
                && ((ViewGroup) a.findViewById(R.id.interActive_top_xfsl_main_top_bar)).getChildCount() == 4);

        a.findViewById(R.id.main_tab_user).performClick();
        TextView login = (TextView) a.findViewById(R.id.user_main_login_new);
        assertTrue(shown(login));
        assertEquals("立即登录", login.getText().toString());
        // Switching to the user tab hides the interactive tab's view, so only the selected tab's
        // content is shown.
        assertFalse(shown(a.findViewById(R.id.interActive_top_xfsl)));
    }

    // 首页's entries: each column opens its article list, 通讯录 the address book.
    @Test
    public void homeEntriesOpenColumnsAndAddressBook() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup entries = (ViewGroup) a.findViewById(R.id.main_home_entries);
        // The expected string puts a '|' after each entry's text. Child 1 is 通知 and child 2 is
        // 通讯录, the indexes clicked below.
        assertEquals("要闻|通知|通讯录|", text(entries));
        entries.getChildAt(1).performClick();
        // Robolectric does not launch the started activity itself. The test takes the Intent from
        // the shadow and builds the activity from it.
        Intent i = shadowOf(a).getNextStartedActivity();
        CommonNewsActivity c = Robolectric.buildActivity(CommonNewsActivity.class, i).setup().get();
        ListView lv = (ListView) c.findViewById(R.id.common_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() == 3);
        assertEquals("通知|", text(c.findViewById(R.id.title_bar)));
        assertTrue(text(lv).startsWith("通知15|"));
        entries.getChildAt(2).performClick();
        i = shadowOf(a).getNextStartedActivity();
        TongXunLuActivity t = Robolectric.buildActivity(TongXunLuActivity.class, i).setup().get();
        ListView boxes = (ListView) t.findViewById(R.id.common_lv);
        // getChildCount counts rows that have been laid out, not adapter items, so this waits
        // until three row views exist.
        waitFor(() -> boxes.getChildCount() == 3);
        assertTrue(text(boxes).contains("办公室|秘书科|行政科|"));
    }
}
