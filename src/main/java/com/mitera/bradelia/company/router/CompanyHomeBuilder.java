package com.mitera.bradelia.company.router;

/**
 * 公司主页入口（协议打开公司主页时用的名字），参数与启动同 CompanyBrandTracker
 */
public class CompanyHomeBuilder extends CompanyBrandTracker {
}
