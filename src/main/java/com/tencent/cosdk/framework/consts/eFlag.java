/*
 * Result flag whose val() gives 0 for success and -2 for failure.
 */
package com.tencent.cosdk.framework.consts;

public enum eFlag {
    SUCC(0),
    FAIL(-2);

    int value = 0;

    private eFlag(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

}
