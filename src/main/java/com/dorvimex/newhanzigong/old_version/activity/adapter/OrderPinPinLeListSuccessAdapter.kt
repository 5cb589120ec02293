/*
 * Fills one row of a group-buy order list for each entry in the list passed to the constructor.
 * BaseQuickAdapter calls convert once per row with that row's bean. The row gets the order number,
 * goods name, struck-through original price, a progress line, the real price, the group size, the
 * member nicknames, a thumbnail and up to three avatars. The listener is kept in a field set from
 * outside.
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

class OrderPinPinLeListSuccessAdapter : BaseQuickAdapter<PinPinLeOrderListBean.DataBean, BaseViewHolder> {

    private var mListener: OrderSuccessListener? = null


    interface OrderSuccessListener {
        fun goStuyListener(type: String)
    }

    /**
     * Each call replaces any listener set before.
     */
    fun setOrderSuccessListener(listener: OrderSuccessListener) {
        mListener = listener
    }


    /**
     * Every row is inflated from pintuan_order_list_item, and the given list is the adapter's
     * starting data.
     */
    constructor(data: List<PinPinLeOrderListBean.DataBean>) : super(R.layout.pintuan_order_list_item, data)

    override fun convert(helper: BaseViewHolder?, item: PinPinLeOrderListBean.DataBean?) {
        helper?.getView<TextView>(R.id.tv_order_no)?.text = "订单号：${item?.goods_data?.out_trade_no}" + ""
        helper?.getView<TextView>(R.id.tv_name)?.text = "${item?.goods_data?.goods_name}" + ""
        helper?.getView<TextView>(R.id.tv_original_price)?.text = "${item?.goods_data?.goods_price}" + ""
        // The strike-through flag is OR-ed into the existing paint flags, so the other flags stay
        // as they were.
        helper?.getView<TextView>(R.id.tv_original_price)?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        try {
            // The joined count is people_number minus remaining_people_number, so 5 and 2 give
            // 已有3人参乐拼，还差2人. The red colour applies to the segment appended just before it, which
            // is the remaining count and its line break.
            SpanUtils.with(helper?.getView<TextView>(R.id.tv_desc))
                .append("已有" + (item?.pinpinle_data?.people_number!!.toInt() - item?.pinpinle_data?.remaining_people_number!!.toInt()) + "人参乐拼，还差").appendLine("${item?.pinpinle_data?.remaining_people_number}" + "人")
                .setForegroundColor(Color.parseColor("#F00F0F")) //前景色颜色
                .create()
        } catch (e: Exception) {
            // A null count or a non-numeric string makes the block above throw, and this branch
            // blanks the text. The blanking stops a recycled row from showing another order's
            // progress.
            helper?.getView<TextView>(R.id.tv_desc)?.text = ""
            e.printStackTrace()
        }

        helper?.getView<TextView>(R.id.tv_price_desc)?.text = "¥${item?.goods_data?.real_price}" + ""
        helper?.getView<TextView>(R.id.tv_people_num)?.text = "${item?.pinpinle_data?.people_number}人团" + ""
        try {
            var usrr = ""
            // Each nickname is followed by a comma, so users A and B give "A,B,". A null user list
            // throws here and the catch below clears the names.
            item?.pinpinle_data?.pinpinle_user!!.forEach { bean ->
                usrr += bean?.nickname + ","
            }
            helper?.getView<TextView>(R.id.tv_names)?.text = "" + usrr
        } catch (e: Exception) {
            e.printStackTrace()
            helper?.getView<TextView>(R.id.tv_names)?.text = ""
        }

        helper?.getView<ImageView>(R.id.img_goods)?.run {
            this.context?.let { Glide.with(it).load(item?.goods_data?.goods_thumbnail).into(this) }
        }

        var imgavater1 = helper?.getView<ImageView>(R.id.img_avater1)
        var imgavater2 = helper?.getView<ImageView>(R.id.img_avater2)
        var imgavater3 = helper?.getView<ImageView>(R.id.img_avater3)

        // The number of avatar slots shown equals the number of users, up to three. Users past the
        // third get no avatar. Unused slots are set to GONE in every branch, because a recycled
        // row may still have them visible from an earlier bind.
        if (item?.pinpinle_data?.pinpinle_user != null && item?.pinpinle_data?.pinpinle_user?.size!! > 0) {
            if (item?.pinpinle_data?.pinpinle_user?.size == 1) {
                imgavater1?.visibility = View.VISIBLE
                imgavater1?.run {
                    Glide.with(this.context).load("${item?.pinpinle_data?.pinpinle_user?.get(0)?.avatar}" + "").into(this)
                }
                imgavater2?.visibility = View.GONE
                imgavater3?.visibility = View.GONE
            } else if (item?.pinpinle_data?.pinpinle_user?.size == 2) {
                imgavater1?.visibility = View.VISIBLE
                imgavater2?.visibility = View.VISIBLE
                imgavater3?.visibility = View.GONE
                imgavater1?.run {
                    Glide.with(this.context).load("${item?.pinpinle_data?.pinpinle_user?.get(0)?.avatar}" + "").into(this)
                }
                imgavater2?.run {
                    Glide.with(this.context).load("${item?.pinpinle_data?.pinpinle_user?.get(1)?.avatar}" + "").into(this)
                }

            } else if (item?.pinpinle_data?.pinpinle_user?.size!! >= 3) {
                imgavater1?.visibility = View.VISIBLE
                imgavater2?.visibility = View.VISIBLE
                imgavater3?.visibility = View.VISIBLE
                imgavater1?.run {
                    Glide.with(this.context).load("${item?.pinpinle_data?.pinpinle_user?.get(0)?.avatar}" + "").into(this)
                }
                imgavater2?.run {
                    Glide.with(this.context).load("${item?.pinpinle_data?.pinpinle_user?.get(1)?.avatar}" + "").into(this)
                }
                imgavater3?.run {
                    Glide.with(this.context).load("${item?.pinpinle_data?.pinpinle_user?.get(2)?.avatar}" + "").into(this)
                }
            }
        } else {
            // An empty or null user list hides all three slots.
            imgavater1?.visibility = View.GONE
            imgavater2?.visibility = View.GONE
            imgavater3?.visibility = View.GONE
        }

    }


}
