/*
 * Shows a paged list of articles for one column, taken from the launching intent as cid, with a
 * name for the title bar and an optional type. initdata fetches one page from the article list
 * endpoint and either replaces the whole list or, on load-more, appends to it. The fields pages
 * and ismorepage carry the paging state between calls. Pull-to-refresh sets pages back to 1 and
 * reloads, and pull-up asks for the next page only while ismorepage is true. The type picks the
 * row layout, CommonNewImageAdapter for nomal and GzznAdapter otherwise, and a tapped row opens a
 * web page, an article, an image gallery or a video according to its href and type.
 */
package com.pelsario.zhihui.activity.news;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.activity.Learn.Learning_WebView_Activity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.FormatDateTime;
import com.pelsario.zhihui.utils.PrintString;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.adaper.CommonNewImageAdapter;
import com.pelsario.zhihui.utils.bean.ArticlesDb;
import com.pelsario.zhihui.utils.bean.StringToObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.squareup.picasso.Picasso;
import com.xw.repo.refresh.PullToRefreshLayout;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @类:CommonNewsctivity
 * @功能描述:公共类
 */
public class CommonNewsActivity extends AppCompatActivity implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Holds nomal when the intent has no type extra; any other value switches the list to
     * GzznAdapter rows.
     */
    String sourseType;      //内容展示时候，按照指定的样式展示，默认是图片左边，标题，日期右边
    private String tag=CommonNewsActivity.class.getSimpleName();
    private String cid;
    private String name;
    private ListView common_lv;
    private CommonNewImageAdapter newAdapter;       //内容新闻适配器
    private FormatDateTime formatDateTime;          //时间日期格式化公共类
    private PullToRefreshLayout mRefreshLayout;     //上拉下拉刷新控件
    /**
     * True when the last page fetched was full, so another page may exist; onLoadMore checks it
     * before sending a request.
     */
    private boolean ismorepage=true;                //是否有更多
    private PrintString print;                      //打印公共类
    private StringToObject strToObj;                //字符串转实体类公共类
    /**
     * Read by both adapters and by onItemClick. It is replaced on the first load and on refresh,
     * and grown in place on load-more, so earlier rows keep their positions.
     */
    private ArticlesDb articlelist;                 //从服务器获取的列表数据
    private GzznAdapter gzznAdapter;                //工作纵横适配器
    private MyApplaction app;
    /**
     * Page size sent as pageSize; a page holding exactly this many items is taken to mean more may
     * follow.
     */
    private int limit=10;
    /**
     * Next page number to request: starts at 1, goes up after each full page, and onRefresh sets
     * it back to 1.
     */
    public int  pages=1;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview_header_layout);
        print=new PrintString();
        strToObj=new StringToObject();
        formatDateTime=new FormatDateTime();
        app= (MyApplaction) getApplicationContext();
        // cid and name must be present, because a missing extra makes get return null and toString
        // then throws during start-up.
        cid=getIntent().getExtras().get("cid").toString();
        name=getIntent().getExtras().get("name").toString();
        try{
            // A missing type extra makes toString throw, and the catch below falls back to nomal.
            sourseType=getIntent().getExtras().get("type").toString();
        }catch (Exception e){
            sourseType="nomal";                 //如果没有，标记数据类型为nomal
        }

        print.out(tag+"---sourseType",sourseType);
        initView();
        // First load: the list is replaced rather than appended, and there is no refresh indicator
        // to close.
        initdata(false,false);          //本次数据加载

    }

    //==================================UI初始化=====================================================
    private void initView(){
        // Fills the title bar from the name extra, shows its back button, and registers this
        // activity for refresh, load-more, back clicks and row taps.
        LinearLayout backbutton= (LinearLayout) findViewById(R.id.title_back);
        TextView titlebar= (TextView) findViewById(R.id.title_bar);
        titlebar.setText(name);
        backbutton.setVisibility(View.VISIBLE);
        backbutton.setOnClickListener(this);        //点击返回

        mRefreshLayout= (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout_common);
        mRefreshLayout.setOnRefreshListener(this);      //绑定下拉刷新和上拉加载的事件
        common_lv= (ListView) findViewById(R.id.common_lv);
        common_lv.setOnItemClickListener(this);

    }
    //==============================数据加载==========================================================
    private void initdata(Boolean type,Boolean ispagemore){

            // type says whether a pull-to-refresh is open and waiting to be closed, and ispagemore
            // chooses appending to articlelist over replacing it. The request is built from the
            // current pages and limit, so callers set pages first, as onRefresh does.
            print.out(tag,app.getApi()+"/cms/article/list?pageSize=20&currentPage=1&columnId="+cid);

            OkHttpUtils.get(app.getApi()+"/cms/article/list?pageSize="+limit+"&currentPage="+pages+"&columnId="+cid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response must be a JSON object whose success field is a boolean;
                        // false goes to the failure branch below.
                        if ((Boolean) JSON.parseObject(s).get("success")){
                            if (!ispagemore){               //不是上拉加载更多
                                articlelist=strToObj.Articlelist(s);            //字符串转对象
                                // Example with limit 10: a first page of 10 items sets pages to 2
                                // and keeps paging on, while a page of 7 leaves pages unchanged
                                // and turns paging off.
                                if (articlelist.getList().size()==limit){
                                    pages++;
                                    ismorepage=true;                            //判断是否上有更多数据
                                }else {
                                    ismorepage=false;
                                }
                                // A new adapter is set each time, so a refresh rebuilds the rows
                                // from the fresh list instead of merging into the old ones.
                                if (sourseType.equals("nomal")){
                                    newAdapter=new CommonNewImageAdapter(getBaseContext(),articlelist.getList(),getLayoutInflater());
                                    common_lv.setAdapter(newAdapter);
                                }else {             //区别数据展示
                                    gzznAdapter=new GzznAdapter();
                                    common_lv.setAdapter(gzznAdapter);
                                }
                                // Only a refresh closes the pull indicator and shows the success
                                // toast; the first load from onCreate has no indicator open.
                                if (type){                  //是否刷新
                                    mRefreshLayout.refreshFinish(true);
                                    print.toast(getBaseContext(),"更新成功");
                                }
                            }else {                 //上拉加载更多，动态加载数据
                                // The new page is copied item by item onto the end of the existing
                                // list.
                                ArticlesDb articlesDb=strToObj.Articlelist(s);
                                for (int i=0;i<articlesDb.getList().size();i++){
                                    articlelist.getList().add(articlesDb.getList().get(i));
                                }
                                // For example, page 2 returning 10 items moves pages to 3, and
                                // fewer than 10 ends paging.
                                if (articlesDb.getList().size()==limit){        //动态判断，更多数据
                                    pages++;
                                    ismorepage=true;
                                }else {
                                    ismorepage=false;

                                }
                                // Only the nomal adapter is handed the grown list here.
                                // GzznAdapter counts and reads articlelist itself; it is only told of the change.
                                if (sourseType.equals("nomal")){
                                    newAdapter.setmDatas(articlelist.getList());
                                    newAdapter.notifyDataSetChanged();              //数据变化
                                }else {
                                    gzznAdapter.notifyDataSetChanged();
                                }

                                mRefreshLayout.loadMoreFinish(true);                //不管什么情况，都要保证加载更多能使用
                            }
                        }else {
                            // A false success leaves pages and the shown list unchanged, so the
                            // next load-more asks for the same page again.
                            print.toast(getApplicationContext(),"数据加载失败");
                            mRefreshLayout.refreshFinish(false);        //只结束正在进行的那一个
                            mRefreshLayout.loadMoreFinish(false);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request is handled the same way as a false success: toast, both
                        // indicators closed, paging state kept.
                        print.toast(getApplicationContext(),"数据加载失败");
                        mRefreshLayout.refreshFinish(false);
                        mRefreshLayout.loadMoreFinish(false);
                    }
                });
    }

    //===========================下拉刷新==============================================================
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        print.out("onRefresh","onRefresh");
        // The reload runs 500 ms later on the UI thread, posted through the refresh layout.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset before initdata because the request URL is built from pages; the first
                // page then replaces the whole list.
                pages=1;                    //到达第一页
                initdata(true,false);

            }
        }, 500);
    }
    //==========================上拉加载事件===========================================================
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        print.out("onLoadMore","onLoadMore");
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no more pages, no request is sent and only the toast is shown.
                if (!ismorepage){
                    print.toast(getBaseContext(),"没有更多数据");
                    mRefreshLayout.loadMoreFinish(true);        //不加这个条件，无论是否有更多数据，加载都出现加载失败
                }else {
                    // Requests the page held in pages, which the last full page already advanced.
                    initdata(false,true);

                }
            }
        }, 500);
    }

    //==========================点击返回===========================================================
    @Override
    public void onClick(View v) {
        print.out(tag,v.getId());

        // Only the title-bar back button is handled, and it closes the activity.
        switch (v.getId()){
            case R.id.title_back:
               finish();
               break;
        }
    }

    //==========================内容点击===========================================================
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so position is lowered to index articlelist; it
        // is lowered by 1 whatever the header count.
        if (common_lv.getHeaderViewsCount()>0){
            position--;
        }
        // An article with a non-empty href opens that link in the learning web view after the
        // click is reported; otherwise its type picks a native screen.
        if (!articlelist.getList().get(position).getHref().toString().equals("")){
            String userid="";
            // When no user is logged in, the click is reported with an empty user id.
            if (app.getLogin()){
                userid=app.getUsers().getId();
            }
            //记录点击，统计点击率
            Utils.LinkDataPost(app.getLogin(),articlelist.getList().get(position).getId(),userid,app.getApi());
            Intent intent=new Intent(this,Learning_WebView_Activity.class);
            intent.putExtra("iurl",articlelist.getList().get(position).getHref().toString());
            intent.putExtra("webname","新闻详情");
            startActivity(intent);
        }else {
            // 0 opens the article detail, 1 the image gallery, 2 the article detail with type
            // video; any other value only shows a toast.
            switch (articlelist.getList().get(position).getType()){     //根据内容打开不同的窗口
                case 0:
                    Intent intent=new Intent(this,ArticleDetailsActivity.class);
                    intent.putExtra("cid",articlelist.getList().get(position).getId());
                    startActivity(intent);
                    break;
                case 1:
                    Intent image_intent=new Intent(this,ImageViewActivity.class);
                    image_intent.putExtra("cid",articlelist.getList().get(position).getId());
                    startActivity(image_intent);
                    break;
                case 2:             //视频
                    Intent video_intent=new Intent(this,ArticleDetailsActivity.class);
                    video_intent.putExtra("cid",articlelist.getList().get(position).getId());
                    video_intent.putExtra("type","video");
                    startActivity(video_intent);
                    break;
                default:
                    print.toast(this,"未知文章...");
            }
        }

    }

    /**
     * Row adapter for non-nomal types that reads articlelist directly, which is why the load-more
     * branch only has to notify it.
     */
    private class GzznAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return articlelist.getList().size();
        }

        @Override
        public Object getItem(int position) {
            // Items are not fetched through the adapter; onItemClick reads articlelist by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused: each call inflates a fresh row that shows the same local
            // drawable, plus the article's title and its creation date formatted with the dot
            // style.
            convertView=getLayoutInflater().inflate(R.layout.common_type3_items_lv_layout,null);
            ImageView imgview= (ImageView) convertView.findViewById(R.id.type3_items_img);
            View line=  convertView.findViewById(R.id.type3_items_line);
            TextView title= (TextView) convertView.findViewById(R.id.type3_items_title);
            TextView date= (TextView) convertView.findViewById(R.id.type3_items_date);
            Picasso.with(getBaseContext()).load(R.drawable.gzzl_left_img).placeholder(R.drawable.defaultbg).
                    error(R.drawable.defaultbg).fit().into(imgview);

            title.setText(articlelist.getList().get(position).getTitle());
            date.setText(formatDateTime.stringToDate(articlelist.getList().get(position).getCreateDate(),"dot"));
            return convertView;
        }
    }
}
