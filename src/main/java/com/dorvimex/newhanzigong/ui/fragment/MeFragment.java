/*
 * Builds the "me" page inside HomeActivity: it shows the user's nickname, avatar and work counts,
 * and sends taps on its rows to the matching screens. initView looks up the views, creates the
 * wait dialog and points every clickable view at onClick, which starts an activity chosen by view
 * id. Each onResume (and refreshChangeData, once a view exists) calls initData. initData posts
 * MeInfoApi and, on success, fills the text views, writes server time and expiry timestamps into
 * static fields of Constant, sets NewConstant's share URL and caches avatar, nickname and contact
 * URL in SPUtil preferences. The share row opens a share board via openShareDialog, and results
 * come back through umShareListener.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.aop.SingleClick;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.MeInfoApi;
import com.dorvimex.newhanzigong.http.response.MeInfo;
import com.dorvimex.newhanzigong.old_version.activity.CollectionActivity;
import com.dorvimex.newhanzigong.old_version.activity.FeedBackActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyMaterialActivity;
import com.dorvimex.newhanzigong.old_version.activity.MySelfActivity;
import com.dorvimex.newhanzigong.old_version.activity.OrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.PinPinLeOrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.PinTuanOrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.SettingActivity;
import com.dorvimex.newhanzigong.old_version.activity.StudyCardsActivity;
import com.dorvimex.newhanzigong.old_version.activity.WorksActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;
import com.dorvimex.newhanzigong.ui.activity.AppMessageActivity;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.activity.CouponActivity;
import com.dorvimex.newhanzigong.ui.activity.ExchangeHistoryListActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeWrokClassListActivity;
import com.dorvimex.newhanzigong.ui.activity.MyMoneyActivity;
import com.dorvimex.newhanzigong.ui.activity.NewMyClassActivity;
import com.dorvimex.newhanzigong.ui.activity.SignInCenterActivity;
import com.dorvimex.newhanzigong.ui.activity.VipMemberManangerActivity;
import com.dorvimex.newhanzigong.ui.dialog.WaitDialog;
import com.dorvimex.newhanzigong.utils.SPUtil;

import okhttp3.Call;

/**
 * 我的
 */
public final class MeFragment extends MyFragment<HomeActivity> {

    /**
     * Takes no arguments and sets no state; the page's data comes from initData once the fragment
     * resumes.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    /**
     * Row views found in initView; each one here gets onClick as its listener, and onClick picks
     * its target screen by the view's id.
     */
    private View my_class, my_material, my_studycards, my_order, my_collection, my_share, my_contact, my_feedback, my_homework, my_moeny, my_pinpinle;
    private CircleImageView myselfpager_circleImageView2;
    private TextView tv_continu_day, tv_digg_day, tv_topshow_day, myselfpager_username2;
    private TextView tv_my_works, tv_my_aloud, tv_coupon, tv_integral2, tv_record2, tv_tiezi2, tv_jifen, tv_exchange_history;
    private View lin_head, view_go_vip_flag;
    private LinearLayout ll_tiezi1, ll_record2, ll_info3;
    private View lin_vip_view;
    private TextView tv_end_timer, tv_renew, tv_go_open_vip;
    private View my_pintuan;
    private ImageView img_vip_tag;

    /**
     * Created in initView and shown or dismissed only from initData's callbacks, so initView has
     * to run before the first initData call; otherwise these calls would hit a null field.
     */
    private BaseDialog.Builder waitDialog;


    @Override
    protected void initView() {
        // The dialog is not cancelable, so the user cannot close it; only onSucceed or onFail in
        // initData dismisses it.
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.common_loading))
                .setCancelable(false);
        lin_vip_view = findViewById(R.id.lin_vip_view);
        img_vip_tag = (ImageView) findViewById(R.id.img_vip_tag);
        lin_head = findViewById(R.id.lin_head);
        myselfpager_circleImageView2 = (CircleImageView) findViewById(R.id.myselfpager_circleImageView2);
        myselfpager_username2 = (TextView) findViewById(R.id.myselfpager_username2);

        tv_end_timer = (TextView) findViewById(R.id.tv_end_timer);
        tv_renew = (TextView) findViewById(R.id.tv_renew);
        view_go_vip_flag = findViewById(R.id.view_go_vip_flag);

        my_class = findViewById(R.id.my_class);
        my_material = findViewById(R.id.my_material);
        my_studycards = findViewById(R.id.my_studycards);
        my_order = findViewById(R.id.my_order);
        my_pintuan = findViewById(R.id.my_pintuan);
        my_collection = findViewById(R.id.my_collection);
        my_share = findViewById(R.id.my_share);
        my_contact = findViewById(R.id.my_contact);
        my_feedback = findViewById(R.id.my_feedback);
        my_homework = findViewById(R.id.my_homework);
        my_moeny = findViewById(R.id.my_moeny);
        my_pinpinle = findViewById(R.id.my_pinpinle);

        ll_tiezi1 = (LinearLayout) findViewById(R.id.ll_tiezi1);
        ll_record2 = (LinearLayout) findViewById(R.id.ll_record2);
        ll_info3 = (LinearLayout) findViewById(R.id.ll_info3);

        tv_continu_day = (TextView) findViewById(R.id.tv_continu_day);
        tv_digg_day = (TextView) findViewById(R.id.tv_digg_day);
        tv_topshow_day = (TextView) findViewById(R.id.tv_topshow_day);

        tv_my_works = (TextView) findViewById(R.id.tv_my_works);
        tv_my_aloud = (TextView) findViewById(R.id.tv_my_aloud);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_tiezi2 = (TextView) findViewById(R.id.tv_tiezi2);
        tv_record2 = (TextView) findViewById(R.id.tv_record2);
        tv_integral2 = (TextView) findViewById(R.id.tv_integral2);
        tv_exchange_history = (TextView) findViewById(R.id.tv_exchange_history);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_go_open_vip = (TextView) findViewById(R.id.tv_go_open_vip);

        // The VIP manager entry is wired without being kept in a field, because it is only needed
        // as a click source and onClick tells it apart by its id.
        findViewById(R.id.tv_vipmanager).setOnClickListener(this::onClick);

        my_class.setOnClickListener(this::onClick);
        my_material.setOnClickListener(this::onClick);
        my_studycards.setOnClickListener(this::onClick);
        my_order.setOnClickListener(this::onClick);
        my_collection.setOnClickListener(this::onClick);
        my_share.setOnClickListener(this::onClick);
        my_contact.setOnClickListener(this::onClick);
        my_feedback.setOnClickListener(this::onClick);
        my_homework.setOnClickListener(this::onClick);
        tv_exchange_history.setOnClickListener(this::onClick);
        tv_jifen.setOnClickListener(this::onClick);
        my_pintuan.setOnClickListener(this::onClick);
        my_moeny.setOnClickListener(this::onClick);
        my_pinpinle.setOnClickListener(this::onClick);

        ll_tiezi1.setOnClickListener(this::onClick);
        ll_record2.setOnClickListener(this::onClick);
        ll_info3.setOnClickListener(this::onClick);
        tv_my_works.setOnClickListener(this::onClick);
        tv_my_aloud.setOnClickListener(this::onClick);
        tv_coupon.setOnClickListener(this::onClick);
        tv_go_open_vip.setOnClickListener(this::onClick);
        tv_renew.setOnClickListener(this::onClick);
        myselfpager_circleImageView2.setOnClickListener(this::onClick);



    }



    /**
     * Override of the base class's right-side action; it always opens SettingActivity, whatever
     * view is passed in.
     */
    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // One Intent is created for every click. The cases that call setClass fill in and start
        // it; the cases that build their own new Intent leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_vipmanager:
                startActivity(new Intent(getContext(), VipMemberManangerActivity.class));
                break;
            // Opens the in-app message list.
            case R.id.ll_info3:
                intent.setClass(getContext(), AppMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_jifen:
                startActivity(new Intent(getContext(), SignInCenterActivity.class));
                break;
            case R.id.tv_exchange_history://兑换历史记录
                startActivity(new Intent(getContext(), ExchangeHistoryListActivity.class));
                break;


            case R.id.tv_coupon:
                intent.setClass(getContext(), CouponActivity.class);
                startActivity(intent);
                break;
            // Goes to the same screen as tv_my_aloud, with the boolean extra "flag" set to false.
            // Both cases must stay in step if that extra changes.
            case R.id.ll_record2:
                intent.setClass(getContext(), WorksActivity.class);
                intent.putExtra("flag", false);
                startActivity(intent);
                break;
            // Goes to the same screen as tv_my_works. Here "flag" is passed as the String "my",
            // not as a boolean as in the WorksActivity cases, so each target reads its own type
            // under that key.
            case R.id.ll_tiezi1:
                intent.setClass(getContext(), MyInfoActivity.class);
                intent.putExtra("flag", "my");
                startActivity(intent);
                break;

            case R.id.tv_my_works:
                intent.setClass(getContext(), MyInfoActivity.class);
                intent.putExtra("flag", "my");
                startActivity(intent);
                break;
            case R.id.tv_my_aloud:
                intent.setClass(getContext(), WorksActivity.class);
                intent.putExtra("flag", false);
                startActivity(intent);
                break;
            case R.id.my_class:
                startActivity(new Intent(getContext(), NewMyClassActivity.class));
                break;
            case R.id.my_studycards:
                intent.setClass(getContext(), StudyCardsActivity.class);
                startActivity(intent);
                break;
            case R.id.my_order:
                intent.setClass(getContext(), OrderStatusActivity.class);
                startActivity(intent);
                break;
            case R.id.my_collection:
                intent.setClass(getContext(), CollectionActivity.class);
                startActivity(intent);
                break;

            case R.id.my_material:
                intent.setClass(getContext(), MyMaterialActivity.class);
                startActivity(intent);
                break;
            // The title and description strings become the title and description of the shared web
            // link in openShareDialog.
            case R.id.my_share:
                openShareDialog("Hi 同学！快来一起学写字吧！", "我写一手好字，书写美好人生。");
                break;
            case R.id.my_contact:
                // The URL is read from the preference that initData writes from the server's
                // contact field. Until one load has succeeded it falls back to "". The "" +
                // concatenation always hands a String to BrowserActivity; a null would become the
                // text "null".
                String contactUrl = SPUtil.getString(getContext(), "user_contactus_url", "");
                BrowserActivity.start(getAttachActivity(), "" + contactUrl);
                break;
            case R.id.my_feedback:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.my_homework:
                intent.setClass(getContext(), HomeWrokClassListActivity.class);
                startActivity(intent);
                break;
            // A tap on the avatar opens the profile screen. When the user comes back, onResume
            // reloads the data, so any changes to name or avatar appear.
            case R.id.myselfpager_circleImageView2:
                startActivity(new Intent(getContext(), MySelfActivity.class));
                break;
            case R.id.my_pintuan:
                startActivity(new Intent(getContext(), PinTuanOrderStatusActivity.class));
                break;
            case R.id.my_moeny:
                startActivity(new Intent(getContext(), MyMoneyActivity.class));
                break;

            case R.id.my_pinpinle:
                startActivity(new Intent(getContext(), PinPinLeOrderStatusActivity.class));
                break;
        }
    }


    /**
     * Shares a web link, not an image. The link URL is read from the "shareUrl" preference; a null
     * default or an empty value only shows a toast, and no board opens. Otherwise the board has
     * circular icons and a cancel button, offers WeChat, WeChat moments and QQ, and reports the
     * outcome to umShareListener.
     */
    protected void openShareDialog(String title, String msgDesc) {
        String shareUrl = SPUtil.getString(getContext(), "shareUrl", null);

        if (TextUtils.isEmpty(shareUrl)) {
            toast("empty");
        } else {
            ShareBoardConfig boardConfig = new ShareBoardConfig();
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setCancelButtonVisibility(true);
            // Both images are built from the same share_log mipmap. The web link gets shareThumb
            // as its thumbnail.
            UMImage image = new UMImage(getContext(), R.mipmap.share_log);
            UMImage shareThumb = new UMImage(getContext(), R.mipmap.share_log);
            image.setThumb(shareThumb);
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            web.setThumb(shareThumb);
            web.setDescription(msgDesc);
            // The share board is attached to the host activity, not the fragment context, because
            // ShareAction takes an Activity.
            new ShareAction(getAttachActivity())
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(this.umShareListener)
                    .open(boardConfig);
        }
    }


    /**
     * Lets code outside the fragment ask for a reload of the profile data without waiting for the
     * next onResume.
     */
    public void refreshChangeData() {
        if (getView() != null) { // a page not shown yet has no views; its onResume loads the data
            initData();
        }
    }

    /**
     * Created when the fragment is constructed, so it is never null when openShareDialog passes it
     * to setCallback. Only a finished share or an error gives the user feedback; start and cancel
     * are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // An error is reported as "install the matching app and try again", whatever the real
            // cause.
            toast("请安装相应的软件后再尝试");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Reloading on every resume keeps the counts, name and avatar current after returning from any
     * screen this fragment started.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Counts successful loads only; it decides whether the blocking dialog appears. Example: first
     * resume, the count is 0, so the dialog shows; the load succeeds and the count becomes 1;
     * later resumes load without the dialog. If the first load fails, the count stays 0 and the
     * next resume shows the dialog again.
     */
    private int loadCount = 0;

    @Override
    protected void initData() {
        // Posts MeInfoApi with user type "1". All view updates happen in the callback below, so
        // the views keep their old values until the response arrives.
        EasyHttp.post(this)
                .api(new MeInfoApi()
                        .setUser_type("1"))
                .request(new HttpCallback<HttpData<MeInfo.DataBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        // Only the first load, until one has succeeded, blocks the page with the
                        // wait dialog; later refreshes run quietly in the background.
                        if (loadCount < 1) {
                            waitDialog.show();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<MeInfo.DataBean> data) {
                        // Counted before the null checks, so a success reply with no data still
                        // stops the dialog from appearing on later loads.
                        loadCount++;
                        waitDialog.dismiss();
                        // When either the wrapper or its data is null, nothing below runs. The
                        // views, preferences and static fields keep what the last good load wrote.
                        if (data != null) {
                            if (data.getData() != null) {
                                // These Constant fields are static and shared across the app. Each
                                // successful load overwrites the server time and every expiry
                                // timestamp with the values from this response.
                                Constant.SERVER_TIMER_STEAP = data.getTime();
                                Constant.VIP_END_TIMER_STEAP = data.getData()
                                        .getExpire_time();
                                Constant.PYD_END_TIMER_STEAP = data.getData()
                                        .getPyd_expire_time();
                                Constant.SFJC_END_TIMER_STEAP = data.getData()
                                        .getShufa_expire_time();
                                Constant.TV_HZJZ_TIMER_STEAP = data.getData()
                                        .getTv_expire_time();
                                Constant.TBKT_END_TIMER_STEAP = data.getData()
                                        .getTbkt_expire_time();
                                Constant.SEKS_EXPIRE_TIMER_STEAP = data.getData()
                                        .getSeks_expire_time();
                                Constant.YBKS_EXPIRE_TIMER_STEAP = data.getData()
                                        .getYbks_expire_time();
                                Constant.KBXL_EXPIRE_TIMER_STEAP = data.getData()
                                        .getKbxl_expire_time();
                                Constant.SZSX_EXPIRE_TIMER_STEAP = data.getData()
                                        .getSzsx_expire_time();
                                Constant.BHXL_EXPIRE_TIMER_STEAP = data.getData()
                                        .getBhxl_expire_time();
                                Constant.PPBS_EXPIRE_TIMER_STEAP = data.getData()
                                        .getPpbs_expire_time();
                                Constant.YWSX_EXPIRE_TIMER_STEAP = data.getData()
                                        .getYwsx_expire_time();
                                Constant.JMTF_EXPIRE_TIMER_STEAP = data.getData()
                                        .getJmtf_expire_time();
                                Constant.XKXL_EXPIRE_TIMER_STEAP = data.getData()
                                        .getXkxl_expire_time();
                                Constant.SYSS_EXPIRE_TIMER_STEAP = data.getData()
                                        .getSyss_expire_time();

                                // The share link from the server is stored in NewConstant.
                                // openShareDialog does not read this field; it reads the
                                // "shareUrl" preference.
                                NewConstant.HOME_NAVIGATION_SHARE_URL = data.getData()
                                        .getShare_register_url();//分享连接地址

                                // These three preferences outlive the fragment. The contact URL
                                // stored here is the one the my_contact case reads.
                                SPUtil.putString(getContext(), "user_avatar_url", data.getData()
                                        .getAvatar());
                                SPUtil.putString(getContext(), "user_nickname", data.getData()
                                        .getNickname());
                                SPUtil.putString(getContext(), "user_contactus_url", data.getData()
                                        .getContactus());

                                // Each count is shown with a unit suffix. For example, a
                                // works_day_count of 5 shows as "5天", and a works_star_count of 3
                                // as "3次".
                                tv_continu_day.setText(data.getData()
                                        .getWorks_day_count() + "天");
                                tv_digg_day.setText(data.getData()
                                        .getWorks_star_count() + "次");
                                tv_topshow_day.setText(data.getData()
                                        .getWorks_wall_count() + "次");

                                // A null or empty nickname falls back to the fixed name "汉字宫", so
                                // the title is never blank.
                                if (TextUtils.isEmpty(data.getData()
                                        .getNickname())) {
                                    myselfpager_username2.setText("汉字宫");
                                } else {
                                    myselfpager_username2.setText("" + data.getData()
                                            .getNickname());
                                }


                                // The "" + prefix always gives Glide a String; a null avatar
                                // becomes the text "null" and does not load. Glide is bound to the
                                // fragment's context.
                                Glide.with(getContext())
                                        .load("" + data.getData()
                                                .getAvatar())
                                        .into(myselfpager_circleImageView2);


                            }
                        }
                    }

                    // A failure only hides the dialog. loadCount is unchanged and the views keep
                    // their previous content, so after a failed first load the dialog shows again
                    // on the next one.
                    @Override
                    public void onFail(Exception e) {
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * Returns the opposite of the base class's choice, so this page turns status bar handling on
     * exactly when the base class would leave it off, and the reverse.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * The base class inflates this layout. Every id looked up in initView must exist in it, or the
     * matching field stays null and the setOnClickListener calls fail.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.new2_me_fragment;
    }

}
