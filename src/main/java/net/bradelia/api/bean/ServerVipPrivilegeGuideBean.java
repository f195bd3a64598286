/*
 * Holds a title and a list of label strings.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * vip权益页的小蓝条
 */
public class ServerVipPrivilegeGuideBean extends BaseServerBean {

    public String title;
    public List<String> labels;
}
