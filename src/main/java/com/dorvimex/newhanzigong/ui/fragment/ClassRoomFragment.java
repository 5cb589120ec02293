/*
 * Shows a list of textbook lessons for one grade and textbook, loaded from the server, and routes
 * taps on its rows to reading, video, dictation, copybook and payment screens. initView builds the
 * list, refresh layout and wait dialog. initData reads the grade and material ids from SPUtil,
 * writing a default grade on first run, and passes them to requestData. On success, requestData
 * stores the server time and expiry in Constant, serializes the response data into classRoomJson
 * and fills the adapter. The row callbacks read that JSON, the adapter data and Constant's
 * timestamps, and the copybook option can email a file through a separate dialog.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.BasePopupWindow;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.action.StatusAction;
import com.dorvimex.newhanzigong.aop.SingleClick;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.ClassRoomMode;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.ClassRoomApi;
import com.dorvimex.newhanzigong.old_version.activity.DictationTextActivity;
import com.dorvimex.newhanzigong.old_version.activity.ReadyActivity;
import com.dorvimex.newhanzigong.old_version.activity.SearchSZActivity;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinTuanOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.domain.TextListBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.ZiTieActivity;
import com.dorvimex.newhanzigong.ui.adapter.ClassRoomAdapter;
import com.dorvimex.newhanzigong.ui.dialog.MenuDialog;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.ui.popup.ClassListPopup;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.dorvimex.newhanzigong.widget.HintLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找课堂
 */
public final class ClassRoomFragment extends MyFragment<HomeActivity> implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        StatusAction, ClassRoomAdapter.ClassRoomClickListener {

    /**
     * Takes no arguments; every view and the data load are set up later in initView and initData.
     */
    public static ClassRoomFragment newInstance() {
        return new ClassRoomFragment();
    }

    private HintLayout mHintLayout;
    private WrapRecyclerView rv_view;

    private ClassRoomAdapter classRoomAdapter;
    private SmartRefreshLayout rl_find_class_refresh;

    private ImageView headerView;

    /**
     * Holds the last successful response's data as JSON and stays null until then; aloudClick
     * re-parses it, and the video launchers pass it on as the "result" extra.
     */
    private String classRoomJson;
    /**
     * Shown in onStart and dismissed in both onSucceed and onFail, so every request that starts
     * also closes it.
     */
    private BaseDialog.Builder waitDialog;

    private TextView tv_class;

    @Override
    protected void initView() {
        getTitleBar().setBackgroundColor(getColor(R.color.ui_blue));
        getTitleBar().getTitleView().setTextColor(getColor(R.color.white));
        mHintLayout = findViewById(R.id.hl_status_hint);

        rv_view = findViewById(R.id.rv_view);
        tv_class = (TextView)findViewById(R.id.tv_class);
        // The grade label is routed to onClick, which opens the grade popup.
        tv_class.setOnClickListener(this::onClick);
        // 下拉刷新和上拉加载监听
        rl_find_class_refresh = (SmartRefreshLayout) findViewById(R.id.rl_find_class_refresh);
        rl_find_class_refresh.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled; onLoadMore is empty and the whole list arrives in one
        // request.
        rl_find_class_refresh.setEnableLoadMore(false);

        rv_view.setLayoutManager(new LinearLayoutManager(getContext()));
        classRoomAdapter = new ClassRoomAdapter(getContext(), this);
        classRoomAdapter.setOnItemClickListener(this);
        rv_view.setAdapter(classRoomAdapter);

        // Not cancelable, so the user cannot close it while a request is in flight.
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);

    }

    @Override
    protected void initData() {

        // A stored grade id of 0 counts as unset, and the first entry of NewConstant.grades_id is
        // then used.
        int gid = NewConstant.grades_id[0];
        if (SPUtil.getGradeId(getContext()) != 0) {
            gid = SPUtil.getGradeId(getContext());
            tv_class.setText("" + SPUtil.getGrade(getContext()));
        } else {
            // On first run the default grade is written under both the "SELECTED_GRADE_ID" key and
            // putGradeId, along with its label, so later calls take the branch above.
            SPUtil.putInt(getContext(), "SELECTED_GRADE_ID", NewConstant.grades_id[0]);
            SPUtil.putString(getContext(), "grade", "一年级(上)");
            SPUtil.putGradeId(getContext(),gid);
            tv_class.setText("" + SPUtil.getGrade(getContext()));
        }

        // A material id of 0 means no textbook is chosen; the refresh spinner is stopped and no
        // request is sent, so the list keeps whatever it showed before.
        int materialid = SPUtil.getMaterialId(getContext());
        if (materialid == 0) {
            toast("请前往个人中心选择教材");
            rl_find_class_refresh.finishRefresh();
            return;
        }
        SPUtil.putInt(getContext(), "SELECTED_TEACHING_ID_TYPE", materialid);

        // Both ids are ints turned into strings here, so requestData's empty-string guard never
        // rejects them.
        requestData(gid+"", materialid+"");
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(getContext(), SearchSZActivity.class));
    }

    @Override
    public void onResume() {

        super.onResume();
        // Rebinds every row each time the fragment resumes; the null check covers a resume before
        // initView has created the adapter.
        if (classRoomAdapter != null)
            classRoomAdapter.notifyDataSetChanged();
    }

    /*
    * 选择类别
    * */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the grade label is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_class:
                new ClassListPopup.Builder(getContext())
                        .setList(new String[]{"一年级(上)", "一年级(下)", "二年级(上)", "二年级(下)",
                                "三年级(上)", "三年级(下)", "四年级(上)", "四年级(下)",
                                "五年级(上)", "五年级(下)", "六年级(上)", "六年级(下)"})
                        // 设置点击监听
                        .setListener(new ClassListPopup.OnListener() {

                            @Override
                            public void onSelected(BasePopupWindow popupWindow, int position, Object data) {
                                // The popup position indexes NewConstant.grades_id and str_grades
                                // directly, so both arrays need one entry for each of the twelve
                                // labels above, in the same order.
                                SPUtil.putInt(getContext(), "SELECTED_GRADE_ID", NewConstant.grades_id[position]);
                                SPUtil.putGradeId(getContext(),NewConstant.grades_id[position]);
                                SPUtil.putString(getContext(),"grade",NewConstant.str_grades[position]);
                                // Reloads right away with the newly stored grade and the stored
                                // material id, and then updates the label from what was just
                                // saved.
                                requestData(NewConstant.grades_id[position] + "", SPUtil.getMaterialId(getContext()) + "");
                                tv_class.setText("" + SPUtil.getGrade(getContext()));
                            }
                        })
                        .showAsDropDown(view);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base fragment returns for the status bar setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_room_fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // A pull-to-refresh reruns initData, so it rereads the grade and material from SPUtil
        // instead of reusing the last request's values.
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // Once the server time has reached the TBKT end time, only rows 0 to 2 can be selected.
        // Any later row opens a payment screen: the group-buy order page if PINTUAN_IS_OPEN,
        // otherwise OrderPayActivity with 5. For example, after that point position 4 opens
        // payment and position 2 is selected.
        if (Constant.SERVER_TIMER_STEAP >= Constant.TBKT_END_TIMER_STEAP) {

            if (position >= 3) {
                if (Constant.PINTUAN_IS_OPEN) {
                    startActivity(new Intent(getContext(), PinTuanOrderPayActivity.class));
                } else {
                    OrderPayActivity.startActivity(getContext(), 5);
                }

            } else {
                classRoomAdapter.setSelectedPosition(position);
                classRoomAdapter.notifyDataSetChanged();
            }

        } else {

            classRoomAdapter.setSelectedPosition(position);
            classRoomAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Public hook that reloads in the same way as pull-to-refresh.
     */
    public void refreshChangeData() {
        initData();
    }

    private void requestData(String gradeid, String material_id) {

        // A toast is shown and no request is sent if either id string is empty.
        if (TextUtils.isEmpty(gradeid) || TextUtils.isEmpty(material_id)) {
            toast("缺少必要参数");
            return;
        }

        EasyHttp.post(this)
                .api(new ClassRoomApi().setGradeid("" + gradeid)
                        .setMaterial_id("" + material_id)
                        .setToken(Constant.TOKEN)
                        .setPlatform("0")
                )
                .request(new HttpCallback<HttpData<ClassRoomMode.DataBeanX>>(this) {

                    @Override
                    public void onStart(Call call) {
                        waitDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpData<ClassRoomMode.DataBeanX> result) {
                        // Stopping the refresh first means the pull gesture ends whether or not
                        // the body is null.
                        rl_find_class_refresh.finishRefresh();

                        showComplete();
                        waitDialog.dismiss();
                        if (result != null) {

                            try {
                                // The data is turned back into JSON so aloudClick can parse it as
                                // TextListBean and the video screen can receive it as a string; if
                                // Gson throws, the previous classRoomJson stays.
                                classRoomJson = new Gson().toJson(result.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The response time becomes the server time that the paywall checks in
                            // onItemClick and studyClick compare against.
                            Constant.SERVER_TIMER_STEAP = result.getTime();
                            Constant.VIP_END_TIMER_STEAP = result.getData().getExpire_time();
                            ClassRoomMode.DataBeanX dataBeanX = result.getData();
                            // Replaces the adapter's rows with the inner list of the response
                            // data.
                            classRoomAdapter.setData(dataBeanX.getData());
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        rl_find_class_refresh.finishRefresh();
                        waitDialog.dismiss();
                        // The error view's retry shows the loading state and reruns initData with
                        // the ids stored then.
                        showError(view -> {
                            showLoading();
                            initData();
                        });

                        // The base callback's own failure handling runs after the dialog and
                        // spinner have been closed.
                        super.onFail(e);
                    }
                });


    }

    @Override
    public void aloudClick(int position) {

        // Nothing happens until a response has arrived.
        if (TextUtils.isEmpty(classRoomJson)) return;
        try {
            ArrayList<TextListBean.DataBean> all_data = new ArrayList<>();

            Gson gson = new Gson();
            // Position indexes both this parsed list and the adapter's data; both come from the
            // same response.
            TextListBean textListBean = gson.fromJson(classRoomJson, TextListBean.class);
            all_data.addAll(textListBean.getData());
            Intent intent = new Intent();

            List<TextListBean.DataBean.KWSZBean> list_kw_sz = all_data.get(position).getKWSZ();
            String kwurl = all_data.get(position).getKWURL();

            ArrayList<String> list = new ArrayList<>();
            ArrayList<Integer> zz_ids = new ArrayList<>();
            for (int i = 0; i < list_kw_sz.size(); ++i) {
                list.add(list_kw_sz.get(i).getKW_SZ());
                zz_ids.add(list_kw_sz.get(i).getId());
            }

            int materialId = SPUtil.getMaterialId(getContext());

            intent.setClass(getContext(), ReadyActivity.class);
            intent.putExtra("kwurl", kwurl);
            intent.putExtra("materialId", materialId+"");

            // An inner try, so a row without images only skips the background extra and the screen
            // still opens.
            try {
                if (classRoomAdapter.getData().get(position).getImages() != null
                        && classRoomAdapter.getData().get(position).getImages().size() > 0) {

                    intent.putExtra("fandu_bg_data_key", classRoomAdapter.getData().get(position).getImages().get(0).getImageurl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter item is passed whole; if the cast to Serializable fails, the outer catch
            // logs it and nothing is started.
            intent.putExtra("class_item_data_key", (Serializable) classRoomAdapter.getData().get(position));
            startActivity(intent);

        } catch (Exception e) {
            // Any failure here, such as a position past the parsed list, is logged and no screen
            // opens.
            e.printStackTrace();
        }

    }

    @Override
    public void studyClick(int i) {

        // Applies the same time gate as onItemClick, so rows 3 and later lead to payment once the
        // server time reaches the TBKT end time.
        if (Constant.SERVER_TIMER_STEAP >= Constant.TBKT_END_TIMER_STEAP) {

            if (i >= 3) {
                if (Constant.PINTUAN_IS_OPEN) {
                    startActivity(new Intent(getContext(), PinTuanOrderPayActivity.class));
                } else {
                    OrderPayActivity.startActivity(getContext(), 5);
                }

            } else {
                // flag 2, with clickItem set to the lesson row and position_sz set to 0, opens the
                // video player at the row's first character.
                Intent intent = new Intent();
                intent.putExtra("flag", 2);
                intent.setClass(getContext(), SynchroVideoPlay.class);

                Bundle bundle = new Bundle();
                bundle.putInt("clickItem", i);
                bundle.putInt("position_sz", 0);
                //文字切换的标识
                intent.putExtra("flag2", "first");
                //textview的宽度
                int textViewMeasureSize = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(getContext(), 125)) / 5;
                // For example, with a screen width of 1080 and dip2px(125) returning 375, each
                // text view is (1080 - 375) / 5 = 141 wide.
                bundle.putInt("TextViewSize", textViewMeasureSize);
                // The whole response JSON is sent; the player picks the row using clickItem.
                bundle.putString("result", classRoomJson);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else {
            // Before the end time, every row opens the player with the same extras as above.
            Intent intent = new Intent();
            intent.putExtra("flag", 2);
            intent.setClass(getContext(), SynchroVideoPlay.class);
            Bundle bundle = new Bundle();
            bundle.putInt("clickItem", i);
            bundle.putInt("position_sz", 0);
            //文字切换的标识
            intent.putExtra("flag2", "first");
            //textview的宽度
            int textViewMeasureSize = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(getContext(), 125)) / 5;
            bundle.putInt("TextViewSize", textViewMeasureSize);
            bundle.putString("result", classRoomJson);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void clickShengZi(int clickItem, int children_sz) {

        // Opens the player at character children_sz of row clickItem, with no check of the end
        // time.
        Intent intent = new Intent();
        intent.putExtra("flag", 2);
        intent.setClass(getContext(), SynchroVideoPlay.class);

        Bundle bundle = new Bundle();
        bundle.putInt("clickItem", clickItem);
        bundle.putInt("position_sz", children_sz);
        //文字切换的标识
        intent.putExtra("flag2", "first");
        //textview的宽度
        int textViewMeasureSize = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(getContext(), 125)) / 5;
        bundle.putInt("TextViewSize", textViewMeasureSize);
        bundle.putString("result", classRoomJson);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void clickZiTie(int click_position) {

        // The menu positions 0 and 1 map to these two entries in onSelected below.
        List<String> data = new ArrayList<>();
        data.add("同步字帖");
        data.add("自定义字帖");

        new MenuDialog.Builder(getContext())
                .setGravity(Gravity.CENTER)
                .setList(data)
                .setListener(new MenuDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String data) {
                        if (position == 0) {
                            // Sends the stored material id and the tapped row's KWURL to the email
                            // dialog; click_position comes from the outer callback.
                            showEmail("" + SPUtil.getMaterialId(getContext()),
                                    classRoomAdapter.getData().get(click_position).getKWURL());
                        } else if (position == 1) {
                            // The custom copybook opens with no extras.
                            startActivity(new Intent(getContext(), ZiTieActivity.class));
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();

    }

    @Override
    public void clickTingxie(int i) {

        // For KWSZ ids 11, 12 and 13, the dictation screen gets firstList ["11","12","13"], first
        // 11 and last 13. An empty KWSZ makes get(0) throw, which is caught and logged, so nothing
        // opens.
        try {
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < classRoomAdapter.getData().get(i).getKWSZ().size(); ++j) {
                list.add(classRoomAdapter.getData().get(i).getKWSZ().get(j).getId() + "");
            }
            ArrayList<Integer> szlist = new ArrayList<Integer>();
            // szList always holds the single value 1.
            szlist.add(1);

            Intent intent = new Intent(getContext(), DictationTextActivity.class);
            intent.putExtra("szPinYing", "");
            intent.putExtra("first", classRoomAdapter.getData().get(i).getKWSZ().get(0).getId());
            intent.putStringArrayListExtra("firstList", list);
            int posi = classRoomAdapter.getData().get(i).getKWSZ().size();
            intent.putExtra("last", classRoomAdapter.getData().get(i).getKWSZ().get(posi - 1).getId());
            intent.putExtra("szList", szlist);
            intent.putExtra("flag", "love");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    * 发邮箱
    * */
    private EditText mEdt_email;
    /**
     * These views are fields because postEmail's callback changes them after the reply; showEmail
     * reassigns them on each call, so the callback affects the latest dialog.
     */
    private Button mBtn_confirm;
    private Button mBtn_confirm2;
    private LinearLayout mLlZitie1;

    /**
     * Posts the material id, KWURL, email and token to SEND_EMAIL. A code of 200 switches the
     * dialog to its sent state: new background, input and send button hidden, and the close button
     * shown. Any other code shows the server's msg in a toast.
     */
    private void postEmail(String userEmail, String materialId, String kwurl) {
        HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {

                Log.d("email", "onFeedbackResult: " + result);

                // A reply that is not a JSON object is only logged and leaves the dialog
                // unchanged.
                if (IsJsonObject.isJsonObject(result)) {
                    // The empty object is a placeholder that getJSON replaces.
                    JSONObject json = new JSONObject();
                    try {
                        json = IsJsonObject.getJSON(result);

                        if (json.getInt("code") == 200) {
                            mLlZitie1.setBackgroundResource(R.mipmap.enclose_bg);
                            mEdt_email.setVisibility(View.GONE);
                            mBtn_confirm.setVisibility(View.GONE);
                            mBtn_confirm2.setVisibility(View.VISIBLE);

                        } else {
                            toast("" + json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Map map = new HashMap();
        map.put("material_id", "" + materialId);
        map.put("kwurl", kwurl);
        map.put("email", userEmail);
        map.put("token", Constant.TOKEN);
        server.getDataFromServer_Post(NewConstant.SEND_EMAIL, map);
    }

    private void showEmail(String mMaterialId, String mKwurl) {

        // A new dialog is built on each call, and the close image only dismisses it.
        BaseDialog baseDialog = new BaseDialog.Builder<>(this.getContext())
                .setContentView(R.layout.pop_zitie)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .create();

        mLlZitie1 = baseDialog.getContentView().findViewById(R.id.ll_zitie);
        mEdt_email = baseDialog.getContentView().findViewById(R.id.edt_email);
        mBtn_confirm = baseDialog.getContentView().findViewById(R.id.btn_confirm);
        mBtn_confirm2 = baseDialog.getContentView().findViewById(R.id.btn_confirm2);

        // Fills the field with the last address the user typed, if one was saved.
        String userEmail = SPUtil.getString(getContext(), "email", null);
        if (!TextUtils.isEmpty(userEmail)) {
            mEdt_email.setText(userEmail);
        }

        mBtn_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button becomes visible only after a 200 reply and just closes the dialog.
                baseDialog.dismiss();
            }
        });

        mBtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userEmail = mEdt_email.getText().toString().trim();
                // Saved before validation, so even invalid text is put back in the field next
                // time.
                SPUtil.putString(getContext(), "email", userEmail);
                if (isEmail(userEmail)) {
                    postEmail(userEmail, mMaterialId, mKwurl);
                } else {
                    toast("你输入的邮箱不正确!");
                }
            }
        });
        baseDialog.show();
    }

    public boolean isEmail(String strEmail) {
        Log.d("email", strEmail);

        if (strEmail == null || "".equals(strEmail)) {
            return false;
        }

        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);

        Log.d("email", strEmail + m.matches());
        // matches() runs a second time here; the first run was only for the log line.
        return m.matches();
    }

}
