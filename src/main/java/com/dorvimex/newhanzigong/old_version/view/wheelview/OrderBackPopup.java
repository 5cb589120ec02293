package com.dorvimex.newhanzigong.old_version.view.wheelview;

import android.content.Context;

/**
 * Asked when leaving an unpaid order: ditemerni leaves, btn_dis stays.
 */
public class OrderBackPopup extends HintPopup {

    public OrderBackPopup(Context context) {
        super(context, "订单还未支付，确定要离开吗？", "离开", "继续支付", false);
    }
}
