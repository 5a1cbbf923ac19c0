package com.tencent.nmrq;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
