/*
 * Wraps a single long expectId value.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerJobMatchInfoBean extends BaseServerBean {
    public long expectId;// 当前用户expectId
}
