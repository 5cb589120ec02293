package com.dorvimex.newhanzigong.old_version.view.wheelview;

import android.content.Context;

import com.dorvimex.newhanzigong.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The consent popup of the first start, shown when the consent dialog cannot be: the same layout
 * (init_pop: tv_body, btn_dis agrees, ditemerni declines), wired by SplashActivity.
 */
public class InitPopup extends BasePopupWindow {

    public InitPopup(Context context) {
        super(context);
        setContentView(R.layout.init_pop);
    }
}
