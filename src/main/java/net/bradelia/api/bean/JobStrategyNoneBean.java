/*
 * Strategy bean whose only behavior is setting the inherited level field to 5 when constructed.
 */
package net.bradelia.api.bean;

public class JobStrategyNoneBean extends JobStrategyBaseBean {
    public JobStrategyNoneBean() {
        level = 5;
    }
}
