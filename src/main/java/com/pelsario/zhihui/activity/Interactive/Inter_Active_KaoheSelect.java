/*
 * Adds a name search to the assessment list. The activity's title_search opens a dialog, and 查询
 * rebuilds url from the list url captured at binding time plus a username filter, then reloads
 * from page 1.
 */
package com.pelsario.zhihui.activity.Interactive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.pelsario.zhihui.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 考核查询: the assessment list; the activity's title_search asks for a name and reloads the list
 * filtered with username=name from page 1.
 */
public class Inter_Active_KaoheSelect extends Inter_Active_Kaohe {

    public View getLayoutInflater(Context context, final Activity activity) {
        // Captured once, so each search replaces the previous filter instead of stacking. Base
        // "…/list" with name "a b" always gives "…/list?username=a+b".
        final String base = url;
        activity.findViewById(R.id.title_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText name = new EditText(activity);
                name.setId(android.R.id.edit);
                name.setHint("姓名");
                new AlertDialog.Builder(activity).setTitle("考核查询").setView(name)
                        .setPositiveButton("查询", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    url = join(base, "username=" + URLEncoder.encode(name.getText().toString().trim(), "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    // If encoding throws, the current list and url are kept and
                                    // nothing reloads.
                                    return;
                                }
                                load(true);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        // Delegates to the inherited binding, which wires the list and loads page 1 from the
        // unfiltered url.
        return getLayoutInflater(context, activity.getLayoutInflater());
    }
}
