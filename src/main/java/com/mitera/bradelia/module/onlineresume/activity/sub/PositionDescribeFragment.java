/*
 * Edits a job's position description, fetches a placeholder hint from the server and checks the
 * text on the server before handing it back to the calling activity. onCreate reads the arguments
 * and then requests the hint. Once the view exists, a divider is shown, pastes are tracked and, in
 * mode 1 with a positive position id, a suggestion helper is attached. Saving posts the current
 * input for checking: a check result opens a dialog through a lazily built controller, while no
 * result returns the text with RESULT_OK and finishes.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;
import com.mitera.bradelia.module.onlineresume.activity.sub.positiondescassociate.DescSuggestHelper;
import com.mitera.bradelia.module.onlineresume.activity.sub.positiondesccheck.PositionDescCheckController;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.listener.KeyboardChangeListener;

import java.util.List;

import net.bradelia.api.BossJobDescCheckRequest;
import net.bradelia.api.BossJobDescCheckResponse;
import net.bradelia.api.BossJobDescHintRequest;
import net.bradelia.api.BossJobDescHintResponse;
import net.bradelia.api.bean.JobDescNlpResBean;
import net.bradelia.base.ApiRequestCallback;

public class PositionDescribeFragment extends BaseMultiplyInputActivityNew {

    private String initialContent;
    private String positionName;
    private int bizType;
    private int positionId;
    /**
     * A value of 1 gives an empty description and allows the suggestion helper; any other value
     * keeps the default description and has no helper. Missing arguments leave 0.
     */
    private int mode;

    /**
     * Set only by a successful hint reply that arrives while inputEditText is non-null; while it
     * is null or empty, getHint falls back to the built-in three-line outline.
     */
    private String placeholderHint;

    private DescSuggestHelper associateHelper;
    /**
     * Created on first use by getCheckPresenter and reused afterwards.
     */
    PositionDescCheckController descCheckPresenter;

    public static Bundle buildArguments(String initial, String positionName, int bizType, int positionId, int mode) {
        Bundle args = new Bundle();
        args.putString(AppConstants.DATA_STRING, initial);
        args.putString(AppConstants.DATA_STRING2, positionName);
        args.putInt(AppConstants.DATA_INT, bizType);
        args.putInt(AppConstants.DATA_INT_2, positionId);
        args.putInt(AppConstants.DATA_INT_3, mode);

        return args;
    }

    /**
     * Without arguments every field keeps its default, which means null strings and zero ints, so
     * no helper is created and mode 0 behaviour applies.
     */
    private void readArguments() {
        Bundle bd = getArguments();
        if (bd == null)
            return;

        initialContent = bd.getString(AppConstants.DATA_STRING);
        positionName = bd.getString(AppConstants.DATA_STRING2);
        bizType = bd.getInt(AppConstants.DATA_INT, 0);
        positionId = bd.getInt(AppConstants.DATA_INT_2, 0);
        mode = bd.getInt(AppConstants.DATA_INT_3, 0);
    }

    @Override
    protected String getDescription() {
        if (mode == 1) {
            return "";
        } else {
            return "详细清晰的职位描述能获得更多牛人关注";
        }
    }

    @Override
    protected void setupSaveButton() {
        titleView.setActionButton("保存", this);
    }

    @Override
    public void onSave() {
        // Passes the current text with the bizType and positionId read in onCreate. The text only
        // returns to the caller when the server sends back no check result.
        requestCheck(getInputText(), bizType, positionId);
    }

    @Override
    public String getContent() {
        String placeholder = "";

        Bundle ps = getArguments();
        if (ps != null) {
            placeholder = ps.getString(AppConstants.DATA_STRING);
        }

        return placeholder;
    }

    @Override
    public String getHint() {
        if (LText.empty(placeholderHint)) {
            return "1.工作内容\n" +
                    "2.任务要求\n" +
                    "3.特别说明";
        } else {
            return placeholderHint;
        }
    }

    private void returnResult(String textEntered) {
        Intent result = activity.getIntent();
        result.putExtra(AppConstants.DATA_STRING, textEntered);
        activity.setResult(Activity.RESULT_OK, result);
        ActivityUtils.finishActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
        // readArguments must run first because the hint request sends positionId.
        requestHint();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View divider = view.findViewById(R.id.v_div);
        if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }

        bindPasteCallback();

        initAssociate();
    }

    private void bindPasteCallback() {
        if (inputEditText == null) {
            return;
        }

        inputEditText.setOnPasteCallback(new MEditText.PasteCallback() {
            @Override
            public void onPaste() {
                AnalyticsTracker.create().setAction("userinfo-job-common-desccopy").send();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the helper's state together with the view it was built on.
        if (associateHelper != null) {
            associateHelper.reset();
        }
    }

    /**
     * Needs inputEditText, scrollView and contentLayout from the base view, which is why it runs
     * from onViewCreated. The default positionId of 0 skips the helper.
     */
    private void initAssociate() {
        if (mode != 1) {
            return;
        }

        if (positionId > 0) {
            associateHelper = DescSuggestHelper.create(getActivity(), positionName, positionId, inputEditText, scrollView, contentLayout);
        }

    }

    /**
     * Builds the controller on the first call only and binds the keyboard listener at the same
     * time, so the listener is registered once. Later calls return the same instance.
     */
    private PositionDescCheckController getCheckPresenter() {
        if (descCheckPresenter == null) {
            descCheckPresenter = new PositionDescCheckController(activity, inputEditText, rootLayout, scrollView, bizType, positionId);
            bindKeyboardListener();
        }
        return descCheckPresenter;
    }

    /**
     * The request body takes getInputText() at call time, while the description parameter is what
     * returnResult hands back when the server finds nothing to flag. A null response or value does
     * nothing beyond closing the progress dialog in onComplete. A failure shows the error reason
     * as a toast.
     */
    public void requestCheck(final String description, int jobType, int position) {
        BossJobDescCheckRequest request = new BossJobDescCheckRequest(new ApiRequestCallback<BossJobDescCheckResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<BossJobDescCheckResponse> response) {
                if (response != null && response.value != null) {
                    JobDescNlpResBean jobDescNlpResBean = response.value.jobDescNlpRes;
                    if (jobDescNlpResBean != null) {
                        getCheckPresenter().showDescCheckDialog(jobDescNlpResBean, new PositionDescCheckController.SuggestionConfirmListener() {
                            @Override
                            public void onConfirm(List<JobDescNlpResBean.SuggestionBean> dataList) {
                                // The helper's state is cleared only when the user confirmed at
                                // least one suggestion and a helper exists, which happens only in
                                // mode 1 with a positive position id.
                                if (!LList.isEmpty(dataList) && associateHelper != null) {
                                    associateHelper.reset();
                                }
                            }
                        });
                    } else {//无检查结果，直接返回输入内容
                        returnResult(description);
                    }
                }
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
        request.postDescription = getInputText();
        request.jobType = jobType;
        request.position = position;
        HttpLauncher.execute(request);
    }

    private void bindKeyboardListener() {
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Every keyboard show or hide is forwarded to the check controller as a boolean.
                getCheckPresenter().dismissSuggestionIf(isShow);
            }
        });
    }


    private void requestHint() {
        BossJobDescHintRequest request = new BossJobDescHintRequest(new ApiRequestCallback<BossJobDescHintResponse>() {

            @Override
            public void onSuccess(RequestExtras<BossJobDescHintResponse> data) {
                // Failures and empty replies are ignored, so getHint keeps returning the default
                // outline.
                if (data == null || data.value == null) {
                    return;
                }

                String placeholder = data.value.placeholder;
                // If inputEditText is null when the reply arrives, the placeholder is dropped and
                // placeholderHint stays unset.
                if (LText.empty(placeholder) || inputEditText == null) {
                    return;
                }

                placeholderHint = placeholder;
                inputEditText.setHint(placeholderHint);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        request.position = positionId;
        HttpLauncher.execute(request);

    }

    @Override
    protected boolean validate() {
        // With a minimum of 10, this step rejects only empty input, and lengthChecker alone
        // decides whether the text exceeds 5000. Each failure shows a toast and returns false.
        if (getMinLength() > 0 && LText.empty(getInputText())) {
            T.ss(getTooShortTip());
            return false;
        }
        if (getMaxLength() > 0 && lengthChecker.isOverLimit(getInputText())) {
            T.ss(getTooLongTip());
            return false;
        }
        return true;
    }

    @Override
    protected String getTitleText() {
        return "职位描述";
    }

    @Override
    public String getInitialText() {
        return "";
    }

    @Override
    public int getMaxLength() {
        return 5000;
    }

    @Override
    public int getMinLength() {
        return 10;
    }

    @Override
    protected String getNotice() {
        return "不能填写QQ、微信、电话等联系方式、以及特殊符号";
    }
}
