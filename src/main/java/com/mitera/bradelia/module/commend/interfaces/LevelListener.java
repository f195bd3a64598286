/*
 * Receives the LevelBean that was selected.
 */
package com.mitera.bradelia.module.commend.interfaces;

import com.mitera.bradelia.module.my.entity.LevelBean;

public interface LevelListener {

    void onLevelSelected(LevelBean levelBean);
}
