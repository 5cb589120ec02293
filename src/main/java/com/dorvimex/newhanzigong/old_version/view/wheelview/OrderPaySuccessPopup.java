package com.dorvimex.newhanzigong.old_version.view.wheelview;

import android.content.Context;

/**
 * Tells the user the payment succeeded; ditemerni closes the page.
 */
public class OrderPaySuccessPopup extends HintPopup {

    public OrderPaySuccessPopup(Context context) {
        super(context, "支付成功", "确定", null, false);
    }
}
