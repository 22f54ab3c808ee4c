package com.tencent.ysdk.module.AntiAddiction.model;

/**
 * Stand-in for YSDK's AntiAddictRet (stubs/): an anti-addiction instruction. type 1/2 a dialog,
 * 3 a web popup at url; modal 1 means the player is signed out after it.
 */
public class AntiAddictRet {

    public int ret;
    public String ruleFamily = "";
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
