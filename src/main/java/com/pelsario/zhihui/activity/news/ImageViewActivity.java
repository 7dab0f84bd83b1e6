/*
 * Shows the pictures of one article, identified by the cid intent extra, as swipeable pages with a
 * current and total count. initData fetches the article detail, fills the counters and calls
 * initImageList. initImageList builds one page view and one ImageInfo per picture and wires up the
 * ViewPager. Each page shows the picture through Picasso in an ImageView and inside a WebView
 * holding a small HTML page, and tapping the page's overlay layout opens a full-screen preview at
 * the current picture. The current-count text view also stores the pager position that the preview
 * reads back.
 */
package com.pelsario.zhihui.activity.news;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.githang.statusbar.StatusBarCompat;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Image.ImageFactory;
import com.pelsario.zhihui.utils.PrintString;
import com.pelsario.zhihui.utils.bean.Articles;
import com.pelsario.zhihui.utils.bean.StringToObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @类:ImageViewActivity
 * @功能描述:文章图片预览，可以点击查看大图
 */

public  class   ImageViewActivity extends AppCompatActivity{

    private ViewPager vp;
    private ArrayList<View> viewlist;
    private String cid;
    private Articles article;
    private String TAG=ImageViewActivity.class.getSimpleName();
    private PrintString p;
    private TextView imageCount;
   /**
    * Bound by ButterKnife to the same view id that initView finds as imageDesc.
    */
   @BindView(R.id.article_image_desc) TextView desc;


    private TextView imageTotalCount;
    private TextView imageDesc;
    private LinearLayout bottom_ll;
    private  ImageView backbtn;
    private ImageFactory imgfun;
    /**
     * Built in the same order as viewlist, so a pager position is also an index into this list for
     * the preview.
     */
    private List<ImageInfo> imageInfoList;              //加载的数据
    private StringToObject strToObj;
    private ImageFactory imageFactory;
    private MyApplaction app;

    @SuppressLint("ResourceAsColor")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_image_list_layout);
        // Must run after setContentView so that the bound view already exists.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.black));
        imgfun=new ImageFactory();
        p=new PrintString();
        app= (MyApplaction) getApplication();
        strToObj=new StringToObject();

        // A missing cid extra makes toString throw before any request is sent.
        cid=getIntent().getExtras().get("cid").toString();
        imageFactory=new ImageFactory();
          // initView must run before initData, because the response callback writes to the views
          // it finds.
          initView();
          initData();
    }

    //==========================UI_Data初始化==========================================================
    private  void initData(){
        // Fetches the article detail by cid. On success the counters are filled and the pages
        // built; on a request error, or any exception while filling, a toast is shown and the
        // activity closes.
        String url=app.getApi()+"/cms/article/detail?articleId="+cid;
        p.out(TAG+"url--",url);
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                article=strToObj.Article(s);            //新闻的id获取内容详情
                // Any exception in this block, such as an article with no picture list, leads to
                // the toast and finish below.
                try{
                    p.out(TAG,article.getPicList().size());
                    imageTotalCount.setText(""+article.getPicList().size());
                    // Counts are shown 1-based, and initImageViewpager turns this text back into a
                    // 0-based index.
                    imageCount.setText("1");
                    imageDesc.setText("看似没有关联的两个人，通过检察官细致的办案，露出了蛛丝马迹；" +
                            "本以为只是普通的交通肇事案，连被害人家属都被蒙在鼓里，" +
                            "最终，在检察官认真梳理出来的完整证据链下，真相浮出水面。" +
                            "今年1月15日，由河南省郑州高新区检察院提起公诉的被告人张某");
                    initImageList();            //加载图片列表
                }catch (Exception e){
                    p.toast(getBaseContext(),"数据获取失败");
                    finish();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                p.toast(getBaseContext(),"数据获取失败");
                finish();
            }
        });
    }

    //=================================初始化列表,初始化适配器列表=========================================
    private void  initImageList(){

        // desc and imageDesc refer to the same view, so the article title replaces the text set in
        // initData.
        desc.setText(article.getTitle());
        viewlist=new ArrayList<View>();
        imageInfoList=new ArrayList<ImageInfo>();
        // Example with two pictures: viewlist and imageInfoList each get two entries, and the
        // total count reads 2.
        for (int i=0;i<article.getPicList().size();i++){
            // The server path is appended to the app's image base, and that one URL serves as both
            // original and thumbnail in the preview.
            final String imageUrl=app.getImgurl()+article.getPicList().get(i).getImageUrl();
                ImageInfo info=new ImageInfo();         //设置数据
                info.setOriginUrl(imageUrl);
                info.setThumbnailUrl(imageUrl);
                imageInfoList.add(info);
            View view= getLayoutInflater().inflate(R.layout.article_image_vp_items_layout,null);
            ImageView imageview= (ImageView) view.findViewById(R.id.article_vp_items_image);
            WebView wv= (WebView) view.findViewById(R.id.article_vp_items_wv);
            LinearLayout wvLevel= (LinearLayout) view.findViewById(R.id.article_vp_items_wv_level);
            // Tapping this layer opens the full-screen preview at the page currently shown.
            wvLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initImageViewpager();
                }
            });

            Picasso.with(this).load(app.getImgurl()+article.getPicList().get(i).getImageUrl()).placeholder(R.drawable.defaultbg).
                    error(R.drawable.defaultbg).fit().into(imageview);

            //设置webview参数，加载网页
            wv.getSettings().setSupportMultipleWindows(true);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setWebViewClient(new WebViewClient());

            // Returning false lets every touch go on to the WebView's own handling.
            wv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            String html="<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\">\n" +
                    "  <title>Swiper demo</title>";
            html+="<style>"+"" +
                    "html, body {background-color:rgb(0,0,0);}* img{max-width:100%;display:block;margin:10px auto}</style>";
            html+="</head><body>";
            // The URL is HTML-escaped before it goes into the src attribute, so quotes or
            // ampersands in it cannot break the markup.
            html+=    "<img src=\"" + TextUtils.htmlEncode(imageUrl) + "\">";
            html+="</body></html>";
            wv.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
            viewlist.add(view);
        }
        p.out(TAG+"vp.setAdapter",viewlist.size());
        // Pages are built in advance. The adapter only attaches and detaches them, and viewlist
        // keeps each detached page so it can be added again.
        PagerAdapter adapter=new PagerAdapter() {
            @Override
            public int getCount() {
                return viewlist.size();
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewlist.get(position));
                return viewlist.get(position);
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewlist.get(position));
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check is enough.
                return view==object;
            }
        };
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                    p.out(TAG+"---onPageSelected",position);
                    // Keeps the counter 1-based: position 0 shows 1.
                    imageCount.setText(""+(position+1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Opens the full-screen preview over imageInfoList at the page currently shown.
     */
    private void initImageViewpager(){
        // Reads the shown counter back; for example, "3" gives index 2 for setIndex.
        Integer index=Integer.parseInt(imageCount.getText().toString());
        // The save button is hidden and the original-image button shown; the folder name, scale
        // levels, scale mode and zoom duration are passed to the preview library as given.
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(index-1)                       // 从第几张图片开始，图片的索引
                .setImageInfoList(imageInfoList)
                // 是否显示保存图片按钮
                .setShowDownButton(false)
                 //是否显示原图按钮
                .setShowOriginButton(true)
                .setFolderName("BigImageViewDownload")
                .setScaleLevel(1, 3, 8)
                .setScaleMode(1001)
                .setZoomTransitionDuration(500)
                .start();
    }
    //==========================UI初始化////================================================
    private void initView(){
        // Finds the views that the response callback fills later; initImageList needs vp.
        vp= (ViewPager) findViewById(R.id.article_image_viewpager);
        imageCount= (TextView) findViewById(R.id.article_image_count);
        imageTotalCount= (TextView) findViewById(R.id.article_image_total_count);
        imageDesc=  (TextView) findViewById(R.id.article_image_desc);
        bottom_ll= (LinearLayout) findViewById(R.id.article_image_bottom_ll);
        backbtn= (ImageView) findViewById(R.id.artile_image_back);
    }


    // =============返回====================================================
    public void backacitity(View view) {
        // Takes a View so it can act as a click handler; it closes the gallery.
        finish();
    }
}
