/*
 * Stand-in for the Unity Ads SDK's video view, which no registry here serves: a plain VideoView.
 * The one member the project calls, setAudioFocusRequest(int), is VideoView's own.
 */
package com.unity3d.services.ads.video;

import android.content.Context;
import android.widget.VideoView;

public class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        super(context);
    }
}
