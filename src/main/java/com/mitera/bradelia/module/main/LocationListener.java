/*
 * Reports a location failure, or a new location together with a failure count.
 */
package com.mitera.bradelia.module.main;

import com.mitera.bradelia.service.LocationService;

public interface LocationListener {
    void onLocationFailed();

    void onLocationChanged(LocationService.LocationBean locationBean, int failCount);
}
