/*
 * Runs the app's main screen: a ViewPager of four BasePager pages, switched from a bottom
 * RadioGroup, plus an in-app upgrade flow. initData builds the pager list, attaches the adapter
 * and listeners, and loads page 0 by hand; each tab change moves the pager without animation, and
 * each page selection calls that page's initData. Tabs other than home send a user with no
 * Constant.UID to LoginActivity and fall back to the tab held in rbCheckId. EventBus messages,
 * registered in onActivityCreated, refresh pagers or switch tabs according to their action flag.
 * getVersion reads version data and hands it to showPop, whose upgrade button chains getFile,
 * createProgress and downloadFile, and downloadFile starts installApk once the download reaches
 * its total.
 */
package com.dorvimex.newhanzigong.old_version.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.impl.ExercisePager;
import com.dorvimex.newhanzigong.old_version.activity.impl.FindPager;
import com.dorvimex.newhanzigong.old_version.activity.impl.MainHomePager;
import com.dorvimex.newhanzigong.old_version.activity.impl.MySelfPager;
import com.dorvimex.newhanzigong.old_version.base.BaseFragment;
import com.dorvimex.newhanzigong.old_version.base.BasePager;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.utils.AndroidUtil;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ContentFragment extends BaseFragment {
    /**
     * Set to this instance in initViews, so it refers to whichever fragment most recently built
     * its views.
     */
    public static ContentFragment contentFragment;
    private static final String TAG = "ContentFragment";
    @ViewInject(R.id.vp_content)
    public ViewPager mViewPager;

    @ViewInject(R.id.rg_group)
    private RadioGroup rgGroup;
    /**
     * List order fixes the pager positions: 0 MainHomePager, 1 ExercisePager, 2 FindPager, 3
     * MySelfPager; the tab listener and setPager use these indices. It stays null until initData
     * runs.
     */
    private ArrayList<BasePager> mPagerList;
    private PopupWindow mPopupWindow;
    private RadioButton exercise;
    private RadioButton education;
    private RadioButton home, discover, myself;
    private ProgressDialog mProgressDialog;
    /**
     * mDownLoadPath and mFileName are set by getFile, and downloadFile and installApk build the
     * save path from them, so getFile has to run first.
     */
    private String mFileName;
    private String mDownLoadPath;
    private String mMFileName;
    /**
     * Set in showPop from the server's android_url; downloadFile requests this address instead of
     * taking a URL argument.
     */
    private String mUrl;
    private Resources res;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is paired with the unregister in onDestroy.
        getVersion();
        EventBus.getDefault().register(this);

    }

    @Override
    public View initViews() {
        contentFragment = this;

        // One PopupWindow is kept for the fragment's life; showPop sets a fresh content view on it
        // each time.
        mPopupWindow = new PopupWindow();

        View view = View.inflate(mActivity, R.layout.fragment_content, null);
        exercise = view.findViewById(R.id.exercise);
        education = view.findViewById(R.id.education);
        home = view.findViewById(R.id.home);
        discover = view.findViewById(R.id.discover);
        myself = view.findViewById(R.id.myself);

        // Fills the @ViewInject fields mViewPager and rgGroup from this view; initData
        // dereferences both, so this has to happen before initData.
        ViewUtils.inject(this, view);
        return view;
    }

    private Handler mHandler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        // Calls getNoReadMessage on the instance held by MainHomePager's companion each time the
        // fragment comes back to the foreground.
        MainHomePager.Companion.getMainHomePager().getNoReadMessage();
    }

    @Subscribe
    public void onEventMainThread(EvenbusDataMode str) {
        if (str == null) {
            return;
        }
        try {
            if (Constant.LOGIN_SUCCESS_ACTION.equals(str.getAction_flag()) ||
                    Constant.ORDER_PAY_SUCCESS.equals(str.getAction_flag()) ||
                    Constant.ACTIVATION_SUCCESS_ACTION.equals(str.getAction_flag()) ||
                    Constant.REGISTER_USER_SUCCESS_ACTION.equals(str.getAction_flag())) {

                // Four action flags share one path: MySelfPager redraws its view and ExercisePager
                // reloads its data.
                for (BasePager basePager : mPagerList) {
                    if (basePager instanceof MySelfPager) {
                        MySelfPager homePager = (MySelfPager) basePager;
                        homePager.refreshView();
                    }
                    if (basePager instanceof ExercisePager) {
                        ExercisePager homePager = (ExercisePager) basePager;
                        homePager.refreshData();
                    }
                }
            } else if (Constant.JUMP_CLASS_ACTION.equals(str.getAction_flag())) {
                // Checking a tab fires the RadioGroup listener, which does the page switch and the
                // UID check.
                rgGroup.check(R.id.exercise);
            } else if (Constant.USER_INFO_CHANGE_ACTION.equals(str.getAction_flag())) {
                for (BasePager basePager : mPagerList) {
                    if (basePager instanceof MySelfPager) {
                        MySelfPager homePager = (MySelfPager) basePager;
                        homePager.initData();
                    }
                }
            } else if (Constant.USER_EXIT_ACTION.equals(str.getAction_flag())) {
                rgGroup.check(R.id.home);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does the same refresh as the four-flag branch of onEventMainThread for direct callers, and
     * does nothing before initData.
     */
    public void refreshData() {
        if (mPagerList != null) {
            for (BasePager basePager : mPagerList) {
                if (basePager instanceof MySelfPager) {
                    ((MySelfPager) basePager).refreshView();
                }
                if (basePager instanceof ExercisePager) {
                    ((ExercisePager) basePager).refreshData();
                }
            }
        }
    }

    @Override
    public void initData() {
        // This check runs before the listener is attached, so it only sets the radio state; the
        // pager starts on item 0 anyway.
        rgGroup.check(R.id.home);
        mPagerList = new ArrayList<BasePager>();
        mPagerList.add(new MainHomePager(mActivity));
        mPagerList.add(new ExercisePager(mActivity));
        mPagerList.add(new FindPager(mActivity));
        mPagerList.add(new MySelfPager(mActivity));
        res = mActivity.getResources();

        // 设置适配器
        mViewPager.setAdapter(new ContentAdapter());

        // 底部标签的点击事件监听
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All five labels go gray first, and only an accepted tab turns blue. education
                // has no case, so checking it just leaves every label gray.
                exercise.setTextColor(res.getColor(R.color.ui_deep_gray));
                education.setTextColor(res.getColor(R.color.ui_deep_gray));
                home.setTextColor(res.getColor(R.color.ui_deep_gray));
                discover.setTextColor(res.getColor(R.color.ui_deep_gray));
                myself.setTextColor(res.getColor(R.color.ui_deep_gray));
                switch (checkedId) {
                    case R.id.exercise:
                        // With no UID the tab is refused: re-checking rbCheckId re-enters this
                        // listener, which restores that tab's color and page, then the login
                        // screen opens with flag "login". For example, on home, tapping exercise
                        // re-checks home and the pager stays on 0.
                        if (Constant.UID == null) {
                            rgGroup.check(rbCheckId);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        } else {
                            exercise.setTextColor(res.getColor(R.color.ui_blue));
                            // false skips the slide animation; index 1 is ExercisePager in
                            // mPagerList.
                            mViewPager.setCurrentItem(1, false);
                            rbCheckId = R.id.exercise;
                        }

                        break;
                    case R.id.home:
                        home.setTextColor(res.getColor(R.color.ui_blue));
                        mViewPager.setCurrentItem(0, false);
                        rbCheckId = R.id.home;
                        break;
                    case R.id.discover: // 查找
                        // Same login gate as exercise; index 2 is FindPager.
                        if (Constant.UID == null) {
                            rgGroup.check(rbCheckId);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        } else {
                            discover.setTextColor(res.getColor(R.color.ui_blue));
                            mViewPager.setCurrentItem(2, false);
                            rbCheckId = R.id.discover;
                        }
                        break;
                    case R.id.myself: // 我的
                        // Same login gate; index 3 is MySelfPager.
                        if (Constant.UID == null) {
                            rgGroup.check(rbCheckId);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("flag", "login");
                            startActivity(intent);
                        } else {
                            myself.setTextColor(res.getColor(R.color.ui_blue));
                            mViewPager.setCurrentItem(3, false);
                            rbCheckId = R.id.myself;
                        }

                        break;
                }
            }
        });

        // 给ViewPager设置监听, 作用: 在页面切换时, 获取对应页面的数据
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // initData runs on every selection, so a pager reloads each time it comes into
                // view, not just the first time.
                BasePager basePager = mPagerList.get(position);
                // 调用当前显示的页面的pager的数据
                basePager.initData();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 手动加载第0页数据
        mPagerList.get(0).initData();
    }

    /**
     * Last tab the listener accepted; it starts at home and is where a refused tab falls back.
     */
    private int rbCheckId = R.id.home;

    // 内容ViewPager的适配器
    class ContentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the list directly; initData fills it with four pagers before the adapter is
            // set.
            return mPagerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the root view itself as the page key, so a view matches only
            // when it is that same object.
            return view == object;
        }

        /**
         * Each pager's root view already exists, so it is added here instead of inflated.
         * destroyItem removes it, and it can be added again when the page returns.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            BasePager basePager = mPagerList.get(position);

            // 内容要显示的view
            container.addView(basePager.mRootView);

            return basePager.mRootView;
        }

        public void destroyItem(ViewGroup container, int position, Object o) {
            container.removeView((View) o);
        }

    }

    /**
     * Does what JUMP_CLASS_ACTION does: checks the exercise tab through the listener, so the login
     * gate applies.
     */
    public void tabTongbu() {
        rgGroup.check(R.id.exercise);
    }

    /**
     * getVersion appends each 3002 response's content strings here without clearing; showPop
     * displays entries 0 and 1.
     */
    ArrayList<String> list = new ArrayList<>();

    /**
     * Sets a result listener on a new HttpRequestToServer and acts only on a JSON result whose
     * code is 3002. From that result, v and android_url go into Constant and SPUtil, the content
     * array goes into list, and then showPop decides whether to offer the upgrade. Any parse error
     * is printed and dropped.
     */
    public void getVersion() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    // 判断result是否为json格式
                    Log.d("vivi", "getVersion: " + result);
                    JSONObject reJson = new JSONObject();
                    try {
                        reJson = IsJsonObject.getJSON(result);
                        Log.d(TAG, "onFeedbackResult: " + reJson.getInt("code"));
                        // code为3002时读取版本信息
                        if (reJson.getInt("code") == 3002) {
                            JSONObject data = reJson.getJSONObject("data");
                            Constant.VERSION = data.getString("v");
                            Constant.ANDROID_URL = data.getString("android_url");
                            Log.d(TAG, "onFeedbackResult: android_url" + Constant.ANDROID_URL);
                            SPUtil.putString(getContext(), "Version_up", Constant.VERSION);
                            SPUtil.getString(getContext(), "android_url", Constant.ANDROID_URL);
                            SPUtil.putString(getContext(), "Url_up", Constant.ANDROID_URL);
                            JSONArray array = data.getJSONArray("content");
                            for (int i = 0; i < array.length(); i++) {
                                list.add(array.getString(i));
                            }
                            showPop(list, Constant.VERSION, Constant.ANDROID_URL);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        });


    }

    private void showPop(ArrayList<String> list, String VERSION, String ANDROID_URL) {
        // Compares Constant.VERSION with the installed version through AndroidUtil; when
        // compareVersions returns false, no popup is shown.
        boolean compare = AndroidUtil.compareVersions(Constant.VERSION, AndroidUtil.getVersion(getActivity()));
        if (!compare) {
            return;
        }
        Log.d(TAG, "showPop: 升级");
        mUrl = ANDROID_URL;
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.pop_upgrade, null);
        mPopupWindow.setContentView(root);
        Button btn_upgrade = root.findViewById(R.id.btn_upgrade);
        TextView content1 = root.findViewById(R.id.tv_content1);
        TextView content2 = root.findViewById(R.id.tv_content2);
        TextView title = root.findViewById(R.id.tv_title);
        ImageView iv_close = root.findViewById(R.id.iv_close);
        // Only the first two content lines are shown and a missing one becomes empty text, so a
        // one-entry list leaves tv_content2 blank.
        content1.setText(list.size() > 0 ? list.get(0) : "");
        content2.setText(list.size() > 1 ? list.get(1) : "");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // 设置背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置外部是否能被点击
        mPopupWindow.setOutsideTouchable(true);
        // 设置popWindow是否获取焦点
        mPopupWindow.setFocusable(true);

        //显示popwindow
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        /**
         * 点击的事件
         * */
        btn_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: getFile sets mDownLoadPath and mFileName, and createProgress
                // builds the dialog that downloadFile's onLoading updates.
                mPopupWindow.dismiss();
                getFile(ANDROID_URL, getContext());
                createProgress(getContext());
                downloadFile(getContext());

            }

        });
    }

    private void getFile(String ANDROID_URL, Context mContext) {
        // The target folder is downloads under the external storage root; mkdir creates only that
        // last level.
        mDownLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/";
        File fileP = new File(mDownLoadPath);
        if (!fileP.exists())
            fileP.mkdir();

        //获取文件名
        mFileName = ANDROID_URL.substring(ANDROID_URL.lastIndexOf("/") + 1, ANDROID_URL.length());
        // The name is the text after the last slash, so a URL ending in /app-2.apk gives
        // app-2.apk. An empty name, or one without .apk (such as from a URL ending in a slash),
        // falls back to the package name plus .apk.
        if (mFileName == null || TextUtils.isEmpty(mFileName) || !mFileName.contains(".apk")) {
            mFileName = mContext.getPackageName() + ".apk";
        }
        File file = new File(mDownLoadPath + mFileName);
    }

    /**
     * 下载更新的进度条
     */
    private void createProgress(Context mContext) {
        Log.d(TAG, "createProgress: ");
        // The 0–100 scale matches the percentage that onLoading computes. The dialog can't be
        // canceled by the user, and only onError in downloadFile dismisses it.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在下载...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();
    }

    /**
     * 下载
     */
    public void downloadFile(final Context mContext) {
        Log.d(TAG, "downloadFile: ");
        // The download saves straight to mDownLoadPath + mFileName. All the work happens in
        // onLoading and onError; the other callbacks are empty.
        RequestParams requestParams = new RequestParams(mUrl);
        requestParams.setSaveFilePath(mDownLoadPath + mFileName);
        x.http().request(HttpMethod.GET, requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // mContext is the context captured when the upgrade button was tapped.
                Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long pos, boolean isDownloading) {
                // The total > 0 check guards the division; for example, pos 512000 of total
                // 2048000 gives 512000*100/2048000 = 25.
                if (total > 0) {
                    mProgressDialog.setProgress((int) (pos * 100 / total));
                }
                // Once pos equals total the file is treated as complete, and installation starts
                // here rather than in onSuccess.
                if (total == pos) {
                    Log.d(TAG, "onLoading: ");
                    mProgressDialog.setMessage("下载完成");
                    installApk(mContext, new File(mDownLoadPath, mFileName));
                }
            }
        });
    }

    /**
     * 安装应用
     */

    private void installApk(Context mContext, File file) {
        Log.d(TAG, "installApk: ");
        //打开Intent.ACTION_VIEW的系统组件
        Intent intent = new Intent();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.dorvimex.newhanzigong.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d(TAG, "installApk: 2");
        } else {


            // Older versions accept a plain file URI.
            uri = Uri.fromFile(file);
            Log.d(TAG, "installApk:3 ");
        }
        // NEW_TASK lets the installer start from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //设置数据类型
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        Log.d(TAG, "installApk:4 ");

    }

    /**
     * Checks the myself tab through the listener, so the login gate applies.
     */
    public void setRGCheck() {
        rgGroup.check(R.id.myself);
    }

    /**
     * Moves the pager directly and bypasses the RadioGroup, so tab colors and rbCheckId stay as
     * they were; i follows mPagerList order.
     */
    public void setPager(int i) {
        mViewPager.setCurrentItem(i, false);
    }
}
