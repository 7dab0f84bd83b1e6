/*
 * Loads the root department (id 0) from the API once and, on success, shows its name in the title
 * bar and renders each child department as a box listing that child's own children. The reply's
 * "success" flag decides whether StringToObject parses it into the shared department field, which
 * MyAdapter then reads. Tapping a box header or a nested child row starts TongXunLuListActivity
 * with that department's id in the "did" extra. The search header opens TongXunLuSelectActivity.
 * Pull-to-refresh and load-more only close their indicators and never fetch again.
 */
package com.pelsario.zhihui.activity.Manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.bean.DepartmentListDbs;
import com.pelsario.zhihui.utils.bean.StringToObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.xw.repo.refresh.PullToRefreshLayout;

import okhttp3.Call;
import okhttp3.Response;

public class TongXunLuActivity extends AppCompatActivity implements
        View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private static final String TAG = TongXunLuActivity.class.getSimpleName();
    @BindView(R.id.pullToRefreshLayout_common)
    PullToRefreshLayout pull;
    @BindView(R.id.common_lv)
    ListView lv;
    @BindView(R.id.title_back)
    LinearLayout back;
    @BindView(R.id.title_bar)
    TextView title;
    private MyApplaction app;
    private StringToObject strToObj;
    private Utils utils;
    /**
     * Null until the request in initData succeeds; initViewList and MyAdapter read it without
     * checks, so the adapter is attached only after this field is filled.
     */
    private DepartmentListDbs department;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview_header_layout);
        // Must follow setContentView, because binding looks the @BindView ids up in the inflated
        // layout, and initView uses those fields right after.
        ButterKnife.bind(this);
        app = (MyApplaction) getApplication();
        strToObj = new StringToObject();
        utils = new Utils();
        System.out.println("当前界面---" + TAG);
        // initView adds the search header before any adapter exists, because on older platform
        // versions ListView accepts addHeaderView only before setAdapter; the adapter is set later
        // from the network callback.
        initView();
        initData();

    }

    private void initData() {
        // departmentId=0 asks for the root level; TongXunLuListActivity treats a parent id of "0"
        // the same way and closes instead of loading it.
        OkHttpUtils.get(app.getApi() + "/department/info?departmentId=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a body whose "success" flag is true is parsed; any other reply,
                        // like a transport error, ends in a toast and leaves the list with only
                        // its search header.
                        if (JSON.parseObject(s).getBoolean("success")) {
                            department = strToObj.department(s);
                            initViewList();
                        } else {
                            utils.toast(getBaseContext(), "数据获取失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        utils.toast(getBaseContext(), "数据获取失败");
                    }
                });

    }

    private void initViewList() {
        title.setText(department.getName());
        lv.setAdapter(new MyAdapter());
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        pull.setOnRefreshListener(this);
        // Inflated with no parent, and the whole header view is the tap target that opens the
        // search screen.
        View header = getLayoutInflater().inflate(R.layout.manage_txl_item_search_layout, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getBaseContext(), TongXunLuSelectActivity.class);
                startActivity(it);
            }
        });
        lv.addHeaderView(header);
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
        // Finishes the refresh after 500 ms without reloading anything, so the gesture only shows
        // a brief spinner.
        pull.postDelayed(new Runnable() {
            @Override
            public void run() {
                pull.refreshFinish(true);
            }
        }, 500);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pull.loadMoreFinish(true);
    }

    /**
     * One row per child of the root department. getItem and getItemId are stubs, so clicks are
     * wired inside each row rather than through the ListView's item click.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return department.getDepartmentList().size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new box is inflated on every call and the recycled view is ignored, because each
            // box carries a varying number of nested rows added below.
            View box = getLayoutInflater().inflate(R.layout.manage_txl_item_box_layout, null);
            RelativeLayout boxtop = (RelativeLayout) box.findViewById(R.id.mange_txl_item_box_top_box);
            boxtop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(getBaseContext(), TongXunLuListActivity.class);
                    // i is the adapter position, which the ListView passes without counting the
                    // header, so it indexes getDepartmentList directly; tapping the box at
                    // position 2 sends the id of getDepartmentList().get(2).
                    it.putExtra("did", department.getDepartmentList().get(i).getId());
                    startActivity(it);
                }
            });
            TextView name = (TextView) box.findViewById(R.id.mange_txl_item_box_name);
            name.setText(department.getDepartmentList().get(i).getName());
            LinearLayout items = (LinearLayout) box.findViewById(R.id.mange_txl_item_box_items);
            for (int j = 0; j < department.getDepartmentList().get(i).getDepartmentList().size(); j++) {
                View item = getLayoutInflater().inflate(R.layout.manage_txl_item_box_items_layout, null);
                TextView t = (TextView) item.findViewById(R.id.mange_txl_item_items_name);
                t.setText(department.getDepartmentList().get(i).getDepartmentList().get(j).getName());
                // Copied into a final local because the anonymous listener cannot capture the loop
                // variable j, which keeps changing.
                final int finalJ = j;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(getBaseContext(), TongXunLuListActivity.class);
                        it.putExtra("did", department.getDepartmentList().get(i).getDepartmentList().get(finalJ).getId());
                        startActivity(it);
                    }
                });
                // Inserting at index j keeps rows in list order, since on each pass j equals the
                // number of rows already in items.
                items.addView(item, j);
            }
            return box;
        }
    }
}
