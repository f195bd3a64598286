/*
 * Drives the job-description check step of an editing screen. It turns a check result into a
 * dialog, and then either shows grouped suggestions under the text field or finishes the activity
 * with the entered text. Suggestion groups are flattened into title and content rows for
 * PositionDescSuggestRvAdapter. Tapping a content row appends it to the field, and the title row's
 * action requests a fresh set from the server and swaps it into the same adapter. The suggestions
 * list, the suggestionShown flag and the current adapter and RecyclerView are shared state, so
 * refreshSuggestions only works after showSuggestionList has built a panel.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub.positiondesccheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossJobDescCheckRefreshRequest;
import net.bradelia.api.BossJobDescCheckRefreshResponse;
import net.bradelia.api.bean.JobDescNlpResBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.utils.DensityUtils;

public class PositionDescCheckController {

    private final Activity activity;
    private final MEditText editText;
    private final MTextView tipView;
    private final LinearLayout container;
    private final int positionId;
    private final int jobType;

    /**
     * True while the suggestion panel sits in container; hideSuggestionList and the tip's toggle
     * both branch on it.
     */
    private boolean suggestionShown;
    /**
     * Touch positions from the last down and move events; only the vertical difference decides a
     * swipe on release.
     */
    private float downX = 0f;
    private float downY = 0f;
    private float moveX = 0f;
    private float moveY = 0f;
    private PositionDescSuggestRvAdapter suggestAdapter;
    private RecyclerView recyclerView;
    /**
     * Flattened rows currently shown; replaced on each refresh and read by the tip click, so a
     * reopened panel shows the latest set.
     */
    private List<PositionDescSuggestBean> suggestions;
    /**
     * Set only by the force-submit button, so that exitWithResult marks the result with DATA_INT
     * 1.
     */
    private boolean forceSubmit;

    public PositionDescCheckController(Activity activity, MEditText editText, MTextView tipView, LinearLayout container, int jobType, int positionId) {
        this.activity = activity;
        this.editText = editText;
        this.tipView = tipView;
        this.container = container;
        this.jobType = jobType;
        this.positionId = positionId;
        // The listener is attached at construction, so swipes on the field work before any check
        // result arrives.
        bindTouchListener();
    }

    // 纵向滑动超过阈值时收起建议列表和键盘
    private void bindTouchListener() {
        editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Actions 0, 1 and 2 are the MotionEvent down, up and move codes; on down both
                // coordinate pairs reset to the touch point, so a tap with no move gives zero
                // travel.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            moveX = event.getX();
                            moveY = event.getY();
                        }
                    } else if (moveY - downY > 0f && Math.abs(moveY - downY) > 100f) {
                        handleSwipe(2);
                        return true;
                    } else if (moveY - downY < 0f && Math.abs(moveY - downY) > 100f) {
                        handleSwipe(1);
                        return true;
                    }
                } else {
                    downX = event.getX();
                    downY = event.getY();
                    moveX = downX;
                    moveY = downY;
                }
                return false;
            }
        });
    }

    private void handleSwipe(int direction) {
        // Both reported directions are positive, so either swipe closes the panel and hides the
        // keyboard.
        if (direction > 0) {
            hideSuggestionList();
            toggleKeyboardDelayed(false);
        }
    }

    protected String getInputText() {
        return editText.getText().toString().trim();
    }

    /**
     * Lets the host close the panel; nothing happens if the panel is not shown.
     */
    public void dismissSuggestionIf(boolean dismiss) {
        if (dismiss) {
            hideSuggestionList();
        }
    }

    /**
     * Picks the dialog by respType: 0 and 5 give a single return-to-edit button, 6 gives
     * view-suggestions and force-submit buttons, and any other value shows nothing. A missing
     * dialog bean leaves the title and text empty. Every button passes the raw suggestion list to
     * the listener before the controller acts.
     */
    public void showDescCheckDialog(JobDescNlpResBean respBean, SuggestionConfirmListener listener) {
        int respType = respBean.getRespType();
        JobDescNlpResBean.DialogBean dialog = respBean.getDialog();
        String title = dialog == null ? "" : dialog.getTitle();
        String subTitle = dialog == null ? "" : dialog.getContent();
        List<JobDescNlpResBean.SuggestionBean> suggestion = respBean.getSuggestion();

        if (respType == 0) {
            // The desc-toast event records 1 for type 0, 0 for type 5 and 2 for type 6.
            trackDescToast(1);
            new DialogUtils.DialogBuilder(activity).setSingleButton().setTitle(title).setDesc(subTitle).setPositiveAction("返回编辑", new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onConfirm(suggestion);
                    }
                    applySuggestions(suggestion);
                }
            }).build().show();
        } else if (respType == 5) {
            trackDescToast(0);
            new DialogUtils.DialogBuilder(activity).setSingleButton().setTitle(title).setDesc(subTitle).setPositiveAction("返回编辑", new View.OnClickListener() {
                public void onClick(View view) {
                    // Only type 5 reports whether suggestions came back, as 1 or 0.
                    trackNumShow(suggestion);
                    if (listener != null) {
                        listener.onConfirm(suggestion);
                    }
                    applySuggestions(suggestion);
                }
            }).build().show();
        } else if (respType == 6) {
            trackDescToast(2);
            new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle(title).setDesc(subTitle).setPositiveAction("查看建议", new View.OnClickListener() {
                public void onClick(View view) {
                    trackFailToast(1);
                    if (listener != null) {
                        listener.onConfirm(suggestion);
                    }
                    // Unlike the single-button cases, an empty list here hides the tip and panel
                    // instead of opening the keyboard.
                    showSuggestionTip(suggestion);
                }
            }).setNegativeAction("任性提交", new View.OnClickListener() {
                public void onClick(View view) {
                    trackFailToast(0);
                    if (listener != null) {
                        listener.onConfirm(suggestion);
                    }
                    // Must be set before exitWithResult, which reads it to add the force flag.
                    forceSubmit = true;
                    exitWithResult(getInputText());
                }
            }).build().show();
        }
    }

    private void exitWithResult(String content) {
        // The result reuses the activity's own launch intent, with the trimmed text under
        // DATA_STRING.
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, content);
        if (forceSubmit) {
            intent.putExtra(AppConstants.DATA_INT, 1);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }

    // 无建议时延迟弹出键盘，否则展示建议
    private void applySuggestions(List<JobDescNlpResBean.SuggestionBean> suggestion) {
        if (LList.isEmpty(suggestion)) {
            toggleKeyboardDelayed(true);
        } else {
            showSuggestionTip(suggestion);
        }
    }

    private void showSuggestionTip(List<JobDescNlpResBean.SuggestionBean> suggestion) {
        if (LList.isEmpty(suggestion)) {
            tipView.setVisibility(View.GONE);
            hideSuggestionList();
            return;
        }
        tipView.setText("完善建议");
        tipView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.position_desc_suggest_tip, 0, 0, 0);
        tipView.setCompoundDrawablePadding(DensityUtils.dp2px(activity, 7.0f));
        tipView.setVisibility(View.VISIBLE);
        // The toggle reads the suggestions field when tapped, so it reopens the latest refreshed
        // rows.
        tipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (suggestionShown) {
                    hideSuggestionList();
                } else {
                    showSuggestionList(suggestions);
                }
            }
        });
        // The panel opens immediately; after that the tip toggles it.
        suggestions = buildSuggestionBeans(suggestion);
        showSuggestionList(suggestions);
    }

    private void showSuggestionList(List<PositionDescSuggestBean> beans) {
        if (LList.isEmpty(beans)) return;
        // Every show rebuilds the panel, adapter and RecyclerView from scratch and replaces
        // whatever container held; the keyboard is hidden 300 ms later so it does not cover the
        // 260 dp panel.
        toggleKeyboardDelayed(false);
        container.removeAllViews();
        RelativeLayout root = new RelativeLayout(activity);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 260.0f)));
        root.setBackgroundColor(Color.parseColor("#F8F8F8"));
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        suggestAdapter = new PositionDescSuggestRvAdapter(activity, beans);
        PositionDescSuggestRvAdapter.SuggestionClickListener listener = new PositionDescSuggestRvAdapter.SuggestionClickListener() {
            @Override
            public void onSuggestionClick(int type, String text) {
                // Empty rows are ignored; otherwise the text goes on a new line at the end of the
                // field, not at the cursor.
                if (LText.empty(text)) {
                    return;
                }
                trackSuggestionSelected(type);
                editText.append("\n");
                editText.append(text);
            }

            @Override
            public void onActionClick() {
                // Refresh taps are tracked as desc-click 3, after the values 0 to 2 used for
                // content rows.
                trackDescClick(3);
                requestSuggestions();
            }
        };
        suggestAdapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(suggestAdapter);
        LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 260.0f));
        recyclerViewParams.setMargins(DensityUtils.dp2px(activity, 20.0f), DensityUtils.dp2px(activity, 0.0f), DensityUtils.dp2px(activity, 20.0f), DensityUtils.dp2px(activity, 0.0f));
        recyclerView.setLayoutParams(recyclerViewParams);
        root.addView(recyclerView);
        container.setVisibility(View.VISIBLE);
        container.addView(root);
        suggestionShown = true;
    }

    private void hideSuggestionList() {
        // The flag guard makes repeat calls harmless; container keeps its visibility and is only
        // emptied.
        if (suggestionShown) {
            suggestionShown = false;
            container.removeAllViews();
        }
    }

    private void requestSuggestions() {
        BossJobDescCheckRefreshRequest request = new BossJobDescCheckRefreshRequest(new ApiRequestCallback<BossJobDescCheckRefreshResponse>() {
            public void onSuccess(RequestExtras<BossJobDescCheckRefreshResponse> extras) {
                // A null value or an empty suggestion list keeps the rows already shown.
                if (extras == null || extras.value == null) {
                    return;
                }
                List<JobDescNlpResBean.SuggestionBean> suggestions = extras.value.suggestion;
                if (LList.isEmpty(suggestions)) {
                    return;
                }
                refreshSuggestions(suggestions);
            }

            public void onFailed(HttpError error) {
                // A failure shows the server's reason as a toast and leaves the panel unchanged.
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.jobType = jobType;
        request.position = positionId;
        HttpLauncher.execute(request);
    }

    private void refreshSuggestions(List<JobDescNlpResBean.SuggestionBean> suggestions) {
        // Does nothing if no panel was ever built; otherwise the existing adapter gets the new
        // rows and the list scrolls back to the top.
        if (suggestAdapter == null || recyclerView == null) return;
        this.suggestions = buildSuggestionBeans(suggestions);
        suggestAdapter.replaceItems(this.suggestions);
        recyclerView.smoothScrollToPosition(0);
    }

    private void toggleKeyboardDelayed(final boolean show) {
        // Runs on the main handler after 300 ms, and earlier posts are not cancelled.
        App.get().getMainHandler().postDelayed(() -> {
            toggleKeyboard(show);
        }, 300);
    }

    private void toggleKeyboard(boolean show) {
        if (show) {
            ActivityUtils.showSoftInput(activity, editText);
        } else {
            ActivityUtils.hideSoftInput(activity, editText);
        }
    }

    /**
     * Flattens groups into rows: each group adds a type-9 title row, then one row per content
     * string, typed by its title. For example, 工作内容 with two lines and 任职要求 with one gives types
     * 9, 0, 0, 9, 1. A group with no content still adds its title row. Both callers pass a
     * non-empty list.
     */
    private List<PositionDescSuggestBean> buildSuggestionBeans(List<JobDescNlpResBean.SuggestionBean> suggestions) {
        List<PositionDescSuggestBean> list = new ArrayList();
        for (JobDescNlpResBean.SuggestionBean bean : suggestions) {
            String title = bean.getTitle();
            List<String> content = bean.getContent();
            list.add(new PositionDescSuggestBean(title, 9));
            if (LList.isEmpty(content)) {
                continue;
            }
            int type = suggestionTypeOf(title);
            for (String obj : content) {
                list.add(new PositionDescSuggestBean(obj, type));
            }
        }
        return list;
    }

    /**
     * Titles other than the three known ones fall back to 0, the same as 工作内容; 9 is never
     * returned, which keeps content rows apart from title rows in the adapter.
     */
    private int suggestionTypeOf(String title) {
        if ("工作内容".equals(title)) {
            return 0;
        } else if ("任职要求".equals(title)) {
            return 1;
        } else if ("其他".equals(title)) {
            return 2;
        }
        return 0;
    }

    private void trackSuggestionSelected(int type) {
        // Only content types 0 to 2 are tracked, each under the same desc-click value.
        if (type == 0) {
            trackDescClick(0);
        } else if (type == 1) {
            trackDescClick(1);
        } else if (type == 2) {
            trackDescClick(2);
        }
    }

    private void trackFailToast(int type) {
        // The fail-toast event records 1 for viewing suggestions and 0 for forcing submission,
        // with the position id as p.
        AnalyticsTracker.create().setAction("userinfo-job-common-failtoast")
                .put("p", String.valueOf(positionId))
                .put("p2", String.valueOf(type))
                .send();
    }

    private void trackDescToast(int type) {
        AnalyticsTracker.create().setAction("userinfo-job-common-desctoast")
                .put("p", String.valueOf(positionId))
                .put("p2", String.valueOf(type))
                .send();
    }

    private void trackDescClick(int type) {
        AnalyticsTracker.create().setAction("userinfo-job-common-descclick")
                .put("p", String.valueOf(positionId))
                .put("p2", String.valueOf(type))
                .send();
    }

    private void trackNumShow(List<JobDescNlpResBean.SuggestionBean> suggestion) {
        int type = !LList.isEmpty(suggestion) ? 1 : 0;
        AnalyticsTracker.create().setAction("userinfo-job-common-descnumshow")
                .put("p", String.valueOf(positionId))
                .put("p2", String.valueOf(type))
                .send();
    }

    /**
     * Receives the response's suggestion list when any check dialog button is tapped, before the
     * controller updates the screen.
     */
    public interface SuggestionConfirmListener {
        void onConfirm(List<JobDescNlpResBean.SuggestionBean> suggestions);
    }

}
