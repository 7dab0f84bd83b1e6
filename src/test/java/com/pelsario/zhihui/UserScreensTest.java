/*
 * Robolectric tests of the about, quick link, edit profile and account binding screens reached
 * from MainActivity. open builds MainActivity, clicks an entry and builds the activity the click
 * started. A profile edit is checked in three places: the toast, app.getUsers and the user the
 * server returns on login over HTTP.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsario.zhihui.activity.Learn.Learning_WebView_Activity;
import com.pelsario.zhihui.activity.MainActivity;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserScreensTest extends AppSetup {

    private static Activity open(int id) throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(id).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Job 15: about shows app name and version; a quick link opens the web view with its link.
    @Test
    public void aboutAndQuickLinks() throws Exception {
        Activity a = open(R.id.user_main_about_box);
        assertEquals("智慧", text(a, R.id.about_me_name));
        // The version line is 版本, a space, then the version_name string resource.
        assertEquals("版本 " + a.getString(R.string.version_name), text(a, R.id.about_me_version));
        Activity l = open(R.id.user_main_link_box);
        ((ListView) l.findViewById(R.id.user_link_lv)).performItemClick(null, 0, 0);
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals(Learning_WebView_Activity.class.getName(), i.getComponent().getClassName());
        // A quick link's iurl is already app.getImgurl plus the path. Learning items instead carry
        // a relative iurl.
        assertEquals(app.getImgurl() + "/page/link1.html", i.getStringExtra("iurl"));
        assertEquals("党建网站", i.getStringExtra("webname"));
    }

    // Job 15: edit profile refuses an empty name and saves a new one on the server and in the app.
    @Test
    public void editProfile() throws Exception {
        loginMember();
        Activity e = open(R.id.user_main_edit_btn_ll);
        EditText n = (EditText) e.findViewById(R.id.user_info_name_edit);
        assertEquals("张三", n.getText().toString());
        n.setText("");
        e.findViewById(R.id.user_info_save).performClick();
        waitFor(() -> "姓名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // An empty name must leave the stored user unchanged.
        assertEquals("张三", app.getUsers().getName());
        n.setText("张三丰");
        e.findViewById(R.id.user_info_save).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三丰", app.getUsers().getName());
        assertEquals("张三丰", text(e, R.id.user_info_name));
        // Logging in again over plain HTTP returns the stored user, so finding 张三丰 shows the
        // server kept the change. The \A delimiter makes next() return the whole body.
        URL login = new URL(app.getApi() + "/user/login?phone=13800000000&password=123456");
        assertTrue(new Scanner(login.openStream(), "UTF-8").useDelimiter("\\A").next().contains("张三丰"));
    }

    // Job 15: account binding shows the phone; a bind row toasts that binding is not available.
    @Test
    public void accountBinding() throws Exception {
        loginMember();
        Activity b = open(R.id.user_main_user_setting_box);
        assertEquals("13800000000", text(b, R.id.user_setting_phone));
        b.findViewById(R.id.user_zhanghao_bind_wx).performClick();
        // The toast is read right after the click, with no wait, so it must appear at once.
        assertEquals("本机不支持第三方账号绑定", ShadowToast.getTextOfLatestToast());
    }
}
