/*
 * Plain data holder for one recommended job: public string fields naming the position, brand
 * details, area, experience, degree, salary, icon and url.
 */
package com.mitera.bradelia.module.customer.bean;

public class RecommendJobBean {
    public String city;
    public String positionName;
    public String degreeDesc;
    public String jobBrandName;
    public String jobBrandStageName;
    public String jobBrandIndustryName;
    public String jobBrandScaleName;
    public String jobAreaName;
    public String businessArea;
    public String expDesc;
    public String icon;
    public String url;
    public String salaryDesc;
}
