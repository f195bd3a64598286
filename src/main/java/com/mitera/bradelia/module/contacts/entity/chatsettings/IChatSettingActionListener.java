/*
 * Callback contract a chat-settings screen implements to handle each settings action, with
 * progress display inherited from ProgressView.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import com.mitera.bradelia.common.ProgressView;

public interface IChatSettingActionListener extends ProgressView {
    void onOpenWeiXinNotice();

    void onCompetitionClick();

    void onGeekInfoClick();

    void onJobInfoClick();

    /**
     * Receives the contact's friend, encrypted and security ids needed to open the remark-and-tag
     * page.
     */
    void onJumpSetRemarkAndTagPage(String friendId, String encryptGUid, String securityId);

    void setContactFit();

    void stickContactTop();

    void deleteContact();

    void addContactIntoBlackList();

    void reportContact();
}
