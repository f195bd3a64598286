/*
 * Hooks each subclass supplies: the nearby tab's index, whether it is offered, and whether it is
 * selected.
 */
package com.mitera.bradelia.module.main.fragment.manager.location;

public interface LocationStrategy {

    int getNearbyTabIndex();

    boolean isNearbyEnabled();

    boolean isNearbySelected();
}
