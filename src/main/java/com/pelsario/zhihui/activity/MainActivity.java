/*
 * Builds the main screen. The home page, a TypeView1 rooted at root_column_id under a row of entry
 * buttons, and the study list, a StudyOnline over /learn/list, are made in code and added to
 * main_content. The interactive and user pages are fragment containers. Four tabs choose which of
 * the four pages is visible, and entry buttons carry an Intent in their tag that onClick starts.
 * onResume reloads the study list when the login state changes its url.
 */
package com.pelsario.zhihui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.activity.Manage.TongXunLuActivity;
import com.pelsario.zhihui.activity.news.CommonNewsActivity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.fragment.CommonStudy.StudyOnline;
import com.pelsario.zhihui.fragment.CommonTypeView.TypeView1;
import com.pelsario.zhihui.fragment.InterActiveFragment;
import com.pelsario.zhihui.fragment.UserFragment;

/**
 * The start: four pages built at once (首页, 学习, 互动, 我的); a tab shows its page, hides the others.
 * 首页 has a row of entries above its list: the columns of the home_columns setting, and 通讯录.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * tabs[i] and pages[i] pair by index: home, study, interactive, user.
     */
    private TextView[] tabs = new TextView[4];
    private View[] pages = new View[4];
    private MyApplaction app;
    private StudyOnline study;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        app = (MyApplaction) getApplicationContext();
        // The fragment containers stay first in main_content, so the activity's findViewById
        // (Inter_Active_KaoheSelect's title_search) finds InterActiveFragment's views first.
        ViewGroup content = (ViewGroup) findViewById(R.id.main_content);
        TypeView1 home = new TypeView1();
        home.setCid(getString(R.string.root_column_id));
        home.setSwiperPosition(0);
        LinearLayout homePage = (LinearLayout) getLayoutInflater().inflate(R.layout.main_home_layout, content, false);
        LinearLayout entries = (LinearLayout) homePage.findViewById(R.id.main_home_entries);
        // an item: "column id,name" or "column id,name,type" (type: CommonNewsActivity's other row look)
        for (String column : getResources().getStringArray(R.array.home_columns)) {
            // Example: "12,Name" opens CommonNewsActivity with cid 12 and name Name; "12,Name,2"
            // also passes type 2.
            String[] c = column.split(",");
            Intent intent = new Intent(this, CommonNewsActivity.class).putExtra("cid", c[0]).putExtra("name", c[1]);
            if (c.length > 2) intent.putExtra("type", c[2]);
            addEntry(entries, c[1], intent);
        }
        addEntry(entries, "通讯录", new Intent(this, TongXunLuActivity.class));
        // Height 0 with weight 1 lets the list take the space left under the entry row.
        homePage.addView(home.getLayoutInflater(this, getLayoutInflater(), content), new LinearLayout.LayoutParams(-1, 0, 1));
        pages[0] = homePage;
        study = new StudyOnline();
        study.setUrl(studyUrl());
        study.setType("theme");
        pages[1] = study.getLayoutInflater(this, getLayoutInflater());
        content.addView(pages[0]);
        content.addView(pages[1]);
        pages[2] = findViewById(R.id.main_interactive);
        pages[3] = findViewById(R.id.main_user);
        // The two fragments are placed into the containers that became pages[2] and pages[3].
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_interactive, new InterActiveFragment())
                .add(R.id.main_user, new UserFragment())
                .commit();
        int[] ids = {R.id.main_tab_home, R.id.main_tab_study, R.id.main_tab_interactive, R.id.main_tab_user};
        for (int i = 0; i < 4; i++) {
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setOnClickListener(this);
        }
        // The home tab is shown first.
        select(0);
    }

    private String studyUrl() {
        String url = app.getApi() + "/learn/list?parentId=0";
        if (app.getLogin()) url += "&userId=" + app.getUsers().getId();
        return url;
    }

    /** After a login or logout the study list reloads for the user logged in now. */
    @Override
    protected void onResume() {
        super.onResume();
        String url = studyUrl();
        // A reload happens only when the url changed, that is when a login or logout changed the
        // userId part. Ordinary returns to this screen keep the loaded rows.
        if (!url.equals(study.getUrl())) {
            study.setUrl(url);
            // Passed null because no pull gesture started this refresh.
            study.onRefresh(null);
        }
    }

    private void addEntry(LinearLayout entries, String name, Intent intent) {
        TextView entry = new TextView(this);
        entry.setGravity(Gravity.CENTER);
        entry.setText(name);
        entry.setTag(intent);
        entry.setOnClickListener(this);
        // Width 0 with weight 1 gives each entry an equal share of the row.
        entries.addView(entry, new LinearLayout.LayoutParams(0, -1, 1));
    }

    private void select(int index) {
        for (int i = 0; i < 4; i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            // The selected tab takes defaultColor and the others rgb68.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.defaultColor : R.color.rgb68));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 4; i++) {
            // Tabs are matched by identity against the clicked view.
            if (tabs[i] == v) select(i);
        }
        // The entry buttons built by addEntry are the views that carry an Intent tag.
        if (v.getTag() instanceof Intent) startActivity((Intent) v.getTag());
    }
}
