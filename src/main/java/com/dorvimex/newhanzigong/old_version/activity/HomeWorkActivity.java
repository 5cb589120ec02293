/*
 * Shows one homework assignment. The intent extras choose between a class layout (character grid)
 * and a free-form requirement text. It then posts work_id and the token to the homework-detail
 * endpoint. On a code-200 reply the body is parsed into SZHomeWorkBean. The reply sets the submit
 * and start buttons, fills the character grid, and sets the star rating, comment and uploaded
 * image list. A REFRESH_WORK_IMAGE_ACTION EventBus event repeats the fetch. The activity registers
 * for events in onCreate and unregisters in onDestroy.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.HomeworkGriveViewAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.Homework_recyclerAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.SZHomeWorkBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.ui.activity.HomeworkPicActivity;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: HomeWorkActivity.java
 *
 * Function: 显示生字作业的图片,得分等信息
 */
public class HomeWorkActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_xiaowai_work;
    private LinearLayout back_pre;
    private TextView kwbt;
    private Button update_homework;
    private TextView type;
    private TextView score;

    private ImageView img_star1;
    private ImageView img_star2;
    private ImageView img_star3;
    private ImageView img_star4;
    private ImageView img_star5;
    private LinearLayout progress;
    private String str_kwbt;
    private String work_id;
    /**
     * From the "work_end_key" extra, default false; when true the reply handler always hides both
     * action buttons and marks the adapter as ended.
     */
    private boolean isEnd;

    private LinearLayout icons;
    private Homework_recyclerAdapter adapter;
    private RecyclerView recyclerView;
    private GridView gv;
    private Button start_homework;
    /**
     * From the "type" extra, -1 when absent; 2 shows the start button, and in the reply 1 selects
     * the writing grid while every other value selects dictation.
     */
    private int work_type;
    /**
     * Only the value "1" (case-insensitive) selects the class layout; any other value, including
     * null, shows the requirement text instead.
     */
    private String banjiType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sz_homework);
        setInfo();
        // initView must run before initData, because initData sets visibility and text on the
        // views it looks up.
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        update_homework.setOnClickListener(this);
    }


    private void initData() {
        Intent intent = getIntent();
        work_id = intent.getStringExtra("work_id");
        str_kwbt = intent.getStringExtra("kwbt");
        work_type = intent.getIntExtra("type", -1);
        isEnd = intent.getBooleanExtra("work_end_key", false);
        banjiType = intent.getStringExtra("homework_go_detail_key");
        // Initial state only; the server reply recomputes this visibility from the post time and
        // isEnd.
        if (work_type == 2) {
            start_homework.setVisibility(View.VISIBLE);
        } else {
            start_homework.setVisibility(View.GONE);
        }
        if ("1".equalsIgnoreCase(banjiType)) {
            tv_xiaowai_work.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
            kwbt.setText(str_kwbt);
        } else {
            tv_xiaowai_work.setVisibility(View.VISIBLE);
            gv.setVisibility(View.GONE);
            // The non-class layout hides the start button and type label here, before any reply
            // arrives.
            start_homework.setVisibility(View.GONE);
            kwbt.setText("要求");
            type.setVisibility(View.GONE);
        }
        // The request goes out before the adapter below is built; the reply handler uses adapter
        // via setEnd and setIcons.
        getSZHomeWorkData();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Receives the icon_urls, ids and fids lists, which setIcons later clears and refills
        // before calling notifyDataSetChanged.
        adapter = new Homework_recyclerAdapter(this, icon_urls, ids, fids, 1, work_id);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        img_star1 = (ImageView) findViewById(R.id.img_star1);
        img_star2 = (ImageView) findViewById(R.id.img_star2);
        img_star3 = (ImageView) findViewById(R.id.img_star3);
        img_star4 = (ImageView) findViewById(R.id.img_star4);
        img_star5 = (ImageView) findViewById(R.id.img_star5);
        tv_xiaowai_work = findViewById(R.id.tv_xiaowai_work);
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView calligraphy_base = (TextView) findViewById(R.id.calligraphy_base);
        calligraphy_base.setVisibility(View.VISIBLE);
        calligraphy_base.setText("返回");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("生字作业");
        progress = (LinearLayout) findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        kwbt = (TextView) findViewById(R.id.sz_homework_kwbt);
        type = (TextView) findViewById(R.id.sz_homework_type);
        gv = (GridView) findViewById(R.id.sz_homework_gv);
        update_homework = (Button) findViewById(R.id.update_homework);
        start_homework = (Button) findViewById(R.id.start_homework);
        icons = (LinearLayout) findViewById(R.id.homework_icons);
        recyclerView = (RecyclerView) findViewById(R.id.szhomework_recyclerview);
        score = (TextView) findViewById(R.id.tv_score);
    }

    /**
     * icon_urls, ids and fids are parallel: index i in each describes the same uploaded image
     * (URL, id, fid).
     */
    private ArrayList<String> icon_urls = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<Integer> fids = new ArrayList<>();

    public void getSZHomeWorkData() {

        // Built fresh on every fetch, so a refresh from an EventBus event does not add characters
        // to the earlier set.
        final ArrayList<SZHomeWorkBean.DataBean.SzListBean> mLists = new ArrayList<>();

        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer
                .setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

                    @Override
                    public void onFeedbackResult(String str) {
                        // Hidden on any response, including non-JSON bodies and non-200 codes, so
                        // the spinner never stays up after a reply.
                        progress.setVisibility(View.GONE);

                        if (IsJsonObject.isJsonObject(str)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject();
                                jsonObject = IsJsonObject.getJSON(str);

                                //判断返回码是否成功
                                if (jsonObject.getInt("code") == 200) {

                                    // The body was already checked as JSON with code 200; Gson
                                    // parses the whole string again into the typed bean.
                                    SZHomeWorkBean.DataBean data = new Gson().fromJson(str, SZHomeWorkBean.class).getData();

                                    // Editable only when no post time is set (null or empty) and
                                    // the assignment has not ended; for example, a post_time of ""
                                    // with isEnd false shows the submit button and calls
                                    // setEnd(false).
                                    if (TextUtils.isEmpty(data.getInfo().getPost_time()) && !isEnd) {

                                        update_homework.setVisibility(View.VISIBLE);
                                        if (work_type == 2) {
                                            start_homework.setVisibility(View.VISIBLE);
                                        } else {
                                            start_homework.setVisibility(View.GONE);
                                        }
                                        adapter.setEnd(false);

                                    } else {
                                        update_homework.setVisibility(View.GONE);
                                        start_homework.setVisibility(View.GONE);
                                        adapter.setEnd(true);
                                    }
                                    try {
                                        // A null or non-numeric work_id throws; the exception is
                                        // printed and Constant.WORK_ID keeps its previous value.
                                        Constant.WORK_ID = Integer.valueOf(work_id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Copies every character entry into mLists, in server order,
                                    // for the grid adapters below.
                                    for (int i = 0; i < data.getSz_list().size(); i++) {
                                        mLists.add(data.getSz_list().get(i));
                                    }

                                    // Refreshes the global class code from preferences, giving
                                    // null when none is stored.
                                    Constant.CLASS_CODE = SPUtil.getString(HomeWorkActivity.this, "class_code", null);

                                    // The three lists are cleared first so a refresh replaces the
                                    // images instead of appending them; an empty or null list only
                                    // hides the icon row.
                                    if (data.getList() != null && data.getList().size() != 0) {
                                        icon_urls.clear();
                                        ids.clear();
                                        fids.clear();
                                        setIcons(data);
                                        setScore(data);
                                    }else{
                                        icons.setVisibility(View.GONE);
                                    }

                                    if (!"1".equalsIgnoreCase(banjiType)) {

                                        tv_xiaowai_work.setText("" + data.getInfo().getArrange_remark());
                                    } else {
                                        // Writing uses adapter mode 1 in 5 columns; every other
                                        // type uses mode 2 in 4 columns and wires the start button
                                        // to dictation.
                                        if (work_type == 1) {

                                            type.setText("生字书写");
                                            HomeworkGriveViewAdapter sgide = new HomeworkGriveViewAdapter(
                                                    HomeWorkActivity.this, mLists,
                                                    1);
                                            gv.setAdapter(sgide);
                                            // 1表示逐字
                                            gv.setNumColumns(5);
                                        } else {
                                            type.setText("组词听写");
                                            HomeworkGriveViewAdapter sgide = new HomeworkGriveViewAdapter(
                                                    HomeWorkActivity.this, mLists,
                                                    2);
                                            gv.setAdapter(sgide);
                                            start_homework
                                                    .setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {

                                                            Intent intent = new Intent();
                                                            intent.setClass(HomeWorkActivity.this, DictationActivity.class);
                                                            // Builds one entry per character, in the same order,
                                                            // from each entry's ZUCI1 value, and passes them as
                                                            // "cizu" along with the lesson title.
                                                            String[] chengyu = new String[data.getSz_list().size()];
                                                            for (int i = 0; i < data.getSz_list().size(); i++) {
                                                                chengyu[i] = data.getSz_list().get(i).getZUCI1();
                                                            }
                                                            intent.putExtra("cizu", chengyu);
                                                            intent.putExtra("kwbt", str_kwbt);
                                                            startActivity(intent);
                                                        }
                                                    });

                                            gv.setNumColumns(4);
                                        }


                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });

        Map<String, String> params = new HashMap<String, String>();

        params.put("work_id", work_id);
        params.put("token", Constant.TOKEN);

        requestToServer.getDataFromServer_Post(NewConstant.PC_GET_HOMEWORK_DETAIL, params);


    }

    @Subscribe
    public void onEventMainThread(EvenbusDataMode dataMode) {

        if (dataMode == null) {
            return;
        } else {
            // The constant comes first in equals, so a null action flag just fails the check and
            // no fetch happens.
            if (Constant.REFRESH_WORK_IMAGE_ACTION.equals(dataMode.getAction_flag())) {
                getSZHomeWorkData();
            }
        }
    }

    private void setScore(SZHomeWorkBean.DataBean data) {

        String score_str = data.getInfo().getWork_remark();

        // The work remark is shown after the "评语：" prefix.
        score.setText("评语：" + score_str);
    }

    private void setIcons(SZHomeWorkBean.DataBean data) {
        String star_str = data.getInfo().getStar_rating();

        // Maps the rating "0"–"5" to that many homework_star images followed by homework_star2;
        // for example "3" fills stars one to three and leaves four and five empty. Any other value
        // leaves the images as they were.
        switch (star_str) {

            case "1":
                img_star1.setImageResource(R.mipmap.homework_star);
                img_star2.setImageResource(R.mipmap.homework_star2);
                img_star3.setImageResource(R.mipmap.homework_star2);
                img_star4.setImageResource(R.mipmap.homework_star2);
                img_star5.setImageResource(R.mipmap.homework_star2);
                break;
            case "0":
                img_star1.setImageResource(R.mipmap.homework_star2);
                img_star2.setImageResource(R.mipmap.homework_star2);
                img_star3.setImageResource(R.mipmap.homework_star2);
                img_star4.setImageResource(R.mipmap.homework_star2);
                img_star5.setImageResource(R.mipmap.homework_star2);
                break;

            case "2":
                img_star1.setImageResource(R.mipmap.homework_star);
                img_star2.setImageResource(R.mipmap.homework_star);
                img_star3.setImageResource(R.mipmap.homework_star2);
                img_star4.setImageResource(R.mipmap.homework_star2);
                img_star5.setImageResource(R.mipmap.homework_star2);
                break;
            case "3":
                img_star1.setImageResource(R.mipmap.homework_star);
                img_star2.setImageResource(R.mipmap.homework_star);
                img_star3.setImageResource(R.mipmap.homework_star);
                img_star4.setImageResource(R.mipmap.homework_star2);
                img_star5.setImageResource(R.mipmap.homework_star2);
                break;
            case "4":
                img_star1.setImageResource(R.mipmap.homework_star);
                img_star2.setImageResource(R.mipmap.homework_star);
                img_star3.setImageResource(R.mipmap.homework_star);
                img_star4.setImageResource(R.mipmap.homework_star);
                img_star5.setImageResource(R.mipmap.homework_star2);
                break;
            case "5":
                img_star1.setImageResource(R.mipmap.homework_star);
                img_star2.setImageResource(R.mipmap.homework_star);
                img_star3.setImageResource(R.mipmap.homework_star);
                img_star4.setImageResource(R.mipmap.homework_star);
                img_star5.setImageResource(R.mipmap.homework_star);
                break;

            default:
                break;
        }

        if(data.getList().size() > 0) {

            try {
                List<SZHomeWorkBean.DataBean.ListBean> list = data.getList();

                icons.setVisibility(View.VISIBLE);

                for (int i = 0; i < list.size(); i++) {

                    // Each URL is the reply's domain, a "/", and the item path; for example,
                    // domain D and path P give D + "/" + P.
                    icon_urls.add(data.getDomain() + "/" + list.get(i).getPath());

                    // A non-numeric id or fid throws; the catch below prints it, leaving the lists
                    // partly filled and skipping notifyDataSetChanged.
                    ids.add(Integer.valueOf(list.get(i).getId()));
                    fids.add(Integer.valueOf(list.get(i).getFid()));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            icons.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        // One Intent is created per click, but only the update_homework branch uses it.
        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.back_pre:
                finish();
                break;
            case R.id.update_homework:
                intent.setClass(HomeWorkActivity.this, HomeworkPicActivity.class);

                // HomeworkPicActivity receives the work id under "save_work_id_key" together with
                // the lesson title.
                intent.putExtra("save_work_id_key", work_id);

                intent.putExtra("kwbt", str_kwbt);
                startActivity(intent);
                break;


            default:
                break;
        }
    }


}
