/*
 * Builds the interactive screen with two switchable sections, each made of a tab bar over a
 * ViewPager whose pages are prebuilt views held in a list. Each tab's name, id and active flag sit
 * in a list parallel to the page list, so tab i always maps to page i. Tapping a tab or swiping a
 * page clears every active flag, marks one entry, and rebuilds the whole bar from the list. The
 * first section's tabs come from a fixed entry plus types fetched from the server. The second
 * section's tabs depend on login state and the user's contact, and a control request decides
 * whether its placeholder overlay shows. onResume rebuilds both sections when the user object
 * reports a status change.
 */
package com.pelsario.zhihui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.activity.Interactive.InterActiveAddActivity;
import com.pelsario.zhihui.activity.Interactive.Inter_Active_Kaohe;
import com.pelsario.zhihui.activity.Interactive.Inter_Active_KaoheSelect;
import com.pelsario.zhihui.activity.Interactive.Inter_Active_ManYi;
import com.pelsario.zhihui.activity.Interactive.Inter_Active_Top_Xf;
import com.pelsario.zhihui.base.BaseFragment;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.PrintString;
import com.pelsario.zhihui.utils.bean.XinFangCate;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 互动栏目
 */

public class InterActiveFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "InterActiveFragment";
    @BindView(R.id.interActive_top_xfsl)         TextView interActive_top_xfsl;
    @BindView(R.id.interActive_top_mydcp)        TextView interActive_top_mydcp;
    @BindView(R.id.interActive_top_xfsl_main)    LinearLayout interActive_top_xfsl_main;
    @BindView(R.id.interActive_top_mydcp_main)   RelativeLayout interActive_top_mydcp_main;
    @BindView(R.id.interActive_top_xfsl_main_top_bar)   LinearLayout interActive_top_xfsl_main_top_bar;
    @BindView(R.id.interActive_top_dccp_main_top_bar)   LinearLayout interActive_top_dccp_main_top_bar;
    /**
     * Pager for the second section; its pages come from vp_dccp_list and its tabs from
     * dccp_top_list.
     */
    @BindView(R.id.inter_active_viewpager)       ViewPager inter_active_viewpager;
                                            //dccp 滚动栏目
    @BindView(R.id.inter_active_dccp_viewpager)  ViewPager inter_active_dccp_viewpager;

    @BindView(R.id.inter_active_img_add)         ImageView inter_active_img_add;
    @BindView(R.id.title_search)         LinearLayout title_search;
    @BindView(R.id.inter_share_bg)         RelativeLayout inter_share_bg;
    private MyAdapterT myAdapterT;
    /**
     * Tab entries for the first section, kept index-aligned with vp_list: the entry at position i
     * labels the page at position i.
     */
    private ArrayList<XinFangCate> topbar_list;
    /**
     * Tab entries for the second section, index-aligned with vp_dccp_list in the same way.
     */
    private ArrayList<XinFangCate> dccp_top_list;
    private ArrayList<View> vp_list;
    private ArrayList<View> vp_dccp_list;
    /**
     * Together with FLoad, this is only assigned; nothing reads either flag.
     */
    private boolean Load=true;
    private Activity activity;
            /**
             * Holds the most recently created instance; it is set at the end of initView.
             */
            public static InterActiveFragment interActiveFragment;
            private MyApplaction app;
            private PrintString p;
            private TextView textView;
            @BindView(R.id.interActive_top_mydcp_main_none) LinearLayout interActive_top_mydcp_main_none;
    //静态变量
    private static Boolean FLoad=true;
    /**
     * Inflates the layout, binds views, wires the click listeners and starts the control request.
     * Data for the tab bars is loaded separately in initData.
     */
    @Override
    protected View initView() {
        System.out.println("互动栏目开发中...");
        View view = getLayoutInflater().inflate(R.layout.inter_active_main_layout, null);
        // Binding must happen before initViews and initManYi, since both touch the @BindView
        // fields.
        ButterKnife.bind(this,view);
        activity = getActivity();
        app = (MyApplaction) mContext.getApplicationContext();
        p = new PrintString();
        initViews();
        initManYi();
        interActiveFragment = InterActiveFragment.this;
        return view;
    }

    /**
     * Fetches the control flag. If data.open is true the placeholder over the second section is
     * hidden; if it is false the placeholder is shown. Errors are only printed, so the overlay
     * keeps its previous visibility.
     */
    private void initManYi() {
        String infos = app.getApi() + "/kaohe/getControl";

        OkHttpUtils.get(infos).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = JSON.parseObject(s);
                Boolean open = object.getJSONObject("data").getBoolean("open");
                if (open){
                    interActive_top_mydcp_main_none.setVisibility(View.GONE);
                }else{
                    interActive_top_mydcp_main_none.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                System.out.println("err");
                System.out.println(e);
            }
        });

    }

    /**
     * title_search gets this listener, but onClick has no case for its id, so taps on it do
     * nothing here.
     */
    private void initViews() {
        interActive_top_xfsl.setOnClickListener(this);
        interActive_top_mydcp.setOnClickListener(this);
        inter_active_img_add.setOnClickListener(this);
        title_search.setOnClickListener(this);
    }

    /**
     * 初始化 dccp 底标
     */
    private void initDccp(){
        // Each row is {tab label, tab id}. The id later picks which kind of page initDccpViewPager
        // builds for that tab.
        String mydcp[][] = {
                {"民意调查","my"},
                {"我的考核","cp"},
                {"考核查询","cx"},
        };
        dccp_top_list = null;
        dccp_top_list = new ArrayList<>();
        // Logged in: the "my" and "cp" tabs are always added, and "cx" is added only when the
        // user's contact reports getZzb() true. Logged out: only the first row is added, which
        // gives a single tab.
        if (app.getLogin()){
            for (int i = 0; i < mydcp.length; i++) {

                XinFangCate xinFangCate = new XinFangCate();
                if (!mydcp[i][1].toString().equals("cx")){
                    xinFangCate.setActive(false);
                    xinFangCate.setName(mydcp[i][0]);
                    xinFangCate.setId(mydcp[i][1]);
                    dccp_top_list.add(xinFangCate);
                } else{
                    if(app.getUsers().getContact().getZzb()){
                        xinFangCate.setActive(false);
                        xinFangCate.setName(mydcp[i][0]);
                        xinFangCate.setId(mydcp[i][1]);
                        dccp_top_list.add(xinFangCate);
                    }
                }
            }
        }else{
            XinFangCate xinFangCate = new XinFangCate();
            xinFangCate.setActive(false);
            xinFangCate.setName(mydcp[0][0]);
            xinFangCate.setId(mydcp[0][1]);
            dccp_top_list.add(xinFangCate);
        }

        // The list is never empty here, since both branches add at least the first row, so marking
        // index 0 as the selected tab is safe.
        dccp_top_list.get(0).setActive(true);
        AppendDccpTopBar();
        initDccpViewPager();
    }

    /**
     * 设置 mydccp 上方栏目
     */
    private void AppendDccpTopBar(){
        // The bar is rebuilt from scratch on every selection change, so removing the old items
        // first keeps the tab count equal to the list size.
        interActive_top_dccp_main_top_bar.removeAllViews();
        for (int i = 0; i < dccp_top_list.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.inter_active_main_xf_top_bar_layout, null);
            final TextView textView = (TextView) view.findViewById(R.id.inter_active_main_xf_item_title);
            final View viewLine = view.findViewById(R.id.inter_active_main_xf_item_line);
            if (dccp_top_list.get(i).getActive()){
                viewLine.setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.defaultColor));
            }else{
                viewLine.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.rgb68));
            }
            // Copies the loop index into a final local so the click listener can refer to its own
            // tab.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < dccp_top_list.size(); j++) {
                        dccp_top_list.get(j).setActive(false);
                    }
                    dccp_top_list.get(finalI).setActive(true);
                    AppendDccpTopBar();
                    // When the page actually changes, this also fires onPageSelected, which
                    // rebuilds the bar a second time with the same state and also updates search
                    // visibility.
                    inter_active_dccp_viewpager.setCurrentItem(finalI);
                    showSearchLay(finalI);
                }
            });
            textView.setText(dccp_top_list.get(i).getName());
            // Width 0 with weight 1 splits the bar evenly. For example, three tabs each get one
            // third of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            interActive_top_dccp_main_top_bar.addView(view,lp);
        }
    }

    /**
     * 判断是否显示搜索
     * @param finalI
     */
    private void showSearchLay(int finalI) {
        // Index 2 is the "cx" tab, which exists only for logged-in users whose contact passes
        // getZzb(). So the search bar can only appear in that case.
        if (finalI == 2){
            title_search.setVisibility(View.VISIBLE);
        }else{
            title_search.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one page per dccp tab in the same order, then attaches the adapter. It must run after
     * dccp_top_list is filled, because getCount reads vp_dccp_list.
     */
    private void initDccpViewPager(){
        vp_dccp_list = null;
        vp_dccp_list = new ArrayList<View>();

        for (int i = 0; i < dccp_top_list.size(); i++) {

            if (dccp_top_list.get(i).getId().equals("my")){
                if (app.getLogin()){
                    Inter_Active_ManYi manyi = new Inter_Active_ManYi();
                    if (app.getUsers()!=null){
                        // Users whose type is "member" get list type=1 and all other user types
                        // get type=2. Both requests are filtered by the user id.
                        if (app.getUsers().getUserType().toString().equals("member")){

                            manyi.setUrl(app.getApi()+"/review/list?type=1&userId="+app.getUsers().getId());
                        }else{
                            manyi.setUrl(app.getApi()+"/review/list?type=2&userId="+app.getUsers().getId());
                        }
                    }else{
                        manyi.setUrl(app.getApi()+"/review/list?userId="+app.getUsers().getId());
                    }
                    View viewPage = manyi.getLayoutInflater(mContext,getLayoutInflater());
                    vp_dccp_list.add(viewPage);
                }else{
                    // When logged out, the "my" tab shows a static placeholder page instead of a
                    // list.
                    View viewPage = LayoutInflater.from(mContext).inflate(R.layout.no_moredata,null);
                    TextView textView = (TextView) viewPage.findViewById(R.id.user_shoucang_lv_items_title);
                    textView.setText("请登陆后查看");
                    vp_dccp_list.add(viewPage);
                }
            }else if (dccp_top_list.get(i).getId().equals("cp")){
                    Inter_Active_Kaohe kaohe = new Inter_Active_Kaohe();
                  kaohe.setUrl(app.getApi()+"/kaohe/list?username="+app.getUsers().getName());
                    View viewPage = kaohe.getLayoutInflater(mContext,getLayoutInflater());
                    vp_dccp_list.add(viewPage);

            }else{
                // Any id other than "my" or "cp" falls here, which in practice is "cx". It
                // requests the unfiltered kaohe list and receives the activity instead of an
                // inflater.
                Inter_Active_KaoheSelect kaoheSelect=new Inter_Active_KaoheSelect();
                kaoheSelect.setUrl(app.getApi()+"/kaohe/list");
                View viewPage = kaoheSelect.getLayoutInflater(mContext,activity);
                vp_dccp_list.add(viewPage);
            }

        }
        System.out.println(vp_dccp_list.size());
        // Each call creates a fresh adapter, so rebuilding from onResume replaces the old pages.
        inter_active_dccp_viewpager.setAdapter(new MyAdapterT());

        inter_active_dccp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with swipes: the swiped-to page becomes the single
                // active tab, and search visibility follows.
                for (int j = 0; j < dccp_top_list.size(); j++) {
                    dccp_top_list.get(j).setActive(false);
                }
                dccp_top_list.get(position).setActive(true);
                AppendDccpTopBar();
                showSearchLay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        FLoad = true;
    }
    /**
     * Serves the prebuilt views in vp_dccp_list. Each view is both the page and its key object, so
     * isViewFromObject compares by identity.
     */
    private class MyAdapterT extends PagerAdapter {

        @Override
        public int getCount() {
            return vp_dccp_list.size();
        }
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view==o;
        }
        /**
         * 向容器中添加view
         * @param container
         * @param position
         * @return
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt view for this position instead of inflating a new one. The view
            // must not already have a parent when the pager asks for it again.
            container.addView(vp_dccp_list.get(position));
            return vp_dccp_list.get(position);
        }
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaching the view keeps it in vp_dccp_list, so it can be re-added later when the
            // page comes back into range.
            container.removeView((View) object);
        }
    }
    /**
     * 初始化顶部栏目数据，动态加载
     */
    private void initXfData(){
        // Starts with the fixed "意见建议" tab at index 0, already marked active. Server-provided
        // types are appended after it once the request succeeds.
        topbar_list = new ArrayList<XinFangCate>();

        XinFangCate xinFangCate = new XinFangCate();
        xinFangCate.setName("意见建议");
        xinFangCate.setId("000");
        xinFangCate.setActive(true);
        topbar_list.add(xinFangCate);

        String infos = app.getApi()+"/xinfang/xinfangTypeList";
        p.out(TAG+"xf",infos);
        OkHttpUtils.get(infos).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                JSONObject jsonObject = JSON.parseObject(s);
                // Only a true success flag with a non-null data array leads to the bar and pager
                // being built. A false flag shows a toast, and a null array leaves both untouched.
                if (jsonObject.getBoolean("success")){

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray!=null&&!jsonArray.toString().equals("")){
                        // Appends server entries in the order they arrive. For example, two
                        // returned types give three tabs in total, with the fixed tab still first.
                        for (int i = 0; i < jsonArray.size(); i++) {

                            XinFangCate xinFangCate = new XinFangCate();
                            xinFangCate.setName(jsonArray.getJSONObject(i).getString("name"));
                            xinFangCate.setId(jsonArray.getJSONObject(i).getString("id"));
                            xinFangCate.setActive(false);
                            topbar_list.add(xinFangCate);
                        }
                        // The bar is drawn before the pager because both read the now-complete
                        // topbar_list. initViewPager then builds one page per entry.
                        AppendTopBar();
                        initViewPager();
                    }
                }else{
                    p.toast(mContext,"数据加载失败");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                p.toast(mContext,"数据加载失败");
            }
        });
    }

    /**
     * Rebuilds vp_list from topbar_list, so it must run after that list holds its entries. The add
     * button is shown only for logged-in users.
     */
    private void initViewPager(){
        if (app.getLogin()){
            inter_active_img_add.setVisibility(View.VISIBLE);
        }else{
            inter_active_img_add.setVisibility(View.GONE);
        }
        vp_list = new ArrayList<View>();
        for (int i = 0; i < topbar_list.size(); i++) {

            Inter_Active_Top_Xf fangchan = new Inter_Active_Top_Xf();
            // The fixed "000" tab lists entries for the current user. When logged out it passes
            // the literal "000" as the user id, and it is typed "xf".
            if (topbar_list.get(i).getId().toString().equals("000")){
                //意见建议
                if (app.getLogin()){
                    fangchan.setUrl(app.getApi()+"/xinfang/xinfangList?userId="+app.getUsers().getId());

                }else{
                    fangchan.setUrl(app.getApi()+"/xinfang/xinfangList?userId=000");
                }
                fangchan.setType("xf");

            }else{
                // Server tabs are typed by their name and filtered by their type id.
                fangchan.setType(topbar_list.get(i).getName());
                fangchan.setUrl(app.getApi()+"/xinfang/xinfangList?xinfangTypeId="+topbar_list.get(i).getId());
            }
            View viewPager = fangchan.getLayoutInflater(mContext, getLayoutInflater());
            vp_list.add(viewPager);
        }
        inter_active_viewpager.setAdapter(new MyAdapter());
        inter_active_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                p.out(TAG+"position",position+"");
                for (int j = 0; j < topbar_list.size(); j++) {
                    topbar_list.get(j).setActive(false);
                }
                topbar_list.get(position).setActive(true);
                AppendTopBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * 生成 top bar 栏
     */
    private void AppendTopBar(){
        // Works like AppendDccpTopBar but for the first section: the bar is rebuilt from scratch
        // with equal-width items, and the active entry is underlined and drawn in the default
        // color.
        interActive_top_xfsl_main_top_bar.removeAllViews();
        for (int i = 0; i < topbar_list.size(); i++) {

            View view = getLayoutInflater().inflate(R.layout.inter_active_main_xf_top_bar_layout, null);
            final TextView textView = (TextView) view.findViewById(R.id.inter_active_main_xf_item_title);
            final View viewLine = view.findViewById(R.id.inter_active_main_xf_item_line);
            if (topbar_list.get(i).getActive()){
                viewLine.setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.defaultColor));
            }else{
                viewLine.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.rgb68));
            }
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    p.out(TAG,finalI);
                    // Clears every flag before marking the tapped one, so exactly one tab is
                    // active at a time.
                    for (int j = 0; j < topbar_list.size(); j++) {
                        topbar_list.get(j).setActive(false);
                    }
                    topbar_list.get(finalI).setActive(true);
                    AppendTopBar();
                    inter_active_viewpager.setCurrentItem(finalI);
                }
            });
            textView.setText(topbar_list.get(i).getName());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            interActive_top_xfsl_main_top_bar.addView(view,lp);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two header labels work as a toggle. The selected one gets a white background with
        // default-colored text, the other gets the inverse colors, and only the matching section
        // is made visible.
        switch (id){
            case R.id.interActive_top_xfsl:
                                    interActive_top_xfsl.setBackgroundColor(getResources().getColor(R.color.white));
                                    interActive_top_xfsl.setTextColor(getResources().getColor(R.color.defaultColor));
                                    interActive_top_mydcp.setBackgroundColor(getResources().getColor(R.color.defaultColor));
                                    interActive_top_mydcp.setTextColor(getResources().getColor(R.color.white));
                                    interActive_top_xfsl_main.setVisibility(View.VISIBLE);
                                    interActive_top_mydcp_main.setVisibility(View.GONE);
                                    // The add button belongs to the first section, so it is shown
                                    // whenever that section is selected.
                                    inter_active_img_add.setVisibility(View.VISIBLE);
                                    break;
            case R.id.interActive_top_mydcp:
                          interActive_top_mydcp.setBackgroundColor(getResources().getColor(R.color.white));
                          interActive_top_mydcp.setTextColor(getResources().getColor(R.color.defaultColor));
                          interActive_top_xfsl.setBackgroundColor(getResources().getColor(R.color.defaultColor));
                          interActive_top_xfsl.setTextColor(getResources().getColor(R.color.white));
                          interActive_top_xfsl_main.setVisibility(View.GONE);
                          interActive_top_mydcp_main.setVisibility(View.VISIBLE);
                          // The add button is hidden while the second section is shown.
                          inter_active_img_add.setVisibility(View.GONE);
                          break;
            case R.id.inter_active_img_add:
                Intent intent = new Intent(mContext,InterActiveAddActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * Shows the share background; the value argument is not read.
     */
    public void showDialogCode(String value){
        inter_share_bg.setVisibility(View.VISIBLE);

    }
    /**
     * When the user object's status-change flag is set, both sections are rebuilt and reset to
     * their first tab, and the flag is cleared so the rebuild runs once per change. The control
     * request is repeated on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (app.getUsers() != null) {
            if (app.getUsers().getStatuschange()) {
                initViewPager();
                for (int i = 0; i < topbar_list.size(); i++) {
                    topbar_list.get(i).setActive(false);
                }
                // Index 0 always exists because initXfData adds the fixed tab before any request
                // completes.
                topbar_list.get(0).setActive(true);
                AppendTopBar();
                initDccp();
                // Resets search visibility to match the reset dccp selection, which is tab 0.
                showSearchLay(0);
                app.getUsers().setStatuschange(false);
            }
        }
        initManYi();
    }

    /**
     * Starts the asynchronous first-section load and builds the second section synchronously from
     * the local table.
     */
    @Override
    protected void initData() {
        super.initData();
        initXfData();
        initDccp();
    }

    /**
     * Same view-list pattern as MyAdapterT, backed by vp_list for the first section's pager.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return vp_list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored at this position, which is the same object the pager was
            // given in instantiateItem.
            container.removeView(vp_list.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(vp_list.get(position));
            return vp_list.get(position);
        }

    }
}
