// Plain stand-in for the Umeng share SDK's ShareAction (a share service): open() shows a simple board
// listing the display list; the chosen platform (or setPlatform + share()) hands title, text and link
// to Android's own ACTION_SEND chooser and reports onStart then onResult to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;
    private UMImage image;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) names[i] = displayList[i].getLabel();
        AlertDialog.Builder board = new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    platform = displayList[which];
                    share();
                });
        if (config != null && config.isCancelButtonVisible()) {
            board.setNegativeButton("取消", null);
        }
        board.show();
    }

    public void share() {
        StringBuilder body = new StringBuilder();
        String subject = null;
        if (web != null) {
            subject = web.getTitle();
            append(body, web.getTitle());
            append(body, web.getDescription());
            append(body, web.getUrl());
        }
        append(body, text);
        if (image != null) append(body, image.getUrl());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (subject != null) send.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (listener != null) listener.onStart(platform);
        try {
            activity.startActivity(Intent.createChooser(send, platform != null ? platform.getLabel() : null));
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        // onResult fires as soon as the chooser has been started, before the user picks or sends
        // anything, and this stub never calls onCancel; the Umeng SDK reports the result only
        // after the platform answers.
        if (listener != null) listener.onResult(platform);
    }

    private static void append(StringBuilder body, String part) {
        if (TextUtils.isEmpty(part)) return;
        if (body.length() > 0) body.append('\n');
        body.append(part);
    }
}
