package com.tencent.ysdk.module.user;

/** Stand-in for YSDK's UserRelationRet (stubs/): a relation query's result. */
public class UserRelationRet {

    public int flag;
    public String msg;
}
