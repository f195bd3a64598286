/*
 * Sends a new quick-reply text to the server through HttpLauncher. On success it copies the
 * server's fastReplyId onto the bean and appends the bean to the shared list from
 * UserManager.getQuickReplyList(). The caller is then told through ResponseCallback with a
 * Response2, a success flag and its own post value echoed back. On failure only the callback runs,
 * and the list is left untouched.
 */
package com.mitera.bradelia.module.contacts.entity.manager;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.result.Response2;
import com.mitera.bradelia.result.ResponseCallback;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.QuickReplyAddRequest;
import net.bradelia.api.QuickReplyAddResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 常用语的增加：提交到服务端，成功后记下服务端的 id 并加入本地常用语列表
 */
public class QuickReplyManager {

    /**
     * @param post   原样回给 callback 的 post 标记
     * @param source 添加来源（统计用）
     */
    public void add(final NewQuickReplyBean bean, final ResponseCallback callback, final boolean post, int source) {
        QuickReplyAddRequest request = new QuickReplyAddRequest(new ApiRequestCallback<QuickReplyAddResponse>() {
            @Override
            public void onSuccess(RequestExtras<QuickReplyAddResponse> data) {
                // A success with no response body leaves fastReplyId as it was, but the bean is
                // still appended to the list below.
                if (data.value != null) {
                    bean.fastReplyId = data.value.fastReplyId;
                }
                UserManager.getQuickReplyList().add(bean);
                if (callback != null) {
                    // Success reports code 0 with flag true, which the failure branch never
                    // produces because it maps a zero error code to -1 and passes false.
                    callback.onResult(Response2.ofCode(0), true, post);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    // code 0 表示成功，失败总是非 0
                    int code = error.getErrorCode() == 0 ? -1 : error.getErrorCode();
                    callback.onResult(Response2.ofTypeMessage(code, 0, error.getErrorReason()), false, post);
                }
            }
        });
        // 无标题模式：不传 fastReplyId
        request.content = bean.content;
        HttpLauncher.execute(request);
    }
}
