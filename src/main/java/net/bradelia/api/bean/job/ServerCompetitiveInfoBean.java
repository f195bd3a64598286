/*
 * Plain holder of a used flag, rank, counts and a jump link, with no derived logic.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerCompetitiveInfoBean extends BaseServerBean {
    private static final long serialVersionUID = 1123167296348824889L;
    public boolean used;//": 1,
    public int rank;//": 58,
    public int chatCount;//": 2,  达到多少个 红包分数
    /**
     * chatNum and chatCount are separate fields; nothing here keeps them equal.
     */
    public int chatNum;//": 2,  新需求：个数和chatCount都表示红包
    public String jumpUrl;//": http://www.baidu.com"
    public int leftCount;//打赏剩余个数
}
