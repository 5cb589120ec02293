/*
 * Shows a list of background choices as images and enlarges the one at the chosen position.
 * Tapping an image reports its position to the listener, records it as chosen and redraws the
 * whole list, so the previous choice shrinks back.
 */
package com.dorvimex.newhanzigong.ui.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.utils.DisplayUtil

class ReadDialogAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.read_select_bg_item, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val imgBg = helper?.getView<ImageView>(R.id.img_bg)

        // The chosen item is sized 71 by 142 dp and every other item 64 by 132 dp, both converted
        // to pixels for the current screen.
        if (choosePosition == helper?.adapterPosition){
            val lp = imgBg?.layoutParams
            lp?.height = DisplayUtil.dip2px(imgBg?.context, 142)
            lp?.width = DisplayUtil.dip2px(imgBg?.context, 71)
            imgBg?.layoutParams = lp
        }else{
            val lp = imgBg?.layoutParams
            lp?.height = DisplayUtil.dip2px(imgBg?.context, 132)
            lp?.width = DisplayUtil.dip2px(imgBg?.context, 64)
            imgBg?.layoutParams = lp
        }

        // The literal "custom" shows a bundled drawable; any other item is treated as an image
        // address for Glide.
        if ("custom" == item){
            Glide.with(mContext).load(R.drawable.read_custorm).centerCrop().into(imgBg!!)
        }else{
            Glide.with(mContext).load(item + "").centerCrop().into(imgBg!!)
        }

        imgBg!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.let {
                    listener?.itemSelect(helper!!.adapterPosition)
                }
                choosePosition = helper?.adapterPosition!!
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Starts at 0, so the first item is shown as chosen until setChoose or a tap changes it.
     */
    private var choosePosition = 0

    fun getChoose(): Int {
        return choosePosition
    }

    fun setChoose(choose: Int) {
        choosePosition = choose
    }

    interface ClickItemListener {
        fun itemSelect(position: Int)
    }

    private var listener: ClickItemListener? = null

    fun setClickItemListener(listener: ClickItemListener) {
        this.listener = listener
    }
}
