/*
 * Callbacks that PositionReceiver invokes, each with an id read from the broadcast's extras, or 0
 * when the extra is absent.
 */
package com.mitera.bradelia.module.position.receiver;

/**
 * 广播回调监听
 */
public interface PositionChangeListener {

    void onPositionPublished(long positionId);

    void onPositionClosed(long positionId);

    void onPositionRefreshed(long positionId);

    void onPositionDeleted(long positionId);
}
