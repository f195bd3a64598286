/*
 * Runnable that refreshes one contact's full profile from the server. It stops when the user's
 * current role differs from the value recorded at creation, or when the contact isn't stored
 * locally. Otherwise it sends GetContactFullInfoRequest carrying the contact's friendSource,
 * securityId and uid. On success the local ContactBean is overwritten with the server data and
 * inserted again for the role read at the start. On completion, contact observers are notified and
 * a contact intent is sent for the friend.
 */
package com.mitera.bradelia.data.sync;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetContactFullInfoRequest;
import net.bradelia.api.GetContactFullInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 开线程更新当前好友的最新资料信息
 */
public class RefreshContactInfoTask implements Runnable {

    //好友id
    private long friendUid;
    //发起时的身份，判断是否是切换了身份
    private int syncVersion;
    //好友身份
    private int friendType;

    public RefreshContactInfoTask(long friendUid, int syncVersion, int friendType) {
        this.friendUid = friendUid;
        this.syncVersion = syncVersion;
        this.friendType = friendType;
    }

    @Override
    public void run() {
        int curVersion = UserManager.getUserRole().get();
        // syncVersion holds the role value seen when the task was created, so a role switch in
        // between makes the task stop.
        if (curVersion != syncVersion) {
            L.d("RefreshContactInfoTask", "接收到与现在信息不符的数据同步消息，不允许继续执行");
            return;
        }

        // The lookup is scoped by both the current role and the friend's type.
        final ContactBean contact = ContactManager.getInstance().findContact(friendUid, curVersion, friendType);
        if (contact == null) {
            L.d("RefreshContactInfoTask", "本地当前无此好友，不允许继续执行");
            return;
        }
        GetContactFullInfoRequest request = new GetContactFullInfoRequest(new ApiRequestCallback<GetContactFullInfoResponse>() {
            @Override
            public void onComplete() {
                TransferManager.getInstance().getContactTransfer().notifyObservers();
                ContactManager.sendContactIntent(App.getAppContext(), friendUid);
            }

            @Override
            public void onFailed(HttpError httpError) {
            }

            @Override
            public void onSuccess(RequestExtras<GetContactFullInfoResponse> requestExtras) {
                // Both the response and its fullInfo must be present; otherwise the local contact
                // is left as it was.
                if (requestExtras.value != null && requestExtras.value.fullInfo != null) {
                    contact.fromServerContactFullInfoBean(requestExtras.value.fullInfo,
                            requestExtras.value.userId, requestExtras.value.identity);
                    // Uses the role read at the start of run, not one read again when the response
                    // arrives.
                    ContactManager.getInstance().insertContact(contact, curVersion);
                }
            }
        });
        request.friendSource = contact.friendSource;
        request.securityId = contact.securityId;
        // The server takes the friend id as a string, so uid 1001 is sent as "1001".
        request.friendId = String.valueOf(friendUid);
        HttpLauncher.execute(request);
    }
}
