/*
 * Holds one interview remark: the commenter's name, a free-text comment and a list of label
 * strings.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerInterviewRemarkBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String comment;
    public List<String> labels;
    public String name;
}
