/*
 * Drives the address-book screens under Robolectric: the department boxes, the department list
 * that reloads in place with its breadcrumb, the contact search and the error toasts. Each test
 * builds an activity, uses waitFor from AppSetup until the asynchronous load has filled the list,
 * then reads the visible text with texts() and follows started intents with next().
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.activity.Manage.ManageUserActivity;
import com.pelsario.zhihui.activity.Manage.TongXunLuActivity;
import com.pelsario.zhihui.activity.Manage.TongXunLuListActivity;
import com.pelsario.zhihui.activity.Manage.TongXunLuSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddressBookTest extends AppSetup {

    /**
     * Flattens visible text depth-first, ending each TextView with a bar; hidden views and their
     * children add nothing. For a row with visible 张三 and 科长 TextViews it returns 张三|科长|.
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Pops the next started intent and asserts its target class, so each call consumes one start.
     * If nothing was started, the intent is null and getComponent() throws.
     */
    private static Intent next(Activity a, Class<?> c) {
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), it.getComponent().getClassName());
        return it;
    }

    private static View item(View v, int id, int i) {
        return ((ViewGroup) v.findViewById(id)).getChildAt(i);
    }

    /**
     * Builds a fresh view for adapter position i instead of reading a laid-out child. Header
     * positions come first in the adapter, so headers are counted from 0.
     */
    private static View header(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String t(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until three children are laid out: as the tests use them, index 0 is the search header
     * and 1 and 2 are department boxes.
     */
    private static ListView boxes(Activity a) throws Exception {
        ListView lv = (ListView) a.findViewById(R.id.common_lv);
        waitFor(() -> lv.getChildCount() == 3);
        return lv;
    }

    private static TongXunLuListActivity dept(String did) {
        return Robolectric.buildActivity(TongXunLuListActivity.class, new Intent().putExtra("did", did)).setup().get();
    }

    @Test // 6: a box per department with its sub-departments; both open TongXunLuListActivity with the id
    public void boxesOpenDepartments() throws Exception {
        TongXunLuActivity a = Robolectric.buildActivity(TongXunLuActivity.class).setup().get();
        ListView lv = boxes(a);
        assertEquals("全市机关", t(a, R.id.title_bar));
        assertEquals("组织部|干部科|", texts(lv.getChildAt(2)));
        View box = lv.getChildAt(1);
        assertEquals("办公室|秘书科|行政科|", texts(box));
        // The top of a box opens the department itself with did 1; item index 1 of its items opens
        // did 12.
        box.findViewById(R.id.mange_txl_item_box_top_box).performClick();
        assertEquals("1", next(a, TongXunLuListActivity.class).getStringExtra("did"));
        item(box, R.id.mange_txl_item_box_items, 1).performClick();
        assertEquals("12", next(a, TongXunLuListActivity.class).getStringExtra("did"));
    }

    @Test // 7: breadcrumb, contacts, child departments reload in place; the root entry finishes
    public void departmentReloadsInPlace() throws Exception {
        TongXunLuListActivity a = dept("1");
        ListView lv = (ListView) a.findViewById(R.id.common_lv);
        // Four headers are expected: the breadcrumb at 0, contacts at 2 and child departments at
        // 3; index 1 is not checked.
        waitFor(() -> lv.getHeaderViewsCount() == 4);
        assertEquals("全市机关|办公室|", texts(header(lv, 0)));
        assertEquals("赵敏|主任|", texts(header(lv, 2)));
        assertEquals("秘书科|行政科|", texts(header(lv, 3)));
        item(header(lv, 2), R.id.common_liner_layour_box, 0).performClick();
        assertEquals("c2", JSON.parseObject(next(a, ManageUserActivity.class).getStringExtra("user")).getString("id"));
        // Tapping a child department reloads this same activity, so the header count drops to 3
        // and the breadcrumb gains a level.
        item(header(lv, 3), R.id.common_liner_layour_box, 1).performClick();
        waitFor(() -> lv.getHeaderViewsCount() == 3);
        assertEquals("全市机关|办公室|行政科|", texts(header(lv, 0)));
        assertEquals("陈刚|科员|", texts(header(lv, 2)));
        // Breadcrumb entry 1 goes back up to the first department and restores four headers; entry
        // 0, the root, finishes the activity instead of reloading.
        item(header(lv, 0), R.id.common_scrollview, 1).performClick();
        waitFor(() -> lv.getHeaderViewsCount() == 4);
        assertEquals("全市机关|办公室|", texts(header(lv, 0)));
        item(header(lv, 0), R.id.common_scrollview, 0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test // 8: the search header opens the contact search; a found contact opens ManageUserActivity
    public void searchOpensContact() throws Exception {
        TongXunLuActivity a = Robolectric.buildActivity(TongXunLuActivity.class).setup().get();
        boxes(a).getChildAt(0).performClick();
        // The search screen is built from the intent that the header click started, so it receives
        // the same extras.
        TongXunLuSelectActivity s = Robolectric.buildActivity(TongXunLuSelectActivity.class, next(a, TongXunLuSelectActivity.class)).setup().get();
        ((EditText) s.findViewById(R.id.txl_select_name)).setText("张");
        s.findViewById(R.id.txl_select_btn).performClick();
        ListView r = (ListView) s.findViewById(R.id.txl_select_lv);
        waitFor(() -> r.getChildCount() == 1);
        assertEquals("张三|科长|", texts(r.getChildAt(0)));
        // performItemClick goes through the list's item click listener, as a user tap would.
        r.performItemClick(r.getChildAt(0), 0, 0);
        ManageUserActivity m = Robolectric.buildActivity(ManageUserActivity.class, next(s, ManageUserActivity.class)).setup().get();
        // Built from the forwarded intent, this screen shows the contact's name in the title bar
        // and its post and phone in their own views.
        assertEquals("张三|科长|13800000000", t(m, R.id.title_bar) + "|" + t(m, R.id.mange_txl_user_items_post) + "|" + t(m, R.id.manage_user_phone));
    }

    @Test // errors: an unknown department toasts loaderr, an empty contact search the server's msg
    public void errorsAreToasted() throws Exception {
        // An id the server does not know must end in the loaderr toast.
        dept("99");
        waitFor(() -> app.getString(R.string.loaderr).equals(ShadowToast.getTextOfLatestToast()));
        TongXunLuSelectActivity s = Robolectric.buildActivity(TongXunLuSelectActivity.class).setup().get();
        // The name field is left empty before searching.
        s.findViewById(R.id.txl_select_btn).performClick();
        waitFor(() -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
    }
}
