package org.cocos2dx.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 模拟一个简单的播放器
 */
public class MPlayer {
    private MediaPlayer mPlayer;

    public MPlayer(Context content) {

        // The resource URI names the app's package and the raw resource's name, without extension.
        mPlayer = MediaPlayer.create(content, Uri.parse("android.resource://" + content.getPackageName() + "/raw/xcm"));
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        // Playback starts as soon as the player is built, so create() alone plays.
        mPlayer.start();

    }

    public static MPlayer create(Context content) {
        return new MPlayer(content);
    }

}
