/*
 * Model with a single enabled flag, which is false unless set.
 */
package com.mitera.bradelia.module.onlineresume.model;

import com.mitera.bradelia.base.BaseModel;

public class ResumeFlagBean extends BaseModel {
    public boolean enabled;
}
