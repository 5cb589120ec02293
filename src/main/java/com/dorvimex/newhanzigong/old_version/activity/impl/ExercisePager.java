/*
 * Supports the exercise tab with helpers for its data and animation, and the tab's own hooks do
 * nothing here. Two methods use Gson to parse server JSON into lists of text or calligraphy-type
 * entries. A name-to-number map covers grade volumes and textbook editions, and a separate method
 * saves a chosen edition as an index under "selectItem" in SPUtil. A network check shows a toast
 * when no connection is active, and a one-shot animation runs three streamer views together and
 * then hides them.
 */
package com.dorvimex.newhanzigong.old_version.activity.impl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.CoverAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.SynchroClassroomAdapter;
import com.dorvimex.newhanzigong.old_version.base.BasePager;
import com.dorvimex.newhanzigong.old_version.domain.ShuFaTypeBean;
import com.dorvimex.newhanzigong.old_version.domain.TextListBean;
import com.dorvimex.newhanzigong.old_version.view.MyListView;
import com.dorvimex.newhanzigong.old_version.view.MyScrollView;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Activity constructor hands the host activity to BasePager, which supplies the mActivity
 * context used by the helpers below.
 */
public class ExercisePager extends BasePager implements View.OnClickListener {
    public int width;
    public int height;

    private static String TAG = "ExercisePager";
    private HttpRequestToServer httpRequestToServer;
    private CoverAdapter gradeAdapter;
    private SynchroClassroomAdapter adapter;

    private Animation animation;
    private GestureDetector gestureDetector;
    private View view;
    private boolean isCkecked;

    private RadioButton sz_synchronization, week_lesson;


    private ArrayList<String> titles;
    private DrawerLayout drawerLayout;

    private String shareUrl;
    private MyListView lv_synchro_classroom;
    private View btnMaobike_line;
    private View btnYingbike_line;

    private LinearLayout more_menu;
    private LinearLayout ll_pen_type;
    private LinearLayout progress;

    private FrameLayout hongbao_tip;
    private AbsoluteLayout streamer;
    private AbsoluteLayout streamer2;
    private AbsoluteLayout streamer3;
    private LinearLayout hongbao_include;

    private RelativeLayout rlLucky;

    private TextView exercise_tip;

    private ListView cover_nianji;
    private TextView select_grade;
    private Button btnYingbike;
    private Button btnMaobike;
    private String Type_MaoBi = "mblist";
    private String Type_YingBi = "index";
    private Button bt_share, bt_back;
    private ImageView hongbao_bg, iv_search, iv_scan, tip_close;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the pager, so the
     * pager must be created on a thread that has a Looper, such as the UI thread.
     */
    private Handler handler = new Handler();
    private int center, first;
    private PopupWindow popupWindow;
    protected ImageLoader imageLoader;
    private String shufa;
    private TextView youhui_number;
    private TextView youhui_time;
    private MyScrollView myScrollView;
    private SwipeRefreshLayout refresh_pager;

    public ExercisePager(Activity activity) {
        super(activity);
    }

    public ExercisePager() {
    }

    public void refreshData() {

    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void onClick(View view) {

    }

    /*
    * 数据解析
    * */
    public ArrayList<TextListBean.DataBean> analData2(String json) {
        // Null or empty input returns a fresh empty list, so Gson is only given non-empty text.
        if (TextUtils.isEmpty(json)) {

            return new ArrayList<TextListBean.DataBean>();
        }
        ArrayList<TextListBean.DataBean> textList = new ArrayList<>();
        // The parsed data list is copied into a new ArrayList, so callers get a mutable list that
        // does not share the bean's list. If the JSON has no "data" field, Gson leaves it null and
        // addAll throws NullPointerException.
        textList.addAll(new Gson().fromJson(json, TextListBean.class).getData());
        return textList;
    }


    /**
     * Parses the same way as analData2 into calligraphy-type entries, but it has no guard for
     * empty input.
     */
    public ArrayList<ShuFaTypeBean.DataBean> analData3(String json) {
        ArrayList<ShuFaTypeBean.DataBean> mFont = new ArrayList<>();
        mFont.addAll(new Gson().fromJson(json, ShuFaTypeBean.class).getData());
        return mFont;
    }


    /**
     * Maps a textbook-edition display name to a fixed index from 0 to 14 and stores it under
     * "selectItem". For example, "苏教版" stores 2. An unrecognised name hits the default branch and
     * leaves the stored value unchanged.
     */
    private void setSelectItem(String items) {
        switch (items) {
            case "部编人教版":
                SPUtil.putInt(mActivity, "selectItem", 0);
                break;
            case "人教版":
                SPUtil.putInt(mActivity, "selectItem", 1);
                break;
            case "苏教版":
                SPUtil.putInt(mActivity, "selectItem", 2);
                break;
            case "西师大版":
                SPUtil.putInt(mActivity, "selectItem", 3);
                break;
            case "北师大版":
                SPUtil.putInt(mActivity, "selectItem", 4);
                break;
            case "语文s版":
                SPUtil.putInt(mActivity, "selectItem", 5);
                break;
            case "冀教版":
                SPUtil.putInt(mActivity, "selectItem", 6);
                break;
            case "湘教版":
                SPUtil.putInt(mActivity, "selectItem", 7);
                break;
            case "沪教版":
                SPUtil.putInt(mActivity, "selectItem", 8);
                break;
            case "鲁教版":
                SPUtil.putInt(mActivity, "selectItem", 9);
                break;
            case "鄂教版":
                SPUtil.putInt(mActivity, "selectItem", 10);
                break;
            case "北京版":
                SPUtil.putInt(mActivity, "selectItem", 11);
                break;
            case "教科版54制":
                SPUtil.putInt(mActivity, "selectItem", 12);
                break;
            case "长教版":
                SPUtil.putInt(mActivity, "selectItem", 13);
                break;
            case "教科版63制":
                SPUtil.putInt(mActivity, "selectItem", 14);
                break;
            default:
                break;
        }
    }


    /*
    * 动画
    * */
    private void setAnimation() {
        // The accelerate interpolator makes the streamers start slowly and speed up over the
        // hongbao_set animation.
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.hongbao_set);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        animation.setInterpolator(interpolator);
        // One Animation instance is shared by all three streamers, so they move in step. The
        // listener is attached after startAnimation, but it still gets the end callback because
        // the animation only begins on the next frame.
        streamer.startAnimation(animation);
        streamer2.startAnimation(animation);
        streamer3.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the streamers at the end stops them from being drawn again at their
                // resting place once the animation stops applying its transform.
                streamer.setVisibility(View.GONE);
                streamer2.setVisibility(View.GONE);
                streamer3.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**********************************************************************
             * 查看网络是否可用
     **
             **********************************************************************/
    public boolean checkInter() {
        // Returns true only when an active network exists and reports itself available. Otherwise
        // it shows a toast asking the user to check the connection and returns false.
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.getActiveNetworkInfo();
        NetworkInfo info = manager.getActiveNetworkInfo();
        // netState is true when there is no connection. For example, in airplane mode the active
        // info is null, so netState is true, the toast shows and the method returns false.
        boolean netState = (info != null) ? !info.isAvailable() : true;
        if (netState) {
            showToast("请检查您的网络连接", 0);
            return false;
        } else {
            return true;

        }

    }

    /**********************************************************************
             * 年级与教材版本名称对应的编号
     **
             **********************************************************************/

    public Map<String, Integer> initMap() {
        // Grade names and edition names share one map, which is safe because the two key sets do
        // not overlap. Looking up a name not listed here, such as "部编人教版", returns null.
        Map<String, Integer> editionData = new HashMap<>();
        String[] volumeNames = {"一年级(上)", "一年级(下)", "二年级(上)", "二年级(下)", "三年级(上)", "三年级(下)",
                "四年级(上)", "四年级(下)", "五年级(上)", "五年级(下)", "六年级(上)", "六年级(下)"};
        // Each volume id is the grade times ten plus the term, where 1 is the upper term and 2 the
        // lower. For example, "三年级(下)" maps to 32.
        int[] volumeTypeIds = {11, 12, 21, 22, 31, 32, 41, 42, 51, 52, 61, 62};
        String[] editionNames = {"人教版", "北京版", "北师大版", "鄂教版", "鲁教版", "苏教版", "语文版",
                "西师大版", "语文s版", "冀教版", "湘教版", "沪教版", "教科版"};
        // Edition ids follow array position, so "苏教版" maps to 6 here but is saved as index 2 by
        // setSelectItem. The two numbering schemes are separate.
        int[] editionTypeIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        // Each name is paired with the id at the same index, so each name array and its id array
        // must stay the same length and order.
        for (int i = 0; i < volumeNames.length; i++) {
            editionData.put(volumeNames[i], volumeTypeIds[i]);
        }
        for (int i = 0; i < editionNames.length; i++) {
            editionData.put(editionNames[i], editionTypeIds[i]);
        }

        return editionData;
    }

}
