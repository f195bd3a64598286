/*
 * A panel that fetches suggested job expectations from the server, shows one row per suggestion,
 * and lets the user add one or dismiss the whole panel. loadSuggest fills expectList and
 * dataSource, then refreshList rebuilds the rows and records the location and position ids that
 * the GuideDzExp analytics events report when dataSource is 1. A row's add button goes through
 * onSuggestClicked, which asks the SuggestCallback about duplicates and then either calls
 * addExpect directly or hands the bean to the host. addExpect posts the update, merges the
 * returned expectation into the logged-in user's cached list in handleInChildThread, and then
 * notifies onAdded. The not-add button sends a temporary-dismiss request carrying dataSource and
 * hides the panel only when that request succeeds.
 */
package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekSuggestExpectPositionRequest;
import net.bradelia.api.GeekSuggestExpectPositionResponse;
import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.SuggestExpectTemporaryNotAddRequest;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 求职期望提示面板
 */
public class JobIntentSuggestLayout extends LinearLayout {
    /**
     * Holds the suggestion rows; refreshList clears it and adds them again on each rebuild.
     */
    private LinearLayout container;
    private MTextView titleText;
    //数据来源
    private int dataSource = 0;
    /**
     * May be null; taps are then ignored, and addExpect skips the onAdded notification.
     */
    private SuggestCallback callBack;
    /**
     * This list and locationIds are rebuilt together in refreshList, one entry per drawn row. They
     * stay null until the first rebuild, so an early refuse event logs the text "null".
     */
    private List<Integer> positionIds;
    private List<Integer> locationIds;
    /**
     * Final, and refilled in place on each load; onSuggestClicked removes an entry when the host
     * reports a similar expectation.
     */
    private final List<ServerExpectBean> expectList = new ArrayList<>();
    /**
     * Created lazily by showProgress and set back to null by dismissProgress, so each add request
     * builds a new dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Sent as the "entrance" field in addExpect.
     */
    private int from;
    private int sourceType;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Host hooks. hasSimilarExpect is checked before any add, onAddRequested receives the bean
     * when the user already has three or more expectations, and onAdded fires after a successful
     * update.
     */
    public interface SuggestCallback {
        void onAdded();

        void onAddRequested(ServerExpectBean bean);

        boolean hasSimilarExpect(long expectId);
    }

    /**
     * Every constructor ends in init, so the inflated content is attached however the view is
     * created.
     */
    public JobIntentSuggestLayout(Context context) {
        super(context);
        init(context);
    }

    public JobIntentSuggestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobIntentSuggestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with no parent, which drops its XML root layout params; the
        // explicit MATCH_PARENT by WRAP_CONTENT params further down replace them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_jobintent_suggest_view, null);
        container = view.findViewById(R.id.mContainer);
        titleText = view.findViewById(R.id.mTitleText);
        view.findViewById(R.id.mNotAdd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refuse event reports the id lists captured by the most recent refreshList.
                if (dataSource == 1) {
                    AnalyticsTracker.create().setAction("lifecycle-complete-GuideDzExp-refuse")
                            .put("", String.valueOf(locationIds))
                            .put("", String.valueOf(positionIds))
                            .send();
                }
                sendNotAdd();
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    /**
     * Hides the panel only in onSuccess; a failed request leaves it visible and shows nothing.
     */
    private void sendNotAdd() {
        SuggestExpectTemporaryNotAddRequest request = new SuggestExpectTemporaryNotAddRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> extras) {
                JobIntentSuggestLayout.this.setVisibility(GONE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onStart() {

            }
        });
        // The current dataSource is read when the button is pressed, so it reflects the last
        // loaded response.
        request.dataSource = dataSource;
        HttpLauncher.execute(request);
    }

    /**
     * Skips the network call entirely for graduate status 2 and hides the panel. A failed load
     * leaves the existing rows as they are.
     */
    public void loadSuggest() {
        if (hideIfGraduated()) return;

        GeekSuggestExpectPositionRequest request = new GeekSuggestExpectPositionRequest(new ApiRequestCallback<GeekSuggestExpectPositionResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekSuggestExpectPositionResponse> extras) {
                GeekSuggestExpectPositionResponse response = extras.value;

                // Clearing before adding means a response with no suggestions empties the list,
                // and refreshList then hides the panel.
                expectList.clear();
                if (response.suggestExpect != null) {
                    expectList.addAll(response.suggestExpect);
                }

                if (response != null) {
                    dataSource = response.dataSource;
                }

                // Runs after dataSource is updated, so the show event is tied to the new source.
                refreshList();
                titleText.setText(response.lv1Title);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * Status 2 sets the panel to GONE and returns true. Any other status leaves visibility
     * unchanged and returns false.
     */
    private boolean hideIfGraduated() {
        int status = getGraduateStatus();
        if (status == 2) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    /**
     * The id lists are reset even when the list is empty. That path returns before removeAllViews,
     * so old rows remain in the container while the panel is GONE.
     */
    private void refreshList() {
        locationIds = new ArrayList<>();
        positionIds = new ArrayList<>();
        if (LList.isEmpty(expectList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        container.removeAllViews();

        int count = LList.getCount(expectList);
        for (int i = 0; i < count; i++) {
            final ServerExpectBean expect = LList.getElement(expectList, i);
            // Null entries draw nothing and add no ids, so the id lists can be shorter than
            // expectList.
            if (expect == null) continue;

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_jobintent_new_suggest_item, null);
            MTextView name = view.findViewById(R.id.mName);
            MTextView desc = view.findViewById(R.id.mDesc);
            view.findViewById(R.id.iv_add).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSuggestClicked(expect);
                    // Logs 1 when the user has fewer than three expectations and 2 otherwise,
                    // using the same threshold onSuggestClicked uses to choose its branch.
                    AnalyticsTracker.create().setAction("expect-suggest-click").putInt("", JobIntentManager.getExpectCount() < 3 ? 1 : 2).send();
                }
            });
            // For example, location "Shanghai" and position "Designer" give "[Shanghai]Designer".
            String nameText = "[" + expect.locationName + "]" + expect.positionName;
            String descText = buildSubtitle(expect);
            name.setText(nameText);
            desc.setText(descText);
            container.addView(view);

            locationIds.add(expect.location);
            positionIds.add(expect.position);
        }

        if (dataSource == 1) {
            AnalyticsTracker.create().setAction("lifecycle-complete-GuideDzExp-show")
                    .put("", String.valueOf(locationIds))
                    .put("", String.valueOf(positionIds))
                    .send();
        }
    }


    /**
     * Starts with the salary description and a space, then appends the names from industryList one
     * after another.
     */
    private String buildSubtitle(ServerExpectBean bean) {
        StringBuilder builder = new StringBuilder();
        builder.append(bean.salaryDesc);
        builder.append(" ");

        if (bean.industryList != null && bean.industryList.size() > 0) {
            for (LevelBean levelBean : bean.industryList) {
                builder.append(levelBean.name);
                builder.append("");
            }
            builder = builder.deleteCharAt(builder.length() - 1);
        } else {
            builder.append("");
        }
        return builder.toString();
    }

    /**
     * Returns 0 when no user is logged in or the user has no geekInfo; otherwise returns the
     * stored graduate value. hideIfGraduated and addExpect both read it.
     */
    private int getGraduateStatus() {
        UserBean userBean = UserManager.getLoginUser();
        return userBean == null || userBean.geekInfo == null ? 0 : userBean.geekInfo.graduate;
    }

    /**
     * Reuses a dialog that is still held; otherwise it builds a new one against the view's
     * context.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.show("");
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    //==============================ITEM回调方法==============================

    public void setCallBack(SuggestCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * The similar-expectation check comes first: the suggestion is dropped locally and the rows
     * are redrawn, with no request sent. Otherwise the count decides the path, so 2 existing
     * expectations call addExpect and 3 hand off to onAddRequested.
     */
    private void onSuggestClicked(ServerExpectBean bean) {
        if (callBack == null) {
            return;
        }

        long expectId = bean.expectId;
        if (callBack.hasSimilarExpect(expectId)) {
            ToastUtils.showText("已添加了类似期望");
            LList.delElement(expectList, bean);
            refreshList();
            return;
        }

        if (JobIntentManager.getExpectCount() < 3) {
            addExpect(bean);
        } else {
            callBack.onAddRequested(bean);
        }
    }

    /**
     * Sends the suggestion's fields as string parameters, plus the entrance from setFrom, a fixed
     * markType of "6" and the current graduate status as freshGraduate. The dialog spans from
     * onStart until onComplete.
     */
    public void addExpect(final ServerExpectBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("expectId", String.valueOf(bean.expectId));
        map.put("position", String.valueOf(bean.position));
        map.put("industryCodes", bean.getIndustryCodes());
        map.put("location", String.valueOf(bean.location));
        map.put("lowSalary", String.valueOf(bean.lowSalary));
        map.put("highSalary", String.valueOf(bean.highSalary));
        map.put("entrance", String.valueOf(from));
        map.put("markType", "6");
        map.put("freshGraduate", String.valueOf(getGraduateStatus()));

        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void handleInChildThread(RequestExtras<GeekUpdateExpectPositionResponse> extras) {
                GeekUpdateExpectPositionResponse response = extras.value;
                // Leaves the cache untouched when the response has no expectInfo, while onSuccess
                // still runs afterwards.
                if (response == null || response.expectInfo == null) {
                    return;
                }

                JobIntentBean jobIntentBean = new JobIntentBean();
                jobIntentBean.parseFromServer(response.expectInfo);

                UserBean user = UserManager.getLoginUser();
                if (user != null) {
                    List<JobIntentBean> list = JobIntentManager.getJobIntentList(user);
                    if (list != null && list.size() > 0) {

                        int size = list.size();
                        boolean has = false;
                        int i = 0;
                        while (i < size) {
                            JobIntentBean origBean = list.get(i);
                            if (origBean != null) {
                                if (jobIntentBean.jobIntentId == origBean.jobIntentId) {
                                    has = true;
                                    list.set(i, jobIntentBean);
                                    break;
                                }
                            }
                            i++;
                        }

                        if (!has) {
                            JobIntentManager.removeJobIntent(jobIntentBean.jobIntentId);
                            JobIntentManager.addJobIntent(user, jobIntentBean);
                        }

                        UserManager.saveLoginUser(user);
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateExpectPositionResponse> extras) {
                // Rechecks graduate status, hides the panel for status 2, and then notifies the
                // host. The suggestion rows themselves are not reloaded here.
                hideIfGraduated();

                if (callBack != null) {
                    callBack.onAdded();
                }

                // The add event reads its ids from the server's returned expectInfo, not from the
                // tapped suggestion.
                if (dataSource == 1) {
                    if (extras != null && extras.value != null && extras.value.expectInfo != null) {
                        AnalyticsTracker.create().setAction("lifecycle-complete-GuideDzExp-add")
                                .putLong("", extras.value.expectInfo.expectId)
                                .putInt("", extras.value.expectInfo.location)
                                .putInt("", extras.value.expectInfo.position)
                                .send();
                    }
                }
            }

            @Override
            public void onComplete() {
                // Closes the dialog that onStart opened, on both success and failure.
                dismissProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = map;
        request.execute();
    }

}
