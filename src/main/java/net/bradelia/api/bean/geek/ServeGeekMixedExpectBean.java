/*
 * Adds no fields to BaseServerBean beyond its own serialVersionUID constant.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServeGeekMixedExpectBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
