/*
 * Serializable server bean that adds no fields to BaseServerBean.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerJobNoMatchInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
