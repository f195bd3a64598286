/*
 * Lets a job seeker send a free-text question about a job. On save it rejects empty text, reads
 * the boss and job ids from its arguments and looks up the saved contact for that boss under the
 * current role. It then sends a GeekAskHunterRequest, and the page closes only on success.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekAskHunterRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 牛人端，猎头咨询
 */
public class HunterAskFragment extends BaseMultiplyInputActivityNew {

    /**
     * Ids are stored under USER_ID and JOB_ID, the keys onSave reads; Bundle.getLong gives 0 for
     * either one if it is absent.
     */
    public static Bundle createArguments(final long userId, final long jobId) {
        Bundle bundle = new Bundle();
        bundle.putLong("USER_ID", userId);
        bundle.putLong("JOB_ID", jobId);
        return bundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relabels the base page's submit button for this form.
        setSubmitText("提交");
    }

    /**
     * Caps the question at 100 characters.
     */
    @Override
    public int getMaxLength() {
        return 100;
    }

    @Override
    public String getHint() {
        return "请详细描述你希望获取的职位相关信息，也可描述你现在的背景和面对的问题。我们将会根据反馈酌情调整后续的问答内容~";
    }

    @Override
    public void onSave() {
        // The empty check runs first, so blank input never reaches the argument lookup or the
        // network.
        if (TextUtils.isEmpty(getInputText())) {
            T.ss("内容不能为空");
            return;
        }
        Bundle arguments = getArguments();
        // Without arguments the save does nothing and produces no message.
        if (arguments == null) {
            return;
        }
        long bossId = arguments.getLong("USER_ID");
        long jobId = arguments.getLong("JOB_ID");
        ContactBean contact = ContactManager.getInstance().findContact(bossId, UserManager.getUserRole().get(), 0);
        GeekAskHunterRequest request = new GeekAskHunterRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("跳转中");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                T.ss("提交成功");
                ActivityUtils.finishActivity((Context) activity);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // expectId is filled from the contact's jobIntentId only when a contact is found;
        // otherwise the request keeps its initial value.
        if (contact != null) {
            request.expectId = contact.jobIntentId;
        }
        request.content = getInputText();
        request.jobId = jobId;
        HttpLauncher.execute(request);
    }

    @Override
    public String getInitialText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public String getTitleText() {
        return "请填写你想知道的问题";
    }
}
