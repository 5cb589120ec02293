/*
 * Shared base for the app's FragmentActivity screens: each instance registers itself with the
 * ShufaApplication in onCreate and unregisters in onDestroy, and onCreate also loads the stored
 * share link once. Sharing runs through the Umeng share library: openShareDialog builds a web-link
 * card from shareUrl and reports the outcome to umShareListener, onActivityResult hands results to
 * UMShareAPI so the library can finish a share, and onDestroy releases it. setInfo fills the
 * static Constant.UID and Constant.TOKEN from the LitePal rows that getInfo reads, and
 * getShareSuccessCount posts those statics to the server.
 */
package com.dorvimex.newhanzigong.old_version.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.ShufaApplication;
import com.dorvimex.newhanzigong.old_version.domain.UserInfo;
import com.dorvimex.newhanzigong.old_version.domain.UserToken;
import com.dorvimex.newhanzigong.old_version.domain.UserUid;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 基类Activity
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Set to this in onCreate; requsetPermission uses it for its permission check, so it is null
	 * until onCreate has run.
	 */
	protected Context context;
    /**
     * One toast reused by showToast, so a new message replaces the text of the current toast
     * instead of queuing another.
     */
    public Toast toast = null;
    /**
     * Link shared by openShareDialog, read in onCreate from SPUtil under key "shareUrl" with null
     * passed as the default.
     */
    private String shareUrl;


    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: "+platform.toString());
            showToast("分享成功",Toast.LENGTH_SHORT);
        }

        // Any reported error, whatever the platform or cause, ends in the same install-the-app
        // toast.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: "+t.toString());
            showToast("请安装相应的软件后再尝试",Toast.LENGTH_SHORT);
        }

        // Cancel and start are ignored, so a cancelled share shows no message.
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    //请求分享成功的次数
    private void getShareSuccessCount(){
        // The reply arrives through the listener, which is set before the POST is sent; it is
        // parsed only when it is a JSON object, and a missing code, data or count key throws
        // JSONException, which is printed and dropped.
        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        JSONObject contentJSON = IsJsonObject.getJSON(result);
                        Log.d("vivi", "onFeedbackResult111: "+jsonObject.getInt("code"));
                        int count = contentJSON.getJSONObject("data").getInt("count");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // The server identifies the user by Constant.UID and Constant.TOKEN, which setInfo fills
        // from the local database.
        Map<String,String> map = new HashMap<>();
        map.put("uid",Constant.UID);
        map.put("accesstoken",Constant.TOKEN);
        requestToServer.getDataFromServer_Post(Constant.SHARE_SUCCESS,map);
    }


	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		//将activity添加至集合
        ShufaApplication shufaApplication = (ShufaApplication) getApplication();
        // Pairs with removeActivity in onDestroy, so the application's collection holds exactly
        // the activities still alive.
        shufaApplication.addActivity(this);
        shareUrl = SPUtil.getString(this, "shareUrl", null);
    }

	@Override
    protected void onResume() {
		super.onResume();
    }

	@Override
    protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        //将activity从集合中移除
        ShufaApplication shufaApplication = (ShufaApplication) getApplication();
        shufaApplication.removeActivity(this);

        //umeng
        UMShareAPI.get(this).release();
	}

    /**
     * Builds a UserInfo from the newest UserToken and UserUid rows via DataSupport.findLast;
     * either part may be null when its table has no rows, but the returned object itself is never
     * null.
     */
    public UserInfo getInfo(){
        UserInfo userInfo = new UserInfo();
        UserToken userToken = DataSupport.findLast(UserToken.class);
        UserUid userUid = DataSupport.findLast(UserUid.class);
        userInfo.setUserUid(userUid);
        userInfo.setUserToken(userToken);
        return userInfo;
    }

    //设置uid和accesstoken
    public void setInfo(){
        // Database values are copied only when the "isReadSql" flag is true and at least one
        // static is still null; existing values are otherwise kept.
        boolean isReadSql = SPUtil.getBoolean(this, "isReadSql", false);
        if (isReadSql == true) {
            if (Constant.UID == null || Constant.TOKEN == null) {
                UserInfo userInfo = getInfo();
                // Copies only when a token string exists and the uid is not -1; for example uid 42
                // becomes the string "42".
                if (userInfo != null && userInfo.getUserToken() != null
                        && userInfo.getUserToken().getAccesstoken() != null && userInfo.getUserUid() != null
                        && userInfo.getUserUid().getUid() != -1) {
                    Constant.UID = userInfo.getUserUid().getUid() + "";
                    Constant.TOKEN = userInfo.getUserToken().getAccesstoken();
                }
            }
        }
    }

    /**
     * The second argument is the toast duration, such as Toast.LENGTH_SHORT, not a count of
     * seconds, and it only takes effect when the toast is first created, since later calls just
     * change the text.
     */
    public void showToast(String msg, int second) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, second);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Request code shared by both permission requests, so a result callback cannot tell them apart
     * by code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * 请求安装应用权限
     */
    public void requsetPermissionT() {
        // Runtime permission requests apply from API 23; on older versions nothing is requested.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        REQUEST_EXTERNAL_STORAGE);
            }
        }

    }

    /**
     * 请求相机、存储和安装应用权限
     */
    public void requsetPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Only READ_EXTERNAL_STORAGE is checked: when it is missing all four permissions are
            // requested together, and when it is granted nothing is requested.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        REQUEST_EXTERNAL_STORAGE);
            }
        }

    }


    /**
     * 打开分享的dilog
     */
    protected void openShareDialog(String title,String describe){
        // Builds a share board with circular icons and a cancel button, then wraps shareUrl, the
        // title, the description and the app logo thumbnail into a web card.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage thumb = new UMImage(this, R.mipmap.share_log);
        UMImage image = new UMImage(this, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(describe);

        // Only the three listed platforms appear on the board, and the outcome comes back through
        // umShareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to UMShareAPI lets the share library complete callbacks that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish(), the point where
        // overridePendingTransition applies to this closing transition.
        super.finish();
        /**
         * 退出动画
         */
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 检查网络
     * @return
     */
    public boolean checkInter() {
        // Returns false and shows a toast when there is no active network or it is not available,
        // otherwise true.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mConnectivityManager.getActiveNetworkInfo();
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            showToast("请检查您的网络连接", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }
}
