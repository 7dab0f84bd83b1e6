/*
 * Serves several list screens from one layout, chosen by the type extra. For learn it swaps the
 * pull-to-refresh list for StudyOnline's view and stops. Otherwise it picks a url and a title (my
 * comments by default, one article's comments, or my likes) and binds an Inter_Active_Top_Xf whose
 * row() shows one JSON field and createDate. Only the like list reacts to taps: it converts the
 * tapped JSON into Articles and opens it through UserShoucangActivity.open(). The static title()
 * helper is also called by the user and video screens.
 */
package com.pelsario.zhihui.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.activity.Interactive.Inter_Active_Top_Xf;
import com.pelsario.zhihui.activity.User.UserShoucangActivity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.fragment.CommonStudy.StudyOnline;
import com.pelsario.zhihui.utils.bean.Articles;

/**
 * One list screen chosen by the "type" extra: comment (of article "aid"), pinglun (my comments),
 * dianzan (articles I liked; a tap opens one as 我的收藏 does), learn (items I studied, through StudyOnline).
 */
public class Common_lv_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview_header_layout);
        MyApplaction app = (MyApplaction) getApplicationContext();
        String type = getIntent().getStringExtra("type");
        // When logged out the id is empty, so user-scoped urls end in userId= with no value.
        String uid = app.getLogin() ? app.getUsers().getId() : "";
        if ("learn".equals(type)) {
            title(this, "我的培训");
            // Returns early because the learn screen removes the list that the rest of onCreate
            // would bind.
            study(this, app.getApi() + "/learn/list?userId=" + uid + "&isStudy=1", "learn");
            return;
        }
        // Any type other than learn, comment or dianzan, including a missing extra, falls through
        // to this 我的评论 list.
        String url = app.getApi() + "/cms/article/commentList?userId=" + uid, name = "我的评论";
        // Like rows show the article title; comment rows show the comment text.
        final String key = "dianzan".equals(type) ? "title" : "content";
        if ("comment".equals(type)) {
            url = app.getApi() + "/cms/article/commentList?articleId=" + getIntent().getStringExtra("aid");
            name = "评论";
        } else if ("dianzan".equals(type)) {
            url = app.getApi() + "/cms/article/zanList?userId=" + uid;
            name = "我的点赞";
        }
        title(this, name);
        Inter_Active_Top_Xf list = new Inter_Active_Top_Xf() {
            @Override
            protected View row(JSONObject o) {
                return row(o.getString(key), null, o.getString("createDate"));
            }
        };
        list.setUrl(url);
        list.bind(this, getLayoutInflater(), findViewById(R.id.common_listview_header_layout));
        if ("dianzan".equals(type)) {
            ((ListView) findViewById(R.id.common_lv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item is the row's raw JSONObject, so it is mapped to Articles
                    // before open().
                    JSONObject article = (JSONObject) parent.getItemAtPosition(position);
                    UserShoucangActivity.open(Common_lv_Activity.this, article.toJavaObject(Articles.class));
                }
            });
        }
    }

    /** Title bar of the screen a: text, back shown, a tap on it finishes a. */
    public static void title(final Activity a, String text) {
        ((TextView) a.findViewById(R.id.title_bar)).setText(text);
        a.findViewById(R.id.title_back_txt).setVisibility(View.VISIBLE);
        View back = a.findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.finish();
            }
        });
    }

    /** In common_listview_header_layout: replaces the list by StudyOnline's list of url. */
    public static void study(Activity a, String url, String type) {
        LinearLayout root = (LinearLayout) a.findViewById(R.id.common_listview_header_layout);
        // The pull-to-refresh block is removed first, so the StudyOnline view added below fills
        // the remaining space at match_parent (-1) in both directions.
        root.removeView(a.findViewById(R.id.pullToRefreshLayout_common));
        StudyOnline studyOnline = new StudyOnline();
        studyOnline.setUrl(url);
        studyOnline.setType(type);
        root.addView(studyOnline.getLayoutInflater(a, a.getLayoutInflater()), new LinearLayout.LayoutParams(-1, -1));
    }
}
