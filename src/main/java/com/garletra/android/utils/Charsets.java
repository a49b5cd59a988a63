package com.garletra.android.utils;

import java.nio.charset.Charset;

/**
 * Character sets used to turn messages into bytes and back.
 */
public final class Charsets {

    public static final Charset utf8Charset = Charset.forName("UTF-8");

    private Charsets() {
    }
}
