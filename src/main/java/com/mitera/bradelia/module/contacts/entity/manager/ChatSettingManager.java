/*
 * Singleton that sends two contact actions to the server through HttpLauncher: marking a contact
 * rejected, and toggling the star on a geek. Each request is built with a SimpleHttpCallback,
 * filled from the ContactBean, then executed. On success the flag is set on the same contact
 * object, the contact is saved through ContactManager, and the caller's callback receives it. A
 * failure only reaches the callback and leaves the contact unchanged.
 */
package com.mitera.bradelia.module.contacts.entity.manager;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.feature.ContactActionManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ContactRejectRequest;
import net.bradelia.api.ContactRejectResponse;
import net.bradelia.api.GeekInterestPostRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 联系人设置：标为不合适（userMark/add）、收藏/取消收藏牛人；成功后更新本地联系人
 */
public class ChatSettingManager {

    private static final ChatSettingManager instance = new ChatSettingManager();

    public static ChatSettingManager getInstance() {
        return instance;
    }

    /**
     * from 为页面类型（pageType），markType 为点评类型，reasonType 为不合适原因
     */
    public void setReject(final ContactBean contact, int from, int markType, long reasonType,
                          final IRequestCallback<ContactBean> callback) {
        ContactRejectRequest request = new ContactRejectRequest(new SimpleHttpCallback<ContactRejectResponse>() {
            @Override
            public void onSuccess(RequestExtras<ContactRejectResponse> result) {
                // Changes the caller's own contact object before saving, so anyone holding that
                // object sees isReject set.
                contact.isReject = true;
                ContactManager.getInstance().saveContact(contact);
                if (callback != null) {
                    callback.onSuccess(contact);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFail(error.getErrorCode(), error.getErrorReason());
                }
            }
        });
        request.markId = contact.friendId;
        request.pageType = from;
        request.markType = markType;
        // The reason is narrowed to int, so values outside int range wrap.
        request.markReason = (int) reasonType;
        request.securityId = contact.securityId;
        request.jobId = contact.jobId;
        request.expectId = contact.jobIntentId;
        request.lid = contact.lid;
        HttpLauncher.execute(request);
    }

    /**
     * 收藏牛人；已收藏时取消收藏
     */
    public void setStarGeek(final ContactBean contact, int from, long reasonType,
                            final ContactActionManager.ActionCallback callback) {
        // The target state is fixed when the request is built: a starred contact sends an unstar.
        // isStar only flips once the server answers with success.
        final boolean star = !contact.isStar;
        GeekInterestPostRequest request = new GeekInterestPostRequest(new SimpleHttpCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> result) {
                contact.isStar = star;
                ContactManager.getInstance().saveContact(contact);
                if (callback != null) {
                    callback.onContactAction(contact);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    // A failure reports -1 as the result code, together with the error's reason
                    // text.
                    callback.onActionResult(-1, error.getErrorReason());
                }
            }
        });
        request.geekUid = contact.friendId;
        request.tag = 4;
        // 1 asks to star and 0 to unstar, following the state computed above.
        request.statusFlag = star ? 1 : 0;
        request.jid = contact.jobId;
        request.expectId = contact.jobIntentId;
        // A null lid or securityId is sent as an empty string here.
        request.lid = contact.lid == null ? "" : contact.lid;
        request.securityId = contact.securityId == null ? "" : contact.securityId;
        HttpLauncher.execute(request);
    }
}
