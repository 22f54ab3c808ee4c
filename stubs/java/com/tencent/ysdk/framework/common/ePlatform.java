package com.tencent.ysdk.framework.common;

/** Stand-in for YSDK's ePlatform (stubs/): the sign-in platforms and their numbers. */
public enum ePlatform {
    None(0), QQ(1), WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }
}
