/*
 * Adds a refresh callback to level selection.
 */
package com.mitera.bradelia.module.commend.interfaces;

public interface LevelRefreshListener extends LevelListener{

    void onLevelRefresh();
}
