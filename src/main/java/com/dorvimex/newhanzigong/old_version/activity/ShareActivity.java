/*
 * Runs a share-for-reward screen. On creation it fetches the user's share count, campaign dates,
 * share title and expiry flag from the server, then shows how many more shares are needed to reach
 * 20. Tapping the share button opens a share board for WeChat, WeChat Moments and QQ with a web
 * link. A completed share posts to the share-success endpoint, and that reply redraws the same
 * counter views. Tapping the claim button posts a gift request when the campaign is active and the
 * local flag shows no earlier claim. UID and TOKEN are static fields on Constant, loaded from
 * preferences when null, and each request carries them.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.AndroidUtil;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShareActivity";
    private LinearLayout back_pre;
    private TextView share_tip, share_tip_start, share_tip_end, share_lack_number, share_number, share_time;
    private ImageButton share_fenxiang, share_liji;

    /**
     * Read from preferences under the key shareUrl each time the share board opens; it is null
     * when that key was never stored.
     */
    private String shareUrl;
    /**
     * Filled from the share_title field of getShareCount's reply and used as the web link title;
     * it stays null until that reply has been parsed.
     */
    private String share_title;
    private String shareUrl1;
    /**
     * Used by getShareCount and getShareSuccessCount, which each set their own feedback listener
     * on it before sending; receiveHongbao replaces it with a fresh instance.
     */
    private HttpRequestToServer httpRequestToServer;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private Context mContext;

    /**
     * Campaign flag from getShareCount; only 1 allows claiming. It stays 0, the int default, until
     * that reply is parsed, so a claim tap before then shows the expired toast.
     */
    private int expire;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AndroidUtil.isPad(this);
        setContentView(R.layout.activity_share);
        // Fills the static credentials only when no earlier screen has set them; a missing
        // preference leaves them null.
        if (Constant.UID == null) {
            Constant.UID = SPUtil.getString(this, "uid", null);

        }

        if (Constant.TOKEN == null) {
            Constant.TOKEN = SPUtil.getString(this, "accesstoken", null);
        }

        // Views are looked up first because the share-count callback writes into them, and the
        // request helper must exist before initData, which calls getShareCount on it.
        initView();
        httpRequestToServer = new HttpRequestToServer();
        initData();
        initListener();
    }

    private void initListener() {
        share_fenxiang.setOnClickListener(this);
        share_liji.setOnClickListener(this);
        back_pre.setOnClickListener(this);
    }

    private void initData() {

        getShareCount();
    }

    private void initView() {
        FrameLayout share_one_count = (FrameLayout) findViewById(R.id.one_layout);
        FrameLayout share_two_count = (FrameLayout) findViewById(R.id.two_layout);
        share_fenxiang = (ImageButton) findViewById(R.id.share_fenxiang);
        share_liji = (ImageButton) findViewById(R.id.share_liji);
        share_number = (TextView) findViewById(R.id.share_number);
        back_pre = (LinearLayout)findViewById(R.id.back_pre);
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("分享得好礼");
        share_lack_number = (TextView) findViewById(R.id.share_lack_number);
        share_tip_start = (TextView) findViewById(R.id.share_tip_start);
        share_tip_end = (TextView) findViewById(R.id.share_tip_end);
        share_tip = (TextView) findViewById(R.id.share_tip);
        share_time = (TextView) findViewById(R.id.share_time);

        LinearLayout progress = (LinearLayout) findViewById(R.id.progress);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_pre:{
                finish();
            }
            break;
            case R.id.share_fenxiang: {
                //分享
                if (checkInter()){
                    requsetPermission();
                    openShareDialog(share_title,"我写一手好字，书写美好人生。");

                }else{
                    showToast("请检查您的网络连接后重试",0);
                }
            }
            break;
            case R.id.share_liji: {
                // The is_gift_share preference defaults to 0 and is set to 1 only by a code-200
                // reply in receiveHongbao, so one successful claim blocks later claims from this
                // app's stored data.
                int is_share = SPUtil.getInt(this,"is_gift_share",0);
            //    领取
                if (expire == 1){
                    if (is_share == 0){
                        receiveHongbao();
                    }else {
                            showToast("活动期间一人只能领取一次",0);
                    }
                }else {
                    showToast("本活动已经过期",0);
                }
            }
            break;
        }
    }
    /**
     * Posts gift_type 2 with the token to the gift endpoint. Code 200 shows the success tip,
     * stores the claimed flag and swaps the button image; codes 1024 and 1021 only show a toast,
     * and any other code or a non-JSON reply changes nothing.
     */
    private void receiveHongbao() {
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "receiveHongbao: "+result);
                JSONObject jsonObject1  = new JSONObject();
                if (IsJsonObject.isJsonObject(result)){
                    try {
                        jsonObject1 = IsJsonObject.getJSON(result);
                        if (jsonObject1.getInt("code") == 200){
                            share_tip.setText("领取成功，请在我的优惠券中查看");
                            SPUtil.putInt(ShareActivity.this,"is_gift_share",1);
                            share_liji.setImageResource(R.mipmap.btn_liji_d);
                        } else if (jsonObject1.getInt("code") == 1024){
                            showToast("分享数量没有达到要求,不能领取优惠卷",0);

                        } else if (jsonObject1.getInt("code") == 1021){
                            showToast("你已经领取过优惠券了,不能再次领取",0);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Hashtable throws NullPointerException on a null value, so a null Constant.TOKEN makes
        // map.put fail before any request is sent.
        Map<String,String> map = new Hashtable<String,String>();
        map.put("gift_type","2");
        map.put("token",Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(NewConstant.RECEIVE_HONGBAO,map);
    }


    /**
     * 打开分享面板
     */
    @Override
    protected void openShareDialog(String title1, String description) {
        //自定义面板
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);


        UMImage image = new UMImage(this, R.mipmap.share_log);//资源文件
        UMImage thumb =  new UMImage(this, R.mipmap.share_log);

        //缩略图
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩


        // Read at every opening, so a value stored after this screen started is still picked up.
        shareUrl = SPUtil.getString(mContext,"shareUrl",null);


        // The link carries the title from getShareCount, the description passed by the caller, and
        // the logo as its thumbnail.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title1);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述

        // The board lists three platforms, and umShareListener receives the outcome of whichever
        // one the user picks.
        new ShareAction(ShareActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open(config);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: "+platform.toString());
            // A completed share is reported to the server, and the reply refreshes the counter
            // views through getShareSuccessCount.
            getShareSuccessCount();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: "+t.toString());
            showToast("请安装相应的软件后再尝试",0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, which needs it to learn the outcome of shares made
        // through other apps and to call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * GETs the share status for the current UID and TOKEN. The reply must be JSON with a data
     * object holding start_time, end_time, share_title, expire and count. A missing key throws
     * JSONException, which is printed and leaves the views not yet updated as they were.
     */
    public  void getShareCount(){
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "getShareCount: "+result);
                JSONObject jsonObject1  = new JSONObject();
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        jsonObject1 = IsJsonObject.getJSON(result);

                        JSONObject jsonObject = jsonObject1.getJSONObject("data");

                        // Hyphens in the dates become dots, so a value such as 1-2-3 shows as
                        // 1.2.3, and the range is written as start, a hyphen and a space, then
                        // end.
                        String share_stime = jsonObject.getString("start_time").replaceAll("-",".");
                        String share_etime = jsonObject.getString("end_time").replaceAll("-",".");
                        share_time.setText(share_stime+"- "+share_etime);
                        share_title = jsonObject.getString("share_title");
                        expire = jsonObject.getInt("expire");
                        int number = jsonObject.getInt("count");//当前分享的数量

                        share_number.setText(""+number);
                        // Code 2008 is checked only after data has parsed, so a 2008 reply without
                        // a data object shows no toast.
                        if (jsonObject1.getInt("code") == 2008){
                            showToast("两次分享间隔时间不能少于十五分钟",0);

                        }
                        // Worked case: a count of 7 shows 13 missing shares and the btn_liji_d
                        // image. A count of 20 or more hides the missing-count text, shows
                        // share_tip and switches to btn_liji_h.
                        int share_limit_count = 20;
                        if (number >= share_limit_count) {
                            share_tip_start.setVisibility(View.GONE);
                            share_tip_end.setVisibility(View.GONE);
                            share_lack_number.setVisibility(View.GONE);
                            share_tip.setVisibility(View.VISIBLE);
                            share_liji.setImageResource(R.mipmap.btn_liji_h);
                        } else {
                            share_tip.setVisibility(View.GONE);
                            share_tip_start.setVisibility(View.VISIBLE);
                            share_tip_end.setVisibility(View.VISIBLE);
                            share_lack_number.setVisibility(View.VISIBLE);
                            share_lack_number.setText("" + (share_limit_count - number));
                            share_liji.setImageResource(R.mipmap.btn_liji_d);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getShareCountUrl());
    }
    /**
     * Posts uid and accesstoken to the share-success endpoint. It redraws the counter from the
     * returned data.count using the same 20-share threshold as getShareCount; here code 2008 is
     * only logged.
     */
    public  void getShareSuccessCount(){
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: "+result);
                    JSONObject jsonObject1 = new JSONObject() ;
                        try {
                            jsonObject1 = IsJsonObject.getJSON(result);
                            if (jsonObject1.getInt("code") == 2008){
                                Log.d(TAG, "onFeedbackResult: 981114");
                            }


                            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                            int number = jsonObject2.getInt("count");
                            Log.d(TAG, "onFeedbackResult: "+jsonObject1.getInt("code"));

                            share_number.setText(""+number);

                            int share_limit_count = 20;
                            if (number >= share_limit_count) {
                                share_tip.setVisibility(View.VISIBLE);
                                share_tip_start.setVisibility(View.GONE);
                                share_tip_end.setVisibility(View.GONE);
                                share_lack_number.setVisibility(View.GONE);
                                share_liji.setImageResource(R.mipmap.btn_liji_h);
                            } else {
                                share_tip.setVisibility(View.GONE);
                                share_tip_start.setVisibility(View.VISIBLE);
                                share_tip_end.setVisibility(View.VISIBLE);
                                share_lack_number.setVisibility(View.VISIBLE);
                                share_lack_number.setText("" + (share_limit_count - number));
                                share_liji.setImageResource(R.mipmap.btn_liji_d);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }
            }
        });

        // HashMap accepts null values, so unlike receiveHongbao a null UID or TOKEN is put into
        // the map without an exception.
        Map<String,String> map = new HashMap<String,String>();
        map.put("uid",Constant.UID);
        map.put("accesstoken",Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.SHARE_SUCCESS,map);
    }

    /**
     * Both credentials go into the URL path; a null value is concatenated as the text null.
     */
    public String getShareCountUrl() {

        String url = Constant.BASE_URL + "/user/getshare/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
        return url;
    }
}
