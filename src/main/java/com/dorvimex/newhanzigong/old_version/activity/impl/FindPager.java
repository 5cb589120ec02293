/*
 * Builds the "发现" discovery tab. It inflates its layout into BasePager's content frame, hides the
 * back button and makes the scan, homework, writing and preview rows clickable. A homework badge
 * is shown at first only when the stored material is "部编人教版". When a user id is set, initData
 * registers a server-response listener that sets row titles, badge count and row visibility from
 * the returned menu entries. Clicks open the QR scanner or the preview screen.
 */
package com.dorvimex.newhanzigong.old_version.activity.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.KwPreviewActivity;
import com.dorvimex.newhanzigong.old_version.base.BasePager;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.zxing.MipcaActivityCapture;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPager extends BasePager implements View.OnClickListener {

    private View view;
    private static final String TAG = "FindPager";
    private RelativeLayout rl_work,rlXizi,rl_yuxi;
    private RelativeLayout saoYiSao;
    private TextView mTvWork,mTvYuxi;
    private TextView tvNumber;

    public FindPager(Activity activity) {
        super(activity);
    }


    @Override
    public void initViews() {
        super.initViews();
        // The layout is inflated without a parent and attached to flContent further down, after
        // the views are looked up and wired.
        view = View.inflate(mActivity, R.layout.findpager_layout, null);
        LinearLayout back = view.findViewById(R.id.back_pre);
        back.setVisibility(View.GONE);
        TextView title = view.findViewById(R.id.tv_title);
        ImageView search = view.findViewById(R.id.bt_icon);
        title.setText("发现");
        rl_yuxi = view.findViewById(R.id.rl_yuxi);
        rl_work = view.findViewById(R.id.rl_work);
        rlXizi = view.findViewById(R.id.rl_xizi);
        tvNumber = view.findViewById(R.id.tv_number);
        mTvWork = view.findViewById(R.id.tv_work);
        mTvYuxi = view.findViewById(R.id.tv_yuxi);
        saoYiSao = view.findViewById(R.id.rl_sao);
        saoYiSao.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rlXizi.setOnClickListener(this);
        rl_yuxi.setOnClickListener(this);
        String materI = SPUtil.getMaterial(mActivity);
        SPUtil.getMaterialId(mActivity);
        // This sets only the badge's starting state, and a later server response can show or hide
        // it regardless of the material.
        if (materI.equals("部编人教版")) {
            tvNumber.setVisibility(View.VISIBLE);
        } else {
            tvNumber.setVisibility(View.GONE);
        }
        flContent.addView(view);
        // Only the day of the month from this snapshot of the current time is used, in the log
        // line below.
        Time current = new Time();
        current.setToNow();
        int year = current.year;
        int month = current.month;
        int monthDay = current.monthDay;
        int hour = current.hour; // 24小时制
        int minute = current.minute;
        int second = current.second;
        demo();
        Log.d(TAG, "initViews: " + monthDay);


    }

    /**
     * Splits "1,3,4,5,7" on commas and logs each of the five parts.
     */
    private void demo() {
        String string = "1,3,4,5,7";
        String str[] = {"1", "3", "4", "5", "7", "1", "3", "7"};
        String[] s = string.split(",");
        for (int i = 0; i < s.length; i++) {
            Log.d(TAG, "demo: " + s[i]);
        }
    }


    @Override
    public void initData() {
        super.initData();

        // Without a logged-in uid no listener is registered, so the rows keep the visibility and
        // text from the layout and initViews.
        if (Constant.UID == null) {
            return;
        }
        HttpRequestToServer httpRequest = new HttpRequestToServer();
        httpRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            public void onFeedbackResult(String result) {

                Log.d(TAG, "onFeedbackResult: " + result);
                // Responses that are not a JSON object are dropped before any parsing, leaving the
                // views untouched.
                if (!IsJsonObject.isJsonObject(result)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject = IsJsonObject.getJSON(result);
                    int code = jsonObject.getInt("code");
                    // Only code 1 updates the views, but codeStatus at the end of the try block
                    // receives every code that parses.
                    if (code == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            String menu = object.getString("menu");
                            Log.d(TAG, "onFeedbackResult: " + menu);
                            // The two titles are always read from the first two entries and are
                            // rewritten on every pass. If the array has fewer than two entries, a
                            // JSONException is thrown, the catch logs it, and codeStatus is
                            // skipped.
                            mTvWork.setText(data.getJSONObject(0).getString("menu"));
                            mTvYuxi.setText(data.getJSONObject(1).getString("menu"));
                            String status = object.getString("is_show");
                            String new_msg = object.getString("new_msg");
                            // An entry whose menu is "作业通知" drives the badge and the homework row.
                            // Any other entry drives the preview row, so if several non-homework
                            // entries are present, the last one decides.
                            if (menu.equals("作业通知")) {
                                // A new_msg of "0" hides the badge, and any other value is shown
                                // as the badge text.
                                if (new_msg.equals("0")) {
                                    tvNumber.setVisibility(View.GONE);
                                } else {
                                    tvNumber.setVisibility(View.VISIBLE);
                                    tvNumber.setText(new_msg);
                                }
                                // An is_show of "0" hides the row, and any other value shows it.
                                if (status.equals("0")) {
                                    rl_work.setVisibility(View.GONE);
                                } else {
                                    rl_work.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (status.equals("0")) {
                                    rl_yuxi.setVisibility(View.GONE);
                                } else {
                                    rl_yuxi.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    codeStatus(jsonObject.getInt("code"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is filled per click. Clicks on rl_work and rl_xizi reach the default branch
        // and start no activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_sao:
                intent.setClass(mActivity, MipcaActivityCapture.class);
                mActivity.startActivity(intent);
                break;
            case R.id.rl_yuxi:
                Log.d(TAG, "onClick: yuxi");
                intent.setClass(mActivity, KwPreviewActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
