/*
 * Shows the home screen's top navigation icons in a four-column grid and sends each tap to a
 * screen chosen by the item's route string. The icon list comes from newInstance or setBeans. If
 * neither has set it after the system recreates the fragment, it comes from the "beans" argument,
 * and initData then builds the adapter from it. On a tap, one Intent is filled with the item's
 * route, title, image and is_click values, and the route picks the target activity. Several routes
 * first check Constant.TOKEN and open LoginActivity instead when it is empty.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.response.HomeFragmentBean;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.other.GridSpaceDecoration;
import com.dorvimex.newhanzigong.ui.activity.BasicStrokeActivity;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.activity.NavigationImageBaseActivity;
import com.dorvimex.newhanzigong.ui.activity.PinYinListActivity;
import com.dorvimex.newhanzigong.ui.activity.PrimarySchoolSynActivity;
import com.dorvimex.newhanzigong.ui.activity.SignInCenterActivity;
import com.dorvimex.newhanzigong.ui.activity.YanShuoListActivity;
import com.dorvimex.newhanzigong.ui.activity.ZiLiZiYuanActivity;
import com.dorvimex.newhanzigong.ui.adapter.NavigationItemAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 主页：顶部导航
 * */

public final class NavigationFragment extends MyFragment<MyActivity> {

    private NavigationItemAdapter navigationItemAdapter;
    private WrapRecyclerView rv_view;
    /**
     * Shared list that initData reads and hands to the adapter; it stays null until newInstance or
     * setBeans sets it, or until initData restores it from the arguments.
     */
    private List<HomeFragmentBean.DataBean.TopIconBean> beans;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up when
     * initData reads it. The arguments keep it too, for a fragment the system recreates.
     */
    public static NavigationFragment newInstance(List<HomeFragmentBean.DataBean.TopIconBean> beans) {
        NavigationFragment fragment = new NavigationFragment();
        fragment.setBeans(beans);
        Bundle bundle = new Bundle();
        // The cast needs the list to implement Serializable; a list that does not throws
        // ClassCastException here, before the fragment is returned.
        bundle.putSerializable("beans", (Serializable) beans);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setBeans(List<HomeFragmentBean.DataBean.TopIconBean> beans) {
        this.beans = beans;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.navigation_fragment;
    }

    @Override
    protected void initView() {
        rv_view = findViewById(R.id.rv_view);
    }

    @Override
    protected void initData() {
        // The arguments are read only when no list was set directly, as after the system recreates
        // the fragment and newInstance's setBeans call is not repeated.
        if (beans == null && getArguments() != null) {
            beans = (List<HomeFragmentBean.DataBean.TopIconBean>) getArguments().getSerializable("beans");
        }
        // A null or empty list returns before the layout manager, decoration and adapter are set,
        // so the grid stays empty and has no click handling.
        if(beans == null || beans.size() == 0 ){
            return;
        }
        // Four columns per row: eight icons give two full rows, while six give one full row and a
        // second row of two.
        rv_view.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The gap is 0 dp, which converts to 0 px at any density, so the cells touch.
        rv_view.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics())));//每行有4个数据  适配、
        navigationItemAdapter = new NavigationItemAdapter(getContext());
        navigationItemAdapter.setData(beans);
        navigationItemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                // Built before the switch so that every branch opening a screen from it passes the
                // same four extras; the login branches use a separate Intent and drop them.
                Intent into = new Intent();
                into.putExtra("navigation_path_key", navigationItemAdapter.getItem(position).getAndroid_route());
                into.putExtra("navigation_name_key", navigationItemAdapter.getItem(position).getTitle() + "");
                into.putExtra("navigation_image_key", navigationItemAdapter.getItem(position).getJump_img());
                // The item's is_click value is passed on as navigation_is_into for the target
                // screen to read.
                into.putExtra("navigation_is_into", navigationItemAdapter.getItem(position).getIs_click());

                // Routes must match exactly. A null route throws NullPointerException, since a
                // String switch calls hashCode on its value, and any other unmatched route falls
                // to the default toast.
                switch (navigationItemAdapter.getItem(position).getAndroid_route()){
                    case "/app/class_room":
                        //同步课堂
                        if(TextUtils.isEmpty(Constant.TOKEN)){
                            // An empty token opens the login screen with flag "login" and does not
                            // start the tapped screen; the same check guards the bihua, ppbs,
                            // pinyindian, share and sign-in routes.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        }else {
                            into.setClass(getContext(), PrimarySchoolSynActivity.class);
                            startActivity(into);
                        }
                        break;
                    case "/app/bihua_study":
                        //基础笔划学习
                        if(TextUtils.isEmpty(Constant.TOKEN)){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        }else {
                            into.setClass(getContext(), BasicStrokeActivity.class);
                            // One activity serves both strokes and radicals; sfjc_into_key 1 here
                            // and 2 in the next case selects which.
                            into.putExtra("sfjc_into_key", 1);//笔顺笔画
                            startActivity(into);
                        }
                        break;
                    case "/app/ppbs_study":
                        //偏旁部首学习
                        if(TextUtils.isEmpty(Constant.TOKEN)){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        }else {
                            into.setClass(getContext(), BasicStrokeActivity.class);
                            into.putExtra("sfjc_into_key", 2);//偏旁部首
                            startActivity(into);
                        }
                        break;
                    case "/app/pinyindian":
                        //拼音点学习
                        if(TextUtils.isEmpty(Constant.TOKEN)){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        }else {
                            into.setClass(getContext(), PinYinListActivity.class);
                            startActivity(into);
                        }
                        // child_kaishu joins the group below, so all eight of these routes open
                        // NavigationImageBaseActivity with the extras from into and skip the token
                        // check.
                        break;case "/app/child_kaishu":
                    case "/app/hard_kaishu":
                    case "/app/xingkai_study":
                    case "/app/num_study":
                    case "/app/english_study":
                    case "/app/tifen_study":
                    case "/app/control_pen_study":
                    case "/app/xiezi_zishi":
                        into.setClass(getContext(), NavigationImageBaseActivity.class);
                        startActivity(into);
                        break;
                    // This route and yanshuolunyu below open without the token check.
                    case "/app/ziliziyuan":
                        //字里资源
                        into.setClass(getContext(), ZiLiZiYuanActivity.class);
                        startActivity(into);
                        break;
                    case "/app/yanshuolunyu":
                        //演说论语
                        into.setClass(getContext(), YanShuoListActivity.class);
                        startActivity(into);
                        break;
                    case "/app/share_app":
                        //分享APP
                        if(TextUtils.isEmpty(Constant.TOKEN)){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        }else {
                            // When signed in but the share URL is empty, the tap does nothing; the
                            // URL opens in BrowserActivity rather than through into, so the four
                            // extras are not sent.
                            if(!TextUtils.isEmpty(NewConstant.HOME_NAVIGATION_SHARE_URL)){
                                BrowserActivity.start(getContext(), NewConstant.HOME_NAVIGATION_SHARE_URL);
                            }
                        }
                        break;
                    case "/app/sign_in":
                        //签到
                        if(TextUtils.isEmpty(Constant.TOKEN)){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        }else {
                            into.setClass(getContext(), SignInCenterActivity.class);
                            startActivity(into);
                        }
                        break;
                    default:
                        // Any route not listed above only shows a toast and opens nothing.
                        toast("未知");
                        break;
                }

            }
        });

        rv_view.setAdapter(navigationItemAdapter);

    }



}
