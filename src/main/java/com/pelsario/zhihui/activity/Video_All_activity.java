/*
 * Plays one video: onCreate sets the title bar from the title extra, sets up the player with the
 * image root plus the url extra, and starts it at once. A back press goes to the player first, and
 * pausing the screen releases every player.
 */
package com.pelsario.zhihui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Common_lv_Activity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * Plays getImgurl() + extra "url" with extra "title".
 */
public class Video_All_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_all_layout);
        String title = getIntent().getStringExtra("title");
        Common_lv_Activity.title(this, title);
        JZVideoPlayerStandard player = (JZVideoPlayerStandard) findViewById(R.id.video_all_player);
        player.setUp(((MyApplaction) getApplicationContext()).getImgurl() + getIntent().getStringExtra("url"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the activity is not finished.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players when the screen is paused, so playback does not go on after leaving
        // it.
        JZVideoPlayer.releaseAllVideos();
    }
}
