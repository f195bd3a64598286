/*
 * Raw server form of a job name suggestion; ServerJobSuggestBean.from maps its three numbered
 * LevelBean configs onto config, parentConfig and gParentConfig.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;

public class ServerJobNameSuggestBean extends BaseServerBean {
    private static final long serialVersionUID = -7048158282971739862L;

    /**
     * Defaults to true, so the value stays true when the server leaves the field out.
     */
    public boolean needPredict = true;
    public String suggestName;
    public boolean blueCollar;
    public ServerHlShotDescBean highlightItem;
    public LevelBean pConfigLevel3;
    public LevelBean pConfigLevel2;
    public LevelBean pConfigLevel1;

}
