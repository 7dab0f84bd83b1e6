package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsario.zhihui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppSetup {

    @Test
    public void fourTabsShowTheirContent() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = (ListView) a.findViewById(R.id.lv_common_tp1);
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() == 11); // banner + 10
        assertTrue(shown(home));

        a.findViewById(R.id.main_tab_study).performClick();
        assertFalse(shown(home));
        ListView study = (ListView) ((ViewGroup) a.findViewById(R.id.main_content)).getChildAt(3).findViewById(R.id.common_lv);
        waitFor(() -> study.getAdapter() != null && study.getAdapter().getCount() > 0);
        assertTrue(shown(study));

        a.findViewById(R.id.main_tab_interactive).performClick();
        assertTrue(shown(a.findViewById(R.id.interActive_top_xfsl)));
        waitFor(() -> a.findViewById(R.id.interActive_top_xfsl_main_top_bar) != null
                && ((ViewGroup) a.findViewById(R.id.interActive_top_xfsl_main_top_bar)).getChildCount() == 4);

        a.findViewById(R.id.main_tab_user).performClick();
        TextView login = (TextView) a.findViewById(R.id.user_main_login_new);
        assertTrue(shown(login));
        assertEquals("立即登录", login.getText().toString());
        assertFalse(shown(a.findViewById(R.id.interActive_top_xfsl)));
    }
}
