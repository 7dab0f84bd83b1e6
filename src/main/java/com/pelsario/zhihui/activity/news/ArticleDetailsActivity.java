/*
 * Shows one news article or video, chosen by an id passed in the intent. onCreate reads the "cid"
 * extra and the optional "type" extra, sets up the WebView, wires the clicks and views, and then
 * fetches the article detail over HTTP. The success callback fills the shared article field,
 * renders its HTML body in the WebView, starts the video player for type "video", and redraws the
 * collect and like icons. The click handlers for share, comments, collect and like all read that
 * same article field; collect and like post to the server and change its flags before the icons
 * are redrawn.
 */
package com.pelsario.zhihui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalong.dialoglib.BottomDialog;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.utils.ShareSdk;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.bean.Articles;
import com.pelsario.zhihui.utils.bean.StringToObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @explain 新闻详情
 */

public class ArticleDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = ArticleDetailsActivity.class.getSimpleName();

    /**
     * Article id taken from the "cid" intent extra and sent as articleId in the detail, collect,
     * like and comment requests.
     */
    private String cid;
    private Context mContext;
    private MyApplaction app;
    private Utils utils;

    @BindView(R.id.article_bottom_coment)
    LinearLayout article_bottom_coment;
    @BindView(R.id.article_comment_box)
    LinearLayout article_comment_box;
    @BindView(R.id.article_navbar)
    RelativeLayout article_navbar;
    private TextView title;
    private TextView aruthor;
    private TextView dt;
    private TextView viewcount;
    private WebView wv;
    /**
     * Parsed detail; null until the detail request succeeds. The collect and like flags on it are
     * changed locally after successful posts.
     */
    private Articles article;
    private StringToObject strToObj;
    /**
     * The comment bottom sheet, kept here so the request callbacks in Comment can dismiss it.
     */
    private BottomDialog comment;
    private EditText mEditText;
    private TextView mButton;
    /**
     * "video" shows the player instead of the WebView; any other value shows the WebView. When the
     * extra cannot be read it is "artielc".
     */
    private String article_type;

    @BindView(R.id.article_comment_box_1)
    LinearLayout article_comment_box_1;

    @BindView(R.id.article_shoucang_one)
    LinearLayout article_shoucang_one;
    @BindView(R.id.article_dianzam_one)
    LinearLayout article_dianzam_one;

    @BindView(R.id.title_back)
    LinearLayout title_back;
    @BindView(R.id.title_back_txt)
    TextView title_back_txt;
    @BindView(R.id.title_bar)
    TextView title_bar;

    @BindView(R.id.article_shoucang_one_img)
    ImageView article_shoucang_one_img;
    @BindView(R.id.article_dianzam_one_img)
    ImageView article_dianzam_one_img;
    @BindView(R.id.article_share)
    LinearLayout article_share;

    /**
     * The player is looked up by id in onCreate; it is not bound through an annotation.
     */
    private JZVideoPlayerStandard videobox;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_details_layout);
        ButterKnife.bind(this);
        mContext = this;
        utils = new Utils();
        app = (MyApplaction) getApplicationContext();
        strToObj = new StringToObject();
        // get("cid") has no fallback, unlike "type" below, so the launching intent must carry this
        // extra.
        cid = getIntent().getExtras().get("cid").toString();
        videobox = (JZVideoPlayerStandard) findViewById(R.id.video_online);
        // Any failure while reading "type" falls back to the default. For example, when the extra
        // is absent, toString is called on null and throws.
        try {
            article_type = getIntent().getExtras().get("type").toString();
        } catch (Exception e) {
            article_type = "artielc";
        }
        // Order matters: initView reads article_type and the WebView field, so both must be set
        // first. initData's callback writes into the text views that initView looks up.
        initWebView();
        initView();
        initData();
    }

    /**
     * Turns on JavaScript, DOM storage, databases, and file and content access, and turns off
     * caching, so each load reads fresh content. Plain WebViewClient and WebChromeClient instances
     * are installed as the page and browser-chrome handlers.
     */
    private void initWebView() {
        wv = (WebView) this.findViewById(R.id.article_webwiew);
        wv.getSettings().setSupportMultipleWindows(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient());
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAllowContentAccess(true);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
    }

    private void initData() {
        // userId is added only when logged in. For example, cid 42 and user 7 give
        // .../cms/article/detail?articleId=42&userId=7; when logged out the request ends at
        // articleId=42.
        String url = "";
        if (app.getLogin()) {
            url = app.getApi() + "/cms/article/detail?articleId=" + cid + "&userId=" + app.getUsers().getId();
        } else {
            url = app.getApi() + "/cms/article/detail?articleId=" + cid;
        }
        utils.out(TAG + "新闻详情", url);
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                article = strToObj.Article(s);
                // A null parse result shows a toast and closes the screen, so the steps below run
                // only with article set.
                if (article == null) {          //文章不存在
                    utils.toast(mContext, "数据获取失败");
                    finish();
                    return;
                }
                article_bottom_coment.setVisibility(View.VISIBLE);
                title.setText(article.getTitle());
                dt.setText(Utils.timeformat(article.getCreateDate(), "none"));
                aruthor.setVisibility(View.GONE);
                viewcount.setText("浏览:" + article.getView_count() + "次");
                // The body is wrapped in a minimal page with a white background and a CSS rule
                // that caps image width at the page width.
                String html = "<!DOCTYPE html>" +
                        "<html lang=\"en\">" +
                        "<head>" +
                        "<meta charset=\"utf-8\">\n" +
                        "  <title>Swiper demo</title><style>html, body {background-color:rgb(255,255,255);}* img{max-width:100%}</style>" +
                        "</head>" +
                        "<body>" +
                        article.getContent() +
                        "</body></html>";
                // Also puts an inline width cap on each img tag. For example, "<img src=a>"
                // becomes "<img style='max-width:100%' src=a>".
                html = html.replaceAll("<img", "<img style='max-width:100%'");
                // Loaded from this string with a null base URL rather than from an address.
                wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                // The video URL is the image host prefix plus the cover mp4 path. Fullscreen is
                // set to landscape, and playback starts at once.
                if (article_type.equals("video")) {
                    JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    Picasso.with(ArticleDetailsActivity.this).load(R.drawable.defaultbg).into(videobox.thumbImageView);
                    videobox.setUp(app.getImgurl() + article.getCoverMp4Url(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, article.getTitle());
                    videobox.startVideo();
                }
                // The icons are drawn only once the flags have arrived.
                initShoucangIco();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                utils.toast(mContext, "数据获取失败");
                finish();
            }
        });
    }


    /**
     * 刷新收藏和点赞图标
     */
    private void initShoucangIco() {
        // A flag of exactly 1 shows the "on" icon; any other value, 0 included, shows the off
        // icon. fit() scales the drawable to the ImageView's size, and defaultbg is shown if
        // loading fails.
        if (article.getIs_collect() == 1) {
            Picasso.with(ArticleDetailsActivity.this).load(R.drawable.shouchangon).error(R.drawable.defaultbg).fit().into(article_shoucang_one_img);
        } else {
            Picasso.with(ArticleDetailsActivity.this).load(R.drawable.shoucang).error(R.drawable.defaultbg).fit().into(article_shoucang_one_img);
        }
        if (article.getIs_zan() == 1) {
            Picasso.with(ArticleDetailsActivity.this).load(R.drawable.dianzanon).error(R.drawable.defaultbg).fit().into(article_dianzam_one_img);

        } else {
            Picasso.with(ArticleDetailsActivity.this).load(R.drawable.dianzan).error(R.drawable.defaultbg).fit().into(article_dianzam_one_img);
        }
    }

    /**
     * Only one of the player and the WebView is made visible here; the other keeps the visibility
     * set in its layout.
     */
    private void initView() {
        title_back.setVisibility(View.VISIBLE);
        title_back_txt.setVisibility(View.VISIBLE);
        title_bar.setText("新闻详情");
        title_back.setOnClickListener(this);
        article_comment_box.setOnClickListener(this);
        article_comment_box_1.setOnClickListener(this);
        article_shoucang_one.setOnClickListener(this);
        article_dianzam_one.setOnClickListener(this);
        article_share.setOnClickListener(this);
        article_share.setVisibility(View.VISIBLE);

        // These four views have no binding annotation, so they are looked up by id here.
        // initData's callback writes to them.
        title = (TextView) findViewById(R.id.article_title);
        dt = (TextView) findViewById(R.id.article_date);
        aruthor = (TextView) findViewById(R.id.article_author);
        viewcount = (TextView) findViewById(R.id.article_viewcount);
        if (article_type.equals("video")) {
            videobox.setVisibility(View.VISIBLE);
        } else {
            wv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back closes the screen. Share needs the loaded article. Every other case shows "请先登录"
     * instead when the user is not logged in.
     */
    @Override
    public void onClick(View v) {
        String url = "";
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.article_share://分享
                if (article == null) break;         //详情还没加载完
                // The same share page address, the image host plus /share/index.html?id= and the
                // article id, is passed twice, along with the title and the label text.
                ShareSdk.showShare(getBaseContext(), article.getTitle(), app.getImgurl() + "/share/index.html?id=" + article.getId(), app.getImgurl() + "/share/index.html?id=" + article.getId(), "分享");
                break;
            case R.id.article_comment_box://评论框
                if (app.getLogin()) {
                    showCommentDialog();
                } else {
                    utils.toast(mContext, "请先登录");
                }
                break;
            case R.id.article_comment_box_1://所有评论
                if (app.getLogin()) {
                    // Opens the shared list screen in comment mode for this article; "source" is
                    // sent exactly as "artcile".
                    Intent i = new Intent(ArticleDetailsActivity.this, Common_lv_Activity.class);
                    i.putExtra("type", "comment");
                    i.putExtra("source", "artcile");
                    i.putExtra("aid", article.getId());
                    startActivity(i);
                } else {
                    utils.toast(mContext, "请先登录");
                }
                break;
            case R.id.article_shoucang_one://收藏
                if (app.getLogin()) {
                    url = app.getApi() + "/cms/article/addCollect";
                    // The response's "success" field decides whether the local flag changes; its
                    // "msg" text is shown either way.
                    HashMap map = new HashMap<>();
                    map.put("articleId", article.getId());
                    map.put("userId", app.getUsers().getId());
                    OkHttpUtils.post(url)
                            .params(map)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    JSONObject jOb = JSON.parseObject(s);
                                    if (jOb.getBoolean("success")) {
                                        // Toggle: 1 becomes 0 and any other value becomes 1, and
                                        // then the icon is redrawn to match.
                                        if (article.getIs_collect() == 1) {
                                            article.setIs_collect(0);
                                        } else {
                                            article.setIs_collect(1);
                                        }

                                        utils.toast(mContext, jOb.getString("msg"));
                                        initShoucangIco();
                                    } else {
                                        utils.toast(mContext, jOb.getString("msg"));
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    utils.toast(mContext, "收藏失败");
                                }
                            });
                } else {
                    utils.toast(mContext, "请先登录");
                }
                break;
            case R.id.article_dianzam_one://点赞
                if (app.getLogin()) {
                    url = app.getApi() + "/cms/article/addZan";
                    // Like only ever sets the flag to 1; no local undo exists. The onError branch
                    // shows nothing.
                    HashMap map = new HashMap<>();
                    map.put("articleId", article.getId());
                    map.put("userId", app.getUsers().getId());
                    OkHttpUtils.post(url)
                            .params(map)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    JSONObject jOb = JSON.parseObject(s);
                                    if (jOb.getBoolean("success")) {
                                        article.setIs_zan(1);
                                        initShoucangIco();
                                        utils.toast(mContext, jOb.getString("msg"));
                                    } else {
                                        utils.toast(mContext, jOb.getString("msg"));
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {

                                }
                            });
                } else {
                    utils.toast(mContext, "请先登录");
                }
                break;
        }

    }

    private void showShare() {
        // Reads the title and id from article, so it needs the detail to be loaded.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(article.getTitle());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(article.getTitle());
        oks.setImagePath("http://203.0.113.10/a/static/images/120.png");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(app.getImgurl() + "/share/index.html?id=" + article.getId());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(mContext);

    }

    /**
     * Builds the bottom sheet from dialog_comment_view. bindView hands the inflated view to
     * Comment, which wires the send button.
     */
    private void showCommentDialog() {
        comment = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_comment_view)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        Comment(v);
                    }
                })
                .setDimAmount(0.6f)            //Dialog窗口背景透明度（0-1，默认0.2f）
                .setCancelOutside(false)     //点击外部Dialog是否消失，默认为True
                .setTag("comment")     //设置dialog_comment_view Tag，方便取消或者找回
                .show();
    }

    /**
     * The send button posts articleId, userId and the edit text's current content.
     */
    private void Comment(View v) {
        mEditText = (EditText) v.findViewById(R.id.edit_text);
        mButton = (TextView) v.findViewById(R.id.comment_btn);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = app.getApi() + "/cms/article/addComment";
                HashMap map = new HashMap<>();
                map.put("articleId", article.getId());
                map.put("userId", app.getUsers().getId());
                map.put("content", mEditText.getText().toString());
                OkHttpUtils.post(url)
                        .params(map)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                JSONObject jOb = JSON.parseObject(s);
                                if (jOb.getBoolean("success")) {
                                    utils.toast(mContext, "评论成功");
                                } else {
                                    utils.toast(mContext, "评论失败");
                                }
                                // Dismissed after a success or a server-reported failure alike, so
                                // each send is a single attempt.
                                comment.dismiss();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                utils.toast(mContext, "评论失败");
                                comment.dismiss();
                            }
                        });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen leaves the foreground, so video does not keep
        // playing behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child views are removed first, and then the WebView is destroyed; it must not be used
        // after this.
        wv.removeAllViews();
        wv.destroy();
    }
}
