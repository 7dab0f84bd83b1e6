/*
 * Adapts a list of Articles to a ListView with one row layout. getView inflates a row only when no
 * recycled view is given, then fills the cover, title, dotted date and view count from the article
 * at that position. The list is held by reference: setmDatas swaps it, and the caller must then
 * call notifyDataSetChanged, as UserShoucangActivity does.
 */
package com.pelsario.zhihui.utils.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.FormatDateTime;
import com.pelsario.zhihui.utils.bean.Articles;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One row per article: cover, title, date ("dot") and view count.
 */
public class CommonNewImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<Articles> mDatas;
    private LayoutInflater inflater;

    public CommonNewImageAdapter(Context context, List<Articles> datas, LayoutInflater inflater) {
        this.mContext = context;
        this.mDatas = datas;
        this.inflater = inflater;
    }

    public void setmDatas(List<Articles> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an article when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView add the row itself.
            convertView = inflater.inflate(R.layout.common_type1_lv_layout, parent, false);
        }
        Articles a = mDatas.get(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.type1_lv_img_1);
        TextView title = (TextView) convertView.findViewById(R.id.type1_lv_title);
        TextView date = (TextView) convertView.findViewById(R.id.type1_lv_timebefore);
        TextView count = (TextView) convertView.findViewById(R.id.type1_lv_count);
        String imgurl = ((MyApplaction) mContext.getApplicationContext()).getImgurl();
        // The cover path is appended to the image root. The placeholder shows while loading and on
        // failure, and fit() scales to the view. Picasso replaces any earlier request for the same
        // ImageView, so a recycled row does not keep a stale cover.
        Picasso.with(mContext).load(imgurl + a.getCoverImageUrl()).placeholder(R.drawable.article_load)
                .error(R.drawable.article_load).fit().into(img);
        title.setText(a.getTitle());
        // A createDate in the server's yyyy-MM-dd HH:mm:ss form is shown as yyyy.MM.dd; a date
        // that fails to parse is shown as it came.
        date.setText(FormatDateTime.stringToDate(a.getCreateDate(), "dot"));
        count.setText("浏览:" + a.getView_count());
        return convertView;
    }
}
