/*
 * Lists quick links from two string arrays: the names shown, and web paths paired with them by
 * index. A tap opens Learning_WebView_Activity with that name as its title and getImgurl() plus
 * the path as its page.
 */
package com.pelsario.zhihui.activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.activity.Learn.Learning_WebView_Activity;
import com.pelsario.zhihui.base.MyApplaction;

/**
 * 快速链接: names and web-root paths from res/values/arrays.xml.
 */
public class UserLink extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_link_layout);
        Common_lv_Activity.title(this, "快速链接");
        final String[] names = getResources().getStringArray(R.array.user_link_names);
        // urls must have at least as many entries as names, or a tap on a later name goes out of
        // bounds.
        final String[] urls = getResources().getStringArray(R.array.user_link_urls);
        ListView lv = (ListView) findViewById(R.id.user_link_lv);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(UserLink.this, Learning_WebView_Activity.class);
                // Prefixed here. Learning_WebView_Activity adds the prefix again only if the
                // result does not begin with http.
                intent.putExtra("iurl", ((MyApplaction) getApplication()).getImgurl() + urls[i]);
                intent.putExtra("webname", names[i]);
                startActivity(intent);
            }
        });
    }
}
