package com.pelsario.zhihui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.bean.Contacts;
import com.pelsario.zhihui.utils.bean.Users;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each test class gets a fresh API stand-in with the seed data; the app is pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSetup {
    static ApiServer server;
    protected MyApplaction app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, "stubs/apiserver/seed.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointApp() throws Exception {
        app = (MyApplaction) RuntimeEnvironment.getApplication();
        // A Picasso of this test's own. Picasso 2.5.2's stats divide by the decoded-bitmap count when a
        // transformed bitmap is counted; under Robolectric that can come first and kill its stats thread.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Field stats = Picasso.class.getDeclaredField("stats");
        stats.setAccessible(true);
        Object s = stats.get(Picasso.with(app));
        Field decoded = s.getClass().getDeclaredField("originalBitmapCount");
        decoded.setAccessible(true);
        decoded.set(s, 1);
        app.setApi("http://127.0.0.1:" + server.port() + "/a");
        app.setImgurl("http://127.0.0.1:" + server.port());
    }

    /** Logs in the seed's member u1 (contact zzb true) without the login screen. */
    protected void loginMember() {
        Users u = new Users();
        u.setId("u1");
        u.setName("张三");
        u.setUserType("member");
        u.setPhone("13800000000");
        Contacts c = new Contacts();
        c.setZzb(true);
        c.setPost("科长");
        u.setContact(c);
        app.setUsers(u);
        app.setLogin(true);
    }

    /** Runs main-thread work (HTTP callbacks arrive there) until cond holds, at most 5 s. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lets the 500 ms delayed refresh/load-more tasks run. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Drags on a list's pull-to-refresh layout: down (dy > 0) refreshes, up (at the list's end) loads more; lets the delayed task run. */
    protected static void pull(ListView lv, int dy) {
        int dir = dy > 0 ? -1 : 1;
        for (int i = 0; i < 50 && lv.canScrollVertically(dir); i++) lv.scrollListBy(dir * lv.getHeight());
        View p = (View) lv.getParent();
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        later();
    }

    /** With the API down, a pull down, a pull up and a pull down again each toast 数据加载失败: each failed load ended its spinner. */
    protected static void pullsFail(ListView lv) throws Exception {
        for (int dy : new int[] {100, -100, 100}) {
            ShadowToast.reset();
            pull(lv, dy);
            waitFor(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The visible texts under v, each followed by "|"; a list's rows through its adapter. */
    protected static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        ListAdapter ad = v instanceof ListView ? ((ListView) v).getAdapter() : null;
        for (int i = 0; ad != null && i < ad.getCount(); i++) s += text(ad.getView(i, null, (ListView) v));
        for (int i = 0; ad == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    protected static boolean shown(View v) {
        return v != null && v.isShown();
    }
}
