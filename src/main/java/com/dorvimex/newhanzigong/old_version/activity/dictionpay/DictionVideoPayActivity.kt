/*
 * Creates an order on the server from the price and keyword passed in the intent, fills the screen
 * from the reply, and then pays it through WeChat or Alipay. onCreate calls getOrder. Only when
 * that reply has code 200 does intUI attach the click listeners and store out_trade_no, so pay()
 * cannot be reached before an order exists. pay() sends that order number with payType and hands
 * the server's app_response either to the WeChat SDK or, on a worker thread, to Alipay's PayTask,
 * whose result comes back through mHandler. A WeChat outcome arrives instead as an OrderEvent over
 * EventBus, and both success paths end in paySuccess.
 */
package com.dorvimex.newhanzigong.old_version.activity.dictionpay

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.alipay.PayResult
import com.dorvimex.newhanzigong.old_version.base.BaseActivity
import com.dorvimex.newhanzigong.old_version.domain.DictionGetOrderModel
import com.dorvimex.newhanzigong.old_version.domain.ZiDianWXModel
import com.dorvimex.newhanzigong.old_version.global.Constant
import com.dorvimex.newhanzigong.old_version.global.NewConstant
import com.dorvimex.newhanzigong.old_version.global.OrderEvent
import com.dorvimex.newhanzigong.utils.HttpRequestToServer
import com.dorvimex.newhanzigong.utils.IsJsonObject
import com.dorvimex.newhanzigong.utils.SPUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 字典视频支付界面
 */
class DictionVideoPayActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only in getOrder's callback when the code is 200; intUI reads it right after that, and
     * reading it before then throws.
     */
    private lateinit var item: DictionGetOrderModel.DataBean
    private var wxapi: IWXAPI? = null
    /**
     * 1 means WeChat and 2 means Alipay; it is sent as the "payment" parameter and also decides
     * which reply parser pay() uses.
     */
    private var payType = 1
    /**
     * Stays empty until intUI copies out_trade_no from the order reply.
     */
    private var orderNo = ""
    private var price = 0.00
    private var keyword : String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diction_video_pay)
        val titileTv = findViewById<TextView>(R.id.tvBarTitle)
        titileTv.text = "支付"
        // Falls back to 0.0 when the extra is absent.
        price = intent.getDoubleExtra("price",0.00)
        keyword = intent.getStringExtra("keyword")
        //注册微信
        wxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER")
        wxapi?.registerApp("WECHAT_APP_ID_PLACEHOLDER")
        getOrder()
        // Registration lets onEventMainThread receive OrderEvent; onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    /**
     * Shared by getOrder and pay; each of them replaces it with a fresh instance that carries its
     * own listener.
     */
    private var httpRequestToServer: HttpRequestToServer? = null
    /**
     * 获取订单
     */
    fun getOrder(){
        httpRequestToServer = HttpRequestToServer()
        httpRequestToServer!!.setonFeedbackResultListener(object : HttpRequestToServer.HttpRequest_ServerfeedbackResult{
            override fun onFeedbackResult(result: String?) {
                // A reply that is not JSON, or whose code is not 200, is dropped without a
                // message, so the listeners in intUI are never attached.
                if (IsJsonObject.isJsonObject(result)) {
                    val json = Gson()
                    val model = json.fromJson<DictionGetOrderModel>(result, DictionGetOrderModel::class.java)
                    if (model.code == 200) {
                        item = model.data
                        intUI()
                    }
                }
            }
        })
        val param = HashMap<String, String>()
        // Prepending "" turns the Double into text, for example 12.5 becomes "12.5" and the
        // default becomes "0.0".
        param.put("price", "" + price)
        param.put("keyword", keyword)
        param.put("order_type", "0")
        param.put("token", Constant.TOKEN)
        httpRequestToServer!!.getDataFromServer_Post(NewConstant.DICTIONARIES_ORDER, param)
    }

    /**
     * 页面更新
     */
    private fun intUI(){
        findViewById<RelativeLayout>(R.id.relWxPay).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relAliPay).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgPayBtn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relBarBack).setOnClickListener(this)
        val title = findViewById<TextView>(R.id.tvTitle)
        title.text = item.goods_name
        val tvPrice = findViewById<TextView>(R.id.tvPrice)
        // Puts the full-width yen sign in front of goods_price exactly as the server sent it.
        tvPrice.text = "￥"+item.goods_price
        orderNo = item.out_trade_no
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.relBarBack->{
                finish()
            }
            R.id.relWxPay->{
                payType = 1
                findViewById<ImageView>(R.id.imgWxCheck).setImageResource(R.mipmap.icon_pay_chooise_t)
                findViewById<ImageView>(R.id.imgAliCheck).setImageResource(R.mipmap.icon_pay_chooise_f)
            }
            R.id.relAliPay->{
                payType = 2
                findViewById<ImageView>(R.id.imgWxCheck).setImageResource(R.mipmap.icon_pay_chooise_f)
                findViewById<ImageView>(R.id.imgAliCheck).setImageResource(R.mipmap.icon_pay_chooise_t)
            }
            R.id.imgPayBtn->{
                //去支付
                pay()
            }
        }
    }

    /**
     * 支付
     */
    fun pay(){
        httpRequestToServer = HttpRequestToServer()
        httpRequestToServer!!.setonFeedbackResultListener(object : HttpRequestToServer.HttpRequest_ServerfeedbackResult{
            override fun onFeedbackResult(result: String?) {
                try {
                    if (IsJsonObject.isJsonObject(result)) {
                        // WeChat replies are mapped onto ZiDianWXModel, while the Alipay branch
                        // reads code and data.app_response straight from a JSONObject.
                        if (payType==1){
                            val json = Gson()
                            val model = json.fromJson<ZiDianWXModel>(result, ZiDianWXModel::class.java)
                            if (model.code==200){
                                weChatPay(model.data.app_response)
                            }
                        }else{
                            var json = JSONObject()
                            json = IsJsonObject.getJSON(result)
                            if (json.getInt("code")==200){
                                // Stored in the shared Constant.ZHIFUBAO_PAY because AliPayThread
                                // reads it from there, so it must be set before the thread starts.
                                Constant.ZHIFUBAO_PAY = json.getJSONObject("data").getString("app_response")
                                AliPayThread().start()
                            }
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        })
        val param = HashMap<String, String>()
        param.put("token", Constant.TOKEN)
        param.put("out_trade_no", orderNo)
        param.put("payment", ""+payType)
        httpRequestToServer!!.getDataFromServer_Post(NewConstant.DICTIONARIES_PAY, param)
    }

    //微信支付
    private fun weChatPay(app_response: ZiDianWXModel.DataBean.AppResponseBean) {
        val payRequest = PayReq()
        payRequest.appId = "WECHAT_APP_ID_PLACEHOLDER"
        payRequest.partnerId = app_response.partnerid
        payRequest.prepayId = app_response.prepayid
        payRequest.nonceStr = app_response.noncestr
        // Converts the numeric timestamp to text, because PayReq takes it as a string.
        payRequest.timeStamp = app_response.timestamp.toString() + ""
        payRequest.packageValue = app_response.packageX
        payRequest.sign = app_response.sign
        // Only hands the request to WeChat; this method gets no result back, and success is
        // handled in onEventMainThread.
        wxapi?.sendReq(payRequest)
    }

    /**
     * Sets the "refershZiDian" flag to true in SPUtil storage and then closes the screen; both
     * payment routes end here on success.
     */
    fun paySuccess(){
        SPUtil.putBoolean(context,"refershZiDian",true)
        finish()
    }

    /**
     * payV2 blocks until the Alipay flow ends, so the call runs off the main thread.
     */
    private inner class AliPayThread : Thread() {
        override fun run() {
            val alipay = PayTask(this@DictionVideoPayActivity)
            Log.d("vivi", "zhifubaoPay: info           " + Constant.ZHIFUBAO_PAY)

            val result = alipay.payV2(Constant.ZHIFUBAO_PAY, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            // what = 1 is the only case mHandler handles; posting the message moves the result map
            // back to the main thread.
            mHandler.sendMessage(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * 支付宝支付回调接口
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    Log.d("vivi", "zhifubaoPay:result     " + resultStatus)
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySuccess()

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status "8000" only shows a toast and leaves the screen open, without
                        // calling paySuccess.
                        Toast.makeText(context,"支付结果确认中",Toast.LENGTH_SHORT).show()

                    } else {
                        Toast.makeText(context,"支付失败",Toast.LENGTH_SHORT).show()

                    }
                }
            }
        }
    }

    /**
     * With no threadMode, EventBus uses its default POSTING mode, so this runs on whatever thread
     * posts the event, whatever the method name says.
     */
    @Subscribe
    fun onEventMainThread(orderEvent: OrderEvent) {
        val msg = orderEvent.message
        Log.d("vivi", "onEventMainThread: " + msg)
        // Compares the exact message text; the "支付失败" branch does nothing, and any other message
        // is ignored.
        if (msg == "支付成功") {
            //支付成功
            paySuccess()
        } else if (msg == "支付失败") {
            //支付失败

        }
    }
}
