/*
 * Shows the textbook lessons for a chosen grade and semester, with a side drawer of twelve grade
 * entries for switching. The current grade is kept in shared preferences under three keys (index
 * "gradeid", name "grade", code "grade_id"), which setGrade and the drawer's click handler keep in
 * step. getKewenData registers a server callback that parses the lesson array into parallel
 * per-lesson lists, all indexed by the row position in the lesson list, and then rebuilds the list
 * adapter. Tapping a row packs that position's entries into a bundle and opens PreviewActivity.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.CoverAdapter;
import com.dorvimex.newhanzigong.old_version.activity.adapter.KewenAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.view.MyListView;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwPreviewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "KwPreviewActivity";

    private LinearLayout mMenu;
    private Context mContext;
    private MyListView mListView;
    private KewenAdapter mAdapter;
    private TextView select_grade;
    private ScrollView mScrollView;
    private ListView  cover_nianji;
    private CoverAdapter gradeAdapter;
    private DrawerLayout drawerLayout;
    private LinearLayout progress, progress1;
    /**
     * Index of the first visible row in the grade drawer list. The drawer's scroll listener
     * updates it, and the grade click handler uses it to decide whether to jump before smooth
     * scrolling.
     */
    int first;
    /**
     * Half the number of visible drawer rows. Subtracting it from a chosen index scrolls that row
     * toward the middle of the list.
     */
    int center;

    /**
     * The per-lesson lists below share one index: entry i of each belongs to the i-th element of
     * the server's data array and to row i of mListView.
     */
    ArrayList<String> kewenData = new ArrayList<>();
    ArrayList<String> videoUrlData = new ArrayList<>();
    ArrayList<String> kwUrlData = new ArrayList<>();
    ArrayList<String> imageData = new ArrayList<>();
    ArrayList<String> kwData = new ArrayList<>();
    /**
     * Each element is one lesson's list of illustration captions; imageIds holds the matching
     * image URLs at the same indices.
     */
    ArrayList<ArrayList> kwList = new ArrayList<>();
    ArrayList<ArrayList> imageIds = new ArrayList<>();
    /**
     * idList, keWenList and pinYinList hold, per lesson, the new-character ids, characters and
     * pinyin, aligned element by element.
     */
    ArrayList<ArrayList> idList = new ArrayList<>();
    ArrayList<ArrayList> keWenList = new ArrayList<>();
    ArrayList<ArrayList> pinYinList = new ArrayList<>();

    /**
     * Working lists filled while parsing one lesson's KWSZ array, then appended to the per-lesson
     * lists.
     */
    private ArrayList<Integer> szId;
    private ArrayList<String> kwSz;
    private ArrayList<String> pinYin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_kwprevciew);
        // initView must run first because later steps use the views it looks up. setGrade runs
        // after initData because its preference branch calls gradeAdapter, which initData creates.
        initView();
        setInfo();
        initData();
        setGrade();
        setData();
        setLisetener();
    }

    private void initView() {

        mMenu = (LinearLayout) findViewById(R.id.more_menu);
        LinearLayout mBackPre = (LinearLayout) findViewById(R.id.back_pre);
        mBackPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("课文预习");
        mScrollView = (ScrollView) findViewById(R.id.myscrollview);
        mListView = (MyListView) findViewById(R.id.kewen_list);
        drawerLayout = (DrawerLayout) this.findViewById(R.id.draw_layout);
        //禁止手动划出抽屉
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        cover_nianji = (ListView) findViewById(R.id.cover_nianji);
        select_grade = (TextView) findViewById(R.id.select_grade);
        progress1 = (LinearLayout) findViewById(R.id.progress);
        // The loading indicator stays visible until a server response with code 1 or 3003 hides
        // it.
        progress1.setVisibility(View.VISIBLE);
        mListView.setHeaderDividersEnabled(false);
    }

    private void initData() {
        final ArrayList<String> grades = new ArrayList<>();
        // Grade names and grade codes are parallel arrays: index i of one matches index i of the
        // other, e.g. index 3 is "二年级(下)" with code 22.
        String[] mGradeId = {"一年级(上)", "一年级(下)", "二年级(上)", "二年级(下)", "三年级(上)", "三年级(下)",
                "四年级(上)", "四年级(下)", "五年级(上)", "五年级(下)", "六年级(上)", "六年级(下)"};
        final int[] grades_id = {11, 12, 21, 22, 31, 32, 41, 42, 51, 52, 61, 62};
        //获取课文预习的内容，主要是课文预习的文本，课文预习的视频，课文预习的插图和生字检查的数据
        getKewenData();
        // Finds the stored grade name to highlight it. If no name is stored or none matches, index
        // 0 stays selected.
        int position = 0;
        for (int i = 0; i < 12; i++) {
            grades.add(mGradeId[i]);
            if (mGradeId[i].equals(SPUtil.getString(mContext, "grade", null))) {
                position = i;
            }
        }
        gradeAdapter = new CoverAdapter(mContext, grades, 1);
        cover_nianji.setAdapter(gradeAdapter);
        cover_nianji.setVerticalScrollBarEnabled(false);
        gradeAdapter.setClickPosition(position);
        // Scrolls so the selected entry sits about center rows below the top, or to the top when
        // it falls within the first center rows.
        if (position > center) {
            cover_nianji.setSelection(position - center);
        } else {
            cover_nianji.setSelection(0);
        }
        //        设置点击事件，待年级菜单选择完毕，关闭抽屉后，更新内容
        cover_nianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves all three forms of the chosen grade. setGrade then reads grade_id back to
                // update the label, since the intent extra was already removed by the first
                // setGrade call.
                gradeAdapter.setClickPosition(position);
                Log.d("dada", "onItemClick: 222");
                SPUtil.putInt(mContext, "gradeid", position);
                SPUtil.putString(mContext, "grade", grades.get(position));
                SPUtil.putInt(mContext, "grade_id", grades_id[position]);
                setGrade();
                // Example: with 8 visible rows center is 4. Choosing index 7 targets row 3; if row
                // 3 is past the first visible row, the list jumps there first and then
                // smooth-scrolls.
                if (position > center) {
                    if (position - center > first) {
                        cover_nianji.setSelection(position - center);
                        Log.d("dada", "onItemClick: 101");
                    }
                    cover_nianji.smoothScrollToPosition(position - center);
                } else {
                    cover_nianji.smoothScrollToPosition(0);
                }
                // Content is reloaded only after the drawer has finished closing, through the
                // listener added next.
                drawerLayout.closeDrawers();

                drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // Shows the spinner and asks for the lessons again. The list is rebuilt
                        // later inside the server callback, so the notify calls here only refresh
                        // the current adapters.
                        progress1.setVisibility(View.VISIBLE);
                        getKewenData();
                        gradeAdapter.notifyDataSetChanged();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }
                });
            }
        });
        cover_nianji.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int mFirst, int visibleItemCount, int totalItemCount) {
                // Records the current visible window for the grade click handler.
                first = mFirst;
                center = visibleItemCount / 2;
            }
        });
    }

    //显示指定的年级，改变年级
    private void setGrade() {
        // Picks the grade to show. A "gradeid" intent extra wins on the first call; otherwise the
        // stored grade_id code is mapped back to its name and drawer index.
        String grade = SPUtil.getString(mContext, "grade", null);
        String[] mGradeId = {"一年级(上)", "一年级(下)", "二年级(上)", "二年级(下)", "三年级(上)", "三年级(下)",
                "四年级(上)", "四年级(下)", "五年级(上)", "五年级(下)", "六年级(上)", "六年级(下)"};
        final int[] gradeid = {11, 12, 21, 22, 31, 32, 41, 42, 51, 52, 61, 62};
        Intent intent = this.getIntent();
        // The extra holds a grade code as a string, such as "21", and parseInt throws on anything
        // non-numeric. Both the index pref and the grade_id code are written here.
        String id = intent.getStringExtra("gradeid");
        if (id != null) {
            int position = Integer.parseInt(intent.getStringExtra("gradeid"));
            for (int i = 0; i < 12; i++) {
                if (position == gradeid[i]) {
                    grade = mGradeId[i];
                    SPUtil.putInt(mContext, "gradeid", i);
                    SPUtil.putInt(mContext, "grade_id", gradeid[i]);
                }
            }
            // Removing the extra makes every later call, such as from the drawer click or the
            // grade label, use the stored preferences instead.
            intent.removeExtra("gradeid");
        } else {
            // Example: a stored code 32 matches index 5 and highlights "三年级(下)". With no match,
            // grade keeps the stored name, which may be null.
            int grade_id = SPUtil.getInt(mContext, "grade_id", -1);
            for (int i = 0; i < 12; i++) {
                if (grade_id == gradeid[i]) {
                    gradeAdapter.setClickPosition(i);
                    grade = mGradeId[i];
                }
            }
        }
        // Writes the resolved name back so that initData's name match finds it.
        select_grade.setText(grade);
        SPUtil.putString(mContext, "grade", grade);
    }

    private void setData() {


    }

    //解析服务器返回来的文本，视频路径，课文预习内容
    private void getKewenData() {
        // The response arrives through the callback. Only strings that pass the JSON-object check
        // are parsed; anything else is skipped and the spinner is left as it is.
        final HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(final String string) {
                if (IsJsonObject.isJsonObject(string)) {
                    Log.d(TAG, "onFeedbackResult: " + string);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(string);
                        // Code 1 carries the lesson array, and code 3003 means the selected
                        // textbook has no lesson previews. Any other code changes nothing.
                        if (jsonObject.getInt("code") == 1) {

                            JSONArray array = jsonObject.getJSONArray("data");
                            // The per-lesson lists are emptied before refilling, so indices
                            // restart at 0 for the new grade.
                            kewenData.clear();
                            imageIds.clear();
                            kwList.clear();
                            videoUrlData.clear();
                            kwUrlData.clear();
                            idList.clear();
                            pinYinList.clear();
                            keWenList.clear();
                            // 解析服务器返回来的课文预习内容
                            for (int i = 0; i < array.length(); i++) {
                                //课文数据中的第i条数据，文本，文本语音，插图和生字数据，全部是以json形式解析出来的
                                JSONObject obj = array.getJSONObject(i);
                                String jsonObject2 = obj.getString("KEWEN");
                                //kewenData是存储课文预习的数据
                                kewenData.add(jsonObject2);
                                String url = obj.getString("text_video_url");
                                videoUrlData.add(url);
                                String kwurl = obj.getString("KWURL");
                                kwUrlData.add(kwurl);
                                JSONArray array2 = obj.getJSONArray("images");
                                JSONArray kwsz = obj.getJSONArray("KWSZ");
                                if (kwsz.length() != 0) {
                                    szId = new ArrayList<>();
                                    kwSz = new ArrayList<>();
                                    pinYin = new ArrayList<>();
                                }
                                // Each KWSZ entry adds one id, one character and one pinyin at the
                                // same index across the three lists.
                                for (int k = 0; k < kwsz.length(); k++) {
                                    JSONObject obj1 = kwsz.getJSONObject(k);
                                    int id = obj1.getInt("id");
                                    String schz = obj1.getString("KW_SZ");
                                    String pYin = obj1.getString("PINYIN");
                                    szId.add(id);
                                    kwSz.add(schz);
                                    pinYin.add(pYin);
                                }
                                idList.add(szId);
                                keWenList.add(kwSz);
                                pinYinList.add(pinYin);
                                if (array2.length() != 0) {
                                    imageData = new ArrayList<>();
                                    kwData = new ArrayList<>();
                                }
                                for (int j = 0; j < array2.length(); j++) {
                                    //每个插图数据都是包含了图的url和此图的课文
                                    JSONObject obj1 = array2.getJSONObject(j);
                                    String imageUrl = obj1.getString("imageurl");
                                    String kw = obj1.getString("kw");
                                    //所以，imageData是包含这个课文下所有插图的url，
                                    imageData.add(imageUrl);
                                    kwData.add(kw);
                                }
                                //kwList是包含所有课文的插图对应的课文
                                kwList.add(kwData);
                                //imageIds就是包含一个课文预习中的所有插图图片url的list，而对应课文就在另外的list中。
                                imageIds.add(imageData);

                            }
                            Log.d(TAG, "onFeedbackResult: " + imageIds);
                            // A new adapter over kewenData replaces the old one, so the rows
                            // follow the latest parse.
                            mAdapter = new KewenAdapter(mContext, kewenData);
                            mListView.setAdapter(mAdapter);
                            progress1.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        } else
                        if (jsonObject.getInt("code") == 3003) {
                            // Hides the more-menu because there is nothing to preview for this
                            // grade.
                            mMenu.setVisibility(View.GONE);
                            showToast("当前教材没有课文预习", Toast.LENGTH_SHORT);
                            progress1.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    private void setLisetener() {
        select_grade.setOnClickListener(this);
        mMenu.setOnClickListener(this);

        // One Intent and one Bundle are reused for every click; each click overwrites the same
        // keys before launching.
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据点击的位置，传递不同课文预习的内容

                intent.setClass(mContext, PreviewActivity.class);
                // Both branches put the same seven entries, and only the flag extra differs:
                // "three" for rows 0 to 2 and "other" for later rows. Every lookup uses the row
                // position, so the per-lesson lists must stay aligned with the adapter rows.
                if (position <= 2) {
                    bundle.putString("text_video_url", videoUrlData.get(position));
                    bundle.putStringArrayList("images", imageIds.get(position));
                    bundle.putStringArrayList("kwList", kwList.get(position));
                    bundle.putString("kwurl", kwUrlData.get(position));
                    bundle.putStringArrayList("keWenList", keWenList.get(position));
                    bundle.putStringArrayList("pinYinList", pinYinList.get(position));
                    bundle.putIntegerArrayList("szId", idList.get(position));
                    intent.putExtra("flag", "three");
                } else {
                    bundle.putString("text_video_url", videoUrlData.get(position));
                    bundle.putStringArrayList("images", imageIds.get(position));
                    intent.putExtra("flag", "other");
                    bundle.putString("kwurl", kwUrlData.get(position));
                    bundle.putStringArrayList("kwList", kwList.get(position));
                    bundle.putStringArrayList("keWenList", keWenList.get(position));
                    bundle.putStringArrayList("pinYinList", pinYinList.get(position));
                    bundle.putIntegerArrayList("szId", idList.get(position));
                }
                intent.putExtras(bundle);
                Log.d(TAG, "onItemClick: " + imageIds.get(position).size() + videoUrlData.get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_grade) {

            // Refreshes the label and highlight from stored preferences, then opens the grade
            // drawer from the end edge. The drawer is locked closed, so it opens only
            // programmatically, as here.
            setGrade();
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }
}
