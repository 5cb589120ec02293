// Stand-in for the SuperPlayer video player (com.superplayer.library): hands out the player a list screen
// moves between its rows.
package com.superplayer.library;

import android.content.Context;

public class SuperPlayerManage {
    private static final SuperPlayerManage MANAGE = new SuperPlayerManage();

    public static SuperPlayerManage getSuperManage() {
        return MANAGE;
    }

    public SuperPlayer initialize(Context context) {
        return new SuperPlayer(context);
    }
}
