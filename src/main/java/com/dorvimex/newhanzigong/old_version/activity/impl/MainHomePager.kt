/*
 * Builds the home tab of the main screen. It inflates a layout into the pager's content frame,
 * wires click handlers for the shortcut tiles, and binds a two-title indicator to a ViewPager. It
 * also fills an image banner from server feedback. Banner data comes into the HttpRequestToServer
 * feedback callback, where Gson parses it into `list`. From there it is copied into the shared
 * `Constant.banner_list` and `Constant.web_url_list`, and `setBanner` reads both by position.
 * Several actions check `Constant.UID` and send users without one to LoginActivity with flag
 * "login". `initViews` must run before anything else, because every lateinit view is looked up
 * there or in methods it calls.
 */
package com.dorvimex.newhanzigong.old_version.activity.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.google.gson.Gson
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity
import com.dorvimex.newhanzigong.old_version.activity.LuckActivity
import com.dorvimex.newhanzigong.old_version.activity.SearchSZActivity
import com.dorvimex.newhanzigong.old_version.activity.ShareActivity
import com.dorvimex.newhanzigong.old_version.activity.WebActivity
import com.dorvimex.newhanzigong.old_version.activity.adapter.ExamplePagerAdapter
import com.dorvimex.newhanzigong.old_version.activity.adapter.MainHomeSwjzAdapter
import com.dorvimex.newhanzigong.old_version.activity.news.NewsActivity
import com.dorvimex.newhanzigong.old_version.base.BasePager
import com.dorvimex.newhanzigong.old_version.domain.MainActiveModel
import com.dorvimex.newhanzigong.old_version.domain.MainBannerModel
import com.dorvimex.newhanzigong.old_version.domain.SwjzListModel
import com.dorvimex.newhanzigong.old_version.fragment.ContentFragment
import com.dorvimex.newhanzigong.old_version.global.Constant
import com.dorvimex.newhanzigong.old_version.view.ColorFlipPagerTitleView
import com.dorvimex.newhanzigong.old_version.view.NewMainImageHolderView
import com.dorvimex.newhanzigong.old_version.zxing.MipcaActivityCapture
import com.dorvimex.newhanzigong.utils.BaseUtils
import com.dorvimex.newhanzigong.utils.HttpRequestToServer
import com.dorvimex.newhanzigong.utils.IsJsonObject
import com.dorvimex.newhanzigong.utils.RollingView

import java.util.ArrayList
import java.util.Arrays

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.json.JSONObject

/**
 * The class is its own listener for both tile clicks and rolling-text clicks, so one `onClick`
 * branches on the clicked view's id.
 */
@Suppress("JAVA_CLASS_ON_COMPANION")
class MainHomePager(activity: Activity) : BasePager(activity), RollingView.onItemClickListener, View.OnClickListener {
    private val TAG = "MainHomePager"

    companion object {
        /**
         * Set at the start of `initViews`. Reading it before any instance has run `initViews`
         * throws UninitializedPropertyAccessException, and each newer instance overwrites the
         * reference.
         */
        lateinit var mainHomePager: MainHomePager
    }

    private lateinit var refresh: SwipeRefreshLayout
    /**
     * Holds the layout inflated in `initViews` and is not reassigned afterwards.
     */
    lateinit var view: View
    /**
     * Replaced with a new instance on every `getBannerUrl` call, so only the most recent listener
     * stays reachable from here.
     */
    var httpRequestToServer: HttpRequestToServer? = null
    /**
     * Parsed banner entries from the latest successful feedback, rebuilt from scratch each time.
     */
    private var list: MutableList<MainBannerModel.DataBean> = ArrayList()

    private lateinit var banner: ConvenientBanner<String>
    private lateinit var mExamplePagerAdapter: ExamplePagerAdapter
    private lateinit var view_pager: ViewPager

    /**
     * `initActives` reads rolling-view titles from this list in order. While it is empty, the
     * rolling view gets an empty list.
     */
    private var item: List<MainActiveModel.DataBean> = ArrayList()


    private lateinit var linGuoXue: LinearLayout
    private lateinit var lin_tbkt: LinearLayout
    private lateinit var linSearch: LinearLayout
    private lateinit var lin_diction: LinearLayout

    private lateinit var tvMsgCount: TextView
    private var msgCount: Int = 0


    private lateinit var rollingView: RollingView

    private lateinit var imgNews:ImageView

    private var adapter: MainHomeSwjzAdapter? = null
    /**
     * Builds a new two-element array on every access. The array order is the tab order, so index 0
     * is the first title.
     */
    private val CHANNELS get() = arrayOf("免费学习", "解锁新视频")
    val mDataList: List<String> get() = Arrays.asList(*CHANNELS)


    /**
     * Inflation and view lookups must come before the loader calls below, because those loaders
     * touch the looked-up views.
     */
    override fun initViews() {
        super.initViews()
        mainHomePager = this

        view = View.inflate(mActivity, R.layout.pager_main_home, null)
        // Every later `findViewById` searches `flContent`, so those lookups only succeed after the
        // inflated layout has been added here.
        flContent.addView(view)
        linGuoXue = flContent.findViewById(R.id.linGuoXue) as LinearLayout
        linGuoXue.setOnClickListener(this)
        lin_tbkt = flContent.findViewById(R.id.lin_tbkt) as LinearLayout
        lin_tbkt.setOnClickListener(this)
        lin_diction = flContent.findViewById(R.id.lin_diction) as LinearLayout
        lin_diction.setOnClickListener(this)
        tvMsgCount = flContent.findViewById(R.id.tvMsgCount) as TextView
        linSearch = flContent.findViewById(R.id.linSearch) as LinearLayout
        linSearch.setOnClickListener(this)
        refresh = flContent.findViewById(R.id.refresh) as SwipeRefreshLayout

        // The indicator and refresh listener are wired before the loaders run, so a
        // pull-to-refresh can reuse the same four loaders.
        initMagicIndicator7()
        initRefersh()
        getBannerUrl()
        getNoReadMessage()
        getActives()
        getSwjzList()

    }

    private fun initRefersh() {
        // Reruns the four loaders in the same order as `initViews`, then hides the spinner as soon
        // as they return. Any feedback callbacks land later, independently of the spinner.
        refresh.setOnRefreshListener { 
            getBannerUrl()
            getNoReadMessage()
            getActives()
            getSwjzList()
            refresh.isRefreshing = false
        }
    }



    private fun initMagicIndicator7() {
        // `mActivity` must be a FragmentActivity, or this cast throws ClassCastException.
        val activity = mActivity as FragmentActivity
        view_pager = flContent.findViewById(R.id.view_pager) as ViewPager
        // The adapter starts with an empty list, so this method adds no pages to the ViewPager.
        mExamplePagerAdapter = ExamplePagerAdapter(ArrayList())
        view_pager.setAdapter(mExamplePagerAdapter)

        val magicIndicator = flContent.findViewById(R.id.magic_indicator7) as MagicIndicator
        magicIndicator.setBackgroundColor(Color.parseColor("#fafafa"))


        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.setScrollPivotX(0.65f)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows `mDataList`, so adding a title to `CHANNELS` adds a tab.
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorFlipPagerTitleView(context)
                simplePagerTitleView.setText(mDataList[index])
                simplePagerTitleView.setNormalColor(Color.parseColor("#9e9e9e"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#00c853"))
                // Tapping a title selects the page with the same index. The binding made below
                // then moves the indicator to match.
                simplePagerTitleView.setOnClickListener { view_pager.setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In exact mode the line uses the fixed `lineWidth`. With a height of 6dp and a
                // radius of 3dp (half the height), the 10dp line gets fully rounded ends.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#00c853"))
                return indicator
            }
        })
        magicIndicator.navigator = commonNavigator
        // Forwards the ViewPager's scroll and selection events to the indicator, so the line and
        // title colours follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, view_pager)
    }



    /**
     * Collects one title per entry of `item` and hands them to the rolling view, two per page.
     */
    fun initActives() {
        imgNews = flContent.findViewById(R.id.imgNews) as ImageView
        imgNews.setOnClickListener(this)


        val msgList: MutableList<String> = ArrayList()
        // When `item` is empty, `0..-1` is an empty range and the loop body never runs.
        for (i in 0..item.size-1){
            msgList.add(item[i].title)
        }

        rollingView = flContent.findViewById(R.id.rollingView) as RollingView
        rollingView.setPageSize(2)
        rollingView.setClickColor(ContextCompat.getColor(mActivity, R.color.tv95))
        rollingView.setLeftDrawable(R.drawable.drawable_red_dot)
        rollingView.setRollingText(msgList)
        rollingView.setOnItemClickListener(this)
        // Rolling starts only with more than two titles. Zero to two titles fit on one page, so
        // they stay still.
        if(msgList.size>2){
            rollingView.resume()
        }
    }


    /**
     * The clicked TextView is ignored: every item opens the same screen, or the login screen when
     * there is no UID.
     */
    override fun onItemClick(v: TextView) {
        if (Constant.UID == null) {
            val intent = Intent(mActivity, LoginActivity::class.java)
            intent.putExtra("flag", "login")
            mActivity.startActivity(intent)
        } else {
            BaseUtils.startActivity(mActivity, NewsActivity().javaClass)
        }
    }


    /**
     * A single shared creator object. It returns a fresh NewMainImageHolderView each time the
     * banner asks for a holder.
     */
    private object BannerHolderCreator : CBViewHolderCreator<NewMainImageHolderView> {
        override fun createHolder(): NewMainImageHolderView {
            return NewMainImageHolderView()
        }
    }
    /**
     * Reads `Constant.banner_list` at call time, so it must run after the lists are rebuilt in the
     * feedback callback.
     */
    fun setBanner() {
        banner = flContent.findViewById(R.id.banner) as ConvenientBanner<String>
        // Pages advance automatically every 3000 ms and, with `setCanLoop(true)`, wrap from the
        // last image back to the first.
        banner.setPages(BannerHolderCreator, Constant.banner_list)
                .setPointViewVisible(true)  //设置指示点可视
                .startTurning(3000)
                .setPageIndicator(intArrayOf(R.mipmap.icon_dian_n, R.mipmap.icon_dian_h))
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(object : com.bigkoo.convenientbanner.listener.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // `web_url_list` and `banner_list` are filled in one loop, so the image at
                        // position i opens URL i. For example, a tap on page 2 reads
                        // `web_url_list[2]`.
                        var url = Constant.web_url_list[position]

                        // Nothing happens unless `checkURL` accepts the value. Special tokens then
                        // pick a screen: "Call_GoodLuck" opens LuckActivity, and "Call_Sns" does
                        // nothing.
                        if (BaseUtils.checkURL(url)) {
                            if (url == "Call_ActiveGift") {
                                val intent = Intent(mActivity, ShareActivity::class.java)
                                mActivity.startActivity(intent)
                            } else if (url == "Call_GoodLuck") {
                                val intent = Intent(mActivity, LuckActivity::class.java)
                                mActivity.startActivity(intent)
                            } else if (url == "Call_Sns") {
                            } else if (url != "" && url != "null"){
                                val intent = Intent(mActivity, WebActivity::class.java)
                                intent.putExtra("url", url)
                                intent.putExtra("flag", "diss")
                                mActivity.startActivity(intent)
                            }
                        }
                    }
                })
                .setCanLoop(true)
    }


    fun getBannerUrl() {
        httpRequestToServer = HttpRequestToServer()
        httpRequestToServer!!.setonFeedbackResultListener(object : HttpRequestToServer.HttpRequest_ServerfeedbackResult {
            // Runs when HttpRequestToServer reports feedback for the listener registered here.
            // Feedback that is not a JSON object is ignored, and the banner keeps its previous
            // pages.
            override fun onFeedbackResult(result: String?) {
                if (IsJsonObject.isJsonObject(result)) {
                    val jsonObject = JSONObject()
                    val downBean: MainBannerModel = Gson().fromJson(result, MainBannerModel::class.java)
                    // Clearing before adding stops repeated refreshes from duplicating entries.
                    list.clear()
                    list.addAll(downBean.data)
                    // Both shared lists are cleared and refilled together in the same index order.
                    // With three entries in the response, each list ends with three items and
                    // image i pairs with URL i.
                    Constant.banner_list.clear()
                    Constant.web_url_list.clear()
                    for (i in 0..list.size-1){
                        Constant.web_url_list.add(list[i].url)
                        Constant.banner_list.add(list[i].img_path)
                    }
                    // Rebuilds the banner only after both shared lists are complete.
                    setBanner()
                }
            }
        })
    }


    fun getActives() {
    }


    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when(v?.id){
            R.id.linGuoXue ->{  //国学拾言
            }
            R.id.lin_tbkt -> {  //语文同步课堂
                if (Constant.UID == null) {
                    val intent = Intent(mActivity, LoginActivity::class.java)
                    intent.putExtra("flag", "login")
                    mActivity.startActivity(intent)
                } else {
                    // If no ContentFragment instance is registered, the safe call skips the tab
                    // switch.
                    ContentFragment.contentFragment?.tabTongbu()
                }
            }
            R.id.lin_diction -> {   //字典
                // The only tile that opens its screen without checking `Constant.UID`.
                BaseUtils.startActivity(mActivity, MipcaActivityCapture().javaClass)
            }
            R.id.imgNews ->{
                if (Constant.UID == null) {
                    val intent = Intent(mActivity, LoginActivity::class.java)
                    intent.putExtra("flag", "login")
                    mActivity.startActivity(intent)
                } else {
                    BaseUtils.startActivity(mActivity, NewsActivity().javaClass)                }
            }
            R.id.linSearch ->{  //搜索
                if (Constant.UID == null) {
                    val intent = Intent(mActivity, LoginActivity::class.java)
                    intent.putExtra("flag", "login")
                    mActivity.startActivity(intent)
                } else {
                    var bundle = Bundle()
                    // Tells SearchSZActivity, under the key "isMainPage", that it was opened from
                    // this page.
                    bundle.putBoolean("isMainPage",true)
                    BaseUtils.startActivity(mActivity, SearchSZActivity().javaClass,bundle)}
            }
        }
    }


    fun getSwjzList() {}

    private fun initSwjzList(data: List<SwjzListModel.DataBean>) {}


    fun getNoReadMessage(){}

}
