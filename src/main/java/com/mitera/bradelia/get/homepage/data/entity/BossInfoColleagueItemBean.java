/*
 * Row bean holding one ColleagueBean. Its constructor passes 12290, the same key the list builder
 * uses for the colleague section, and toString appends the parent's output.
 */
package com.mitera.bradelia.get.homepage.data.entity;

import net.bradelia.api.bean.ColleagueBean;

public class BossInfoColleagueItemBean extends BossInfoItemBean {
    private static final long serialVersionUID = 3424527683406600033L;
    public ColleagueBean colleague;

    public BossInfoColleagueItemBean() {
        super(12290);
    }

    @Override
    public String toString() {
        return "BossInfoColleagueItemBean{" +
                "colleague=" + colleague +
                "} " + super.toString();
    }
}
