/*
 * Holds a list of strings in items and nothing else.
 */
package net.bradelia.api.bean;

import java.util.List;

public class JobExamineResultBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<String> items;
}
