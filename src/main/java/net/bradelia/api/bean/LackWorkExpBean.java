/*
 * A string code together with a list of message strings.
 */
package net.bradelia.api.bean;

import java.util.List;

public class LackWorkExpBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String code;
    public List<String> message;
}
