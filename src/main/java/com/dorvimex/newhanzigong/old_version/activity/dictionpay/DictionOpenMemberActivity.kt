/*
 * Sells a dictionary membership. The screen shows three price tiers fetched from the server, the
 * user picks one, and a popup offers WeChat or Alipay. Confirming runs two chained posts: getOrder
 * creates an order, and its out_trade_no feeds pay, which fetches payment parameters and hands
 * them to the chosen SDK. The shared fields item, list, payType and keyword carry the user's
 * choices between these steps. Alipay results return through mHandler, WeChat completion arrives
 * as an OrderEvent, and both paths end in paySuccess.
 */
package com.dorvimex.newhanzigong.old_version.activity.dictionpay

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.alipay.PayResult
import com.dorvimex.newhanzigong.old_version.base.BaseActivity
import com.dorvimex.newhanzigong.old_version.domain.DictionGetOrderModel
import com.dorvimex.newhanzigong.old_version.domain.MemberPriceModel
import com.dorvimex.newhanzigong.old_version.domain.ZiDianWXModel
import com.dorvimex.newhanzigong.old_version.global.Constant
import com.dorvimex.newhanzigong.old_version.global.NewConstant
import com.dorvimex.newhanzigong.old_version.global.OrderEvent
import com.dorvimex.newhanzigong.old_version.view.CircleImageView
import com.dorvimex.newhanzigong.utils.HttpRequestToServer
import com.dorvimex.newhanzigong.utils.IsJsonObject
import com.dorvimex.newhanzigong.utils.SPUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class DictionOpenMemberActivity:BaseActivity(), View.OnClickListener {
    private var httpRequestToServer: HttpRequestToServer? = null
    /**
     * The tier that will be bought. It is set to the first entry when prices load and changed by
     * the card clicks in onClick. showPop and getOrder read it through safe calls.
     */
    private var item:MemberPriceModel.DataBean? = null
    private var wxapi: IWXAPI? = null
    /**
     * A single PopupWindow is reused. showPop inflates and installs a fresh content view on every
     * call.
     */
    private val mPopupWindow = PopupWindow()
    /**
     * Cards linLay1, linLay2 and linLay3 map to indices 0, 1 and 2 of this list.
     */
    private var list:MutableList<MemberPriceModel.DataBean>? = ArrayList()
    /**
     * Sent to the server as the "payment" parameter. pay() also reads it when the response arrives
     * to choose how to parse that response.
     */
    private var payType = 1 // 1 微信  2 支付宝

    /**
     * Forwarded unchanged as the "keyword" field of the order request.
     */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_diction_member)
        val tvBarTitle:TextView = findViewById(R.id.tvBarTitle)
        tvBarTitle.text = "开通汉字宫字典会员"
        // Registered so onEventMainThread can receive OrderEvent. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this)

        // weChatPay later sends its PayReq through this registered instance.
        wxapi =
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxapi?.registerApp("YOUR_WECHAT_APP_ID")

        // The launching intent must carry a "keyword" string extra, or the !! throws a
        // NullPointerException during onCreate.
        keyword = intent.getStringExtra("keyword")!!
        val imgPayBtn:ImageView = findViewById(R.id.imgPayBtn)
        imgPayBtn.setOnClickListener(this)

        val linLay1:LinearLayout = findViewById(R.id.linLay1)
        linLay1.setOnClickListener(this)
        val linLay2:LinearLayout = findViewById(R.id.linLay2)
        linLay2.setOnClickListener(this)
        val linLay3:LinearLayout = findViewById(R.id.linLay3)
        linLay3.setOnClickListener(this)

        val relBarBack:RelativeLayout = findViewById(R.id.relBarBack)
        relBarBack.setOnClickListener(this)
        // The header fills at once from local data. The tier cards fill later, when the
        // asynchronous price request answers.
        getDataFromServer()
        getInfos()
    }

    /**
     * Reads the avatar URL and nickname stored through SPUtil and makes no network request. The
     * mipmap placeholder is shown while the image loads.
     */
    private fun getDataFromServer() {
        val userHeaderUrl = SPUtil.getString(this, "user_avatar_url", "")
        val userNickname = SPUtil.getString(this, "user_nickname", "")

        Glide.with(this).load(userHeaderUrl).placeholder(R.mipmap.iv_add_photo).into(findViewById<CircleImageView>(R.id.myselfpager_circleImageView))

        findViewById<TextView>(R.id.myselfpager_username).text = userNickname
    }

    /**
     * Posts only the token to the price endpoint. On code 200 it keeps the whole list, preselects
     * entry 0 and writes price, title and two description lines into the three cards by fixed
     * index.
     */
    fun getInfos(){
        httpRequestToServer = HttpRequestToServer()
        httpRequestToServer!!.setonFeedbackResultListener(object :
            HttpRequestToServer.HttpRequest_ServerfeedbackResult {
            override fun onFeedbackResult(data: String?) {
                // Responses that are not JSON objects are dropped silently, so the cards keep
                // their layout text.
                if (IsJsonObject.isJsonObject(data)) {
                    try {
                        val model = Gson().fromJson<MemberPriceModel>(
                            data,
                            MemberPriceModel::class.java
                        )
                        if (model.code == 200) {
                            list = model.data
                            item = model.data[0]

                            findViewById<TextView>(R.id.tvPrice1).text = model.data[0].price
                            findViewById<TextView>(R.id.tvMember1).text = model.data[0].txt
                            // The two description fields are joined on one newline; for example,
                            // txt1 "A" and txt2 "B" display as two lines.
                            findViewById<TextView>(R.id.tvDes1).text = model.data[0].txt1 + "\n" + model.data[0].txt2

                            findViewById<TextView>(R.id.tvPrice2).text = model.data[1].price
                            findViewById<TextView>(R.id.tvMember2).text = model.data[1].txt
                            findViewById<TextView>(R.id.tvDes2).text = model.data[1].txt1 + "\n" + model.data[1].txt2

                            findViewById<TextView>(R.id.tvPrice3).text = model.data[2].price
                            findViewById<TextView>(R.id.tvMember3).text = model.data[2].txt
                            findViewById<TextView>(R.id.tvDes3).text = model.data[2].txt1 + "\n" + model.data[2].txt2
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        val map = HashMap<String,String>()
        map["token"] = Constant.TOKEN
        httpRequestToServer!!.getDataFromServer_Post(
            NewConstant.DICTIONARIES_VIP_PRICE, map
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.relBarBack -> finish()
            R.id.imgPayBtn -> showPop()
            // Each card branch does the same three things: it sets item, gives its own card the
            // bg1 background and resets the other two to bg0.
            R.id.linLay1 -> {
                item = list?.get(0)
                findViewById<LinearLayout>(R.id.linLay1).setBackgroundResource(R.mipmap.icon_diction_member_bg1)
                findViewById<LinearLayout>(R.id.linLay2).setBackgroundResource(R.mipmap.icon_diction_member_bg0)
                findViewById<LinearLayout>(R.id.linLay3).setBackgroundResource(R.mipmap.icon_diction_member_bg0)
            }
            R.id.linLay2 -> {
                item = list?.get(1)
                findViewById<LinearLayout>(R.id.linLay1).setBackgroundResource(R.mipmap.icon_diction_member_bg0)
                findViewById<LinearLayout>(R.id.linLay2).setBackgroundResource(R.mipmap.icon_diction_member_bg1)
                findViewById<LinearLayout>(R.id.linLay3).setBackgroundResource(R.mipmap.icon_diction_member_bg0)
            }
            R.id.linLay3 -> {
                item = list?.get(2)
                findViewById<LinearLayout>(R.id.linLay1).setBackgroundResource(R.mipmap.icon_diction_member_bg0)
                findViewById<LinearLayout>(R.id.linLay2).setBackgroundResource(R.mipmap.icon_diction_member_bg0)
                findViewById<LinearLayout>(R.id.linLay3).setBackgroundResource(R.mipmap.icon_diction_member_bg1)
            }
        }
    }

    /**
     * payType keeps its value between openings, but each opening inflates new check icons that
     * start from the layout's own images.
     */
    private fun showPop() {
        mPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        mPopupWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_member_pay, null)
        mPopupWindow.contentView = inflate
        val tvBtn:TextView = inflate.findViewById(R.id.tvBtn)
        val relWxPay:RelativeLayout = inflate.findViewById(R.id.relWxPay)
        val relAliPay:RelativeLayout = inflate.findViewById(R.id.relAliPay)
        val imgWxCheck:ImageView = inflate.findViewById(R.id.imgWxCheck)
        val imgAliCheck:ImageView = inflate.findViewById(R.id.imgAliCheck)
        // The label reflects the tier selected when the popup opens; a price of "98" shows
        // "98元/确认支付".
        tvBtn.text = item?.price + "元/确认支付"
        relWxPay.setOnClickListener {
            payType = 1
            imgWxCheck.setImageResource(R.mipmap.icon_pay_chooise_t)
            imgAliCheck.setImageResource(R.mipmap.icon_pay_chooise_f)
        }
        relAliPay.setOnClickListener {
            payType = 2
            imgWxCheck.setImageResource(R.mipmap.icon_pay_chooise_f)
            imgAliCheck.setImageResource(R.mipmap.icon_pay_chooise_t)
        }
        // The popup stays open while the order and payment requests run.
        tvBtn.setOnClickListener {
            getOrder()
        }
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.isFocusable = true
        mPopupWindow.showAtLocation(
            findViewById<LinearLayout>(R.id.linView), Gravity.CENTER,
            0,
            0
        )
    }

    /**
     * Each call builds a new HttpRequestToServer and replaces the field. The request sends price,
     * token, keyword and order_type from the current item. Only a code-200 reply moves on to
     * pay(), passing out_trade_no. Unlike getInfos, a parse exception here is not caught.
     */
    fun getOrder(){
        httpRequestToServer = HttpRequestToServer()
        httpRequestToServer!!.setonFeedbackResultListener(object :HttpRequestToServer.HttpRequest_ServerfeedbackResult{
            override fun onFeedbackResult(data: String?) {
                if(IsJsonObject.isJsonObject(data)){
                    val model = Gson().fromJson(data,DictionGetOrderModel::class.java)
                    if(model.code == 200){
                        pay(model.data.out_trade_no)
                    }
                }
            }
        })
        val map = HashMap<String,String>()
        map["price"] = "" + item?.price
        map["token"] = Constant.TOKEN
        map["keyword"] = keyword
        map["order_type"] = "" + item?.order_type
        httpRequestToServer!!.getDataFromServer_Post(NewConstant.DICTIONARIES_ORDER,map)
    }

    /**
     * Posts the order number with payment "1" or "2". The two reply shapes differ: WeChat replies
     * are mapped onto ZiDianWXModel, while Alipay replies are read as raw JSON and only
     * data.app_response is used.
     */
    fun pay(orderNo:String){
        httpRequestToServer = HttpRequestToServer()
        httpRequestToServer!!.setonFeedbackResultListener(object :HttpRequestToServer.HttpRequest_ServerfeedbackResult{
            override fun onFeedbackResult(data: String?) {
                if (IsJsonObject.isJsonObject(data)) {
                    if (payType == 1) {
                        val model = Gson().fromJson(data, ZiDianWXModel::class.java)
                        if (model.code == 200) {
                            weChatPay(model.data.app_response)
                        }
                    } else {
                        JSONObject()
                        val key = IsJsonObject.getJSON(data!!)

                        if (key.getInt("code") == 200) {
                            // The Alipay order string travels to AliPayThread through this global.
                            // It must be assigned before start(), because the thread reads it in
                            // run().
                            Constant.ZHIFUBAO_PAY = key.getJSONObject("data").getString("app_response")
                            AliPayThread().start()
                        }
                    }
                }
            }
        })
        val map = HashMap<String,String>()
        map["token"] = Constant.TOKEN
        map["out_trade_no"] = orderNo
        map["payment"] = "" + payType
        httpRequestToServer!!.getDataFromServer_Post(NewConstant.DICTIONARIES_PAY,map)
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread. Its result
     * map is posted to mHandler with what = 1.
     */
    private inner class AliPayThread : Thread() {
        override fun run() {
            val payTask = PayTask(this@DictionOpenMemberActivity)
            Log.d("mira","zhifubaoPay: info           "+ Constant.ZHIFUBAO_PAY)
            val result = payTask.payV2(Constant.ZHIFUBAO_PAY,true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and may show toasts. Alipay status 9000 counts as
     * paid, 8000 means the result is still being confirmed, and anything else is reported as
     * failure.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val payResult =
                        PayResult(msg.obj as Map<String?, String?>)
                    payResult.result
                    val resultStatus = payResult.resultStatus
                    Log.d("mira","zhifubaoPay:result     "+ resultStatus)
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess()
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Copies the server-signed prepay fields into a PayReq. The timestamp is turned into a string
     * by concatenation. The WeChat result is not handled here; completion comes back as an
     * OrderEvent.
     */
    private fun weChatPay(app_response: ZiDianWXModel.DataBean.AppResponseBean) {
        val req = PayReq()
        req.appId = "YOUR_WECHAT_APP_ID"
        req.partnerId = app_response.partnerid // 商家id
        req.prepayId = app_response.prepayid
        req.nonceStr = app_response.noncestr
        req.timeStamp = "" + app_response.timestamp
        req.packageValue = app_response.packageX
        req.sign = app_response.sign
        if (wxapi != null) {
            wxapi!!.sendReq(req)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering balances the register call in onCreate, so EventBus drops its reference to
        // the finished activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 自定义事件
     * 用于处理支付状态结束关闭当前页面
     */
    @Subscribe
    fun onEventMainThread(orderEvent: OrderEvent) {
        // Only the exact message "支付成功" closes the screen; any other message is only logged. A
        // bare @Subscribe uses EventBus's default posting thread mode, so this runs on whichever
        // thread posts the event.
        val message = orderEvent.message
        Log.d("mira","onEventMainThread: " + message)
        if (message == "支付成功") {
           paySuccess()
        }
    }

    /**
     * Both payment paths end here. The "refershZiDian" flag is stored as true through SPUtil
     * before the activity finishes.
     */
    fun paySuccess(){
        SPUtil.putBoolean(context,"refershZiDian",true)
        finish()
    }
}
