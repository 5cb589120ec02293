/*
 * Shows two two-column grids of classes, one for joined classes and one for created classes, and a
 * radio group picks which grid is visible. initView builds both grids and their click handlers.
 * onResume refetches both lists from the same class endpoint, and the two requests differ only in
 * the class type sent. Tapping a card opens MyClassInfoActivity with the item's bid and a boolean,
 * false for joined classes and true for created ones. The join text view opens AddClassActivity,
 * and one wait dialog is shared by both requests.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.MyClassApi;
import com.dorvimex.newhanzigong.http.response.NewMyClassBean;
import com.dorvimex.newhanzigong.old_version.activity.AddClassActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyClassInfoActivity;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.adapter.MyCreateClassAdapter;
import com.dorvimex.newhanzigong.ui.adapter.MyJoinClassAdapter;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.List;

import okhttp3.Call;

public final class NewMyClassActivity extends MyActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Both grids sit in the layout together; onCheckedChanged makes one VISIBLE and the other
     * GONE.
     */
    private RecyclerView rc_join_view, rc_create_view;
    private RadioGroup rd_group;
    private TextView tv_join;
    /**
     * Built once in initView with setCancelable(false), so the user cannot dismiss it; only the
     * request callbacks below dismiss it.
     */
    private BaseDialog.Builder waitDialog;

    private MyJoinClassAdapter myJoinClassAdapter;
    private MyCreateClassAdapter myCreateClassAdapter;

    @Override
    protected void initView() {
        waitDialog = new WaitDialog.Builder(getActivity()).setMessage(getString(R.string.common_loading)).setCancelable(false);
        rc_join_view = findViewById(R.id.rc_join_view);
        rc_join_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Converts 9 dp to pixels for the grid spacing, and the cast truncates: at density 1.5 the
        // 13.5 px result becomes 13, and at density 2.0 it is 18.
        int spa = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, getResources().getDisplayMetrics());
        rc_join_view.addItemDecoration(new GridSpaceDecoration(spa));
        myJoinClassAdapter = new MyJoinClassAdapter(getContext());
        myJoinClassAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), MyClassInfoActivity.class);
                intent.putExtra("my_class_bid_key", myJoinClassAdapter.getItem(position).getBid());
                // False here and true in the created-class handler is the only difference between
                // the two intents sent to MyClassInfoActivity.
                intent.putExtra("my_class_go_into_key", false);
                startActivity(intent);
            }
        });
        rc_join_view.setAdapter(myJoinClassAdapter);
        rc_create_view = findViewById(R.id.rc_create_view);
        rc_create_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rc_create_view.addItemDecoration(new GridSpaceDecoration(spa));
        myCreateClassAdapter = new MyCreateClassAdapter(getContext());
        myCreateClassAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), MyClassInfoActivity.class);
                intent.putExtra("my_class_bid_key", myCreateClassAdapter.getItem(position).getBid());
                intent.putExtra("my_class_go_into_key", true);
                startActivity(intent);
            }
        });
        rc_create_view.setAdapter(myCreateClassAdapter);
        rd_group = findViewById(R.id.rd_group);
        tv_join = findViewById(R.id.tv_join);
        // The method reference sends clicks to onClick below, which reacts only to the tv_join id.
        tv_join.setOnClickListener(this::onClick);
        rd_group.setOnCheckedChangeListener(this);
        // Called after the listener is registered, so if this changes the selection,
        // onCheckedChanged shows the joined grid and hides the created one.
        rd_group.check(R.id.rd_join);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myclass_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads both lists each time the screen comes back
        // to the foreground, including after the detail or add-class screens it starts are closed.
        getJoinData();
        getCreateData();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_join) {
            // Returns null when nothing is stored under "nickname", and that null is still put
            // into the intent.
            String userName = SPUtil.getString(this, "nickname", null);
            Intent intent = new Intent();
            intent.setClass(this, AddClassActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("userName", userName);
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rd_join and rd_create falls through with no visibility change.
        switch (checkedId) {
            case R.id.rd_join:
                rc_join_view.setVisibility(View.VISIBLE);
                rc_create_view.setVisibility(View.GONE);
                break;
            case R.id.rd_create:
                rc_join_view.setVisibility(View.GONE);
                rc_create_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Requests class type "0" and fills the joined-class grid.
     */
    private void getJoinData() {
        EasyHttp.post(this)
                .api(new MyClassApi(). setClass_type("0"))
                .request(new HttpCallback<HttpData<List<NewMyClassBean.DataBean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<NewMyClassBean.DataBean>> result) {
                        // Dismissed before the data is touched, so the dialog still closes if
                        // reading the result or setData throws.
                        waitDialog.dismiss();
                        // Any exception here, such as the one thrown for a null result, is printed
                        // and swallowed, and the grid keeps its previous items.
                        try {
                            myJoinClassAdapter.setData(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure this callback only closes the dialog, and the grid keeps
                        // whatever it last showed.
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * Same flow as getJoinData, but sends class type "1" and writes into the created-class
     * adapter.
     */
    private void getCreateData() {
        EasyHttp.post(this)
                .api(new MyClassApi(). setClass_type("1"))
                .request(new HttpCallback<HttpData<List<NewMyClassBean.DataBean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<NewMyClassBean.DataBean>> result) {
                        waitDialog.dismiss();
                        try {
                            myCreateClassAdapter.setData(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                    }
                });
    }

}
