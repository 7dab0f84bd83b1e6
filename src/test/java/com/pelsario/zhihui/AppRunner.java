package com.pelsario.zhihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in Robolectric against the API at its settings (README "Run"): starts the activity named by
 * -Dactivity (default activity.MainActivity) with the string extras -Dextras=k=v,..., lets it load and
 * prints the texts it shows; then, for each view id of -Dclick=id,..., taps it and prints again.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Class<?> c = Class.forName("com.pelsario.zhihui." + System.getProperty("activity", "activity.MainActivity"));
        Intent intent = new Intent();
        for (String kv : System.getProperty("extras", "").split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        Activity a = Robolectric.buildActivity(c.asSubclass(Activity.class), intent).setup().get();
        load(a);
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) continue;
            System.out.println("== " + id);
            a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
            load(a);
        }
    }

    private void load(Activity a) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(a.getWindow().getDecorView());
    }

    private void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
