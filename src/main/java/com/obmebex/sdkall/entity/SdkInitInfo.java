package com.obmebex.sdkall.entity;

import android.content.Context;

/** What the game hands to init: the Activity the SDK runs on. */
public class SdkInitInfo {

    private Context mCtx;

    public Context getmCtx() {
        return mCtx;
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }
}
