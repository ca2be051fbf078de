package com.belrorel.astronomy;

public final class R {
    private R() {}
}
