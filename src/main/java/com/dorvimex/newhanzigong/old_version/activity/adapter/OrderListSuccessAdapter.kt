/*
 * Binds OrderListMode.DataBean orders into order_success_list_item rows showing order number,
 * name, price and a Glide-loaded thumbnail. Tapping tv_study hands the order's goods_price_type to
 * the OrderSuccessListener registered via setOrderSuccessListener. With no listener registered,
 * the tap is ignored.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.model.OrderListMode

class OrderListSuccessAdapter(data: ArrayList<OrderListMode.DataBean>) : BaseQuickAdapter<OrderListMode.DataBean, BaseViewHolder>(R.layout.order_success_list_item, data) {
    private var mListener: OrderSuccessListener? = null


    override fun convert(helper: BaseViewHolder?, item: OrderListMode.DataBean?) {
        helper?.setText(R.id.tv_order_no, "订单号: " + item?.out_trade_no)
        helper?.setText(R.id.tv_name, item?.goods_name + "")
        // The price, prefixed with ¥, is written into tv_desc; no tv_price is bound here.
        helper?.setText(R.id.tv_desc, "¥ " + item?.goods_price+ "")
        val imgGoods = helper?.getView<ImageView>(R.id.img_goods)
        Glide.with(mContext).load(item?.goods_thumbnail).into(imgGoods!!)
        helper?.getView<TextView>(R.id.tv_study)?.let{
            it.setOnClickListener ({
                if (mListener != null) {
                    // Only goods_price_type is passed; the order number and goods id are not.
                    mListener?.goStuyListener(item?.goods_price_type)
                }
            })
        }
    }

    fun setOrderSuccessListener(listener: OrderSuccessListener) {
        mListener = listener
    }

    interface OrderSuccessListener {
        fun goStuyListener(
            type: String?
        )


    }
}
