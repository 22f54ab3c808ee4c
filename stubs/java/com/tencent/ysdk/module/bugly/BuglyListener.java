package com.tencent.ysdk.module.bugly;

/** Stand-in for YSDK's BuglyListener (stubs/): extra data the crash reporter may ask for. */
public interface BuglyListener {

    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
