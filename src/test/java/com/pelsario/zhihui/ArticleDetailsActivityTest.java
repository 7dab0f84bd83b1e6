/*
 * Drives ArticleDetailsActivity against the local API server that AppSetup starts with its seed
 * data, building one activity per call of start with cid and type as string extras. Helpers wait
 * instead of asserting at once: open until the title is filled, icon until an image holds a bitmap
 * decoded from a given drawable resource, toast until a click has produced a given toast, comment
 * until the comment dialog has closed with a given toast. The tests cover logged-in actions and
 * their icons, the login gate, failures that close the screen, and the video layout.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsario.zhihui.activity.news.ArticleDetailsActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ArticleDetailsActivityTest extends AppSetup {
    ArticleDetailsActivity a;

    /**
     * start waits for nothing, so fails and failedOrPendingDetail can watch the screen before any
     * reply or when none comes; other callers go through open.
     */
    void start(String cid, String type) {
        Intent i = new Intent(app, ArticleDetailsActivity.class).putExtra("cid", cid).putExtra("type", type);
        a = Robolectric.buildActivity(ArticleDetailsActivity.class, i).setup().get();
    }

    void open(String cid, String type) throws Exception {
        start(cid, type);
        // The title stays empty until the detail reply is applied, and every later assertion reads
        // views filled from that reply.
        waitFor(() -> ((TextView) a.findViewById(R.id.article_title)).getText().length() > 0);
    }

    void icon(int id, int res) throws Exception {
        waitFor(() -> {
            // Each poll also advances the main looper by 600 ms, so delayed main-thread tasks run
            // before the drawable is read.
            later();
            Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
            // Matches on the resource the bitmap was created from; a drawable that is not a
            // BitmapDrawable never matches.
            return d instanceof BitmapDrawable && shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() == res;
        });
    }

    void toast(int id, String text) throws Exception {
        a.findViewById(id).performClick();
        // The toast comes from an HTTP callback on the main thread, which only waitFor's idling
        // lets run.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    void comment(String text, String toast) throws Exception {
        a.findViewById(R.id.article_comment_box).performClick();
        // The isShowing check keeps a dialog closed by an earlier comment call from being taken as
        // the new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_text)).setText(text);
        d.findViewById(R.id.comment_btn).performClick();
        // Both conditions are required, so the empty comment below must also close the dialog
        // along with its 评论失败 toast.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && !d.isShowing());
    }

    // Job 4: content shown; collect toggles its icon; like; comment (empty fails); all comments; share.
    @Test
    public void contentCollectLikeCommentShare() throws Exception {
        // The seed member u1 is put in the app directly; the collect, like and comment actions
        // below need a logged-in user.
        loginMember();
        open("2", null);
        assertEquals("要闻2", ((TextView) a.findViewById(R.id.article_title)).getText().toString());
        assertEquals("2024-03-02 09:00", ((TextView) a.findViewById(R.id.article_date)).getText().toString());
        assertTrue(shadowOf((WebView) a.findViewById(R.id.article_webwiew)).getLastLoadDataWithBaseURL().data.contains("<p>要闻2正文</p>"));
        // Order matters: collect toggles shoucang to shouchangon and back, and each icon is
        // checked only after its toast confirmed the change.
        icon(R.id.article_shoucang_one_img, R.drawable.shoucang);
        toast(R.id.article_shoucang_one, "收藏成功");
        icon(R.id.article_shoucang_one_img, R.drawable.shouchangon);
        toast(R.id.article_shoucang_one, "已取消收藏");
        icon(R.id.article_shoucang_one_img, R.drawable.shoucang);
        toast(R.id.article_dianzam_one, "点赞成功");
        icon(R.id.article_dianzam_one_img, R.drawable.dianzanon);
        comment("好文章", "评论成功");
        comment("", "评论失败");
        a.findViewById(R.id.article_comment_box_1).performClick();
        // The all-comments link must start Common_lv_Activity with type "comment" and the article
        // id as aid.
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(".utils.Common_lv_Activity", all.getComponent().getShortClassName());
        assertEquals("comment", all.getStringExtra("type"));
        assertEquals("2", all.getStringExtra("aid"));
        a.findViewById(R.id.article_share).performClick();
        // Share is read from the application's shadow; the chooser wraps the send intent, whose
        // text must end with the share page for id 2.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/index.html?id=2"));
    }

    // The user's like shows from the detail; a second like is refused with the server's message.
    @Test
    public void likedArticleShowsOnAndRefusesSecondLike() throws Exception {
        loginMember();
        open("3", null);
        // Article 3's detail already reports u1's like, so the icon starts on and the second like
        // gets the server's refusal as its toast.
        icon(R.id.article_dianzam_one_img, R.drawable.dianzanon);
        toast(R.id.article_dianzam_one, "您已经点过赞了");
    }

    // Logged out: collect, like, comment and all comments toast 请先登录 and open nothing.
    @Test
    public void loggedOutGates() throws Exception {
        open("4", null);
        // Resetting before each click makes every one of the four controls produce 请先登录 by itself.
        for (int id : new int[] {R.id.article_shoucang_one, R.id.article_dianzam_one, R.id.article_comment_box, R.id.article_comment_box_1}) {
            ShadowToast.reset();
            toast(id, "请先登录");
        }
        // No dialog and no started activity show that the gates stop before the comment dialog and
        // the all-comments list open.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    void fails(String cid) throws Exception {
        ShadowToast.reset();
        start(cid, null);
        waitFor(() -> a.isFinishing() && "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // An unknown article or an unreachable API toasts 数据获取失败 and closes; share before the detail has come does nothing.
    @Test
    public void failedOrPendingDetail() throws Exception {
        // "999" has no seed article, so the refusal comes in a reply; port 1 refuses connections,
        // so the second failure comes from the transport.
        fails("999");
        app.setApi("http://127.0.0.1:1/a");
        fails("2");
        // A bound socket that never answers keeps the detail request pending for the whole block,
        // so share is clicked with no detail loaded.
        try (ServerSocket silent = new ServerSocket(0)) {
            app.setApi("http://127.0.0.1:" + silent.getLocalPort() + "/a");
            start("2", null);
            a.findViewById(R.id.article_share).performClick();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    // type=video shows the player instead of the web view.
    @Test
    public void videoShowsPlayer() throws Exception {
        open("5", "video");
        assertTrue(shown(a.findViewById(R.id.video_online)));
        assertEquals(View.GONE, a.findViewById(R.id.article_webwiew).getVisibility());
    }
}
