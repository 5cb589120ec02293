/*
 * Shows calligraphy images of one character, passed in as the "kwSz" intent extra, split into five
 * script tabs. getData posts the character and token to the server and, on a code 200 reply,
 * stores one URL list per script and loads the first kaishu image with Glide. A tap on a tab label
 * goes to onClick, which restyles the tabs through setLineColor, loads that list's first image and
 * resets paging. Left and right flings on the root layout reach NextStep or PreStep, which pick
 * the list whose underline is shown and step through it with preIndex and nextIndex, writing the
 * position as "n/size" into tvNumber.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.domain.AppreciateBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppreciateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AppreciateActivity";
    private TextView tvCaoTi;
    private TextView tvKaiTi;
    private TextView tvLiTi;
    private TextView tvXingTi;
    private TextView tvZhuanTi;
    private View kaitiLine;
    private View xingtiLine;
    private View litiLine;
    private View caotiLine;
    private View zhuantiLine;
    /**
     * Key of the selected script tab ("kaiti", "caoti", "liti", "xingti" or "zhuanti"), set by
     * onClick just before setLineColor reads it.
     */
    private String color = null;
    private ImageView iconFont;
    /**
     * preIndex and nextIndex both hold the 0-based index of the image on screen; they start at 0,
     * move up and down together, and are reset to 0 on each tab tap.
     */
    private int preIndex = 0;
    private int nextIndex = 0;
    private TextView tvNumber;
    private LinearLayout back;
    private Context mContext;
    private TextView tvTitle;
    private String kwSz;
    private LinearLayout lin_root;
    private GestureDetector mGdetector;
    /**
     * One image URL list per script, filled only by a code 200 reply in getData; until then each
     * is null.
     */
    private List<String> caoshu;
    private List<String> kaishu;
    private List<String> lishu;
    private List<String> xinshu;
    private List<String> zhuanshu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appcreciate);
        mContext = this;
        // This detector is fed by the touch listener that initView sets on lin_root.
        mGdetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the horizontal start and end of the fling are compared, so speed and
                // vertical movement are ignored and equal x values change nothing; a finger moving
                // from x 300 to x 100 shows the next image.
                float x = e1.getX();
                float x2 = e2.getX();
                //手势往左滑--------显示下一张图片
                if (x > x2) {
                    NextStep();
                } else if (x < x2) {
                    PreStep();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        // initView must run before setListener, which attaches listeners to the views it looks up,
        // and getData's reply also writes into those views.
        initView();
        setListener();
        getData();
    }

    /**
     * The active tab is found from whichever underline view is currently shown, checked in the
     * order kaiti, caoti, xingti, liti, zhuanti; if none is shown, the swipe does nothing.
     */
    private void PreStep() {
        if (kaitiLine.isShown()) {
            preIcon(kaishu);
        } else if (caotiLine.isShown()) {
            preIcon(caoshu);
        } else if (xingtiLine.isShown()) {
            preIcon(xinshu);
        } else if (litiLine.isShown()) {
            preIcon(lishu);
        } else if (zhuantiLine.isShown()) {
            preIcon(zhuanshu);
        }
    }

    /**
     * At preIndex 0 the first image is already in view, so only a toast is shown and nextIndex is
     * set to 0. Otherwise the image at preIndex - 1 is loaded and preIndex is shown as its 1-based
     * position. For example, preIndex 3 of 10 loads index 2 and shows "3/10".
     */
    private void preIcon(List<String> list) {
        Log.d(TAG, "preIndex: " + preIndex + " nextIndex= " + nextIndex);
        if (preIndex == 0) {
            showToast("已经是第一张图片了", 0);
            nextIndex = 0;
        } else {
            Glide.with(mContext).load(list.get(preIndex -1)).into(iconFont);
            tvNumber.setText(preIndex + "/" + list.size());
            // Both counters drop by one so they keep pointing at the image now on screen, for
            // example from 3 and 3 to 2 and 2.
            nextIndex--;
            preIndex--;
        }
    }

    /**
     * Uses the same underline checks as PreStep to pick the list to advance through.
     */
    private void NextStep() {
        if (kaitiLine.isShown()) {
            nextIcon(kaishu);
        } else if (caotiLine.isShown()) {
            nextIcon(caoshu);
        } else if (xingtiLine.isShown()) {
            nextIcon(xinshu);
        } else if (litiLine.isShown()) {
            nextIcon(lishu);
        } else if (zhuantiLine.isShown()) {
            nextIcon(zhuanshu);
        }
    }

    /**
     * A null list is ignored. When nextIndex is the last index there is nothing further: a
     * toast is shown and preIndex is set to size - 1. Otherwise the image at nextIndex + 1 is
     * loaded and shown as position nextIndex + 2. For example, nextIndex 4 of 10 shows "6/10".
     */
    private void nextIcon(List<String> list) {
        if (list != null) {
            if (nextIndex + 1 >= list.size()) {
                showToast("已经是最后一张图片了", 0);
                preIndex = list.size() - 1;
            } else {
                Glide.with(mContext).load(list.get(nextIndex + 1)).into(iconFont);
                tvNumber.setText((nextIndex + 2) + "/" + list.size());
                // Both counters rise together, so after index 5 is loaded they go from 4 and 4 to
                // 5 and 5, matching the "6/10" shown.
                nextIndex++;
                preIndex++;
            }
        }
    }

    /**
     * Sends one POST and handles the reply in a callback; the five lists stay null until a reply
     * with code 200 arrives.
     */
    private void getData() {
        Intent intent = getIntent();
        kwSz = intent.getStringExtra("kwSz");
        HttpRequestToServer server = new HttpRequestToServer();
        server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                try {
                    // A reply that is not a JSON object, or whose code is not 200, is dropped
                    // without notice and leaves the image view empty.
                    if (IsJsonObject.isJsonObject(result)) {
                        AppreciateBean bean = new Gson().fromJson(result, AppreciateBean.class);
                        if (bean.getCode() == 200) {
                            AppreciateBean.DataBean data = bean.getData();

                            caoshu = data.getCaoshu();
                            kaishu = data.getKaishu();
                            // Kaishu is shown first, matching the tab that initView styles as
                            // selected.
                            setIcon(kaishu);
                            tvNumber.setText("1/" + kaishu.size());
                            lishu = data.getLishu();
                            xinshu = data.getXinshu();
                            zhuanshu = data.getZhuanshu();

                        }
                    }

                } catch (Exception e) {
                    // Any exception raised while parsing or filling the lists, such as a null
                    // kaishu list when its size is read, shows a no-resources toast and closes the
                    // activity.
                    showToast("暂无资源", 0);
                    finish();
                    e.printStackTrace();
                }

            }
        });
        // The request sends the character from the intent under "word", together with the global
        // token.
        Map<String, String> map = new HashMap<>();
        map.put("word", kwSz);
        map.put("token", Constant.TOKEN);
        server.getDataFromServer_Post(NewConstant.SHU_FA_XIN_SHANG, map);
    }

    /**
     * Loads only the first image; a null list is skipped, and updating tvNumber is left to the
     * caller.
     */
    private void setIcon(List<String> list) {
        if (list != null) {
            Glide.with(mContext).load(list.get(0)).into(iconFont);
        }
    }

    private void setListener() {
        tvCaoTi.setOnClickListener(this);
        tvKaiTi.setOnClickListener(this);
        tvLiTi.setOnClickListener(this);
        tvXingTi.setOnClickListener(this);
        tvZhuanTi.setOnClickListener(this);
        back.setOnClickListener(this);
        // tvNumber is registered too, but onClick has no case for it, so a tap on it falls to
        // default and does nothing.
        tvNumber.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("书法欣赏");
        iconFont = (ImageView) findViewById(R.id.icon_font);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvKaiTi = (TextView) findViewById(R.id.tv_kaiti);
        tvXingTi = (TextView) findViewById(R.id.tv_xingti);
        tvLiTi = (TextView) findViewById(R.id.tv_liti);
        tvCaoTi = (TextView) findViewById(R.id.tv_caoti);
        // The kaiti label starts styled as selected, with the same size and color that the kaiti
        // branch of setLineColor applies.
        tvKaiTi.setTextSize(18);
        tvKaiTi.setTextColor(Color.BLACK);
        tvZhuanTi = (TextView) findViewById(R.id.tv_zhuanti);
        kaitiLine = findViewById(R.id.kaiti_line);
        xingtiLine = findViewById(R.id.xingti_line);
        litiLine = findViewById(R.id.liti_line);
        caotiLine = findViewById(R.id.caoti_line);
        zhuantiLine = findViewById(R.id.zhuanti_line);
        lin_root = (LinearLayout) findViewById(R.id.lin_root);
        lin_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims the whole touch sequence, which the detector needs in
                // order to see the down, move and up events that make up a fling.
                mGdetector.onTouchEvent(event);
                return true;
            }
        });

    }

    /**
     * Each script tab highlights itself, shows its first image and "1/size", and restarts paging
     * at 0. A list that is not loaded is counted as size 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_caoti:
                color = "caoti";
                setLineColor();
                setIcon(caoshu);
                tvNumber.setText("1/" + (caoshu == null ? 0 : caoshu.size()));
                // Paging restarts, so the next swipe moves on from index 0 of the newly chosen
                // list.
                preIndex = 0;
                nextIndex = 0;
                break;
            case R.id.tv_kaiti:
                color = "kaiti";
                // Same steps as the other tabs in a different order, with the same end result.
                tvNumber.setText("1/" + (kaishu == null ? 0 : kaishu.size()));
                preIndex = 0;
                nextIndex = 0;
                setLineColor();
                setIcon(kaishu);
                break;
            case R.id.tv_liti:
                color = "liti";
                setLineColor();
                setIcon(lishu);
                tvNumber.setText("1/" + (lishu == null ? 0 : lishu.size()));
                preIndex = 0;
                nextIndex = 0;
                break;
            case R.id.tv_xingti:
                color = "xingti";
                setLineColor();
                setIcon(xinshu);
                tvNumber.setText("1/" + (xinshu == null ? 0 : xinshu.size()));
                preIndex = 0;
                nextIndex = 0;
                break;
            case R.id.tv_zhuanti:
                color = "zhuanti";
                setLineColor();
                setIcon(zhuanshu);
                tvNumber.setText("1/" + (zhuanshu == null ? 0 : zhuanshu.size()));
                preIndex = 0;
                nextIndex = 0;
                break;
            case R.id.back_pre:
                finish();
                break;
            default:
                break;
        }
    }

    //color  = kaiti liti xingti caoti zhuanti 
    private void setLineColor() {
        // color is read with no null check, so callers must set it first; the final else branch
        // styles zhuanti both for "zhuanti" and for any other value.
        if (color.equals("kaiti")) {
            kaitiLine.setVisibility(View.VISIBLE);
            xingtiLine.setVisibility(View.INVISIBLE);
            caotiLine.setVisibility(View.INVISIBLE);
            litiLine.setVisibility(View.INVISIBLE);
            zhuantiLine.setVisibility(View.INVISIBLE);

            // The selected label gets size 18 and black, and the other four get 15 and grey; each
            // branch sets all five labels and underlines so no earlier selection is left behind.
            tvKaiTi.setTextSize(18);
            tvLiTi.setTextSize(15);
            tvCaoTi.setTextSize(15);
            tvXingTi.setTextSize(15);
            tvZhuanTi.setTextSize(15);
            tvKaiTi.setTextColor(Color.BLACK);
            tvCaoTi.setTextColor(Color.parseColor("#929292"));
            tvLiTi.setTextColor(Color.parseColor("#929292"));
            tvXingTi.setTextColor(Color.parseColor("#929292"));
            tvZhuanTi.setTextColor(Color.parseColor("#929292"));
        } else if (color.equals("caoti")) {
            kaitiLine.setVisibility(View.INVISIBLE);
            xingtiLine.setVisibility(View.INVISIBLE);
            caotiLine.setVisibility(View.VISIBLE);
            litiLine.setVisibility(View.INVISIBLE);
            zhuantiLine.setVisibility(View.INVISIBLE);

            tvKaiTi.setTextSize(15);
            tvLiTi.setTextSize(15);
            tvCaoTi.setTextSize(18);
            tvXingTi.setTextSize(15);
            tvZhuanTi.setTextSize(15);
            tvKaiTi.setTextColor(Color.parseColor("#929292"));
            tvCaoTi.setTextColor(Color.BLACK);
            tvLiTi.setTextColor(Color.parseColor("#929292"));
            tvXingTi.setTextColor(Color.parseColor("#929292"));
            tvZhuanTi.setTextColor(Color.parseColor("#929292"));

        } else if (color.equals("liti")) {
            kaitiLine.setVisibility(View.INVISIBLE);
            xingtiLine.setVisibility(View.INVISIBLE);
            caotiLine.setVisibility(View.INVISIBLE);
            litiLine.setVisibility(View.VISIBLE);
            zhuantiLine.setVisibility(View.INVISIBLE);

            tvKaiTi.setTextSize(15);
            tvLiTi.setTextSize(18);
            tvCaoTi.setTextSize(15);
            tvXingTi.setTextSize(15);
            tvZhuanTi.setTextSize(15);
            tvKaiTi.setTextColor(Color.parseColor("#929292"));
            tvCaoTi.setTextColor(Color.parseColor("#929292"));
            tvLiTi.setTextColor(Color.BLACK);
            tvXingTi.setTextColor(Color.parseColor("#929292"));
            tvZhuanTi.setTextColor(Color.parseColor("#929292"));

        } else if (color.equals("xingti")) {
            kaitiLine.setVisibility(View.INVISIBLE);
            xingtiLine.setVisibility(View.VISIBLE);
            caotiLine.setVisibility(View.INVISIBLE);
            litiLine.setVisibility(View.INVISIBLE);
            zhuantiLine.setVisibility(View.INVISIBLE);

            tvKaiTi.setTextSize(15);
            tvLiTi.setTextSize(15);
            tvCaoTi.setTextSize(15);
            tvXingTi.setTextSize(18);
            tvZhuanTi.setTextSize(15);
            tvKaiTi.setTextColor(Color.parseColor("#929292"));
            tvCaoTi.setTextColor(Color.parseColor("#929292"));
            tvLiTi.setTextColor(Color.parseColor("#929292"));
            tvXingTi.setTextColor(Color.BLACK);
            tvZhuanTi.setTextColor(Color.parseColor("#929292"));

        } else {
            kaitiLine.setVisibility(View.INVISIBLE);
            xingtiLine.setVisibility(View.INVISIBLE);
            caotiLine.setVisibility(View.INVISIBLE);
            litiLine.setVisibility(View.INVISIBLE);
            zhuantiLine.setVisibility(View.VISIBLE);

            tvKaiTi.setTextSize(15);
            tvLiTi.setTextSize(15);
            tvCaoTi.setTextSize(15);
            tvXingTi.setTextSize(15);
            tvZhuanTi.setTextSize(18);
            tvKaiTi.setTextColor(Color.parseColor("#929292"));
            tvCaoTi.setTextColor(Color.parseColor("#929292"));
            tvLiTi.setTextColor(Color.parseColor("#929292"));
            tvXingTi.setTextColor(Color.parseColor("#929292"));
            tvZhuanTi.setTextColor(Color.BLACK);

        }
    }
}
