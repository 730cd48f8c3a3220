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

        // The resource URI is resolved against the package name it contains.
        mPlayer = MediaPlayer.create(content, Uri.parse("android.resource://org.cocos2dx.media/raw/xcm.mp4"));

        // Playback starts as soon as the player is built, so create() alone plays.
        mPlayer.start();

    }

    public static MPlayer create(Context content) {
        return new MPlayer(content);
    }

}
