/*
 * Checks that init on a plain activity is enough to fill in the channel ID and SDK version from
 * the app's configuration.
 */
package com.tencent.cosdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.cosdk.api.COSDKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initReadsChannelAndVersionFromAssets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only init runs here, with no listener and no server.
        COSDKApi.init(activity);
        assertEquals("10008", COSDKApi.getChannelID());
        assertEquals("1.0.4a", COSDKApi.getCOSDKVersion());
    }
}
