/*
 * Carries search keywords with their lid and reports itself disabled. Java serialization leaves
 * out the transient display flag.
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.module.commend.interfaces.Disableable;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class SearchTermBean extends BaseServerBean implements Disableable {

    private static final long serialVersionUID = 3077952023556592383L;

    public transient boolean shouldShowMoreRecoText;
    public List<String> keywords;
    public String lid;

    @Override
    public boolean isDisabled() {
        return true;
    }
}
