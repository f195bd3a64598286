/*
 * Tree node: an int code and a name, with child nodes of the same type.
 */
package net.bradelia.api.bean;

import java.util.List;

public class JobExpectTipsBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int code;
    public String name;
    public List<JobExpectTipsBean> subLevelModelList;
}
