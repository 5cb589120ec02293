/*
 * Binds SwjzListModel.DataBean items into item_main_home_swjz rows for EasyAdapter. The title and
 * sectitle fill two text views, and the image URL is loaded through BaseUtils.imageLoader. bgType
 * picks a matching pair of background and check images.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter

import android.view.View
import android.widget.ImageView
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder
import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.domain.SwjzListModel
import com.dorvimex.newhanzigong.utils.BaseUtils

class MainHomeSwjzAdapter(data: List<SwjzListModel.DataBean>) : EasyAdapter<SwjzListModel.DataBean>(data, R.layout.item_main_home_swjz) {
    override fun bind(holder: ViewHolder, t: SwjzListModel.DataBean, position: Int) {
        holder.setText(R.id.tv_title,t.title)
        holder.setText(R.id.tv_sub_title,t.sectitle)
        val view = holder.getView<ImageView>(R.id.img)
        BaseUtils.imageLoader(t.image,view, 20)
        val viewBg = holder.getView<View>(R.id.viewBg)
        // Only bgType 1, 2 and 3 set resources. Any other value leaves viewBg and imgCheck as the
        // layout or an earlier bind of a reused row left them.
        if (t.bgType ==1){
            viewBg.setBackgroundResource(R.mipmap.icon_swjz_bg1)
            holder.setImageResource(R.id.imgCheck,R.mipmap.icon_main_swjz_check1)
        }else if (t.bgType ==2){
            viewBg.setBackgroundResource(R.mipmap.icon_swjz_bg2)
            holder.setImageResource(R.id.imgCheck,R.mipmap.icon_main_swjz_check2)
        }else if (t.bgType ==3){
            viewBg.setBackgroundResource(R.mipmap.icon_swjz_bg3)
            holder.setImageResource(R.id.imgCheck,R.mipmap.icon_main_swjz_check3)
        }
    }
}
