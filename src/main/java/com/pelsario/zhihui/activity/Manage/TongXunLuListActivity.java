/*
 * Shows the department named by the "did" extra as a stack of ListView header views: a breadcrumb
 * of parent departments, a search bar, its contacts and its child departments, laid over an
 * adapter with no rows. initData fetches /department/info for did, parses the reply twice through
 * StringToObject into the department and its parent chain, and initDataView then builds the
 * headers. Tapping a child department or a breadcrumb entry whose id is not "0" overwrites did,
 * removes the headers and calls initData again, so this one activity walks the tree. A breadcrumb
 * id of "0" closes the activity instead. Tapping a contact opens ManageUserActivity.
 */
package com.pelsario.zhihui.activity.Manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.bean.DepartmentListDbs;
import com.pelsario.zhihui.utils.bean.ParentDepartmentDbs;
import com.pelsario.zhihui.utils.bean.StringToObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.squareup.picasso.Picasso;
import com.xw.repo.refresh.PullToRefreshLayout;

import okhttp3.Call;
import okhttp3.Response;

public class TongXunLuListActivity extends AppCompatActivity implements
        View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private static final String TAG = TongXunLuListActivity.class.getSimpleName();
    @BindView(R.id.pullToRefreshLayout_common)
    PullToRefreshLayout pull;
    @BindView(R.id.common_lv)
    ListView lv;
    @BindView(R.id.title_back)
    LinearLayout back;
    @BindView(R.id.common_listview_header_layout)
    LinearLayout mainbox;
    private MyApplaction app;
    private StringToObject strToObj;
    private Utils utils;
    /**
     * Stays null until the first successful load. initDataView and its helpers read it without
     * checks, which is why both failure paths test it before rebuilding.
     */
    private DepartmentListDbs department;
    /**
     * Set once to an empty array and never changed, so MyAdapter always reports zero rows and the
     * screen consists only of header views.
     */
    private String[] name;
    /**
     * Department id sent with each request. It starts from the intent extra and is overwritten by
     * breadcrumb and child-department taps just before initData runs again.
     */
    private String did;
    private ParentDepartmentDbs parentlist;
    /**
     * This view and depview keep their previous value when the newly loaded department has no
     * contacts or no children; removeHeaderView returns false for a view that is not attached.
     */
    private View contactBoxView;
    private View depview;
    private View scrollTopbar;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview_header_layout);
        ButterKnife.bind(this);
        System.out.println("当前界面---" + TAG);
        app = (MyApplaction) getApplication();
        utils = new Utils();
        strToObj = new StringToObject();
        Bundle b = getIntent().getExtras();
        // Reads the department id put under "did" by the activity that started this one.
        did = b.getString("did");
        pull.setOnRefreshListener(this);
        name = new String[0];
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        mainbox.setBackgroundColor(getResources().getColor(R.color.rgb240));
    }

    /**
     * Also used to move to another department. Callers set did and remove the four headers first,
     * and this request then rebuilds them (those of the department shown before, if it fails).
     */
    private void initData() {
        OkHttpUtils.get(app.getApi() + "/department/info?departmentId=" + did)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (JSON.parseObject(s).getBoolean("success")) {
                            department = strToObj.department(s);
                            // The same body is parsed a second time, for the chain of parent
                            // departments that initTopBar turns into the breadcrumb.
                            parentlist = strToObj.parentdepartment(s);
                            lv.setAdapter(new MyAdapter());
                            initDataView();
                        } else {
                            utils.toast(getBaseContext(), getResources().getString(R.string.loaderr));
                            if (department != null) initDataView();         //换部门失败，重新显示原来的部门
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        utils.toast(getBaseContext(), getResources().getString(R.string.loaderr));
                        if (department != null) initDataView();
                    }
                });

    }

    /**
     * The order of the addHeaderView calls fixes the on-screen order: breadcrumb, search bar,
     * contacts, then child departments. Each call inflates new views, so callers must remove the
     * previous set first or the headers would stack.
     */
    private void initDataView() {
        initTopBar();
        // Unlike the search header in TongXunLuActivity, this one gets no click listener.
        header = getLayoutInflater().inflate(R.layout.manage_txl_item_search_layout, null);
        header.setBackgroundColor(getResources().getColor(R.color.white));
        lv.addHeaderView(header);
        initContact();
        initDepartment();
    }

    private void initDepartment() {
        // With no children nothing is added here, and depview keeps whatever it referenced before.
        if (department.getDepartmentList().size() > 0) {
            depview = getLayoutInflater().inflate(R.layout.common_liner_layout, null);
            LinearLayout depbox = (LinearLayout) depview.findViewById(R.id.common_liner_layour_box);
            depbox.setBackgroundColor(getResources().getColor(R.color.white));
            for (int i = 0; i < department.getDepartmentList().size(); i++) {
                View item = getLayoutInflater().inflate(R.layout.manage_txl_item_box_items_layout, null);
                TextView itemname = (TextView) item.findViewById(R.id.mange_txl_item_items_name);
                itemname.setText(department.getDepartmentList().get(i).getName());
                final int finalI = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Navigates in place. Tapping the second child sets did to
                       // getDepartmentList().get(1).getId(), removes all four headers and reloads,
                       // while department keeps the old data until the reply arrives.
                       did = department.getDepartmentList().get(finalI).getId();
                        lv.removeHeaderView(header);
                        lv.removeHeaderView(contactBoxView);
                        lv.removeHeaderView(depview);
                        lv.removeHeaderView(scrollTopbar);
                        initData();
                    }
                });
                View line = item.findViewById(R.id.mange_txl_item_box_line);
                // The last row's line view is painted white, the same as the box background, so no
                // line shows under the final entry.
                if (i == department.getDepartmentList().size() - 1) {
                    line.setBackgroundColor(getResources().getColor(R.color.white));
                }
                depbox.addView(item, i);
            }
            lv.addHeaderView(depview);
        }
    }

    private void initContact() {
        if (department.getContactList().size() > 0) {
            contactBoxView = getLayoutInflater().inflate(R.layout.common_liner_layout, null);
            LinearLayout contactbox = (LinearLayout) contactBoxView.findViewById(R.id.common_liner_layour_box);
            contactbox.setBackgroundColor(getResources().getColor(R.color.white));
            for (int i = 0; i < department.getContactList().size(); i++) {
                View user = getLayoutInflater().inflate(R.layout.manage_txl_user_items_layout, null);
                final int finalI = i;
                user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(getBaseContext(), ManageUserActivity.class);
                        // The whole contact is passed as a JSON string under "user", so the next
                        // screen gets its data without a second request.
                        it.putExtra("user", JSON.toJSONString(department.getContactList().get(finalI)));
                        startActivity(it);
                    }
                });
                ImageView img = (ImageView) user.findViewById(R.id.mange_txl_user_items_logo);
                // The avatar path is appended to the image base URL; the same drawable serves as
                // the placeholder while loading and as the image on any load error.
                Picasso.with(this).load(app.getImgurl() + department.getContactList().get(i).getAvatar())
                        .placeholder(R.drawable.user_header_logout)
                        .error(R.drawable.user_header_logout)
                        .fit()
                        .into(img);
                TextView username = (TextView) user.findViewById(R.id.mange_txl_user_items_name);
                TextView userpost = (TextView) user.findViewById(R.id.mange_txl_user_items_post);
                View line = user.findViewById(R.id.mange_txl_item_box_line);
                if (i == department.getContactList().size() - 1) {
                    line.setBackgroundColor(getResources().getColor(R.color.white));
                }
                username.setText(department.getContactList().get(i).getName());
                userpost.setText(department.getContactList().get(i).getPost());
                contactbox.addView(user, i);
            }
            // The spacer goes at index size(), after the last contact: with three contacts at 0 to
            // 2, it lands at 3.
            View bg = getLayoutInflater().inflate(R.layout.common_background_240_10_layout, null);
            contactbox.addView(bg, department.getContactList().size());
            lv.addHeaderView(contactBoxView);
        }
    }

    private void initTopBar() {
        scrollTopbar = getLayoutInflater().inflate(R.layout.common_h_s_layout, null);
        scrollTopbar.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout scrollbox = (LinearLayout) scrollTopbar.findViewById(R.id.common_scrollview);
        // Adds one breadcrumb item per entry of the parent chain, in the order of the parsed list.
        for (int i = 0; i < parentlist.getParentDepartments().size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.manage_txl_user_top_parent_layout, null);
            final int finalI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An id of "0" is the root level that TongXunLuActivity requests, so this
                    // screen finishes rather than loading the root itself.
                    if (parentlist.getParentDepartments().get(finalI).getId().toString().equals("0")) {
                        finish();
                    } else {
                        did = parentlist.getParentDepartments().get(finalI).getId();
                        lv.removeHeaderView(header);
                        lv.removeHeaderView(contactBoxView);
                        lv.removeHeaderView(depview);
                        lv.removeHeaderView(scrollTopbar);
                        initData();
                    }
                }
            });
            TextView name = (TextView) item.findViewById(R.id.manage_txl_user_top_parent_name);
            name.setText(parentlist.getParentDepartments().get(i).getName());
            ImageView img = (ImageView) item.findViewById(R.id.manage_txl_user_top_parent_img);
            // The last breadcrumb entry gets no trailing image and its text takes the rgb153
            // color.
            if (i == parentlist.getParentDepartments().size() - 1) {
                img.setVisibility(View.GONE);
                name.setTextColor(getResources().getColor(R.color.rgb153));
            }
            scrollbox.addView(item, i);
        }
        lv.addHeaderView(scrollTopbar);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Closes the indicator at once without fetching again.
        pull.refreshFinish(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pull.loadMoreFinish(true);
    }

    /**
     * Its count comes from name, which stays empty, so getView is never asked for a row; the
     * adapter only gives the ListView something to show the headers over.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return name.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textview = new TextView(getBaseContext());
            return textview;
        }

    }
}
