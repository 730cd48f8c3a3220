/*
 * SDK kind with a numeric code; getEnum maps 1 to ACCOUNT and 2 to PAY and returns null for any
 * other number.
 */
package com.tencent.cosdk.framework.consts;

public enum eSDKType {
    ACCOUNT(1),
    PAY(2);
    int value = 0;

    private eSDKType(int value) {
        this.value = value;
    }

    public static eSDKType getEnum(int  value) {
        eSDKType newType = null;
        switch (value)
        {
            case 1:
                newType = ACCOUNT;
                break;
            case 2:
                newType = PAY;
                break;
            default:
                break;
        }
        return newType;

    }

    public int val() {
        return value;
    }
}
