/*
 * Binds each group-buy order record to a list row. The row shows the order number, goods name, a
 * struck-through original price, the paid price, the group size, a participant-count line, the
 * joined nicknames and up to three avatars. Because BaseQuickAdapter reuses row views, each bind
 * sets the share button's text, click handler and avatar visibility again. Share clicks go to an
 * optional listener set through setOrderFailListener. If no listener is set, clicks do nothing.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.http.response.PinPinLeOrderListBean

class OrderPinPinLeListFailAdapter(data: List<PinPinLeOrderListBean.DataBean>) :
    BaseQuickAdapter<PinPinLeOrderListBean.DataBean, BaseViewHolder>(R.layout.pintuan_order_list_item, data) {

    /**
     * Stays null until setOrderFailListener is called. Share clicks made before then are ignored.
     */
    private var mListener: OrderFailListener? = null

    fun setOrderFailListener(listener: OrderFailListener) {
        mListener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: PinPinLeOrderListBean.DataBean?) {
        helper?.getView<TextView>(R.id.tv_order_no)?.text = "订单号：" + item?.goods_data?.out_trade_no + ""
        helper?.getView<TextView>(R.id.tv_name)?.text = item?.goods_data?.goods_name + ""
        helper?.getView<TextView>(R.id.tv_original_price)?.text = item?.goods_data?.goods_price + ""
        // OR-ing keeps the view's other paint flags. Adding the flag again on a reused row has no
        // further effect.
        helper?.getView<TextView>(R.id.tv_original_price)?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG } //中间横线
        helper?.getView<TextView>(R.id.tv_share)?.visibility = View.VISIBLE
        // pay_status is compared as a string. For "3" the button shows a refunded label and its
        // click listener is cleared, so a reused row does not keep an earlier item's share
        // handler.
        if ("3" == item?.goods_data?.pay_status) {
            helper?.getView<TextView>(R.id.tv_share)?.text = "已退款"
            helper?.getView<TextView>(R.id.tv_share)?.setOnClickListener(null)
        } else {
            helper?.getView<TextView>(R.id.tv_share)?.setText(R.string.lbl_tv_share)
            // The position is read when the click happens, not at bind time, so the listener gets
            // the row's current adapter position.
            helper?.getView<TextView>(R.id.tv_share)?.setOnClickListener {
                if (mListener != null) {
                    mListener?.goShareListener(helper.adapterPosition)
                }
            }
        }

        // The participant count is people_number minus remaining_people_number. For example, 5 and
        // 2 give "已有3人参与乐拼，还差" followed by "2人". A null field hits !! and a non-numeric string
        // fails toInt; both throw, and the catch blanks the description.
        try {
            SpanUtils.with(helper?.getView(R.id.tv_desc))
                .append("已有" + (item?.pinpinle_data?.people_number!!.toInt() - item?.pinpinle_data?.remaining_people_number!!.toInt()) + "人参与乐拼，还差")
                .appendLine(item.pinpinle_data?.remaining_people_number + "人")
                .setForegroundColor(Color.parseColor("#F00F0F"))
                .create()
        } catch (e: Exception) {
            helper?.getView<TextView>(R.id.tv_desc)?.text = ""
            e.printStackTrace()
        }

        helper?.getView<TextView>(R.id.tv_price_desc)?.text = "¥" + item?.goods_data?.real_price
        helper?.getView<TextView>(R.id.tv_people_num)?.text = item?.pinpinle_data?.people_number + "人团"
        try {
            // Every nickname gets a comma after it, the last one included: users A and B give
            // "A,B,". A null user list throws at !!, and the catch leaves the names empty.
            var str = ""
            for (user in item?.pinpinle_data?.pinpinle_user!!) {
                str += user.nickname + ","
            }
            helper?.getView<TextView>(R.id.tv_names)?.text = "" + str
        } catch (e: Exception) {
            e.printStackTrace()
            helper?.getView<TextView>(R.id.tv_names)?.text = ""
        }


        val img_goods = helper?.getView<ImageView>(R.id.img_goods)
        img_goods?.context?.let {
            Glide.with(it)
                .load(item?.goods_data?.goods_thumbnail)
                .into(img_goods)
        }

        val img_avater1 = helper?.getView<ImageView>(R.id.img_avater1)
        val img_avater2 = helper?.getView<ImageView>(R.id.img_avater2)
        val img_avater3 = helper?.getView<ImageView>(R.id.img_avater3)

        // One avatar is shown per participant, up to three; participants after the third get no
        // image. A null or empty list hides all three. Each branch sets the visibility of all
        // three views, so a reused row does not show avatars left over from another record.
        if (item?.pinpinle_data?.pinpinle_user != null && (item.pinpinle_data?.pinpinle_user?.size!! > 0)) {
            if (item?.pinpinle_data?.pinpinle_user!!.size == 1) {
                img_avater1?.visibility = View.VISIBLE
                img_avater1?.let {
                    Glide.with(it.context)
                        .load(item.pinpinle_data?.pinpinle_user?.get(0)?.avatar + "")
                        .into(it)
                }

                img_avater2?.visibility = View.GONE
                img_avater3?.visibility = View.GONE
            } else if (item?.pinpinle_data?.pinpinle_user!!.size == 2) {
                img_avater1?.visibility = View.VISIBLE
                img_avater2?.visibility = View.VISIBLE
                img_avater3?.visibility = View.GONE

                img_avater1?.let {
                    Glide.with(it.context)
                        .load(item.pinpinle_data?.pinpinle_user?.get(0)?.avatar + "")
                        .into(it)
                }

                img_avater2?.let {
                    Glide.with(it.context)
                        .load(item.pinpinle_data?.pinpinle_user?.get(1)?.avatar + "")
                        .into(it)
                }
            } else if (item?.pinpinle_data?.pinpinle_user!!.size >= 3) {
                img_avater1?.visibility = View.VISIBLE
                img_avater2?.visibility = View.VISIBLE
                img_avater3?.visibility = View.VISIBLE

                img_avater1?.let {
                    Glide.with(it.context)
                        .load(item.pinpinle_data?.pinpinle_user?.get(0)?.avatar + "")
                        .into(it)
                }

                img_avater2?.let {
                    Glide.with(it.context)
                        .load(item.pinpinle_data?.pinpinle_user?.get(1)?.avatar + "")
                        .into(it)
                }

                img_avater3?.let {
                    Glide.with(it.context)
                        .load(item.pinpinle_data?.pinpinle_user?.get(2)?.avatar + "")
                        .into(it)
                }
            }
        } else {
            img_avater1?.visibility = View.GONE
            img_avater2?.visibility = View.GONE
            img_avater3?.visibility = View.GONE
        }
    }


    /**
     * goShareListener receives the adapter position of the row whose share button was tapped.
     */
    interface OrderFailListener {
        fun cancelListener(out_trade_no: String, goods_id: String, position: Int)
        fun goShareListener(position: Int)
    }
}
