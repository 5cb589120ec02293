package com.dorvimex.newhanzigong.old_version.view.wheelview;

import android.content.Context;

/**
 * Customer service: ditemerni calls the service line, img_close closes it.
 */
public class OrderPayServicePopup extends HintPopup {

    public OrderPayServicePopup(Context context) {
        super(context, "如有疑问，请联系客服", "拨打电话", null, true);
    }
}
