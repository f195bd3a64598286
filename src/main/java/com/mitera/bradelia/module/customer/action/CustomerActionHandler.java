/*
 * Routes customer-service chat actions, each given as an action name plus a map of string
 * parameters, to handlers that mostly send one server request. Callers can check isHandledAction
 * first and then call handleAction on an instance holding the Context used for broadcasts,
 * activity launches and dialogs. Some handlers report back by broadcast instead of a return value.
 * Unpublishing a job notifies the chat dialog receiver, and recommended jobs are stored in the
 * static recommendJobsCache before a broadcast with no payload. Renaming a job takes two requests
 * in order: an eligibility check, then the rename once the user confirms a dialog.
 */
package com.mitera.bradelia.module.customer.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InputDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.module.customer.dialog.EvaluateInfoDialog;
import com.mitera.bradelia.module.customer.activity.InputGeekInfoActivity;
import com.mitera.bradelia.module.customer.bean.CustomerChangeJobNameDialogResponse;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.MapUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.CustomerChangeJob;
import net.bradelia.api.CustomerChangeJobCheck;
import net.bradelia.api.CustomerCommonApiRequest;
import net.bradelia.api.CustomerJobListRequest;
import net.bradelia.api.CustomerJobUnPublishRequest;
import net.bradelia.api.CustomerSubmitNlpSurveyRequest;
import net.bradelia.api.CustomerSubmitNlpSurveyResponse;
import net.bradelia.api.EvaluateInfoRequest;
import net.bradelia.api.EvaluateInfoResponse;
import net.bradelia.api.JobUnPunblishResponse;
import net.bradelia.api.RecommendJobsResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.SimpleCallback;
import net.bradelia.base.SimpleHttpCallback;

public class CustomerActionHandler {

    /**
     * Shared by all instances and filled by loadRecommendJobs, keyed by the message's msg_id
     * parameter parsed with LText.getLong. The broadcast sent after each fill carries no extras,
     * so its receivers can only get the jobs from this map.
     */
    public static Map<Long, RecommendJobsResponse> recommendJobsCache = new HashMap<>();
    /**
     * Holds recommend ids whose request is in flight or has succeeded. An id is added before its
     * request and removed only on failure, so a second call for the same id is skipped unless the
     * first one failed. contains does a linear scan of the list.
     */
    public static LinkedList<String> pendingRecommendIds = new LinkedList<>();
    /**
     * Used to send broadcasts and to start activities and dialogs; the rename dialog appears only
     * when this is an Activity.
     */
    Context context;

    public CustomerActionHandler(Context context) {
        this.context = context;
    }

    /**
     * Must name the same 13 actions as the switch in handleAction. An action added to the switch
     * but not here makes this return false for it.
     */
    public static boolean isHandledAction(String action) {
        List<String> actions = Arrays.asList("customerServiceGuide",
                "customerStarEvaluate", "pushUnfinishOrderListMsg",
                "resendUnfinishOrder", "pushUnfinishOrderDetailMsg",
                "modifyJob4Wisdomstone", "jobDetail4Wisdomstone",
                "pushKnowledges4Wisdomstone", "automaticAskReply4Wisdomstone",
                "recommendJobList", "submitcallin", "submitNlpSurvey", "cancelJobPublish");
        return actions.contains(action);
    }

    /**
     * action must not be null, since switching on a null String throws NullPointerException;
     * unknown names reach default and do nothing. The submitcallin case only opens
     * InputGeekInfoActivity and reads no parameters.
     */
    public void handleAction(String module, String action, Map<String, String> bindParams) {
        switch (action) {
            case "customerServiceGuide":
                openCustomerChat(bindParams);
                break;
            case "customerStarEvaluate":
                evaluateCustomer(bindParams);
                break;

            case "pushUnfinishOrderListMsg":
                pushUnfinishOrderList(bindParams);
                break;
            case "resendUnfinishOrder":
                resendUnfinishOrder(bindParams);
                break;
            case "pushUnfinishOrderDetailMsg":
                pushUnfinishOrderDetail(bindParams);
                break;

            case "modifyJob4Wisdomstone":// 请求编辑职位
                modifyJob(bindParams);
                break;
            case "jobDetail4Wisdomstone":// 职位名称修改
                checkChangeJob(bindParams);
                break;
            case "pushKnowledges4Wisdomstone":// 热点知识
                pushKnowledges(bindParams);
                break;
            case "automaticAskReply4Wisdomstone":// 自动回复更多问题
                replyAutomatically(bindParams);
                break;
            case "recommendJobList":
                loadRecommendJobs(bindParams);
                break;
            case "submitcallin":
                InputGeekInfoActivity.startActivity(context);
                break;
            case "submitNlpSurvey":
                submitNlpSurvey(bindParams);
                break;
            case "cancelJobPublish":
                unpublishJob(bindParams);
                break;
            default:
                break;
        }
    }

    /**
     * The request is built first but executed only when ids is non-empty, and its success callback
     * is empty, so no result reaches the user here.
     */
    private void submitNlpSurvey(final Map<String, String> bindParams) {
        final CustomerSubmitNlpSurveyRequest request = new CustomerSubmitNlpSurveyRequest(new SimpleHttpCallback<CustomerSubmitNlpSurveyResponse>() {
            @Override
            public void onSuccess(RequestExtras<CustomerSubmitNlpSurveyResponse> extras) {
            }
        });

        String ids = bindParams.get("ids");
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.showText("数据异常");
            return;
        }

        // ids arrives URL-encoded, so a value such as 1%2C2 is sent as 1,2; the one-argument
        // decode uses the platform default charset.
        request.ids = URLDecoder.decode(ids);
        request.requestId = bindParams.get("requestId");
        request.surveyId = bindParams.get("surveyId");
        request.msgId = bindParams.get("msgId");

        request.execute();
    }

    // 撤销发布
    private void unpublishJob(final Map<String, String> bindParams) {
        // Sends jobId, opType and the message id (as mid). On success it broadcasts
        // RECEIVER_CUSTOMER_CHAT_DIALOG with msgId parsed to a long under DATA_LONG and the
        // server's selectIndex under DATA_INT.
        CustomerJobUnPublishRequest request = new CustomerJobUnPublishRequest(new SimpleHttpCallback<JobUnPunblishResponse>() {
            @Override
            public void onSuccess(RequestExtras<JobUnPunblishResponse> extras) {

                Intent intent = new Intent(AppConstants.RECEIVER_CUSTOMER_CHAT_DIALOG);
                intent.putExtra(AppConstants.DATA_LONG, LText.getLong(bindParams.get("msgId")));
                intent.putExtra(AppConstants.DATA_INT, extras.value.selectIndex);// 客服处理的选择结果


                BroadcastUtils.sendBroadcast(context, intent);
            }
        });
        request.jobId = bindParams.get("jobId");
        request.opType = bindParams.get("opType");
        request.mid = bindParams.get("msgId");

        request.execute();
    }

    // 加载对应消息推荐的职位列表
    private void loadRecommendJobs(final Map<String, String> bindParams) {
        final String recommendId = bindParams.get("recommendId");
        // With no recommendId there is nothing to fetch, so no request and no pending mark.
        if (LText.empty(recommendId)) {
            return;
        }
        // This check stops duplicate requests for one recommendation while a request is in flight
        // or after one has succeeded.
        if (pendingRecommendIds.contains(recommendId)) {
            return;
        }
        pendingRecommendIds.add(recommendId);
        CustomerJobListRequest request = new CustomerJobListRequest(recommendId, bindParams.get("source"), new SimpleCallback<RecommendJobsResponse>() {
            @Override
            public void onSuccess(RequestExtras<RecommendJobsResponse> extras) {
                // The cache key comes from msg_id, not from recommendId, so readers must look up
                // by the message id.
                recommendJobsCache.put(LText.getLong(bindParams.get("msg_id")), extras.value);

                Intent intent = new Intent("customer_action_recommend_job_list");

                BroadcastUtils.sendBroadcast(context, intent);
            }

            @Override
            public void onFailed(HttpError error) {
                // Only failure clears the pending mark, so a later call can retry; after success
                // the list is not fetched again for that id.
                pendingRecommendIds.remove(recommendId);
            }
        });
        request.execute();

    }

    // 在线客服入口
    private void openCustomerChat(Map<String, String> bindParams) {
        String typeString = MapUtils.getString(bindParams, "identityType");
        String sourceString = MapUtils.getString(bindParams, "source");

        Intent intent = new Intent(context, CustomerChatActivity.class);
        // identityType and source are turned into ints with LText.getInt, while query is passed
        // through as a string.
        intent.putExtra(AppConstants.DATA_INT, LText.getInt(typeString));
        intent.putExtra("source", LText.getInt(sourceString));
        intent.putExtra("query", MapUtils.getString(bindParams, "query"));
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not
        // an Activity; setFlags also replaces any flags set earlier on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityUtils.startActivity(context, intent);
    }

    private void modifyJob(Map<String, String> bindParams) {

        HashMap<String, String> pushModifyJobParams = new HashMap<>();
        pushModifyJobParams.put("jobId", bindParams.get("jobId"));

        // Only jobId is forwarded to pushJobDetailApi, and no callback is given, so nothing here
        // reacts to the response.
        CustomerCommonApiRequest<?> pushModifyJobApiRequest = new CustomerCommonApiRequest<>(ApiUrls.pushJobDetailApi, pushModifyJobParams);
        pushModifyJobApiRequest.execute();

    }

    private void pushKnowledges(Map<String, String> bindParams) {
        HashMap<String, String> pushKnowledgesParams = new HashMap<>();
        pushKnowledgesParams.put("topicId", bindParams.get("topicId"));

        // Forwards topicId to pushHotTopicApi with no callback attached.
        CustomerCommonApiRequest<?> pushKnowledgesApiRequest = new CustomerCommonApiRequest<>(ApiUrls.pushHotTopicApi, pushKnowledgesParams);
        pushKnowledgesApiRequest.execute();
    }

    private void pushUnfinishOrderDetail(Map<String, String> bindParams) {
        HashMap<String, String> pushUnfinishOrderDetailParams = new HashMap<>();
        pushUnfinishOrderDetailParams.put("orderId", bindParams.get("orderId"));

        // Forwards orderId to pushUnfinishOrderDetailApi with no callback attached.
        CustomerCommonApiRequest<?> pushUnfinishOrderDetailApiRequest = new CustomerCommonApiRequest<>(ApiUrls.pushUnfinishOrderDetailApi, pushUnfinishOrderDetailParams);
        pushUnfinishOrderDetailApiRequest.execute();
    }

    private void resendUnfinishOrder(Map<String, String> bindParams) {
        HashMap<String, String> resendUnfinishOrderApiParams = new HashMap<>();
        resendUnfinishOrderApiParams.put("orderId", bindParams.get("orderId"));
        resendUnfinishOrderApiParams.put("msgId", bindParams.get("msgId"));

        // Sends both orderId and msgId to resendUnfinishOrderApi with no callback attached.
        CustomerCommonApiRequest<?> resendUnfinishOrderApiRequest = new CustomerCommonApiRequest<>(ApiUrls.resendUnfinishOrderApi, resendUnfinishOrderApiParams);
        resendUnfinishOrderApiRequest.execute();
    }

    private void pushUnfinishOrderList(final Map<String, String> bindParams) {

        // Uses the constructor without a parameter map, so only the URL identifies the request.
        CustomerCommonApiRequest<?> pushUnfinishOrderListApiRequest = new CustomerCommonApiRequest<>(ApiUrls.pushUnfinishOrderListApi);
        pushUnfinishOrderListApiRequest.execute();
    }

    private void checkChangeJob(final Map<String, String> bindParams) {
        // Asks the server whether jobId may be renamed. The input dialog opens only when canChange
        // is true, and it receives the same jobId read from bindParams.
        new CustomerChangeJobCheck(new SimpleCallback<CustomerChangeJobNameDialogResponse>() {
            @Override
            public void onSuccess(RequestExtras<CustomerChangeJobNameDialogResponse> extras) {
                CustomerChangeJobNameDialogResponse response = extras.value;
                if (response.canChange) {
                    showChangeJobNameDialog(bindParams.get("jobId"));
                }
            }
        }, bindParams.get("jobId")).execute();
    }


    // 展现修改职位名称弹框
    private void showChangeJobNameDialog(final String jobId) {
        // When context is not an Activity the method does nothing. The input is plain text capped
        // at 20 characters.
        if (context instanceof Activity) {
            new DialogUtils.InputDialogBuilder(((Activity) context))
                    .setHint("请填写职位名称")
                    .setTitle("修改职位名称")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setMaxLength(20)
                    .setCancelText("放弃修改")
                    .setPositiveAction("确认", new InputDialog.InputConfirmListener() {
                        @Override
                        public void onInputConfirm(String text) {
                            // The rename request goes out before the analytics event, which
                            // records the job id as p and the entered name as p2.
                            changeJobName(text, jobId);

                            AnalyticsTracker.create()
                                    .setAction("zhs-confirm-modify")
                                    .put("p", jobId)
                                    .put("p2", text)
                                    .send();
                        }
                    })
                    .build()
                    .show();
        }
    }

    // 修改职位名称
    private void changeJobName(String name, String jobId) {
        // Sends the new name for jobId; the empty success handler means no confirmation or refresh
        // follows here.
        new CustomerChangeJob(jobId, name, new SimpleCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {

            }
        }).execute();
    }


    private void replyAutomatically(Map<String, String> bindParams) {
        HashMap<String, String> automaticAskReplyParams = new HashMap<>();
        automaticAskReplyParams.put("replyId", bindParams.get("replyId"));

        CustomerCommonApiRequest<?> automaticAskReplyApiRequest = new CustomerCommonApiRequest<>(ApiUrls.pushAutomaticAskReplyApi, automaticAskReplyParams);
        automaticAskReplyApiRequest.execute();
    }

    private void evaluateCustomer(Map<String, String> bindParams) {

        // On success the server's evaluation data fills a new EvaluateInfoDialog built on context
        // and shown. On failure the error's reason is handed to T.ss, and onComplete does nothing.
        EvaluateInfoRequest evaluateInfoRequest = new EvaluateInfoRequest(new ApiRequestCallback<EvaluateInfoResponse>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(RequestExtras<EvaluateInfoResponse> extras) {
                EvaluateInfoDialog evaluateInfoDialog = new EvaluateInfoDialog(context);
                evaluateInfoDialog.setData(extras.value);
                evaluateInfoDialog.show();
            }
        });

        // All four fields must be set before execute, since the request is sent with whatever they
        // hold at that point.
        evaluateInfoRequest.sessionId = MapUtils.getString(bindParams, "sessionId");
        evaluateInfoRequest.solveType = MapUtils.getString(bindParams, "solveType");
        evaluateInfoRequest.customerUserId = MapUtils.getString(bindParams, "customerUserId");
        evaluateInfoRequest.msgId = MapUtils.getString(bindParams, "msgId");
        evaluateInfoRequest.execute();
    }
}
