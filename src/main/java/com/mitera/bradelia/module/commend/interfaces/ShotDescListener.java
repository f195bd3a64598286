/*
 * Receives a ServerHlShotDescBean together with its index.
 */
package com.mitera.bradelia.module.commend.interfaces;

import net.bradelia.api.bean.ServerHlShotDescBean;

public interface ShotDescListener {

    void onShotDesc(ServerHlShotDescBean bean, int index);
}
