package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for the matisse photo picker (a customised fork not served by a registry):
 * where captured photos go.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
