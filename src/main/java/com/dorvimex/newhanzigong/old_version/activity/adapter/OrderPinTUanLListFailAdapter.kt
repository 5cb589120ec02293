/*
 * Binds each order record to one list row, filling its text, images and click handling from the
 * record's goods_data and pintuan_data. The list widget calls convert once per visible row, and
 * rows are reused, so every view that changes between records is set on each bind. The share
 * button's clicks go to the listener that the host passes to setOrderFailListener, together with
 * the row's position.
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
import com.dorvimex.newhanzigong.http.response.PinTuanOrderListBean

class OrderPinTUanLListFailAdapter(data: List<PinTuanOrderListBean.DataBean>) :
    BaseQuickAdapter<PinTuanOrderListBean.DataBean, BaseViewHolder?>(
        R.layout.pintuan_order_list_item, data
    ) {
    override fun convert(helper: BaseViewHolder?, item: PinTuanOrderListBean.DataBean?) {
        // In Kotlin, a null nullable value joined into a string becomes the text "null", so a
        // missing order number, name or price shows that word rather than an empty field.
        helper?.getView<TextView>(R.id.tv_order_no)?.text =
            ("订单号：" + item?.goods_data?.out_trade_no + "")
        helper?.getView<TextView>(R.id.tv_name)?.text = (item?.goods_data?.goods_name + "")
        helper?.getView<TextView>(R.id.tv_original_price)?.text =
            (item?.goods_data?.goods_price + "")
        // Strike-through is added to the flags already set on this view.
        helper?.getView<TextView>(R.id.tv_original_price)?.let {
            it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }


        // The visibility is set on every bind so that a reused row always shows the share button.
        helper?.getView<TextView>(R.id.tv_share)?.visibility = View.VISIBLE

        // The position is read when the click happens, not when the row is bound, so it matches
        // where the row is now. With no listener set, the click does nothing.
        helper?.getView<TextView>(R.id.tv_share)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != mListener) {
                    mListener?.goShareListener(helper?.adapterPosition!!)
                }

            }
        })

        try {
            // The joined count is people_number minus remaining_people_number. For example, 5 and
            // 2 give "已有3人参与拼课，还差2人". The red colour applies only to the last span, the remaining
            // count. If either field is null or not a number, the `!!` or `toInt` throws, and the
            // catch clears the text.
            SpanUtils.with(helper?.getView<TextView>(R.id.tv_desc))
                .append("已有" + (item?.pintuan_data?.people_number!!.toInt() - item.pintuan_data?.remaining_people_number!!.toInt()) + "人参与拼课，还差")
                .appendLine(item.pintuan_data?.remaining_people_number + "人")
                .setForegroundColor(Color.parseColor("#F00F0F"))
                .create()
        } catch (e: Exception) {
            helper?.getView<TextView>(R.id.tv_desc)?.text = ""
            e.printStackTrace()
        }



        helper?.getView<TextView>(R.id.tv_price_desc)?.text = ("¥" + item?.goods_data?.real_price)
        helper?.getView<TextView>(R.id.tv_people_num)?.text =
            (item?.pintuan_data?.people_number + "人团")
        try {
            // Each nickname is followed by a comma, so users A and B give "A,B,". A null user list
            // throws at the `!!`, and the catch clears the field.
            var name: String = ""
            val pintuanUser = item?.pintuan_data?.pintuan_user

            for (user in pintuanUser!!) {
                name = name + user.nickname + ","
            }
            helper?.getView<TextView>(R.id.tv_names)?.text = ("" + name)
        } catch (e: Exception) {
            e.printStackTrace()
            helper?.getView<TextView>(R.id.tv_names)?.text = ""
        }

        val imgGOods: ImageView? = helper?.getView(R.id.img_goods)
        // The thumbnail is loaded only when the view and its context exist. Otherwise the row
        // keeps whatever image it showed before.
        if (imgGOods?.context != null) {
            Glide.with(imgGOods.context)
                .load(item?.goods_data?.goods_thumbnail)
                .into(imgGOods)
        }

        // The avatar views may be absent from the layout. Each load below is guarded, but the
        // visibility calls are null-safe.
        val avatar1: ImageView? = helper?.getView(R.id.img_avater1)
        val avatar2: ImageView? = helper?.getView(R.id.img_avater2)
        val avatar3: ImageView? = helper?.getView(R.id.img_avater3)

        // Show up to three participant avatars, hide the rest
        if (item?.pintuan_data?.pintuan_user != null && item.pintuan_data?.pintuan_user?.size!! > 0) {
            // With one user, only the first avatar is shown. With two users, the first two are
            // shown. With three or more, only the first three are shown. The returns end convert
            // early, which skips nothing because the avatars are bound last.
            if (item.pintuan_data?.pintuan_user?.size == 1) {
                avatar1?.visibility = View.VISIBLE
                if (avatar1 != null) {
                    Glide.with(avatar1.context)
                        .load(item.pintuan_data?.pintuan_user?.get(0)?.avatar + "")
                        .into(avatar1)
                }

                avatar2?.visibility = View.GONE
                avatar3?.visibility = View.GONE

                return
            } else if (item.pintuan_data?.pintuan_user?.size == 2) {
                avatar1?.visibility = View.VISIBLE
                avatar2?.visibility = View.VISIBLE
                avatar3?.visibility = View.GONE
                if (avatar1 != null) {
                    Glide.with(avatar1.context)
                        .load(item.pintuan_data?.pintuan_user?.get(0)?.avatar + "")
                        .into(avatar1)
                }

                if (avatar2 != null) {
                    Glide.with(avatar2.context)
                        .load(item.pintuan_data?.pintuan_user?.get(1)?.avatar + "")
                        .into(avatar2)
                }

                return
            } else if (item.pintuan_data!!.pintuan_user?.size!! >= 3) {
                avatar1?.visibility = View.VISIBLE
                avatar2?.visibility = View.VISIBLE
                avatar3?.visibility = View.VISIBLE
                if (avatar1 != null) {
                    Glide.with(avatar1.context)
                        .load(item.pintuan_data?.pintuan_user?.get(0)?.avatar + "")
                        .into(avatar1)
                }

                if (avatar2 != null) {
                    Glide.with(avatar2.context)
                        .load(item.pintuan_data?.pintuan_user?.get(1)?.avatar + "")
                        .into(avatar2)
                }

                if (avatar3 != null) {
                    Glide.with(avatar3.context)
                        .load(item.pintuan_data?.pintuan_user?.get(2)?.avatar + "")
                        .into(avatar3)
                }

                return
            }
        } else {
            // A null or empty user list hides all three avatars.
            avatar1?.visibility = View.GONE
            avatar2?.visibility = View.GONE
            avatar3?.visibility = View.GONE
        }
    }
    /**
     * This holds the single listener set by the host. Each new call replaces the previous one.
     */
    private var mListener: OrderFailListener? = null

    fun setOrderFailListener(listener: OrderFailListener) {
        this.mListener = listener
    }


    /**
     * Host screens implement this to receive row actions. goShareListener gets the adapter
     * position of the clicked row.
     */
    interface OrderFailListener {
        fun cancelListener(out_trade_no: String?, goods_id: String?, position: Int)

        fun goShareListener(position: Int)
    }
}
