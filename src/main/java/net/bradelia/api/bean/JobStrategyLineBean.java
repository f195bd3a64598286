/*
 * Path row item whose constructor sets level to TYPE_STRATEGY_LINE, so getItemType reports 4.
 */
package net.bradelia.api.bean;

/**
 * 找策略路径展示Bean
 */
public class JobStrategyLineBean extends JobStrategyBaseBean {

    public JobStrategyLineBean() {
        this.level = TYPE_STRATEGY_LINE;
    }
}
