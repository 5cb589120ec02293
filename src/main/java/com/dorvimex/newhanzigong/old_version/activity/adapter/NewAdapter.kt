/*
 * Binds ActiveNewsModel.DataBean news items into item_main_news rows. It loads the image via
 * BaseUtils.imageLoader, shows title and add_time, and colors the title by the isreader flag.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.domain.ActiveNewsModel
import com.dorvimex.newhanzigong.utils.BaseUtils

class NewAdapter(val ct:Context,data: List<ActiveNewsModel.DataBean>) : EasyAdapter<ActiveNewsModel.DataBean>(data, R.layout.item_main_news) {
    override fun bind(holder: ViewHolder, t: ActiveNewsModel.DataBean, position: Int) {
        BaseUtils.imageLoader(t.image,holder.getView<ImageView>(R.id.img))
        holder.setText(R.id.tv_title,t.title).setText(R.id.tv_date,t.add_time)
        // isreader 0 gives color tv78 and any other value gives AEAEAE. The color is set on every
        // bind, so reused rows never keep an earlier item's color.
        val textColor = if (t.isreader == 0) ContextCompat.getColor(ct, R.color.tv78) else ContextCompat.getColor(ct, R.color.AEAEAE)
        holder.getView<TextView>(R.id.tv_title).setTextColor(textColor)
    }
}
