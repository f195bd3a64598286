/*
 * Three public ints with no logic; whole numbers only, so fractions of a percent or month cannot
 * be held.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 转行大数据：转行成功率（%）、平均用时（月）与薪资变化（%）
 */
public class IndustryDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int successRate;
    public int averageMonths;
    public int salaryIncrease;
}
