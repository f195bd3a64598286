/*
 * Carries three strings: a guide, a right guide and the text itself. ServerGeekDetailInfoBean
 * embeds this bean.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 附件简历开聊引导
 */
public class ServerAttachmentResumeChatInfo extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String attachmentResumeChatGuide;
    public String attachmentResumeChatRightGuide;
    public String attachmentResumeChatText;
}
