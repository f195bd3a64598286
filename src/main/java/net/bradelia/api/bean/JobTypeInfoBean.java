/*
 * Job type with an int code, a name, a title and a list of expLimit integers.
 */
package net.bradelia.api.bean;

import java.util.List;

public class JobTypeInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int code;
    public List<Integer> expLimit;
    public String name;
    public String title;
}
