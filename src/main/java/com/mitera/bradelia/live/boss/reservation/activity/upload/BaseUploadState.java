/*
 * Shared base for the upload view's states. attach inflates the state's layout into the host's
 * container, lets the subclass wire it in bindView, then hands it to the host as the new content.
 * release does nothing here, and UploadingState overrides it to stop its work.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseUploadState implements UploadState {

    private final UploadHost host;

    BaseUploadState(UploadHost host) {
        this.host = host;
    }

    public UploadHost getHost() {
        return this.host;
    }

    public Context getContext() {
        return this.getHost().getViewParent().getContext();
    }

    @Override
    public void attach() {
        ViewGroup container = this.getHost().getViewParent();
        View view = LayoutInflater.from(container.getContext()).inflate(this.getLayoutId(), container, false);
        this.bindView(view);
        this.getHost().setContent(view);
    }

    protected abstract void bindView(View view);

    protected abstract int getLayoutId();

    @Override
    public void release() {
    }
}
