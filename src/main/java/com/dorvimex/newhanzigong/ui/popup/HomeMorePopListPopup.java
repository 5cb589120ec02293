package com.dorvimex.newhanzigong.ui.popup;

import android.content.Context;

/**
 * The drop-down "more" list of the home tab (scan / publish).
 * Choosing an entry closes the popup and hands the listener its position and text.
 */
public final class HomeMorePopListPopup {

    public static final class Builder extends ListPopup.Builder {

        public Builder(Context context) {
            super(context);
        }
    }

    public interface OnListener extends ListPopup.OnListener {
    }
}
