/*
 * Runs a lucky-draw screen: it loads campaign data from the server, spins a prize panel, reports
 * the drawn slot and shows the prize, or offers sharing to earn another draw. setData fetches the
 * sent count for the marquee, the two rule lines and the is_luck and is_share flags, which decide
 * what the draw button does. A draw starts the panel, waits 5 seconds, picks a slot from a random
 * number, stops the panel there and posts the slot to the server; the reply refreshes the flags
 * and opens the prize popup. A successful share through the Umeng share board posts to the server
 * again to refresh is_share. One PopupWindow is reused for both the prize popup and the share
 * popup.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.view.LuckyMonkeyPanelView;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckActivity extends BaseActivity {
    private static final String TAG = "LuckActivity";
    private LuckyMonkeyPanelView luckyPanel;
    /**
     * Carries the 5-second stop delay; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Last drawn slot, 0 to 7; it is used to stop the panel and, plus one, as the number sent to
     * the server.
     */
    private int lucky;
    private Context mContext;
    private Button bt_action;
    private boolean isLucky = true;
    private SimpleMarqueeView tvNumber;
    private SimpleMF<String> marqueeFactory;
    /**
     * Created in setData and reused by setLuckyData, which swaps in its own listener, so setData
     * must have run before a share result arrives.
     */
    private HttpRequestToServer httpRequestToServer;


    /**
     * Both flags start from the saved "is_share" and "is_luck" preferences, or -1 when a key is
     * absent, and every server reply that carries them overwrites them; the draw button reads the
     * pair to choose between drawing, the share popup and the refusal toast.
     */
    private int isShareNumber;
    private int isLuckyNumber;
    private LinearLayout back;
    private TextView tvTitle;
    private PopupWindow popupWindow;
    private View root;
    /**
     * Prize images in slot order; showLuckyPop indexes this array with the drawn slot, so it needs
     * one entry for each of the 8 slots.
     */
    private int[] img = {R.mipmap.number_5, R.mipmap.number_8, R.mipmap.number_10, R.mipmap.number_16, R.mipmap.number_20,
            R.mipmap.number_28, R.mipmap.number_38, R.mipmap.number_68};
    private int luckyNumber;
    private String shareUrl;
    private String share_title;
    private TextView tvOne;
    private TextView tvTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky);

        mContext = this;
        popupWindow = new PopupWindow(LuckActivity.this);

        isShareNumber = SPUtil.getInt(mContext, "is_share", -1);
        isLuckyNumber = SPUtil.getInt(mContext, "is_lucky", -1);
        setInfo();
        initView();
        setListner();
        setData();


    }

    @Override
    protected void onDestroy() {
        // Drops the pending stop runnable so it cannot stop the panel or send a request after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setData() {
        // Collects the info entries; the callback reads entries 0 and 1, so the reply is expected
        // to hold at least two.
        final ArrayList<String> list = new ArrayList<>();
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String json) {
                Log.d(TAG, "onFeedbackResult: " + json);
                boolean bResponse = IsJsonObject.isJsonObject(json);
                if (bResponse) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(json);
                        int code = jsonObject.getInt("code");
                        // Only code 1 updates the screen and the flags; any other code, or a
                        // JSONException, leaves the flags read from preferences in place.
                        if (code == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int count = data.getInt("count");
                            List<String> datas = Arrays.asList("已派出" + count + "个红包");
                            marqueeFactory.setData(datas);
                            tvNumber.setMarqueeFactory(marqueeFactory);
                            tvNumber.startFlipping();

                            // These server flags replace the values read from preferences in
                            // onCreate.
                            int is_luck = data.getInt("is_luck");
                            int is_share = data.getInt("is_share");
                            isLuckyNumber = is_luck;
                            isShareNumber = is_share;

                            String start_time = data.getString("start_time");
                            String end_time = data.getString("end_time");
                            share_title = data.getString("share_title");

                            JSONArray info = data.getJSONArray("info");

                            for (int i = 0; i < info.length(); i++) {
                                String s = info.getString(i);
                                list.add(s);
                                Log.d(TAG, "onFeedbackResult: "+s);
                            }
                            tvOne.setText("1."+list.get(0));
                            tvTwo.setText("2."+list.get(1));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The GET is sent only after the listener is set, so the reply reaches it.
        String hongbao_url = getHongbaoUrl();
        Log.d(TAG, "setData: "+hongbao_url);
        httpRequestToServer.getDataFromServer_Get(hongbao_url);
    }


    private void setListner() {

        bt_action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + isLucky);

                // && binds tighter than ||, so a draw runs when both flags are 0 or both are 1.
                // is_luck 1 with is_share 0 opens the share popup, and any other pair, including
                // the -1 defaults, shows the toast.
                if (isShareNumber == 0 && isLuckyNumber == 0 || isLuckyNumber == 1 && isShareNumber == 1) {
                    // Taps are ignored while the panel spins, so a second delayed stop is never
                    // queued.
                    if (!luckyPanel.isGameRunning()) {
                        luckyPanel.startGame();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Random random = new Random();
                                // nextInt(100) yields 0 to 99, and the ranges map it to a slot:
                                // for example 20 falls in 15..28, so lucky is 1, the server gets
                                // luck=2 and the popup shows img[1].
                                int stayIndex = random.nextInt(100);
                                lucky = 0;
                                if (stayIndex >= 0 && stayIndex <= 14) {
                                    lucky = 0;
                                } else if (stayIndex >= 15 && stayIndex <= 28) {
                                    lucky = 1;
                                } else if (stayIndex >= 29 && stayIndex <= 42) {
                                    lucky = 2;
                                } else if (stayIndex >= 43 && stayIndex <= 56) {
                                    lucky = 3;
                                } else if (stayIndex >= 57 && stayIndex <= 70) {
                                    lucky = 4;
                                } else if (stayIndex >= 71 && stayIndex <= 84) {
                                    lucky = 5;
                                } else if (stayIndex >= 84 && stayIndex <= 96) {
                                    lucky = 6;
                                } else if (stayIndex >= 97 && stayIndex <= 100) {
                                    lucky = 7;
                                }
                                Log.e("LuckyMonkeyPanelView", "====stay===" + stayIndex);
                                // The panel stops on the slot picked here, and the same slot is
                                // reported to the server.
                                luckyPanel.tryToStop(lucky);
                                // The server numbering starts at 1, so slot 0 is sent as 1.
                                luckyNumber = lucky + 1;
                                getLuckyData(luckyNumber);
                            }
                        }, 5000);


                    }
                } else if (isLuckyNumber == 1 && isShareNumber == 0) {
                    showPop();
                } else {
                    showToast("你已经没有抽奖机会了", Toast.LENGTH_SHORT);
                }
            }

        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //提交抽奖结果并处理返回
    private void getLuckyData(final int luckyNum) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String json) {
                Log.d(TAG, "onFeedbackResult: 0" + json);
                boolean bResponse = IsJsonObject.isJsonObject(json);
                if (bResponse) {
                    Log.d(TAG, "onFeedbackResult:5555 " + json);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(json);
                        int code = jsonObject.getInt("code");
                        // Code 1 refreshes both flags and shows the prize popup for the drawn
                        // slot; 2009 and 2010 only show toasts, and other codes do nothing.
                        if (code == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int is_luck = data.getInt("is_luck");
                            int is_share = data.getInt("is_share");
                            isShareNumber = is_share;
                            isLuckyNumber = is_luck;
                            String prize = data.getString("price");
                            // 弹出红包提示框;
                            showLuckyPop(luckyNum - 1);

                        } else if (code == 2009) {
                            showToast("分享获得抽奖机会", Toast.LENGTH_SHORT);
                        } else if (code == 2010) {
                            showToast("你已经没有抽奖机会了", Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        // The draw request carries the user id, the 1-based slot number and the token.
        map.put("uid", Constant.UID);
        map.put("luck", luckyNum + "");
        map.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(getLuckyUrl(), map);
    }


    //设置中抽奖到奖品后的数据弹框;
    private void showLuckyPop(int index) {
        // Reuses the shared popupWindow and replaces its content view each time, so only one of
        // the two popups can be showing.
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //加载弹块
        View view = LayoutInflater.from(this).inflate(R.layout.pop_nolucky, null);
        popupWindow.setContentView(view);
        //控件复制
        final Button share = (Button) view.findViewById(R.id.bt_share);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        Button bt_back = (Button) view.findViewById(R.id.bt_back);
        Log.d(TAG, "showLuckyPop: " + lucky);
        // index is luckyNum - 1 from getLuckyData, which falls within 0..7 for the img array.
        icon.setImageResource(img[index]);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //设置弹窗位置及展示形式
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup and opens HongbaoActivity on top of this screen.
                popupWindow.dismiss();
                Intent intent = new Intent(LuckActivity.this, HongbaoActivity.class);
                startActivity(intent);
            }
        });
    }


    //抽奖失败的时候展示给用户分享和取消
    private void showPop() {
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //加载弹块
        View view = LayoutInflater.from(this).inflate(R.layout.pop_lucky, null);
        popupWindow.setContentView(view);
        //控件复制
        final Button share = (Button) view.findViewById(R.id.bt_share);
        Button bt_back = (Button) view.findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //设置弹窗位置及展示形式
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog opens here, and the is_share refresh in setLuckyData happens
                // only when the share listener reports onResult.
                popupWindow.dismiss();
                requsetPermission();
                openShareDialog(share_title, "我写一手好字，书写美好人生。");
            }
        });


    }

    private void initView() {
        // Root of the window, used as the anchor for showAtLocation in both popups.
        root = getWindow().getDecorView();
        luckyPanel = (LuckyMonkeyPanelView) findViewById(R.id.lucky_panel);
        tvNumber = (SimpleMarqueeView) findViewById(R.id.tv_number);

        // The factory holds the marquee text; setData fills it once the count arrives.
        marqueeFactory = new SimpleMF<>(this);

        bt_action = (Button) findViewById(R.id.btn_action);

        back = (LinearLayout) findViewById(R.id.back_pre);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("千万红包大派送");

         tvOne = (TextView) findViewById(R.id.tv_one);
         tvTwo = (TextView) findViewById(R.id.tv_two);
    }

    @Override
    protected void openShareDialog(String title, String text) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage thumb = new UMImage(this, R.mipmap.share_log);
        UMImage image = new UMImage(this, R.mipmap.share_log);

        thumb.setThumb(image);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;

        // Read from preferences each time the dialog opens; a missing key gives null.
        shareUrl = SPUtil.getString(mContext, "shareUrl", null);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);// 标题
        web.setThumb(image); // 缩略图
        web.setDescription(text);// 描述
        ShareAction shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open(config);
    }


    /**
     * Only onResult changes state, by asking the server to refresh is_share; an error shows a
     * toast, and onStart and onCancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: " + platform.toString());
            setLuckyData();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: " + t.toString());
            showToast("请安装相应的软件后再尝试",Toast.LENGTH_SHORT);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    private void setLuckyData() {
        // Replaces the listener on the object created in setData, so later replies on that object
        // go to this handler.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String json) {
                boolean bResponse = IsJsonObject.isJsonObject(json);
                if (bResponse) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(json);
                        int code = jsonObject.getInt("code");
                        // Only is_share is updated here and is_luck keeps its last value, so the
                        // next tap on the draw button re-evaluates the new pair.
                        if (code == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int is_share = data.getInt("is_share");
                            isShareNumber = is_share;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("uid", Constant.UID);
        map.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(getLuckyDataUrl(), map);
    }


    private String getHongbaoUrl() {
        String hongbaoUrl = " Constant.HONGBAO_URL +\"/uid/\"+Constant.UID+\"/accesstoken/\"+Constant.TOKEN";
        return hongbaoUrl;
    }

    private String getLuckyDataUrl() {
        String luckyUrl="Constant.LUCKY_SHARE";
        return luckyUrl;
    }
    private String getLuckyUrl() {
        String luckyUrl="Constant.LUCKY_URL";
        return luckyUrl;
    }

}
