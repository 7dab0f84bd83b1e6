/*
 * Puts twelve views of ArticleDetailsActivity's layout into its annotated fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it only works
 * after setContentView; the activity calls ButterKnife.bind right after that call. The activity's
 * other views, such as the article title text, the WebView and the video player, are looked up by
 * the activity itself and are not touched here. unbind may run only once, because it clears the
 * held activity before nulling the fields.
 */
package com.pelsario.zhihui.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsario.zhihui.R;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only until unbind; null afterwards signals that the bindings are already cleared.
     */
    private ArticleDetailsActivity target;

    @UiThread
    public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
        // Uses the whole window as the search root for every id below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view that is not of the stated class, throws
        // here with the quoted field name, so the layout must define all twelve ids with matching
        // types.
        target.article_comment_box = Utils.findRequiredViewAsType(source, R.id.article_comment_box, "field 'article_comment_box'", LinearLayout.class);
        target.article_navbar = Utils.findRequiredViewAsType(source, R.id.article_navbar, "field 'article_navbar'", RelativeLayout.class);
        target.article_bottom_coment = Utils.findRequiredViewAsType(source, R.id.article_bottom_coment, "field 'article_bottom_coment'", LinearLayout.class);
        target.article_share = Utils.findRequiredViewAsType(source, R.id.article_share, "field 'article_share'", LinearLayout.class);
        target.article_comment_box_1 = Utils.findRequiredViewAsType(source, R.id.article_comment_box_1, "field 'article_comment_box_1'", LinearLayout.class);
        target.article_shoucang_one = Utils.findRequiredViewAsType(source, R.id.article_shoucang_one, "field 'article_shoucang_one'", LinearLayout.class);
        target.article_dianzam_one = Utils.findRequiredViewAsType(source, R.id.article_dianzam_one, "field 'article_dianzam_one'", LinearLayout.class);
        target.article_shoucang_one_img = Utils.findRequiredViewAsType(source, R.id.article_shoucang_one_img, "field 'article_shoucang_one_img'", ImageView.class);
        target.article_dianzam_one_img = Utils.findRequiredViewAsType(source, R.id.article_dianzam_one_img, "field 'article_dianzam_one_img'", ImageView.class);
        target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", LinearLayout.class);
        target.title_back_txt = Utils.findRequiredViewAsType(source, R.id.title_back_txt, "field 'title_back_txt'", TextView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind throws at the check above instead of repeating the
        // work.
        this.target = null;

        // After this the activity's bound fields are null; click handlers or callbacks that still
        // run in the activity would see null views.
        target.article_comment_box = null;
        target.article_navbar = null;
        target.article_bottom_coment = null;
        target.article_share = null;
        target.article_comment_box_1 = null;
        target.article_shoucang_one = null;
        target.article_dianzam_one = null;
        target.article_shoucang_one_img = null;
        target.article_dianzam_one_img = null;
        target.title_back = null;
        target.title_back_txt = null;
        target.title_bar = null;
    }
}
