package com.dorvimex.newhanzigong.old_version.view.wheelview;

import android.content.Context;

/**
 * Tells the user the payment failed; ditemerni goes on to the order list.
 */
public class OrderPayPopup extends HintPopup {

    public OrderPayPopup(Context context) {
        super(context, "支付失败", "查看订单", null, false);
    }
}
