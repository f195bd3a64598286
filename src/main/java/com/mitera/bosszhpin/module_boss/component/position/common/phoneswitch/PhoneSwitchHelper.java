/*
 * Fetches the virtual-number rebind card for a job and toggles its switch, writing the card into
 * the JobBean and calling resetPositionState so the page rebuilds its form. refreshPhoneSwitch
 * remembers the position code and address of the last successful fetch and skips calls that repeat
 * them. A newer fetch cancels the one still pending. show flips the card at once, or only after
 * the server accepts the new status.
 */
package com.mitera.bosszhpin.module_boss.component.position.common.phoneswitch;

import com.mitera.bosszhpin.module_boss.component.position.common.base.PositionBaseViewModel;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChangePhoneSwitchRequest;
import net.bradelia.api.ExchangePhoneSwitchGetRequest;
import net.bradelia.api.ExchangePhoneSwitchGetResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 职位发布页的虚拟号换绑卡：职位和地址都有且有变化时取卡片，开关在本地或经服务端切换；变化后由 ViewModel 刷新表单
 */
public class PhoneSwitchHelper {

    private final PositionBaseViewModel viewModel;
    private ExchangePhoneSwitchGetRequest switchGetRequest;
    /**
     * Set only in onSuccess, so a failed fetch leaves them unchanged and the same inputs are
     * fetched again on the next call.
     */
    private int lastPositionCode;
    private String lastWorkAddress;

    public PhoneSwitchHelper(PositionBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void refreshPhoneSwitch(final JobBean bean, boolean newBoss) {
        if (bean == null || bean.positionClassIndex == 0 || LText.empty(bean.workAddress)) return;
        // Example: after a successful fetch for position 100 at address A, a second call with 100
        // and A returns here, while changing the address to B fetches again.
        if (lastPositionCode == bean.positionClassIndex && LText.equal(lastWorkAddress, bean.workAddress)) return;
        // Only the latest request should write into the bean, so the pending one is cancelled
        // first.
        if (switchGetRequest != null) {
            switchGetRequest.cancelRequest();
        }
        switchGetRequest = new ExchangePhoneSwitchGetRequest(new ApiRequestCallback<ExchangePhoneSwitchGetResponse>() {
            @Override
            public void onSuccess(RequestExtras<ExchangePhoneSwitchGetResponse> extras) {
                lastPositionCode = bean.positionClassIndex;
                lastWorkAddress = bean.workAddress;
                // A response without a value sets the card to null, after which show() returns
                // early for this bean.
                bean.jobPhoneSwitchCard = extras.value == null ? null : extras.value.result;
                viewModel.resetPositionState();
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        switchGetRequest.jobId = String.valueOf(bean.entityId);
        switchGetRequest.positionCode = String.valueOf(bean.positionClassIndex);
        switchGetRequest.city = LText.getDefaultIfEmptyString(bean.city, "");
        switchGetRequest.expCode = String.valueOf(bean.experienceIndex);
        switchGetRequest.degree = String.valueOf(bean.degreeIndex);
        switchGetRequest.highSalary = String.valueOf(bean.highSalary);
        switchGetRequest.lowSalary = String.valueOf(bean.lowSalary);
        switchGetRequest.skills = LText.getDefaultIfEmptyString(bean.skillRequire, "");
        // When newBoss is false the field keeps the request's default.
        if (newBoss) {
            switchGetRequest.newBoss = 1;
        }
        HttpLauncher.execute(switchGetRequest);
    }

    /** 切换换绑开关：useSwitchRequest 为 true 时服务端确认后再切换 */
    public void show(final JobBean bean, boolean useSwitchRequest) {
        if (bean == null || bean.jobPhoneSwitchCard == null) return;
        if (!useSwitchRequest) {
            flip(bean);
            return;
        }
        ChangePhoneSwitchRequest request = new ChangePhoneSwitchRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                flip(bean);
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.jobId = String.valueOf(bean.entityId);
        // The request carries the target state: an open card sends 0 and a closed one sends 1. A
        // failure leaves the card as it was.
        request.switchStatus = bean.jobPhoneSwitchCard.isOpen() ? 0 : 1;
        HttpLauncher.execute(request);
    }

    private void flip(JobBean bean) {
        bean.jobPhoneSwitchCard.setSwitchStatus(!bean.jobPhoneSwitchCard.isOpen());
        viewModel.resetPositionState();
    }
}
