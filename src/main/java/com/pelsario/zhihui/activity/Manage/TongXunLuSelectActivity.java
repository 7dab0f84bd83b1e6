/*
 * Searches the address book by name. The button sends the typed name to /contact/search, and a
 * successful data array of Contacts becomes the list, each row filled by
 * ManageUserActivity.bindContact. Tapping a row turns that contact back into JSON and opens
 * ManageUserActivity, which parses it. A failed search leaves the previous results on screen.
 */
package com.pelsario.zhihui.activity.Manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.bean.Contacts;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Address book search by name (/contact/search); a tap opens ManageUserActivity.
 */
public class TongXunLuSelectActivity extends AppCompatActivity {

    private Utils utils = new Utils();
    private EditText name;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_txl_select_layout);
        Common_lv_Activity.title(this, "搜索");
        name = (EditText) findViewById(R.id.txl_select_name);
        findViewById(R.id.txl_select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        lv = (ListView) findViewById(R.id.txl_select_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent it = new Intent(TongXunLuSelectActivity.this, ManageUserActivity.class);
                // getItemAtPosition returns the Contacts held by the adapter, so the extra is that
                // object's JSON.
                it.putExtra("user", JSON.toJSONString(parent.getItemAtPosition(i)));
                startActivity(it);
            }
        });
    }

    private void search() {
        // Uri.encode escapes the name for the query: "a b" is sent as name=a%20b, and an empty box
        // sends name= with nothing after it.
        String url = ((MyApplaction) getApplication()).getApi() + "/contact/search?name=" + Uri.encode(name.getText().toString());
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jOb = JSON.parseObject(s);
                // When success is false the server's msg is shown and the old list stays.
                if (!jOb.getBoolean("success")) {
                    utils.toast(TongXunLuSelectActivity.this, jOb.getString("msg"));
                    return;
                }
                // Each search sets a new adapter. Resource id 0 is never inflated, because getView
                // supplies every row itself.
                lv.setAdapter(new ArrayAdapter<Contacts>(TongXunLuSelectActivity.this, 0,
                        jOb.getJSONArray("data").toJavaList(Contacts.class)) {
                    @Override
                    public View getView(int i, View view, ViewGroup parent) {
                        // A recycled row is refilled instead of being inflated again.
                        if (view == null)
                            view = getLayoutInflater().inflate(R.layout.manage_txl_user_items_layout, parent, false);
                        ManageUserActivity.bindContact(view, getItem(i));
                        return view;
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                utils.toast(TongXunLuSelectActivity.this, getString(R.string.loaderr));
            }
        });
    }
}
