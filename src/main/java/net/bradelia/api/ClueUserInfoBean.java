/*
 * Server bean for one clue user, holding public fields for the name, company id, region, street
 * address, coordinates, phone numbers and a remark.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Boss公客信息
 */
public class ClueUserInfoBean extends BaseServerBean {
    /**
     * A fixed serial version keeps serialized instances readable while the field set stays the
     * same.
     */
    private static final long serialVersionUID = 1L;
    public String clueUserName;
    public long comId;
    public String province;
    public String city;
    public double longitude;
    public double latitude;
    public String address;
    public String mobilePhone;// 手机号
    public String encryptPhone;
    public String company;
    public String remark;// 备注
    public String district;
}
