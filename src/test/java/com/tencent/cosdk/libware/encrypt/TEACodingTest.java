/*
 * Checks that TEACoding.decryptValue returns exactly what encryptValue produced under the same
 * key, for an empty, ASCII, multi-byte and eight-character value. It also checks that decryptValue
 * gives an empty string for another key, for cut hex or for text that is not hex, and gives null
 * for an encrypted null.
 */
package com.tencent.cosdk.libware.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TEACodingTest {

    private static final String KEY = "F9299F0E921D014D";

    @Test
    public void valuesComeBackAndBadOnesDoNot() {
        for (String value : new String[] {"", "token", "八字节以上的中文昵称", "exactly8"}) {
            assertEquals(value, TEACoding.decryptValue(KEY, TEACoding.encryptValue(KEY, value)));
        }
        String hex = TEACoding.encryptValue(KEY, "token");
        assertEquals("", TEACoding.decryptValue("0123456789ABCDEF", hex));
        assertEquals("", TEACoding.decryptValue(KEY, hex.substring(2)));
        assertEquals("", TEACoding.decryptValue(KEY, "not hex"));
        assertNull(TEACoding.decryptValue(KEY, TEACoding.encryptValue(KEY, null)));
    }
}
