package com.dorvimex.newhanzigong.old_version.view.wheelview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The centred hint popup the order/study-card popups share (layout popup_hint): a message, the
 * action button ditemerni, and optionally the second button btn_dis and the close icon img_close.
 * Callers wire the buttons themselves through findViewById.
 */
abstract class HintPopup extends BasePopupWindow {

    HintPopup(Context context, String message, String confirm, String second, boolean closeIcon) {
        super(context);
        setContentView(R.layout.popup_hint);
        ((TextView) findViewById(R.id.tv_popup_message)).setText(message);
        ((TextView) findViewById(R.id.ditemerni)).setText(confirm);
        if (second != null) {
            TextView secondView = findViewById(R.id.btn_dis);
            secondView.setText(second);
            secondView.setVisibility(View.VISIBLE);
        }
        if (closeIcon) {
            findViewById(R.id.img_close).setVisibility(View.VISIBLE);
        }
    }
}
