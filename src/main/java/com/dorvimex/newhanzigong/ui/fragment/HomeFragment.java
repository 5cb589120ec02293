/*
 * Builds the home screen: a banner, a pager of navigation pages with two indicator buttons, a
 * rotating message strip, shortcut icons and three content tabs. initView finds the views, wires
 * the listeners and sizes several views from the screen width and the status bar height. initData
 * posts a request with Constant.UID and fills the message dot, the promotion image, the banner
 * and, once only, the navigation pages, then calls getIndexMessage to rebuild the message strip.
 * Most shortcuts check Constant.TOKEN and open LoginActivity with flag "login" when it is empty.
 * Banner and message taps go through switchRoute, and EventBus events can rerun initData or toggle
 * the promotion image.
 */
package com.dorvimex.newhanzigong.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.base.BasePopupWindow;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ruffian.library.widget.RTextView;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyFragment;
import com.dorvimex.newhanzigong.http.model.HttpData;
import com.dorvimex.newhanzigong.http.request.HomeFragmentApi;
import com.dorvimex.newhanzigong.http.request.HomeFragmentMessageApi;
import com.dorvimex.newhanzigong.http.response.HomeFragmentBean;
import com.dorvimex.newhanzigong.http.response.HomeFragmentMessageBean;
import com.dorvimex.newhanzigong.old_version.activity.FaBuActivity;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinPinLeOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.model.EvenbusDataMode;
import com.dorvimex.newhanzigong.old_version.zxing.MipcaActivityCapture;
import com.dorvimex.newhanzigong.ui.activity.AppMessageActivity;
import com.dorvimex.newhanzigong.ui.activity.BasicStrokeActivity;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeSearchActivity;
import com.dorvimex.newhanzigong.ui.activity.PinYinListActivity;
import com.dorvimex.newhanzigong.ui.activity.YanShuoListActivity;
import com.dorvimex.newhanzigong.ui.popup.HomeMorePopListPopup;
import com.dorvimex.newhanzigong.widget.XCollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public final class HomeFragment extends MyFragment<HomeActivity> implements XCollapsingToolbarLayout.OnScrimsListener, View.OnClickListener {

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private TextView mHintView, tv_home_sign, tv_msg_hint;
    private AppCompatImageView mSearchView;
    private ImageView img_pinyin, img_yanshuo, img_sfjc, img_act, img_qrcode;
    private LinearLayout lin_search;
    /**
     * mPagerAdapter holds the three fixed content tabs, while navigationAdapter starts empty and
     * only initData fills it, from the response's top_icon list.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter, navigationAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager, view_navige;
    private Banner ban_banner;
    private SwipeRefreshLayout swipe;
    private Toolbar tb_home_title;
    private AppBarLayout appbar_layout;
    private ViewFlipper view_flipper;
    private View re_message;
    private FrameLayout fl_root;
    private RadioButton rb_1, rb_2;
    private int[] indicatorIcon = new int[]{R.mipmap.icon_dian_n, R.mipmap.icon_dian_h};

    private List<HomeFragmentBean.DataBean.TopBannerBean> top_banner = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        // Every lookup here must run before the listener and layout code below, which uses these
        // fields without null checks.
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        fl_root = findViewById(R.id.fl_root);
        tv_msg_hint = findViewById(R.id.tv_msg_hint);
        tb_home_title = findViewById(R.id.tb_home_title);
        lin_search = findViewById(R.id.lin_search);
        mHintView = findViewById(R.id.tv_home_hint);
        mSearchView = findViewById(R.id.iv_home_search);
        re_message = findViewById(R.id.re_message);
        img_act = findViewById(R.id.img_act);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        tv_home_sign = findViewById(R.id.tv_home_sign);
        swipe = findViewById(R.id.swipe);
        ban_banner = findViewById(R.id.ban_banner);
        view_navige = findViewById(R.id.view_navige);
        appbar_layout = findViewById(R.id.appbar_layout);
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        img_pinyin = findViewById(R.id.img_pinyin);
        img_qrcode = findViewById(R.id.img_qrcode);
        img_yanshuo = findViewById(R.id.img_yanshuo);
        img_sfjc = findViewById(R.id.img_sfjc);
        view_flipper = findViewById(R.id.view_flipper);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // The order of addFragment calls sets the tab order, and each title string becomes that
        // tab's label.
        mPagerAdapter.addFragment(TopShowFragment.newInstance(), "作品上墙");
        mPagerAdapter.addFragment(StudyWordSnsFragment.newInstance(0), "作品广场");
        mPagerAdapter.addFragment(ClassAloudFragment.newInstance(), "课文朗读");

        mViewPager.setAdapter(mPagerAdapter);
        // Called after setAdapter so the tab row is built from the adapter's three pages.
        mTabLayout.setupWithViewPager(mViewPager);

        // rb_1 starts selected to match page 0, which is the page shown before any swipe.
        navigationAdapter = new BaseFragmentAdapter<>(this);
        rb_1.setSelected(true);

        view_navige.setAdapter(navigationAdapter);
        view_navige.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 selects rb_1, and every later page selects rb_2; with three
                // navigation pages, pages 1 and 2 both light rb_2.
                if (position == 0) {
                    rb_1.setSelected(true);
                    rb_2.setSelected(false);
                } else {
                    rb_1.setSelected(false);
                    rb_2.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCollapsingToolbarLayout.setOnScrimsListener(this);
        // Method references send all these views to the shared onClick below, which branches on
        // the view id.
        img_pinyin.setOnClickListener(this::onClick);
        img_yanshuo.setOnClickListener(this::onClick);
        img_sfjc.setOnClickListener(this::onClick);
        re_message.setOnClickListener(this::onClick);
        mHintView.setOnClickListener(this::onClick);
        img_qrcode.setOnClickListener(this::onClick);
        tv_home_sign.setOnClickListener(this::onClick);
       //我的拼拼乐入口
        img_act.setOnClickListener(this::onClick);
        // The popup lists two entries: index 0 opens the scanner and index 1 opens the publish
        // screen. Both go to login first when the token is empty.
        findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HomeMorePopListPopup.Builder(getContext())
                        .setList("扫一扫", "发布")
                        .setListener(new HomeMorePopListPopup.OnListener() {
                            @Override
                            public void onSelected(BasePopupWindow popupWindow, int position, Object data) {
                                if (position == 0) {
                                    if (TextUtils.isEmpty(Constant.TOKEN)) {
                                        Intent intent = new Intent(getContext(), LoginActivity.class);
                                        intent.putExtra("flag", "login");
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(getContext(), MipcaActivityCapture.class));
                                    }
                                } else if (position == 1) {
                                    if (TextUtils.isEmpty(Constant.TOKEN)) {
                                        Intent intent = new Intent(getContext(), LoginActivity.class);
                                        intent.putExtra("flag", "login");
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), FaBuActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        })
                        .showAsDropDown(v);
            }
        });

        // This scan button goes through HomeActivity.requestWriteWithCheck before opening the
        // scanner, whereas img_qrcode in onClick opens it directly. The cast requires the host
        // activity to be a HomeActivity.
        findViewById(R.id.img_home_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Constant.TOKEN)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                } else {
                    ((HomeActivity) getActivity()).requestWriteWithCheck(view -> startActivity(new Intent(getContext(), MipcaActivityCapture.class)));
                }
            }
        });

        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and a negative offset once scrolled
                // up, so pull-to-refresh works only at the top and does not compete with
                // collapsing the bar.
                if (verticalOffset >= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData stops the spinner in both onSucceed and onFail. The event asks other
                // listeners to refresh as well.
                initData();
                EventBus.getDefault().post(new EvenbusDataMode(Constant.INDEX_FRAGMENT_REFRESH_ACTION));
            }
        });

        // The banner starts with an empty list and is filled later by setDatas in initData. Each
        // bound item gets its own click listener that passes the item's code and url to
        // switchRoute, and any exception there is caught and printed.
        ban_banner.setAdapter(new BannerImageAdapter<HomeFragmentBean.DataBean.TopBannerBean>(new ArrayList<HomeFragmentBean.DataBean.TopBannerBean>()) {
            @Override
            public void onBindView(BannerImageHolder holder, HomeFragmentBean.DataBean.TopBannerBean data, int position, int size) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            switchRoute(data.getCode(), data.getUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The corner radius is 7dp converted to pixels and truncated; on a density-3
                // screen that is 21px. CenterCrop runs before the rounding.
                Glide.with(holder.itemView)
                        .load(data.getImg())
                        .transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, getResources().getDisplayMetrics())))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));
        ViewGroup.LayoutParams params = ban_banner.getLayoutParams();
        // The banner is sized from the screen width: a 1080px screen gives 1080 / 2.6 = 415.38, so
        // 415px high.
        params.height = (int) (ScreenUtils.getScreenWidth() / 2.6F);
        ban_banner.setLayoutParams(params);
        ViewGroup.LayoutParams act_param = img_act.getLayoutParams();
        // The promotion image uses the same rule with 4.5: 1080px wide gives 240px high.
        act_param.height = (int) (ScreenUtils.getScreenWidth() / 4.5F);
        img_act.setLayoutParams(act_param);
        //处理系统的状态栏
        ViewGroup.LayoutParams params_search = tb_home_title.getLayoutParams();
        // The top padding uses the toolbar height read before it is enlarged on the next line, so
        // it equals the new toolbar height. For example, 168px plus a 72px status bar pushes the
        // content down 240px.
        fl_root.setPadding(0, params_search.height + getStatusBarHeight(getContext()), 0, 0);
        params_search.height = params_search.height + getStatusBarHeight(getContext());
        tb_home_title.setLayoutParams(params_search);
        // The toolbar grows by the status bar height, and this padding keeps its contents below
        // the status bar.
        tb_home_title.setPadding(0, getStatusBarHeight(getContext()), 0, 0);

        ViewGroup.LayoutParams params_lin_search = lin_search.getLayoutParams();
        // The search row gets the same treatment: its height grows by the status bar height, and
        // that amount becomes its top padding.
        params_lin_search.height += getStatusBarHeight(getContext());
        lin_search.setLayoutParams(params_lin_search);
        lin_search.setPadding(0, getStatusBarHeight(getContext()), 0, 0);
    }

    /**
     * {@link View.OnClickListener}
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The ids are tested in order and only the first match runs. The pinyin, stroke, message,
        // search-hint and qrcode branches all require a non-empty token.
        if (v.getId() == R.id.img_pinyin) {
            if (!TextUtils.isEmpty(Constant.TOKEN)) {
                startActivity(new Intent(getContext(), PinYinListActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
            }

        } else if (v.getId() == R.id.img_yanshuo) {
            // The reading list opens without any login check.
            startActivity(new Intent(getContext(), YanShuoListActivity.class));
        } else if (v.getId() == R.id.img_sfjc) {
            if (!TextUtils.isEmpty(Constant.TOKEN)) {
                startActivity(new Intent(getContext(), BasicStrokeActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
            }

        } else if (v.getId() == R.id.re_message) {
            if (TextUtils.isEmpty(Constant.TOKEN)) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
            } else {
                // The dot is hidden before the message screen opens. The next initData sets it
                // again from show_dot.
                tv_msg_hint.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), AppMessageActivity.class));
            }
        } else if (v.getId() == R.id.tv_home_hint) {
            if (TextUtils.isEmpty(Constant.TOKEN)) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), HomeSearchActivity.class));
            }
        } else if (v.getId() == R.id.img_qrcode) {
            if (TextUtils.isEmpty(Constant.TOKEN)) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), MipcaActivityCapture.class));
            }

        } else if (v.getId() == R.id.tv_home_sign) {

        } else if (v.getId() == R.id.img_act) {
            // The promotion image opens the order page with no token check, through the base
            // class's startActivity(Class).
            startActivity(PinPinLeOrderPayActivity.class);
        }
    }


    /**
     * {@link XCollapsingToolbarLayout.OnScrimsListener}
     *
     * @param layout         布局对象
     * @param shown          是否显示
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {

    }

    @Override
    public void onEventMainThread(EvenbusDataMode messageEvent) {
        // A null event is ignored. The refresh action is matched case-sensitively, and the
        // promotion action ignoring case.
        if (messageEvent != null) {
            if (Constant.REFRESH_HOME_INDEX_ACTION.equals(messageEvent.getAction_flag())) {
                initData();
            } else if (Constant.INDEX_PINPIN_LE_IS_OPEN_ACTION.equalsIgnoreCase(messageEvent.getAction_flag())) {
                // Visibility follows the shared Constant flag, not anything carried in the event.
                if (Constant.PINPIN_LE_IS_OPEN) {
                    img_act.setVisibility(View.VISIBLE);
                } else {
                    img_act.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The uid goes into the request as read now. getIndexMessage at the end is sent right
        // away, without waiting for this response, so the two requests run side by side.
        EasyHttp.post(this)
                .api(new HomeFragmentApi().setUid(Constant.UID))
                .request(new HttpCallback<HttpData<HomeFragmentBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);

                    }

                    @Override
                    public void onSucceed(HttpData<HomeFragmentBean.DataBean> data) {
                        // The spinner stops before the checks so a refresh also ends when the code
                        // is not 200 or the data is null.
                        swipe.setRefreshing(false);
                        if (data != null && data.getCode() == 200 && data.getData() != null) {
                            // The share config is stored in a static field on NewConstant for
                            // other code to read.
                            NewConstant.shareConfigBean=data.getData().getShare_config();
                            try {
                                // Only the string "0" hides the dot; any other value, null
                                // included, shows it.
                                if ("0".equals(data.getData().getShow_dot())) {
                                    tv_msg_hint.setVisibility(View.GONE);
                                } else {
                                    tv_msg_hint.setVisibility(View.VISIBLE);
                                }
                                // As in the event handler, the promotion image's visibility comes
                                // from Constant.PINPIN_LE_IS_OPEN rather than from this response.
                                if (Constant.PINPIN_LE_IS_OPEN) {
                                    img_act.setVisibility(View.VISIBLE);
                                } else {
                                    img_act.setVisibility(View.GONE);
                                }
                                // The string concatenation makes the load argument a String
                                // whatever getPpl_ad_img returns.
                                Glide.with(getContext()).load(data.getData().getPpl_ad_img() + "").into(img_act);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This second try block keeps a failure in the banner or navigation
                            // setup from skipping the dot and image updates above, and the
                            // reverse.
                            try {
                                if (data.getData().getTop_banner() != null) {
                                    // A null banner list leaves the previous banner items in
                                    // place.
                                    ban_banner.setDatas(data.getData().getTop_banner());
                                }

                                // Navigation pages are added only while the adapter is empty, so
                                // later refreshes never duplicate them and never pick up a changed
                                // top_icon list.
                                if ((navigationAdapter.getmFragmentSet() == null || navigationAdapter.getmFragmentSet().size() == 0) && (data.getData().getTop_icon() != null && data.getData().getTop_icon().size() > 0)) {
                                    for (int i = 0; i < data.getData().getTop_icon().size(); i++) {
                                        navigationAdapter.addFragment(NavigationFragment.newInstance(data.getData().getTop_icon().get(i)));
                                    }
                                    // The adapter is notified once after every page is added.
                                    navigationAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed request still ends the pull-to-refresh spinner.
                        swipe.setRefreshing(false);
                    }
                });

        getIndexMessage();
    }

    /**
     * Fills the message strip from a separate request, one inflated row per list entry. initData
     * calls it on every load and refresh.
     */
    private void getIndexMessage() {
        EasyHttp.post(this)
                .api(new HomeFragmentMessageApi())
                .request(new HttpCallback<HttpData<HomeFragmentMessageBean.DataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);

                    }

                    @Override
                    public void onSucceed(HttpData<HomeFragmentMessageBean.DataBean> data) {
                        try {
                            // A null list returns early and keeps the rows from the last
                            // successful load.
                            if (data.getData().getList() == null) {
                                return;
                            }
                            // 刷新时先清掉旧的消息条目，避免重复添加
                            view_flipper.removeAllViews();
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                // With a null parent, the row's root layout parameters from the
                                // XML are not applied.
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.home_view_fliper_layout, null);
                                RTextView rTextView = view.findViewById(R.id.rt_message);
                                rTextView.setText("" + data.getData().getList().get(i).getTitle());
                                // The index is copied to a final local so each row's listener
                                // keeps its own position.
                                final int position = i;
                                view.findViewById(R.id.rt_message).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each tap reads the entry's code and read_url at click
                                        // time and passes them to switchRoute.
                                        switchRoute(data.getData().getList().get(position).getCode(), data.getData().getList().get(position).getRead_url());
                                    }
                                });
                                view_flipper.addView(view);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }

    /**
     * The first argument is a route code and the second is a URL. An empty code does nothing. Code
     * "1" opens the order page and ignores the URL. "0" and every unknown code open the URL in the
     * browser, and do nothing without a URL.
     */
    private void switchRoute(String s, String s1) {
        // For example, ("1", null) passes this guard and opens the order page, ("2", "") returns
        // here, and ("2", "x") reaches the default branch and opens "x".
        if (TextUtils.isEmpty(s) || (!"1".equals(s) && TextUtils.isEmpty(s1))) {
            return;
        }
        switch (s) {
            case "0"://外链
                // Codes "0" and default run the same call. Prefixing "" makes the argument a
                // String.
                BrowserActivity.start(getContext(), "" + s1);
                break;
            case "1": //拼拼乐
                // This opens the same order page as the promotion image click in onClick.
                startActivity(PinPinLeOrderPayActivity.class);
                break;
            default:
                BrowserActivity.start(getContext(), "" + s1);
                break;
        }
    }


    /**
     * Looks up the platform dimension named status_bar_height by name and returns it in pixels.
     * initView calls it five times to size and pad the toolbar, the root frame and the search row.
     */
    public static int getStatusBarHeight(Context context) {
        final Resources res = context.getResources();
        return res.getDimensionPixelSize(
                res.getIdentifier("status_bar_height", "dimen", "android"));
    }

}
