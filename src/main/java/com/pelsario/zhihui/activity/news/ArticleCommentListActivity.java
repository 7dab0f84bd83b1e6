/*
 * News comment list screen whose onCreate only calls the superclass and sets no layout.
 */
package com.pelsario.zhihui.activity.news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * @explain 新闻 评论列表
 */
public class ArticleCommentListActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
