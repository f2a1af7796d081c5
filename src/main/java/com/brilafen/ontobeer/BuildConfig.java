package com.brilafen.ontobeer;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
