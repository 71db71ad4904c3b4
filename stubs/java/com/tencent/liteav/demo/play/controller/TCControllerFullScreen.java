/* Stand-in for the Tencent LiteAV SuperPlayer demo module (not served by the registry): plain renderer stand-in that records what it is told to play and reports playback through the callbacks the app registers; written from the app's calls. */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The controls shown over the video in full screen; selectChildVideo opens the episode list. */
public class TCControllerFullScreen extends FrameLayout {

    public final TextView selectChildVideo;

    public TCControllerFullScreen(Context context) {
        super(context);
        selectChildVideo = new TextView(context);
        selectChildVideo.setText("选集");
        selectChildVideo.setTextColor(Color.WHITE);
        selectChildVideo.setPadding(24, 12, 24, 12);
        addView(selectChildVideo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }
}
