package com.brilatro.android.audioengine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class string {
        public static final int error_msg_sample_rate=0x7f0500a9;
        public static final int sample_rate=0x7f0500d3;
        public static final int sony_name=0x7f0500d4;
    };
};
