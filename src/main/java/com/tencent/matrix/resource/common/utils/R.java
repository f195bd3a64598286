package com.tencent.matrix.resource.common.utils;

public final class R {

    private R() {

    }
}
