/*
 * Lists the logged-in user's collected articles. onCreate points an Inter_Active_Top_Xf at the
 * collectList endpoint for the user's id and binds it into the shared list layout. Its show() hook
 * turns the received rows into Articles for a CommonNewImageAdapter. A tap on a row opens that
 * article through the static open(), which Common_lv_Activity reuses for liked articles. open()
 * picks the screen from the article itself: a non-empty href goes to the web view and records the
 * visit, types 0 to 2 go to the native screens, and anything else only toasts.
 */
package com.pelsario.zhihui.activity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.activity.Interactive.Inter_Active_Top_Xf;
import com.pelsario.zhihui.activity.Learn.Learning_WebView_Activity;
import com.pelsario.zhihui.activity.news.ArticleDetailsActivity;
import com.pelsario.zhihui.activity.news.ImageViewActivity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.adaper.CommonNewImageAdapter;
import com.pelsario.zhihui.utils.bean.Articles;

import java.util.List;

/**
 * 我的收藏: the user's collected articles, paged; a tap opens the article as CommonNewsActivity does
 * (open(), also for 我的点赞's rows).
 */
public class UserShoucangActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Replaced on each show(); onItemClick reads the tapped article from it by position.
     */
    private List<Articles> articles;
    private CommonNewImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview_header_layout);
        MyApplaction app = (MyApplaction) getApplicationContext();
        Common_lv_Activity.title(this, "我的收藏");
        Inter_Active_Top_Xf list = new Inter_Active_Top_Xf() {
            @Override
            protected void show() {
                articles = rows.toJavaList(Articles.class);
                // The first call creates the adapter and attaches it to lv. Later calls hand it
                // the new list and refresh, so the ListView keeps one adapter.
                if (adapter == null) {
                    adapter = new CommonNewImageAdapter(mContext, articles, inflater);
                    lv.setAdapter(adapter);
                } else {
                    adapter.setmDatas(articles);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        list.setUrl(app.getApi() + "/cms/article/collectList?userId=" + app.getUsers().getId());
        list.bind(this, getLayoutInflater(), findViewById(R.id.common_listview_header_layout));
        ((ListView) findViewById(R.id.common_lv)).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(this, articles.get(position));
    }

    /** Opens an article of a list as CommonNewsActivity does: its link, else by its type. */
    public static void open(Activity a, Articles article) {
        MyApplaction app = (MyApplaction) a.getApplicationContext();
        Intent intent;
        // A link takes precedence over type: an article with an href opens in
        // Learning_WebView_Activity whatever its type. Its visit is posted first; the user id is
        // sent only when logged in.
        if (!TextUtils.isEmpty(article.getHref())) {
            Utils.LinkDataPost(app.getLogin(), article.getId(), app.getUsers().getId(), app.getApi());
            intent = new Intent(a, Learning_WebView_Activity.class);
            intent.putExtra("iurl", article.getHref());
            intent.putExtra("webname", "新闻详情");
        } else if (article.getType() < 0 || article.getType() > 2) {
            new Utils().toast(a, "未知文章...");
            return;
        } else {
            // Type 1 opens ImageViewActivity; types 0 and 2 open ArticleDetailsActivity, and type
            // 2 also gets the extra type=video.
            intent = new Intent(a, article.getType() == 1 ? ImageViewActivity.class : ArticleDetailsActivity.class);
            intent.putExtra("cid", article.getId());
            if (article.getType() == 2) intent.putExtra("type", "video");
        }
        a.startActivity(intent);
    }
}
