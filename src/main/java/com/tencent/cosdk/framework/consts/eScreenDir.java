/*
 * Screen direction with codes 0 sensor, 1 portrait and 2 landscape, built from an int, an
 * ActivityInfo or a Configuration. Every getEnum falls back to SENSOR when nothing matches.
 */
package com.tencent.cosdk.framework.consts;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.tencent.cosdk.libware.tools.Logger;

public enum eScreenDir {
	SENSOR(0),
    PORTRAIT(1),
    LANDSCAPE(2);


    int value = 0;

    private eScreenDir(int value) {
        this.value = value;
    }

    /**
     * An unknown code such as 5 is logged as a warning and mapped to SENSOR rather than rejected.
     */
    public static eScreenDir getEnum(int value) {

        eScreenDir newDir = SENSOR;
        switch (value) {
            case 0:
                newDir = SENSOR;
                break;
            case 1:
                newDir = PORTRAIT;
                break;
            case 2:
                newDir = LANDSCAPE;
                break;
            default:
                Logger.w("bad screen dir :" + value);
        }
        return newDir;
    }

    public int val() {
        return value;
    }

    /**
     * Only the exact landscape and portrait constants match; sensor, unspecified and variants such
     * as sensor landscape all become SENSOR.
     */
    public static eScreenDir getEnum(ActivityInfo tempActivityInfo) {
        eScreenDir newDirType = SENSOR;
        if (tempActivityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            newDirType = LANDSCAPE;
        } else if (tempActivityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            newDirType = PORTRAIT;
        }
        return newDirType;
    }

    /**
     * Uses the current orientation of the Configuration; square or undefined orientation falls
     * back to SENSOR.
     */
    public static eScreenDir getEnum(Configuration tempConfiguration) {
        eScreenDir newDirType = SENSOR;
        if (tempConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newDirType = LANDSCAPE;
        } else if (tempConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            newDirType = PORTRAIT;
        }
        return newDirType;
    }
}
