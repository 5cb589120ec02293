/*
 * Shows the details of one activity message. It reads msgId from the launching intent, then posts
 * the id and token to the message-detail endpoint. It parses the JSON reply into NewsInfoModel and
 * fills the description, date and image views. initIntent must run before getInfos because the
 * request uses msgId.
 */
package com.dorvimex.newhanzigong.old_version.activity.news

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.base.BaseActivity
import com.dorvimex.newhanzigong.old_version.domain.NewsInfoModel
import com.dorvimex.newhanzigong.old_version.global.Constant
import com.dorvimex.newhanzigong.old_version.global.NewConstant
import com.dorvimex.newhanzigong.utils.BaseUtils
import com.dorvimex.newhanzigong.utils.HttpRequestToServer
import com.dorvimex.newhanzigong.utils.IsJsonObject
import kotlinx.android.synthetic.main.activity_news_info.*

class NewsInfoActivity :BaseActivity(),View.OnClickListener {

    var httpRequestToServer: HttpRequestToServer? = null

    var msgId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_news_info)

        tvBarTitle.text = "活动消息详情"
        relBarBack.setOnClickListener(this)

        initIntent()
        getInfos()
    }

    private fun initIntent(){
        val intent = intent
        val bundle = intent.extras
        // The intent must carry extras or the !! throws. If the "msgId" key is absent,
        // Bundle.getInt returns 0.
        msgId = bundle!!.getInt("msgId")
    }

    fun getInfos(){
        httpRequestToServer = HttpRequestToServer()
        // The listener is registered before the request is sent so the reply has a receiver.
        httpRequestToServer!!.setonFeedbackResultListener(object : HttpRequestToServer.HttpRequest_ServerfeedbackResult{
            override fun onFeedbackResult(result: String?) {
                // A reply that is not JSON is silently ignored. The try only guards parsing and
                // view updates.
                if (IsJsonObject.isJsonObject(result))
                    try {
                        val newsInfo : NewsInfoModel = Gson().fromJson(result, NewsInfoModel::class.java)
                        // Any other code leaves the views unchanged, with no message to the user.
                        if (newsInfo.code == 200){
                            tvDes.text = newsInfo.data.message_content
                            tvDate.text = newsInfo.data.add_time
                            BaseUtils.imageLoader(newsInfo.data.image,imgPath)
                        }
                    }catch (e : Exception){
                        e.printStackTrace()
                    }
            }
        })

        val postData = HashMap<String,String>()
        // For example, msgId 42 becomes "42"; appending "" changes nothing.
        postData["id"] = msgId.toString()+""
        postData["token"] = Constant.TOKEN
        httpRequestToServer!!.getDataFromServer_Post(NewConstant.MESSAGE_DETAIL,postData)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            relBarBack.id -> finish()
        }
    }
}
