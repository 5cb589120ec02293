/*
 * Shows a server-fetched list of messages in a RecyclerView, taking them from one of two endpoints
 * according to the type chosen at creation. loadData calls getActives or getSystems. Each of these
 * builds a fresh HttpRequestToServer, registers a reply callback and posts the stored token. The
 * callback parses the reply as ActiveNewsModel and, only when its code is 200, passes it to
 * initView. initView binds the list and a click handler that opens the message detail screen. The
 * adapter and httpRequestToServer fields are replaced on every load.
 */
package com.dorvimex.newhanzigong.old_version.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.activity.adapter.NewAdapter
import com.dorvimex.newhanzigong.old_version.activity.news.NewsInfoActivity
import com.dorvimex.newhanzigong.old_version.base.MyBaseFragment
import com.dorvimex.newhanzigong.old_version.domain.ActiveNewsModel
import com.dorvimex.newhanzigong.old_version.global.Constant
import com.dorvimex.newhanzigong.old_version.global.NewConstant
import com.dorvimex.newhanzigong.utils.BaseUtils
import com.dorvimex.newhanzigong.utils.HttpRequestToServer
import com.dorvimex.newhanzigong.utils.IsJsonObject

class NewsFragment : MyBaseFragment() {

    var adapter: NewAdapter? = null
    var httpRequestToServer: HttpRequestToServer? = null

    private var type: Int = 0

    companion object {
        /**
         * The type is written straight onto the new instance, so a fragment built without this
         * factory keeps type 0 and loads the activity list.
         */
        fun getInstance(type: Int): NewsFragment {

            val newsFragment = NewsFragment()
            newsFragment.type = type
            return newsFragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_news
    }

    override fun initCreat() {
    }


    override fun loadData() {
        super.loadData()

        // type 0 shows activity messages, anything else system messages
        if (type == 0)
            getActives()
        else
            getSystems()
    }

    fun getActives() {
        // Each call swaps in a new request object, and the result listener is attached before the
        // post below is sent.
        httpRequestToServer = HttpRequestToServer()
        httpRequestToServer!!.setonFeedbackResultListener(object :
            HttpRequestToServer.HttpRequest_ServerfeedbackResult {
            override fun onFeedbackResult(result: String?) {
                // A reply that is not a JSON object is ignored, and a parse failure is only
                // printed, so in both cases the list is left as it was.
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        val gson = Gson()
                        val model = gson.fromJson(result, ActiveNewsModel::class.java)
                        // Any code other than 200 leaves the view unchanged.
                        if (model.getCode() == 200) {
                            initView(model)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        })
        val map: MutableMap<String, String> = HashMap()
        map["token"] = Constant.TOKEN
        httpRequestToServer!!.getDataFromServer_Post(NewConstant.ACTIVITY_MESSAGE, map)
    }

    private fun initView(model: ActiveNewsModel) {

        // requireView throws if the fragment has no view, so this relies on the reply arriving
        // while the view still exists.
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(ct)
        // If ct is null the adapter stays null, the list gets no adapter, and the null-safe call
        // below sets no click listener.
        adapter = ct?.let { NewAdapter(it, model.data) }
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter


        adapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // opening a message marks it as read
                model.data[position].isreader = 1
                // The whole list is redrawn so the changed read flag shows on the clicked row.
                adapter!!.notifyDataSetChanged()
                val intent = Bundle()
                // position indexes model.data directly, the same list the adapter was built from,
                // and the detail screen receives that entry's id under the key "msgId".
                intent.putInt("msgId", model.data[position].message_id)
                ct?.let {
                    BaseUtils.startActivity(
                        it,
                        NewsInfoActivity().javaClass,
                        intent
                    )
                }
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ): Boolean {
                // Returning false leaves long presses unhandled.
                return false
            }
        })
    }


    fun getSystems() {
        httpRequestToServer = HttpRequestToServer()
        httpRequestToServer!!.setonFeedbackResultListener(object :
            HttpRequestToServer.HttpRequest_ServerfeedbackResult {
            override fun onFeedbackResult(result: String?) {
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        val gson = Gson()
                        // The system list is parsed into the same model class and checked against
                        // the same code 200, so only the endpoint differs from getActives.
                        val model = gson.fromJson(result, ActiveNewsModel::class.java)
                        if (model.getCode() == 200) {

                            initView(model)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        })
        val map: MutableMap<String, String> = HashMap()
        map["token"] = Constant.TOKEN
        httpRequestToServer!!.getDataFromServer_Post(NewConstant.SYSTEM_MESSAGE, map)
    }
}
