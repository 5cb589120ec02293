/*
 * Shows teaching videos and details for the text passed in the required "result" extra. onCreate
 * wires the click handlers, sizes the player, then calls getInfos, which takes a DictionVideoModel
 * from the "diction_data" extra or requests one by POST. On code 200, initUI fills the views and
 * shows only the video buttons whose is_* flag is 1. It then either shows a blocking dialog
 * (pay_status 1) or auto-clicks the first available button. That click runs through onClick and
 * changeVedioType to playSwitch. The methods share item, vedioUrl and keyword; item is lateinit,
 * so reading it before a successful load throws.
 */
package com.dorvimex.newhanzigong.old_version.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.hjq.base.BaseDialog
import com.superplayer.library.SuperPlayer
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.activity.dictionpay.DictionOpenMemberActivity
import com.dorvimex.newhanzigong.old_version.activity.dictionpay.DictionVideoPayActivity
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity
import com.dorvimex.newhanzigong.old_version.base.BaseActivity
import com.dorvimex.newhanzigong.old_version.domain.DictionVideoModel
import com.dorvimex.newhanzigong.old_version.global.Constant
import com.dorvimex.newhanzigong.old_version.global.NewConstant
import com.dorvimex.newhanzigong.utils.BaseUtils
import com.dorvimex.newhanzigong.utils.DensityDpToPx
import com.dorvimex.newhanzigong.utils.HttpRequestToServer
import com.dorvimex.newhanzigong.utils.IsJsonObject
import com.dorvimex.newhanzigong.utils.SPUtil

import kotlinx.android.synthetic.main.activity_diction_info.*

class DictionVideoPlayActivity : BaseActivity(), SuperPlayer.OnNetChangeListener, View.OnClickListener {
    // Raw display size in pixels, read in initPlayer and used only by the full-screen listener to
    // size the player.
    private var window_heigth = 0
    private var window_width = 0
    private var vedioUrl = ""

    // The requested text with whitespace trimmed and newlines removed; it feeds the bar title,
    // tvDes and the keyword derivation.
    private var resultString  = ""
    // Set only in getInfos. changeVedioType swallows the exception from reading it uninitialized,
    // but the tvPayBtn branch of onClick does not.
    private lateinit var item: DictionVideoModel
    // Stays empty when the model comes from the intent extra, because only the network branch of
    // getInfos sets it; it is forwarded unchanged to both pay screens.
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diction_info)

        tvPayBtn.setOnClickListener(this)
        imgMemberPay.setOnClickListener(this)
        relBarBack.setOnClickListener(this)

        tvSwjz.setOnClickListener(this)
        tvBiShun.setOnClickListener(this)
        tvShuXie.setOnClickListener(this)
        tv_fbsx.setOnClickListener(this)
        tv_mbsx.setOnClickListener(this)

        // initPlayer registers the player listeners. initData then replaces the player's
        // layoutParams to match the current orientation.
        initPlayer()
        initData()

        // The "result" extra is a precondition: if it is missing, the !! throws and onCreate
        // fails.
        resultString = intent.getStringExtra("result")!!

        if (!TextUtils.isEmpty(resultString)) {
            // For example, " 永\n" becomes "永" before it is used anywhere.
            resultString = resultString.trim().replace("\n", "")
        }


        // Only the presence of "diction_into_key" matters; its value is never read.
        if (intent.hasExtra("diction_into_key")) {
            lin_diction_sel.visibility = View.VISIBLE
        } else {
            lin_diction_sel.visibility = View.GONE
        }

        tvBarTitle.text = "${resultString}字教学"
        getInfos()
    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁播放器
        if (view_super_player != null) {
            view_super_player.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (view_super_player != null) {
            view_super_player.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (view_super_player != null) {
            view_super_player.onResume()
        }
    }

    override// 如果竖屏的话,不做任何操作,退出该界面
    // The player gets the back press first; the activity closes only if the player does not
    // consume it.
    fun onBackPressed() {
        if (view_super_player != null && view_super_player.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    // In portrait the player takes a third of Constant.SCREEN_HEIGHT, e.g. 1920 gives 640 px; in
    // landscape it fills the parent.
    private fun initData() {
        val response = this.resources
        val configuration = response.configuration
        //如果是横屏
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            view_super_player.layoutParams = layoutParams
        } else {
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Constant.SCREEN_HEIGHT / 3)
            view_super_player.layoutParams = layoutParams
        }

    }

    private fun initPlayer() {
        val wm = this.windowManager
        val display = wm.defaultDisplay
        window_heigth = display.height
        window_width = display.width

        // Entering full screen hides ic_bar and makes the player window_heigth minus 40 dp (in
        // pixels) wide. Leaving full screen uses window_heigth / 3 as height, not the
        // Constant.SCREEN_HEIGHT value that initData uses.
        view_super_player
                .setOnFullListener { full ->
                    if (full) {
                        ic_bar.visibility = View.GONE
                        view_super_player.layoutParams = FrameLayout.LayoutParams(
                                window_heigth - DensityDpToPx.dpToPx(this@DictionVideoPlayActivity, 40f), FrameLayout.LayoutParams.MATCH_PARENT)
                    } else {
                        ic_bar.visibility = View.VISIBLE
                        view_super_player.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, window_heigth / 3)
                    }

                }
        view_super_player.setOnPauseListener2 { }
        // Enabling network monitoring makes the player call back onWifi, onMobile, onDisConnect
        // and onNoAvailable on this activity.
        view_super_player.setNetChangeListener(true)     //设置监听手机网络的变化
                .setOnNetChangeListener(this)    //实现网络变化的回调
                .onPrepared { //预加载，播放器进行了预加载处理
                }
                .onComplete {
                    //多集播放结束
                }
                .onInfo { what, extra ->
                    //播放器一些信息的回调，包括视频旋转信息的回调等
                }
                .onError { _, _ ->
                    //播放器发生错误
                }
        view_super_player.setScaleType("fitParent")
        view_super_player.setPlayerWH(0, view_super_player.measuredHeight)


    }


    /**
     * 网络连接为wifi
     */
    override fun onWifi() {
        Toast.makeText(this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show()
    }


    /**
     * 网络连接为手机
     */
    override fun onMobile() {
        Toast.makeText(this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show()
    }

    /**
     * 网络断开
     */
    override fun onDisConnect() {
        // Losing the network pauses playback, but neither onWifi nor onMobile resumes it.
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show()
        view_super_player.pause()
    }


    /**
     * 网络未连接
     */
    override fun onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show()
        view_super_player.pause()
    }


    fun getInfos() {
        try {
            // A model supplied by the caller skips the network request entirely, so keyword
            // remains empty in that path.
            if (intent.getSerializableExtra("diction_data") != null && intent.getSerializableExtra("diction_data") is DictionVideoModel) {
                item = intent.getSerializableExtra("diction_data") as DictionVideoModel
                // A code of 200 is treated as success; any other code shows the server's message
                // instead of filling the UI.
                if (item.code != null && item.getCode() == 200) {
                    initUI()
                } else {
                    showToast(item.getMsg() + "", Toast.LENGTH_LONG)
                }
            } else {
                val encoded = BaseUtils.encodeToString(resultString.trim()).toString()

                // The keyword is the last four characters of the encoded text. If the encoded
                // string is shorter than four, substring throws, the outer catch prints it, and
                // the screen stays unfilled.
                keyword = encoded.substring(encoded.length - 4, encoded.length)
                //生成http请求服务器链接对象
                val newHttpRequestToServer = HttpRequestToServer()
                //获取服务器反馈的数据结果
                newHttpRequestToServer.setonFeedbackResultListener { feedbackResult ->
                    try {
                        // A response that is not a JSON object is ignored with no message. Any
                        // exception from parsing or from initUI shows the no-results toast.
                        if (IsJsonObject.isJsonObject(feedbackResult)) {
                            val gson = Gson()
                            item = gson.fromJson(feedbackResult, DictionVideoModel::class.java)
                            if (item != null) {
                                if (item!!.getCode() != null && item!!.getCode() == 200) {
                                    initUI()
                                } else {
                                    showToast("" + item!!.getMsg(), Toast.LENGTH_LONG)
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast("没有搜索结果！", Toast.LENGTH_LONG)
                    }
                }
                // The POST body carries only the derived keyword and the global Constant.TOKEN.
                val map = HashMap<String, String>()
                map.put("keyword", keyword)
                map.put("token", Constant.TOKEN)

                newHttpRequestToServer.getDataFromServer_Post(NewConstant.DICTIONARIES_DATA, map)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Nothing is filled when data is null. Otherwise vedioUrl starts as the swjz URL until a
    // button changes it.
    fun initUI() {
        if (item.data != null) {

            vedioUrl = item.getData().getSwjz()

            tvTitle.text = item.getData().getJiaoxue()

            tvDes.text = resultString

            tvPrice.text = "￥" + item.getData().getPrice()
            tvVedioNum.setText("" + item.getData().getBofang())
            tvFavNum.setText("" + item.getData().getShoucang())
            //设置拼音
            tv_pinyin.setText("" + item.getData().getPinyin())
            //设置部首
            tv_bushou.setText("" + item.getData().getBushou())
            //设置结构
            tv_jiegou.setText("" + item.getData().getJiegou())
            try {
                if (!TextUtils.isEmpty(item.getData().getZuci())) {
                    // Words are split on commas and only the first three are shown: "a,b,c,d"
                    // fills tv_zuci1–3 with a, b, c. With fewer words, the remaining views keep
                    // their previous text.
                    val wordArr = item.getData().getZuci().split(",")
                    val size = wordArr.size
                    for (i in 0 until size) {
                        if (i == 0) {
                            tv_zuci1.setText(wordArr[0])
                        } else if (i == 1) {
                            tv_zuci2.setText(wordArr[1])
                        } else if (i == 2) {
                            tv_zuci3.setText(wordArr[2])
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Each of the five is_* flags must equal exactly 1 for its button to show; any other
            // value hides it.
            if (item.getData().getIs_bishun() == 1) {
                tvBiShun.setVisibility(View.VISIBLE)
            } else {
                tvBiShun.setVisibility(View.GONE)
            }


            if (item.getData().getIs_gangbi() == 1) {
                tvShuXie.setVisibility(View.VISIBLE)
            } else {
                tvShuXie.setVisibility(View.GONE)
            }

            if (item.getData().getIs_maobi() == 1) {
                tv_mbsx.setVisibility(View.VISIBLE)
            } else {
                tv_mbsx.setVisibility(View.GONE)
            }

            if (item.getData().getIs_swjz() == 1) {
                tvSwjz.setVisibility(View.VISIBLE)
            } else {
                tvSwjz.setVisibility(View.GONE)
            }

            if (item.getData().getIs_fenbi() == 1) {
                tv_fbsx.setVisibility(View.VISIBLE)
            } else {
                tv_fbsx.setVisibility(View.GONE)
            }

            imgPath.setVisibility(View.GONE)


            // paystatus is dereferenced with !!, so a model without it throws here, after the
            // earlier fields have already been set.
            tvPriceDes.text = item.data.paystatus!!.getBtntxt()

            //设置底部价钱布局隐藏
            linBottom.setVisibility(View.GONE)
            imgLock.setVisibility(View.GONE)
            // With pay_status 1 the dialog replaces playback. Otherwise the first visible button
            // is clicked in the order swjz, bishun, gangbi, maobi, fenbi; this order differs from
            // the type numbers, where fenbi is 3 and maobi is 4.
            if (item.data.paystatus!!.pay_status != null && item.data.paystatus!!.pay_status == 1) {

                showSearchHint()


            } else {
                //如果需要的话，开始自动播放第一个视频
                if (item.getData().getIs_swjz() == 1) {
                    tvSwjz.performClick()
                } else if (item.getData().getIs_bishun() == 1) {
                    tvBiShun.performClick()
                } else if (item.getData().getIs_gangbi() == 1) {
                    tvShuXie.performClick()
                } else if (item.getData().getIs_maobi() == 1) {
                    tv_mbsx.performClick()
                } else if (item.getData().getIs_fenbi() == 1) {
                    tv_fbsx.performClick()
                }


            }

        }

    }

    private fun showSearchHint() {
        // The dialog cannot be dismissed by touch or cancel; both of its buttons dismiss it and
        // finish this activity.
        val homeDialog = BaseDialog(this@DictionVideoPlayActivity)
        homeDialog.setContentView(R.layout.home_search_hint_dialog)
        homeDialog.setCanceledOnTouchOutside(false)
        homeDialog.setCancelable(false)

        // 关闭对话框
        homeDialog.findViewById<View>(R.id.tv_close)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                homeDialog.dismiss()
                finish()
            }
        })

        homeDialog.findViewById<View>(R.id.tv_go_open_vip)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The VIP button opens OrderPayActivity with 15 before this screen finishes.
                OrderPayActivity.startActivity(this@DictionVideoPlayActivity, 15)
                homeDialog.dismiss()
                finish()
            }
        })

        homeDialog.setOnKeyListener(object : BaseDialog.OnKeyListener {
            override fun onKey(dialog: BaseDialog, event: KeyEvent): Boolean {
                // Non-repeated back key events are consumed, so back cannot close the dialog.
                return event.keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
            }
        })
        homeDialog.show()
    }

    override fun onClick(v: View?) {
        // Each video button maps to a type number 0–4 for changeVedioType; performClick from
        // initUI arrives here too.
        when (v?.id) {
            R.id.tvSwjz -> {
                changeVedioType(0)

            }
            R.id.tvBiShun -> {
                changeVedioType(1)

            }
            R.id.tvShuXie -> {
                changeVedioType(2)
            }
            R.id.tv_fbsx -> {
                changeVedioType(3)
            }
            R.id.tv_mbsx -> {
                changeVedioType(4)
            }
            R.id.relBarBack ->{
                finish()
            }
            R.id.tvPayBtn -> {
                //点击支付购买
                val bundle = Bundle()
                // The price is read from the loaded model, so item must be initialized before the
                // pay button is tapped.
                bundle.putDouble("price", item.getData().getPrice())
                bundle.putString("keyword", keyword)
                val context = context
                if (context != null) {
                    BaseUtils.startActivity(context, DictionVideoPayActivity().javaClass, bundle)
                }

            }
            R.id.imgMemberPay -> {
                    val bundle = Bundle()
                    bundle.putString("keyword", keyword)
                    val context = context
                    if (context != null) {
                        BaseUtils.startActivity(context, DictionOpenMemberActivity().javaClass, bundle)
                    }
            }
        }
    }


    fun changeVedioType(type: Int) {
        try {
            // Switching is refused while pay_status is 1, which matches the dialog path in initUI.
            // Any exception here, including an uninitialized item or a null paystatus, is
            // swallowed and leaves the selection and video unchanged.
            if (item.data.paystatus!!.pay_status != null && item.data.paystatus!!.pay_status == 1) {
                return
            }

            // Exactly one button is styled as selected, and vedioUrl is set to that type's URL: 0
            // swjz, 1 bishun, 2 gangbi, 3 fenbi, 4 maobi. Other values restyle nothing and replay
            // the current URL.
            if (type == 0) {
                changeTv(tvSwjz, true)
                changeTv(tvBiShun, false)
                changeTv(tvShuXie, false)
                changeTv(tv_fbsx, false)
                changeTv(tv_mbsx, false)
                vedioUrl = item.getData().getSwjz()
            } else if (type == 1) {
                changeTv(tvSwjz, false)
                changeTv(tvBiShun, true)
                changeTv(tvShuXie, false)
                changeTv(tv_fbsx, false)
                changeTv(tv_mbsx, false)
                vedioUrl = item.getData().getBishun()
            } else if (type == 2) {
                changeTv(tvSwjz, false)
                changeTv(tvBiShun, false)
                changeTv(tvShuXie, true)
                changeTv(tv_fbsx, false)
                changeTv(tv_mbsx, false)
                vedioUrl = item.getData().getGangbi()
            } else if (type == 3) {
                changeTv(tvSwjz, false)
                changeTv(tvBiShun, false)
                changeTv(tvShuXie, false)
                changeTv(tv_fbsx, true)
                changeTv(tv_mbsx, false)
                vedioUrl = item.getData().getFenbi()
            } else if (type == 4) {
                changeTv(tvSwjz, false)
                changeTv(tvBiShun, false)
                changeTv(tvShuXie, false)
                changeTv(tv_fbsx, false)
                changeTv(tv_mbsx, true)
                vedioUrl = item.getData().getMaobi()
            }

            // playSwitch receives whichever URL was selected last, or the initUI default when the
            // type was out of range.
            view_super_player.playSwitch(vedioUrl)

        } catch (e: Exception) {

        }

    }


    // Selected buttons get white text on shape_diction_btn; unselected ones get AEAEAE text on
    // shape_diction_btn_grey.
    fun changeTv(tv: TextView, isSelect: Boolean) {
        var selColor = ContextCompat.getColor(context, R.color.white)
        var nowColor = ContextCompat.getColor(context, R.color.AEAEAE)

        if (isSelect) {
            tv.setTextColor(selColor)
        } else {
            tv.setTextColor(nowColor)
        }
        if (isSelect) {
            tv.setBackgroundResource(R.drawable.shape_diction_btn)
        } else {
            tv.setBackgroundResource(R.drawable.shape_diction_btn_grey)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The "refershZiDian" preference is cleared before reloading, so each time it is set
        // causes one reload. A model from the intent extra is reused rather than refetched.
        val flag = SPUtil.getBoolean(context, "refershZiDian", false)
        if (flag) {
            SPUtil.putBoolean(context, "refershZiDian", false)
            getInfos()
        }
    }

}
