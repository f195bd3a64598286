/*
 * Carries the chosen distance level together with a location as one Serializable value; either
 * field stays null until assigned.
 */
package com.mitera.bradelia.module.main.entity;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;

import java.io.Serializable;

/**
 * 距离筛选：距离档位（subLevelModeList 首项为选中的距离）与定位点
 */
public class DistanceLocationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public LevelBean distance;
    public LocationService.LocationBean location;
}
