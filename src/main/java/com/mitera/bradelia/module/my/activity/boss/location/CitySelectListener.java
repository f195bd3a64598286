/*
 * Callback contract for receiving the city a user has chosen.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import com.mitera.bradelia.module.my.entity.LevelBean;

public interface CitySelectListener {
    void onChooseCity(LevelBean city);
}
