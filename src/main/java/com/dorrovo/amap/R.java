package com.dorrovo.amap;

public final class R {
    private R() { }
}
