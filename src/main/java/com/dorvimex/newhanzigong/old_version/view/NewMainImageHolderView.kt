/*
 * Supplies the view for each banner page: createView inflates the item layout and keeps its image
 * view, and UpdateUI later loads the given image address into that view with Glide.
 */
package com.dorvimex.newhanzigong.old_version.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.dorvimex.newhanzigong.R

/**
 *  banner图片样式
 */
class NewMainImageHolderView : Holder<String> {
    private var img_banner : ImageView? = null
    override fun UpdateUI(context: Context?, position: Int, data: String?) {
        // Skips loading when no address is given or createView has not run yet.
        if(data == null || img_banner == null)return
        context?.let { Glide.with(it).load(data).into(img_banner!!) }
    }

    override fun createView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_banner_img, null)
        img_banner = view.findViewById(R.id.img_banner)
        return view
    }
}
