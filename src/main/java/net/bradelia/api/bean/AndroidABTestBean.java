/*
 * Bean with no fields; it is serializable only through BaseServerBean.
 */
package net.bradelia.api.bean;

public class AndroidABTestBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
