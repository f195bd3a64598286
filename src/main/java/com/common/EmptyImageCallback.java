/*
 * Implements every ImageLoader.Callback method as a no-op. A subclass can override just the events
 * it needs, or an instance can be passed where no reaction is wanted.
 */
package com.common;

import java.io.File;

public class EmptyImageCallback implements com.github.piasy.biv.loader.ImageLoader.Callback {
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File image) {

    }

    @Override
    public void onFail(Exception error) {

    }

    @Override
    public void onCacheHit(int imageType, File image) {

    }

    @Override
    public void onCacheMiss(int imageType, File image) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinish() {

    }
}
