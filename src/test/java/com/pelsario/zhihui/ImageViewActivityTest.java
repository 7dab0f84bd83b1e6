/*
 * Checks ImageViewActivity for a picture article: one pager page per image, the counter and total,
 * the description, the preview opening at the current page, and the close on an unknown article.
 * open builds the activity with only a cid extra, and text reads a TextView's text by id.
 */
package com.pelsario.zhihui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import com.pelsario.zhihui.activity.news.ImageViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ImageViewActivityTest extends AppSetup {

    ImageViewActivity open(String cid) {
        return Robolectric.buildActivity(ImageViewActivity.class, new Intent(app, ImageViewActivity.class).putExtra("cid", cid)).setup().get();
    }

    String text(ImageViewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Job 5: one page per picture, the counter follows the page, the preview opens at the shown page.
    @Test
    public void pagesCounterAndPreview() throws Exception {
        ImageViewActivity a = open("3");
        ViewPager vp = (ViewPager) a.findViewById(R.id.article_image_viewpager);
        // The pager gets its adapter only once the article reply has come, so waiting on it waits
        // for the load.
        waitFor(() -> vp.getAdapter() != null);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals("3", text(a, R.id.article_image_total_count));
        assertEquals("1", text(a, R.id.article_image_count));
        assertEquals("图集3", text(a, R.id.article_image_desc));
        vp.setCurrentItem(2);
        // The counter is one-based: item 2 shows "3".
        assertEquals("3", text(a, R.id.article_image_count));
        // Clicking the picture in the pager's last child opens the preview, whose index must equal
        // the current item, 2.
        vp.getChildAt(vp.getChildCount() - 1).findViewById(R.id.article_vp_items_wv_level).performClick();
        assertEquals(2, ImagePreview.getInstance().getIndex());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }

    // Unknown article (success false): toast 数据获取失败 and close, as the screen intends.
    @Test
    public void unknownArticleToastsAndCloses() throws Exception {
        ImageViewActivity a = open("99");
        // Article 99 comes back with success false; the screen finishes and toasts 数据获取失败.
        waitFor(() -> a.isFinishing());
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
    }
}
