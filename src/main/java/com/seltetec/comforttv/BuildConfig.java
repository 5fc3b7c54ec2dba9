package com.seltetec.comforttv;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
