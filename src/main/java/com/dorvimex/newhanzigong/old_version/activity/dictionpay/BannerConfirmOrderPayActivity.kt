/*
 * Shows a confirm-order screen titled "确认订单" and, in onClick, tracks which of two payment rows the
 * user picked. Picking one sets payType to 1 (WeChat) or 2 (Alipay) and swaps the two check images
 * so that only the picked row shows the selected icon.
 */
package com.dorvimex.newhanzigong.old_version.activity.dictionpay

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorvimex.newhanzigong.R
import com.dorvimex.newhanzigong.old_version.base.BaseActivity

class BannerConfirmOrderPayActivity : BaseActivity(), View.OnClickListener{
    /**
     * Starts at 1, matching the WeChat row; only the two payment rows in onClick change it, to 1
     * or 2.
     */
    private var payType : Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banner_confirm_order_pay)
        val titileTv = findViewById<TextView>(R.id.tvBarTitle)
        titileTv.text = "确认订单"
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.relBarBack->{
                finish()
            }
            R.id.relWxPay->{
                payType = 1
                findViewById<ImageView>(R.id.imgWxCheck).setImageResource(R.mipmap.icon_pay_chooise_t)
                findViewById<ImageView>(R.id.imgAliCheck).setImageResource(R.mipmap.icon_pay_chooise_f)
            }
            R.id.relAliPay->{
                payType = 2
                findViewById<ImageView>(R.id.imgWxCheck).setImageResource(R.mipmap.icon_pay_chooise_f)
                findViewById<ImageView>(R.id.imgAliCheck).setImageResource(R.mipmap.icon_pay_chooise_t)
            }
            R.id.imgPayBtn->{}


        }
    }
}
