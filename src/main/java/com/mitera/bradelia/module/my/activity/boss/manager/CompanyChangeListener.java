/*
 * Single callback run once a company change should go ahead.
 */
package com.mitera.bradelia.module.my.activity.boss.manager;

/**
 * 更换公司回调接口
 * 确认更换公司或无需确认时触发
 */
public interface CompanyChangeListener {

    void onChangeCompanyListener();
}
