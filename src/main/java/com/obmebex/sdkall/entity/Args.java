package com.obmebex.sdkall.entity;

/** The login check's arguments, a JSON text the channel builds. */
public class Args {

    public String args;
}
