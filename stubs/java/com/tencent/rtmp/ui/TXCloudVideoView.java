// Stand-in for the Tencent LiteAV player's video view (com.tencent.rtmp.ui): a FrameLayout usable in XML
// hosting the android.widget.VideoView that TXVodPlayer plays into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class TXCloudVideoView extends FrameLayout {
    private final VideoView videoView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The surface the player renders into. */
    public VideoView getVideoView() {
        return videoView;
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
