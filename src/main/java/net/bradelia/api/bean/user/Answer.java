/*
 * Serializable server bean with no fields beyond its BaseServerBean parent.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

public class Answer extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
