package com.paypal.android.foundation.fonts;

public final class R {}
