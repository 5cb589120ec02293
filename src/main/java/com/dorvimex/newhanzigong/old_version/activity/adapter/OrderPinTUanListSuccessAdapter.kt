/*
 * Binds each group-buy order to one list row: order number, goods name, struck-through original
 * price, real price, team size, a joined-versus-remaining line, participant nicknames, the goods
 * thumbnail and up to three avatars. BaseQuickAdapter calls convert for each row with its
 * DataBean, and every field is read through null-safe calls. The two steps that force-unwrap or
 * convert counts sit in try/catch, so a bad entry blanks only that text and the row still binds. A
 * listener can be stored for the adapter through setOrderSuccessListener.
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

class OrderPinTUanListSuccessAdapter(data: List<PinTuanOrderListBean.DataBean>) :
    BaseQuickAdapter<PinTuanOrderListBean.DataBean, BaseViewHolder>(R.layout.pintuan_order_list_item, data) {

    override fun convert(helper: BaseViewHolder?, item: PinTuanOrderListBean.DataBean?) {

        helper?.getView<TextView>(R.id.tv_order_no)?.text="订单号：${item?.goods_data?.out_trade_no}"+""
        helper?.getView<TextView>(R.id.tv_name)?.text="${item?.goods_data?.goods_name}"+""
        helper?.getView<TextView>(R.id.tv_original_price)?.text="${item?.goods_data?.goods_price}"+""
        // The strike-through flag is OR'd into the existing flags, so rebinding a recycled view
        // leaves it set exactly once.
        helper?.getView<TextView>(R.id.tv_original_price)?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        try{
            // Joined count is people_number minus remaining_people_number: with 5 and 2 this shows
            // "已有3人参与拼课，还差" followed by "2人" in red. A null count makes the !! throw, as can the
            // toInt conversion, and the catch below handles both.
            SpanUtils.with(helper?.getView<TextView>(R.id.tv_desc))
                .append("已有${item?.pintuan_data?.people_number!!.toInt() - item?.pintuan_data?.remaining_people_number!!.toInt()}人参与拼课，还差")
                .appendLine("${item?.pintuan_data?.remaining_people_number}人")
                .setForegroundColor(Color.parseColor("#F00F0F"))
                .create()
        }catch (e:Exception){
            // Clearing the text matters because row views are reused, so the previous order's
            // description would otherwise stay visible.
            helper?.getView<TextView>(R.id.tv_desc)?.text=""
            e.printStackTrace()
        }

        helper?.getView<TextView>(R.id.tv_price_desc)?.text="¥${item?.goods_data?.real_price}"
        helper?.getView<TextView>(R.id.tv_people_num)?.text="${item?.pintuan_data?.people_number}人团"
        try {
            var names=""
            // A null participant list throws at !!, which is caught below. Names get a trailing
            // comma each, so users A and B give "A,B,".
            for (data in item?.pintuan_data?.pintuan_user!!) {
                names+="${data.nickname},"
            }
            helper?.getView<TextView>(R.id.tv_names)?.text="$names"
        }catch (e:Exception){
            e.printStackTrace()
            helper?.getView<TextView>(R.id.tv_names)?.text=""
        }

        // The thumbnail load is skipped when the view or its context is null.
        val imgGoods = helper?.getView<ImageView>(R.id.img_goods)
        imgGoods?.let {
            it.context?.let { it1 ->
                Glide.with(it1)
                    .load(item?.goods_data?.goods_thumbnail)
                    .into(it)
            }
        }
        val img1 = helper?.getView<ImageView>(R.id.img_avater1)
        val img2 = helper?.getView<ImageView>(R.id.img_avater2)
        val img3 = helper?.getView<ImageView>(R.id.img_avater3)
        // At most the first three participants get avatars; any beyond that are not shown.
        if (item?.pintuan_data?.pintuan_user!=null&&item?.pintuan_data?.pintuan_user?.size!!>0){
            // Each branch sets every avatar's visibility explicitly, so a reused row never keeps
            // avatars from a larger team.
            if (item?.pintuan_data?.pintuan_user?.size==1){
                img1?.visibility=View.VISIBLE
                img1?.let {
                    Glide.with(it.context)
                        .load("${item?.pintuan_data?.pintuan_user?.get(0)?.avatar}")
                        .into(it)
                }
                img2?.visibility=View.GONE
                img3?.visibility=View.GONE
            }else if (item?.pintuan_data?.pintuan_user?.size==2){
                img1?.visibility=View.VISIBLE
                img2?.visibility=View.VISIBLE
                img3?.visibility=View.GONE
                img1?.let {
                    Glide.with(it.context)
                        .load("${item?.pintuan_data?.pintuan_user?.get(0)?.avatar}")
                        .into(it)
                }
                img2?.let {
                    Glide.with(it.context)
                        .load("${item?.pintuan_data?.pintuan_user?.get(1)?.avatar}")
                        .into(it)
                }

            }else if (item?.pintuan_data?.pintuan_user?.size!! >= 3){
                img1?.visibility=View.VISIBLE
                img2?.visibility=View.VISIBLE
                img3?.visibility=View.VISIBLE
                img1?.let {
                    Glide.with(it.context)
                        .load("${item?.pintuan_data?.pintuan_user?.get(0)?.avatar}")
                        .into(it)
                }
                img2?.let {
                    Glide.with(it.context)
                        .load("${item?.pintuan_data?.pintuan_user?.get(1)?.avatar}")
                        .into(it)
                }
                img3?.let {
                    Glide.with(it.context)
                        .load("${item?.pintuan_data?.pintuan_user?.get(2)?.avatar}")
                        .into(it)
                }

            }
        }else{
            // With no participant list, or an empty one, all three avatar slots are hidden.
            img1?.visibility=View.GONE
            img2?.visibility=View.GONE
            img3?.visibility=View.GONE
        }
    }

    /**
     * Callback interface that receives a type string.
     */
    interface OrderSuccessListener {
        fun goStuyListener(type: String?);
    }

    /**
     * Holds the most recently registered listener; null until setOrderSuccessListener is called.
     */
    private var mListener: OrderSuccessListener? = null

        /**
         * Each call replaces any listener stored before.
         */
        fun setOrderSuccessListener(listener: OrderSuccessListener) {
            this.mListener = listener;
        }
}
