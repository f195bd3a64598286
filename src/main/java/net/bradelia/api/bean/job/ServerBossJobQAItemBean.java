/*
 * One question paired with its answer text, held as two public strings.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBossJobQAItemBean extends BaseServerBean {
    public String question;
    public String answerStr;
}
