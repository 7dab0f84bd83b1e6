package com.pelsario.zhihui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.fragment.CommonStudy.StudyOnline;
import com.pelsario.zhihui.fragment.CommonTypeView.TypeView1;
import com.pelsario.zhihui.fragment.InterActiveFragment;
import com.pelsario.zhihui.fragment.UserFragment;

/**
 * The start: four pages built at once (首页, 学习, 互动, 我的); a tab shows its page, hides the others.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView[] tabs = new TextView[4];
    private View[] pages = new View[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        MyApplaction app = (MyApplaction) getApplicationContext();
        // The fragment containers stay first in main_content, so the activity's findViewById
        // (Inter_Active_KaoheSelect's title_search) finds InterActiveFragment's views first.
        ViewGroup content = (ViewGroup) findViewById(R.id.main_content);
        TypeView1 home = new TypeView1();
        home.setCid(getString(R.string.root_column_id));
        home.setSwiperPosition(0);
        pages[0] = home.getLayoutInflater(this, getLayoutInflater(), content);
        StudyOnline study = new StudyOnline();
        String url = app.getApi() + "/learn/list?parentId=0";
        if (app.getLogin()) url += "&userId=" + app.getUsers().getId();
        study.setUrl(url);
        study.setType("theme");
        pages[1] = study.getLayoutInflater(this, getLayoutInflater());
        content.addView(pages[0]);
        content.addView(pages[1]);
        pages[2] = findViewById(R.id.main_interactive);
        pages[3] = findViewById(R.id.main_user);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_interactive, new InterActiveFragment())
                .add(R.id.main_user, new UserFragment())
                .commit();
        int[] ids = {R.id.main_tab_home, R.id.main_tab_study, R.id.main_tab_interactive, R.id.main_tab_user};
        for (int i = 0; i < 4; i++) {
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setOnClickListener(this);
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < 4; i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.defaultColor : R.color.rgb68));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 4; i++) {
            if (tabs[i] == v) select(i);
        }
    }
}
