/*
 * Shows one contact parsed from the user extra, together with its phone. bindContact fills avatar,
 * name and post into any view holding the row ids. TongXunLuSelectActivity uses it for its list
 * rows, and this screen passes its own content root, so manage_user_layout must use the same ids.
 */
package com.pelsario.zhihui.activity.Manage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.bean.Contacts;
import com.squareup.picasso.Picasso;

/**
 * One contact, given as JSON in the "user" extra: avatar, name, post, phone.
 */
public class ManageUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_user_layout);
        Contacts c = JSON.parseObject(getIntent().getStringExtra("user"), Contacts.class);
        Common_lv_Activity.title(this, c.getName());
        bindContact(findViewById(android.R.id.content), c);
        ((TextView) findViewById(R.id.manage_user_phone)).setText(c.getPhone());
    }

    /** Fills a manage_txl_user_items_layout row: avatar, name, post. */
    static void bindContact(View v, Contacts c) {
        MyApplaction app = (MyApplaction) v.getContext().getApplicationContext();
        // The avatar path is appended to getImgurl(). The same drawable stands in while loading
        // and on failure, and fit() scales the image to the ImageView's measured size.
        Picasso.with(v.getContext()).load(app.getImgurl() + c.getAvatar())
                .placeholder(R.drawable.user_header_logout)
                .error(R.drawable.user_header_logout)
                .fit()
                .into((ImageView) v.findViewById(R.id.mange_txl_user_items_logo));
        ((TextView) v.findViewById(R.id.mange_txl_user_items_name)).setText(c.getName());
        ((TextView) v.findViewById(R.id.mange_txl_user_items_post)).setText(c.getPost());
    }
}
