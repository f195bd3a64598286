/*
 * Carries two int indices, a selection flag and a long value, all public; the single constructor
 * sets every one of them, so the zero and false initializers never outlast construction.
 */
package com.mitera.bradelia.live.export.bean;

import net.bradelia.api.bean.BaseServerBean;

public class StatusBean extends BaseServerBean {
    private static final long serialVersionUID = 9032433465038014972L;
    public int leftIndex = 0;
    public int rightIndex = 0;
    public boolean hasSelected = false;
    public long mill;

    public StatusBean(int leftIndex, int rightIndex, boolean hasSelected, long mill) {
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        this.hasSelected = hasSelected;
        this.mill = mill;
    }
}
