/*
 * Shows the app name and the version name from string resources, under the title 关于我们.
 */
package com.pelsario.zhihui.activity.User;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.Common_lv_Activity;

/**
 * 关于我们: app name and version.
 */
public class AboutMeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_me_layout);
        ((TextView) findViewById(R.id.about_me_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.about_me_version)).setText("版本 " + getString(R.string.version_name));
        Common_lv_Activity.title(this, "关于我们");
    }
}
