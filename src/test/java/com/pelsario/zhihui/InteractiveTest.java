/*
 * Tests the interactive tab of MainActivity: petition tabs and lists, adding a petition, rating
 * tabs whose number follows login and the contact's zzb flag, the search on the third rating tab,
 * and lists rebuilt when the user changes. main sets up MainActivity, switches to the interactive
 * tab and optionally to ratings, and waits until the petition tab bar holds the 4 tabs loaded from
 * the server. page returns the texts of the pager page on screen once its list shows its end.
 * loginU2 turns the seeded member into u2, of type normal and without zzb.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelsario.zhihui.activity.Interactive.InterActiveAddActivity;
import com.pelsario.zhihui.activity.MainActivity;
import com.pelsario.zhihui.utils.bean.Users;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InteractiveTest extends AppSetup {

    private static String page(MainActivity a, int pager) throws Exception {
        ViewPager vp = (ViewPager) a.findViewById(pager);
        // A one-element array so the lambda can hand the text back.
        String[] t = {null};
        waitFor(() -> {
            // The child whose left edge is currentItem times the pager width is the page laid out
            // at the current position, e.g. item 2 of a 480-wide pager sits at 960.
            for (int i = 0; i < vp.getChildCount(); i++)
                if (vp.getChildAt(i).getLeft() == vp.getCurrentItem() * vp.getWidth()) t[0] = text(vp.getChildAt(i));
            // A page counts as loaded only when its list ends with 没有更多数据了|.
            return t[0] != null && t[0].endsWith("没有更多数据了|");
        });
        return t[0];
    }

    private static MainActivity main(ActivityController<MainActivity> c, boolean ratings) throws Exception {
        MainActivity a = c.setup().get();
        a.findViewById(R.id.main_tab_interactive).performClick();
        if (ratings) a.findViewById(R.id.interActive_top_mydcp).performClick();
        // The petition bar is waited on even for ratings, since its 4 server tabs mark the first
        // replies as applied.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.interActive_top_xfsl_main_top_bar)).getChildCount() == 4);
        return a;
    }

    private static MainActivity main(boolean ratings) throws Exception {
        return main(Robolectric.buildActivity(MainActivity.class), ratings);
    }

    private void loginU2() {
        // Starts from loginMember's user and changes it in place, so the contact object and its
        // post carry over.
        loginMember();
        Users u = app.getUsers();
        u.setId("u2");
        u.setName("李四");
        u.setUserType("normal");
        u.getContact().setZzb(false);
    }

    @Test // 10: tabs from the server, a list per tab, adding a petition (提交成功 finishes; an empty field is refused)
    public void petitionTabsListsAndAdd() throws Exception {
        loginU2();
        MainActivity a = main(false);
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.interActive_top_xfsl_main_top_bar);
        assertEquals("意见建议|城建规划|社会保障|环境保护|", text(bar));
        // Child 2 is 社会保障; later lets its 500 ms delayed load run.
        bar.getChildAt(2).performClick();
        later();
        assertEquals("医保咨询|2024.03.02|没有更多数据了|", page(a, R.id.inter_active_viewpager));
        a.findViewById(R.id.inter_active_img_add).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(InterActiveAddActivity.class.getName(), it.getComponent().getClassName());
        // The add screen is built from the intent MainActivity started, so it gets the same
        // extras.
        InterActiveAddActivity add = Robolectric.buildActivity(InterActiveAddActivity.class, it).setup().get();
        Spinner type = (Spinner) add.findViewById(R.id.inter_add_type);
        // The 3 petition types come from the server.
        waitFor(() -> type.getCount() == 3);
        ((EditText) add.findViewById(R.id.inter_add_title)).setText("路灯不亮");
        add.findViewById(R.id.inter_add_submit).performClick();
        // With a title but no content the submit is refused and the screen stays open.
        waitFor(() -> "请填写完整信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.inter_add_content)).setText("请修灯");
        add.findViewById(R.id.inter_add_submit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
    }

    @Test // 11: rating tabs by login and zzb, the search on the third tab; open hides the none page (asked again on resume)
    public void ratingTabsSearchAndOpenFlag() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = main(c, true);
        assertEquals("民意调查|", text(a.findViewById(R.id.interActive_top_dccp_main_top_bar)));
        // Logged out, only the first rating tab exists and its page asks for login.
        assertEquals("请登陆后查看|", text(a.findViewById(R.id.inter_active_dccp_viewpager)));
        View none = a.findViewById(R.id.interActive_top_mydcp_main_none);
        // Forcing the none page visible and then pausing and resuming shows that resume checks
        // again and hides it.
        none.setVisibility(View.VISIBLE);
        c.pause().resume();
        waitFor(() -> !shown(none));

        loginU2();
        MainActivity b = main(true);
        // u2, logged in with zzb false, gets two rating tabs; the member with zzb true below gets
        // a third.
        assertEquals("民意调查|我的考核|", text(b.findViewById(R.id.interActive_top_dccp_main_top_bar)));
        assertEquals("群众满意度调查|2024.03.03|没有更多数据了|", page(b, R.id.inter_active_dccp_viewpager));
        loginMember();
        MainActivity m = main(true);
        ViewGroup bar = (ViewGroup) m.findViewById(R.id.interActive_top_dccp_main_top_bar);
        assertEquals("民意调查|我的考核|考核查询|", text(bar));
        View search = m.findViewById(R.id.title_search);
        // The search button is hidden until the third tab is selected.
        assertFalse(shown(search));
        bar.getChildAt(2).performClick();
        later();
        assertTrue(shown(search));
        assertTrue(page(m, R.id.inter_active_dccp_viewpager).contains("李四  88分"));
        search.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText("李四");
        // Searching for 李四 narrows the list to that person's single assessment.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> page(m, R.id.inter_active_dccp_viewpager).equals("一季度考核|李四  88分|2024.03.31|没有更多数据了|"));
    }

    @Test // lists follow the user: logged out none of 意见建议, no add; a login (statuschange) rebuilds them for u1
    public void listsFollowTheUser() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = main(c, false);
        assertEquals("没有更多数据了|", page(a, R.id.inter_active_viewpager));
        assertFalse(shown(a.findViewById(R.id.inter_active_img_add)));
        loginMember();
        // statuschange makes resume rebuild the lists for the new user and is cleared afterwards,
        // as checked below.
        app.getUsers().setStatuschange(true);
        c.pause().resume();
        assertEquals("医保咨询|2024.03.02|道路维修|2024.03.01|没有更多数据了|", page(a, R.id.inter_active_viewpager));
        assertTrue(shown(a.findViewById(R.id.inter_active_img_add)));
        assertFalse(app.getUsers().getStatuschange());
        a.findViewById(R.id.interActive_top_mydcp).performClick();
        assertEquals("党员评议|2024.03.02|党员满意度调查|2024.03.01|没有更多数据了|", page(a, R.id.inter_active_dccp_viewpager));
        ((ViewGroup) a.findViewById(R.id.interActive_top_dccp_main_top_bar)).getChildAt(1).performClick();
        // later lets the delayed load of the 我的考核 tab run before its page is read.
        later();
        assertEquals("二季度考核|张三  90分|2024.06.30|一季度考核|张三  95分|2024.03.31|没有更多数据了|", page(a, R.id.inter_active_dccp_viewpager));
    }
}
