/*
 * Divider row whose view type the caller supplies, with one flag choosing the stroke style.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * 职位详情分隔线；isThickStroke 为粗分隔条，否则为细线
 */
public class DividerInfo extends BaseJobInfoBean {

    public boolean isThickStroke;

    public DividerInfo(int viewType, boolean isThickStroke) {
        super(viewType);
        this.isThickStroke = isThickStroke;
    }
}
