/*
 * Client-side job suggestion with three LevelBean levels and highlight data, built from the
 * server's ServerJobNameSuggestBean by the from factory.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;

public class ServerJobSuggestBean extends BaseServerBean {
    private static final long serialVersionUID = 3827965783924820354L;

    public String suggestName;
    //一目了然端也有"蓝领标识",关于"JobGroupsBean"
    public boolean blueCollar;
    //是否满足命中规则
    public boolean isNLPSuggest;//是否UI命中规则,为了提高搜索职能展示,后端会打上高亮标签

    //有config一般没有parentConfig
    public LevelBean config; //第三级
    public LevelBean parentConfig; //第二级
    public LevelBean gParentConfig; //第一级

    public ServerHlShotDescBean highlightItem;

    /**
     * Maps pConfigLevel3, 2 and 1 onto config, parentConfig and gParentConfig, and returns null
     * for a null input. needPredict is not carried over, isNLPSuggest stays false, and
     * highlightItem is the same object as the source's, so changes to it show in both beans.
     */
    public static ServerJobSuggestBean from(ServerJobNameSuggestBean server) {
        if (server == null) {
            return null;
        }

        ServerJobSuggestBean bean = new ServerJobSuggestBean();
        bean.suggestName = server.suggestName;
        bean.blueCollar = server.blueCollar;
        bean.config = server.pConfigLevel3;
        bean.parentConfig = server.pConfigLevel2;
        bean.gParentConfig = server.pConfigLevel1;
        bean.highlightItem = server.highlightItem;
        return bean;
    }
}
