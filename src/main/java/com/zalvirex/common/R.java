package com.zalvirex.common;

public final class R {


    private R() {
    }

}
