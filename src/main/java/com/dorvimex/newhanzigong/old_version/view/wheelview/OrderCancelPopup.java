package com.dorvimex.newhanzigong.old_version.view.wheelview;

import android.content.Context;

/**
 * Asks before cancelling an order: ditemerni cancels it, btn_dis keeps it.
 */
public class OrderCancelPopup extends HintPopup {

    public OrderCancelPopup(Context context) {
        super(context, "确定要取消订单吗？", "确定", "再想想", false);
    }
}
