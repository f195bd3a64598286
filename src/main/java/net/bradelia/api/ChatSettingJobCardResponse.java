/*
 * Bundles three parts of the job-card reply: competition info, the card itself, and a remark made
 * of a note and labels.
 */
package net.bradelia.api;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.bean.ServerChatSettingJobCardBean;
import net.bradelia.api.bean.ServerCompetitionBean;
import net.bradelia.base.HttpResponse;

public class ChatSettingJobCardResponse extends HttpResponse {

    public ServerCompetitionBean competitiveInfo;

    public ServerChatSettingJobCardBean jobCard;

    public Remark remark;

    /**
     * Implements Serializable directly with a fixed serialVersionUID, so a saved Remark stays
     * readable after compatible field changes.
     */
    public static class Remark implements Serializable {
        private static final long serialVersionUID = -6076781855493801772L;

        /** 备注 */
        public String note;

        /** 标签 */
        public List<String> labels;
    }
}
