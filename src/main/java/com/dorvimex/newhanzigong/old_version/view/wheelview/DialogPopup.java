package com.dorvimex.newhanzigong.old_version.view.wheelview;

import android.content.Context;

/**
 * Tells the user the study card is activated; ditemerni closes it.
 */
public class DialogPopup extends HintPopup {

    public DialogPopup(Context context) {
        super(context, "激活成功", "确定", null, false);
    }
}
