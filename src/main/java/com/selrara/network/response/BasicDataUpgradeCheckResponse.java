/*
 * Upgrade-check result: app upgrade details plus version numbers for each basic data set, a city
 * code and a day count. Unlike the sibling responses, its fields carry no @Expose annotation.
 */
package com.selrara.network.response;

import net.bradelia.base.HttpResponse;

public class BasicDataUpgradeCheckResponse extends HttpResponse {
    /**
     * A fixed serialVersionUID keeps the Java-serialised form of this class stable across builds.
     */
    private static final long serialVersionUID = 3815188791370175438L;
    public int appUpgrade;
    public String lastVersion;
    public String lastVersionName;
    public String upgradeUrl;
    public String upgradeMessage;
    public float basicDataVersion;
    public float positionVersion;
    public float skillWordsVersion;
    public float distanceFilterVersion;
    public float businessDistrictVersion;
    public float breakSilenceVersion;
    public long positionCityCode;
    public float subwayVersion;
    public int cycleDay;
}
