/*
 * Pairs a job id with its supply description text.
 */
package net.bradelia.api.bean;

/**
 * 自动补充描述信息
 */
public class ServerSupplyPositionInfoBean extends BaseServerBean {

    public long jobId;
    public String supplyDesc;
}
