/*
 * Holds a job-name check result: a type code and subtitle, one suggested name with its LevelBean
 * config, and a list of alternative positions. Each alternative wraps its own LevelBean.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;
import java.util.List;

public class ServerJobSuggestionFromNlpCheckBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public JobNameSuggestBean jobNameSuggest;
    public List<PositionListBean> positionList;
    public String subTitle;
    public int type;

    /**
     * Each list entry carries only a LevelBean config, with no name of its own.
     */
    public static class PositionListBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public LevelBean config;
    }

    public static class JobNameSuggestBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public LevelBean config;
        public String suggestName;
    }
}
