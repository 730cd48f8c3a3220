/*
 * Checks that MPlayer.create makes exactly one MediaPlayer and leaves it started. Media info is
 * registered beforehand for the android.resource URI of raw/xcm, so Robolectric's
 * ShadowMediaPlayer has a clip to prepare. Players are counted through ShadowMediaPlayer's create
 * listener.
 */
package org.cocos2dx.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MPlayerTest {

    @Test
    public void createStartsPlayerForItsUri() {
        Context context = RuntimeEnvironment.getApplication();
        // the app's part: the clip itself, packaged as raw/xcm
        assertNotEquals(0, context.getResources().getIdentifier("xcm", "raw", context.getPackageName()));
        // the device's part: the media behind the player's URI
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/xcm")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        MPlayer.create(context);

        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
