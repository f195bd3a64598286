/*
 * Lifecycle of one upload state: attach shows it, and release stops it.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload;

public interface UploadState {

    void attach();

    void release();
}
