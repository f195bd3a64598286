/*
 * Keeps a job bean's phone-switch card in step with the server while the job is edited.
 * refreshPhoneSwitch queries the server only when the position code or work address differs from
 * the pair recorded at the last successful reply. It then stores the returned card on the bean and
 * redraws the adapter. switchPhoneSwitch flips the card's open state, either only in memory or
 * after a change request succeeds, with a progress dialog shown around that request. Each request
 * kind keeps its last instance so that a newer call cancels the earlier one.
 */
package com.mitera.bradelia.module.position.edit.common;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChangePhoneSwitchRequest;
import net.bradelia.api.ExchangePhoneSwitchGetRequest;
import net.bradelia.api.ExchangePhoneSwitchGetResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.JobPhoneSwitchCardBean;
import net.bradelia.base.ApiRequestCallback;

public class PhoneSwitchHelper {

    private ExchangePhoneSwitchGetRequest switchGetRequest;
    private ChangePhoneSwitchRequest changeSwitchRequest;
    private ProgressView progressHost;

    /**
     * Position code and address from the last successful query. They start as 0 and null and are
     * set only in onSuccess, so a failed query is sent again on the next refresh.
     */
    private int lastPositionCode;
    private String lastWorkAddress;

    public PhoneSwitchHelper(ProgressView progressHost) {
        this.progressHost = progressHost;
    }

    public void refreshPhoneSwitch(JobModifyNewAdapter adapter, final JobBean bean, boolean newBoss) {
        if (adapter == null || bean == null) return;
        if (!isPositionChanged(bean)) return;
        requestPhoneSwitch(adapter, bean, newBoss);
    }

    /**
     * Returns false while the bean has no position code or an empty address, so an incomplete job
     * sends no query. Code 100 with the same address as last time also gives false.
     */
    private boolean isPositionChanged(JobBean bean) {
        int currentPositionCode = bean.positionClassIndex;
        String workAddress = bean.workAddress;
        if (currentPositionCode != 0 && !LText.empty(workAddress)) {
            return (lastPositionCode != currentPositionCode)
                    || !LText.equal(lastWorkAddress, workAddress);
        }
        return false;
    }

    private void requestPhoneSwitch(JobModifyNewAdapter adapter,
                                    final JobBean bean,
                                    boolean newBoss) {
        // Only the latest query is kept; an earlier one still pending is cancelled before the new
        // one is built.
        if (switchGetRequest != null) {
            switchGetRequest.cancelRequest();
        }
        switchGetRequest = new ExchangePhoneSwitchGetRequest(new ApiRequestCallback<ExchangePhoneSwitchGetResponse>() {
            @Override
            public void onSuccess(RequestExtras<ExchangePhoneSwitchGetResponse> extras) {
                // The recorded pair is read from the bean when the reply arrives, so it can differ
                // from the values sent if the bean was edited in between.
                lastPositionCode = bean.positionClassIndex;
                lastWorkAddress = bean.workAddress;
                ExchangePhoneSwitchGetResponse response = extras.value;
                JobPhoneSwitchCardBean switchCard = null;
                // A null response leaves switchCard null, which clears any card already on the
                // bean.
                if (response != null) {
                    switchCard = response.result;
                }
                applyPhoneSwitchCard(adapter, bean, switchCard);
            }

            @Override
            public void onFailed(HttpError httpError) {
            }

            @Override
            public void onComplete() {
            }
        });

        // Numeric fields are sent as strings, and a null or empty city or skill text is sent as an
        // empty string.
        switchGetRequest.jobId = String.valueOf(bean.entityId);
        switchGetRequest.positionCode = String.valueOf(bean.positionClassIndex);
        switchGetRequest.city = LText.getDefaultIfEmptyString(bean.city, "");
        switchGetRequest.expCode = String.valueOf(bean.experienceIndex);
        switchGetRequest.degree = String.valueOf(bean.degreeIndex);
        switchGetRequest.highSalary = String.valueOf(bean.highSalary);
        switchGetRequest.lowSalary = String.valueOf(bean.lowSalary);
        switchGetRequest.skills = LText.getDefaultIfEmptyString(bean.skillRequire, "");
        // newBoss is set only when true; otherwise the request keeps its own default.
        if (newBoss) {
            switchGetRequest.newBoss = 1;
        }
        HttpLauncher.execute(switchGetRequest);
    }

    private void applyPhoneSwitchCard(JobModifyNewAdapter adapter, JobBean bean,
                                      JobPhoneSwitchCardBean jobPhoneSwitchCard) {
        if (adapter == null || bean == null) return;
        // Skips the redraw only when there was no card and still is none; any other case,
        // including clearing an existing card, replaces the card and redraws.
        if (bean.jobPhoneSwitchCard == null && jobPhoneSwitchCard == null) return;
        bean.jobPhoneSwitchCard = jobPhoneSwitchCard;
        adapter.notifyDataSetChanged();
    }

    /**
     * useSwitchRequest chooses between asking the server to change the switch and flipping the
     * card only in memory.
     */
    public void switchPhoneSwitch(JobModifyNewAdapter adapter, final JobBean bean, boolean useSwitchRequest) {
        if (useSwitchRequest) {
            sendPhoneSwitchChange(adapter, bean);
        } else {
            flipPhoneSwitchLocal(adapter, bean);
        }
    }

    private void flipPhoneSwitchLocal(JobModifyNewAdapter adapter, JobBean bean) {
        flipPhoneSwitchStatus(adapter, bean);
    }

    private void sendPhoneSwitchChange(final JobModifyNewAdapter adapter, final JobBean bean) {
        // Cancelled before the null check, so a call with no card still stops an earlier pending
        // change.
        if (changeSwitchRequest != null) {
            changeSwitchRequest.cancelRequest();
        }
        if (bean == null || bean.jobPhoneSwitchCard == null) return;
        // The request asks for the opposite of the current state: 1 when the card is closed, 0
        // when it is open.
        int oppositeSwitchStatus = !bean.jobPhoneSwitchCard.isOpen() ? 1 : 0;
        changeSwitchRequest = new ChangePhoneSwitchRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (progressHost != null) {
                    progressHost.showProgressDialog("请稍后……");
                }
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // The card is flipped only on success, so a failed request leaves the shown state
                // unchanged. The flip starts from the card's state at reply time, not from the
                // status that was sent.
                flipPhoneSwitchStatus(adapter, bean);
            }

            @Override
            public void onFailed(HttpError httpError) {
            }

            @Override
            public void onComplete() {
                if (progressHost != null) {
                    progressHost.dismissProgressDialog();
                }
            }
        });
        changeSwitchRequest.jobId = String.valueOf(bean.entityId);
        changeSwitchRequest.switchStatus = oppositeSwitchStatus;
        HttpLauncher.execute(changeSwitchRequest);
    }

    /**
     * Toggles the card's open state and redraws; does nothing when the adapter, bean or card is
     * missing.
     */
    private void flipPhoneSwitchStatus(JobModifyNewAdapter adapter, JobBean bean) {
        if (adapter == null || bean == null || bean.jobPhoneSwitchCard == null) return;
        boolean openStatus = bean.jobPhoneSwitchCard.isOpen();
        bean.jobPhoneSwitchCard.setSwitchStatus(!openStatus);
        adapter.notifyDataSetChanged();
    }
}
