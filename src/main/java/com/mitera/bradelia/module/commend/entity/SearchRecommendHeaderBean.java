/*
 * Header row that carries a tips string; isDisabled returns true for it.
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.module.commend.interfaces.Disableable;

public class SearchRecommendHeaderBean implements Disableable {
    public String tips;

    @Override
    public boolean isDisabled() {
        return true;
    }
}
