/*
 * Binds OrderListMode.DataBean orders into order_fail_list_item rows showing order number, name,
 * price, remark and a Glide-loaded thumbnail. Each row's cancel and pay buttons forward the
 * order's fields to one OrderFailListener, which the owner registers through setOrderFailListener.
 * Until a listener is registered, taps do nothing.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.model.OrderListMode

class OrderListFailAdapter(data: ArrayList<OrderListMode.DataBean>) : BaseQuickAdapter<OrderListMode.DataBean, BaseViewHolder>(R.layout.order_fail_list_item, data) {
    /**
     * Shared by every row. Clicks read it when they happen, so a listener set after binding still
     * receives them.
     */
    private var mListener: OrderFailListener? = null


    override fun convert(helper: BaseViewHolder?, item: OrderListMode.DataBean?) {
        helper?.setText(R.id.tv_order_no, "订单号: " + item?.out_trade_no)
        helper?.setText(R.id.tv_name, item?.goods_name + "")
        helper?.setText(R.id.tv_price, "¥ " + item?.goods_price)
        helper?.setText(R.id.tv_desc, item?.goods_remark + "")
        val imgGoods = helper?.getView<ImageView>(R.id.img_goods)
        Glide.with(mContext).load(item?.goods_thumbnail).into(imgGoods!!)
        //取消
        helper?.getView<TextView>(R.id.tv_cancel)?.let{
            it.setOnClickListener ({
                if (mListener != null) {
                    // adapterPosition is read at click time, so it reflects the row's current
                    // position rather than its position at bind.
                    mListener?.cancelListener(item?.out_trade_no,item?.goods_id,helper.adapterPosition)

                }
            })
        }
        //去支付
        helper?.getView<TextView>(R.id.tv_go_pay)?.let{
            it.setOnClickListener ({
                if (mListener != null) {
                    // Unlike cancel, pay passes goods_price_type instead of a position.
                    mListener?.goPayListener(item?.out_trade_no,item?.goods_id,item?.goods_price_type)

                }
            })
        }
    }

    fun setOrderFailListener(listener: OrderFailListener) {
        mListener = listener
    }

    interface OrderFailListener {
        fun cancelListener(
            out_trade_no: String?,
            goods_id: String?,
            position: Int
        )

        fun goPayListener(
            out_trade_no: String?,
            goods_id: String?,
            goods_price_type: String?
        )


    }
}
