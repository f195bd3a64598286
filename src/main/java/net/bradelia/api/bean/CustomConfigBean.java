/*
 * Client config values from the server: connect timeout, a store-support flag and a 0/1 kernel
 * switch.
 */
package net.bradelia.api.bean;

public class CustomConfigBean extends BaseServerBean {
    public int http_connect_timeout;
    public int support_vivo_store;
    // 0/1, 1表示使用X5	内核
    public int use_kernel;
}
