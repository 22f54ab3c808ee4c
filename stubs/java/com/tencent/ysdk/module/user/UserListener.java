package com.tencent.ysdk.module.user;

/** Stand-in for YSDK's UserListener (stubs/): the sign-in service's notices. */
public interface UserListener {

    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
