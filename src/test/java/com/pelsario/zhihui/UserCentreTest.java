/*
 * Robolectric tests for the user tab and the login, logout and settings screens. The header text
 * and which boxes are shown depend on the login state. When logged out, gated entries start
 * UserRegPhone. A login or logout made in another activity must show in MainActivity after it is
 * paused and resumed. start clicks a view, reads the class name from the started Intent and builds
 * that activity, so each test can act on the next screen.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsario.zhihui.activity.MainActivity;
import com.pelsario.zhihui.activity.User.UserRegPhone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends AppSetup {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Class.forName with asSubclass lets this helper build any started screen. A started class
     * that is not an Activity fails here with ClassCastException.
     */
    private static Activity start(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    // Job 12: header by login state; gated entries send a logged-out user to UserRegPhone.
    @Test
    public void headerAndGatedEntries() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.main_tab_user).performClick();
        assertEquals("立即登录", text(a, R.id.user_main_login_new));
        assertFalse(shown(a.findViewById(R.id.user_main_study_box)));
        // Each gated id, the login header included, must start UserRegPhone.
        // getNextStartedActivity removes the Intent it returns, so each pass of the loop sees only
        // its own click's Intent.
        for (int id : new int[]{R.id.user_main_login_new, R.id.user_shoucang, R.id.user_dianzan, R.id.user_pinglun, R.id.user_main_user_setting_box}) {
            a.findViewById(id).performClick();
            assertEquals(UserRegPhone.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        loginMember();
        // A new MainActivity is built after loginMember, so the header comes from a screen created
        // with the login already in place.
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        b.findViewById(R.id.main_tab_user).performClick();
        assertEquals("张三", text(b, R.id.user_main_login_new));
        assertEquals("科长", text(b, R.id.user_main_login_name_desc));
        assertTrue(shown(b.findViewById(R.id.user_main_study_box)));
        assertTrue(shown(b.findViewById(R.id.user_main_edit_btn_ll)));
    }

    // Job 13: login refuses a wrong password and accepts the right pair, logout; both tabs follow on resume.
    @Test
    public void loginLogoutFollowedOnResume() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = main.get();
        ViewGroup bar = (ViewGroup) m.findViewById(R.id.interActive_top_dccp_main_top_bar);
        // This top bar has one child when logged out and three when logged in. It is checked again
        // after each resume.
        assertEquals(1, bar.getChildCount());
        Activity r = start(m, R.id.user_main_login_new);
        // main is paused while the login screen is in front, as on a device, so main.resume is the
        // step that must refresh the header and the bar.
        main.pause();
        ((EditText) r.findViewById(R.id.user_reg_phone)).setText("13800000000");
        ((EditText) r.findViewById(R.id.user_reg_pwd)).setText("123");
        r.findViewById(R.id.user_reg_login).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must neither log in nor finish the login screen.
        assertFalse(app.getLogin() || r.isFinishing());
        ((EditText) r.findViewById(R.id.user_reg_pwd)).setText("123456");
        r.findViewById(R.id.user_reg_login).performClick();
        // The login screen finishes itself on success, so finishing marks a successful login.
        waitFor(r::isFinishing);
        assertTrue(app.getLogin());
        main.resume();
        assertEquals("张三", text(m, R.id.user_main_login_new));
        assertEquals(3, bar.getChildCount());

        Activity s = start(m, R.id.user_main_setting_ll);
        main.pause();
        s.findViewById(R.id.user_setting_logout).performClick();
        assertFalse(app.getLogin());
        assertTrue(s.isFinishing());
        main.resume();
        assertEquals("立即登录", text(m, R.id.user_main_login_new));
        assertEquals(1, bar.getChildCount());
    }

    // Rules: logout is offered only when logged in; a login that cannot reach the server says so.
    @Test
    public void loggedOutSettingAndUnreachableLogin() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(shown(start(m, R.id.user_main_setting_ll).findViewById(R.id.user_setting_logout)));
        Activity r = start(m, R.id.user_main_login_new);
        // The API address is changed after the login screen is built, to port 1 on loopback, where
        // the test expects the connection to fail. That must give 登录失败, not the wrong-password
        // toast.
        app.setApi("http://127.0.0.1:1/a");
        r.findViewById(R.id.user_reg_login).performClick();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.getLogin());
    }
}
