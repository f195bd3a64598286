/*
 * Shows the boss's greeting questions and lets them turn the reply feature on or off, and add,
 * edit and delete entries. onCreate reads the saved on/off state into replyMode, draws the list
 * once, then fetches the questions from the server. Each change ends in refreshList: a toggle, a
 * delete, or a return from the edit screen with request code 1001 and RESULT_OK. refreshList
 * rebuilds the adapter rows from questionList and replyMode and reapplies the add-button rule.
 * replyMode, questionList and enableAdd are the shared state that the request callbacks update.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.adapter.BossGreetingQuestionAdapter;
import com.mitera.bradelia.module.my.entity.GreetingReplyBaseBean;
import com.mitera.bradelia.module.my.entity.GreetingReplyExampleBean;
import com.mitera.bradelia.module.my.entity.GreetingReplyItemBean;
import com.mitera.bradelia.module.my.entity.GreetingReplyTitleBean;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.views.ActionMenu;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGreetingQuestionReplyDeleteRequest;
import net.bradelia.api.BossGreetingQuestionReplyDeleteResponse;
import net.bradelia.api.GetBossGreetingQuestionListRequest;
import net.bradelia.api.GetBossGreetingQuestionListResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateNotifySettingsRequest;
import net.bradelia.api.bean.ServerGreetingQuestionBean;
import net.bradelia.base.ApiRequestCallback;

public class BossGreetingQuestionReplyActivity extends BaseActivity implements View.OnClickListener, BossGreetingQuestionAdapter.GreetingQuestionListener {

    private ImageView switchView;
    private BossGreetingQuestionAdapter adapter;
    /**
     * Holds the server questions from the last successful load; each load clears and refills it,
     * and buildItems turns it into rows.
     */
    private List<ServerGreetingQuestionBean> questionList = new ArrayList<>();
    private MButton addButton;
    // 4: switch on, 5: switch off
    private int replyMode;
    /**
     * Set from the server's enableAdd flag, which counts as true only when it equals 1; it stays
     * false until a load succeeds, so the add button starts hidden.
     */
    private boolean enableAdd;

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * The overview screen passes finish=true here after a question is added, and the flag is
     * handed on to ActivityUtils.startActivityWithFinish.
     */
    public static void start(Context context, boolean finish) {
        Intent intent = new Intent(context, BossGreetingQuestionReplyActivity.class);
        ActivityUtils.startActivityWithFinish(context, intent, finish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because updateSwitchImage and refreshList there read
        // replyMode.
        replyMode = DeviceInfoUtil2.isGreetingQuestionReplyOpen() ? 4 : 5;
        setContentView(R.layout.activity_boss_greeting_question_reply);
        initViews();
        loadQuestions();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("");
        titleView.setActionButton("", v -> BossGreetingQuestionReplyFeatureOverviewActivity.start(BossGreetingQuestionReplyActivity.this));
        titleView.setBackClickListener();
        switchView = findViewById(R.id.iv_greeting_switch);
        switchView.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        adapter = new BossGreetingQuestionAdapter(this, this);
        recyclerView.setAdapter(adapter);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        // Draws before the network result arrives: with the switch on and questionList still
        // empty, this shows the title row and the example row.
        updateSwitchImage();
        refreshList();
    }

    private void loadQuestions() {
        GetBossGreetingQuestionListRequest request = new GetBossGreetingQuestionListRequest(
                new ApiRequestCallback<GetBossGreetingQuestionListResponse>() {
                    @Override
                    public void onStart() {
                        BossGreetingQuestionReplyActivity.this.showProgressDialog("正在获取数据");
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetBossGreetingQuestionListResponse> result) {
                        GetBossGreetingQuestionListResponse response = result.value;
                        // The list is cleared before the null check, so a success with a null body
                        // leaves the list empty while enableAdd keeps its previous value.
                        questionList.clear();
                        if (response != null) {
                            if (!LList.isEmpty(response.greetingQuestionList)) {
                                questionList.addAll(response.greetingQuestionList);
                            }
                            enableAdd = response.enableAdd == 1;
                        }
                        refreshList();
                    }

                    @Override
                    public void onComplete() {
                        BossGreetingQuestionReplyActivity.this.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // On failure questionList is left untouched, so rows from an earlier load
                        // stay on screen.
                        T.ss(error.getErrorReason());
                    }
                });
        HttpLauncher.execute(request);
    }

    /**
     * Builds the adapter rows. With replyMode 4 it adds a title row, then one row per non-null
     * question, or a single example row when the list is empty. With replyMode 5 the result is
     * empty. For example, three questions with one null give a title row plus two item rows.
     */
    private List<GreetingReplyBaseBean> buildItems() {
        List<GreetingReplyBaseBean> items = new ArrayList<>();
        if (replyMode == 4) {
            items.add(new GreetingReplyTitleBean());
            if (LList.isEmpty(questionList)) {
                items.add(new GreetingReplyExampleBean());
            } else {
                for (ServerGreetingQuestionBean item : questionList) {
                    if (item == null) {
                        continue;
                    }
                    items.add(new GreetingReplyItemBean(item));
                }
            }
        }
        return items;
    }

    private void refreshList() {
        List<GreetingReplyBaseBean> items = buildItems();
        // Guards against calls that arrive before initViews has created the adapter.
        if (adapter != null) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
        // Runs on every refresh, because both a toggle and a reload can change the inputs of the
        // visibility rule.
        updateAddButtonVisibility();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add) {
            // The edit screen starts itself for result with code 1001, which onActivityResult
            // below matches; 1 is its from value for analytics.
            BossGreetingQuestionReplyEditActivity.start(this, 1);
        } else if (id == R.id.iv_greeting_switch) {
            toggleOnlineSwitch();
        }
    }

    private void toggleOnlineSwitch() {
        // Logs the state before the toggle: "0" when currently on, "1" when currently off.
        AnalyticsTracker.create().setAction("click-question-tag").put("", replyMode == 4 ? "0" : "1").send();
        UpdateNotifySettingsRequest request = new UpdateNotifySettingsRequest(
                new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onStart() {
                        BossGreetingQuestionReplyActivity.this.showProgressDialog("");
                    }

                    @Override
                    public void onSuccess(RequestExtras<SuccessResponse> result) {
                        // replyMode is flipped only after the server accepts the change, and then
                        // persisted. A failed request therefore leaves the switch, storage and
                        // list as they were.
                        replyMode = replyMode == 4 ? 5 : 4;
                        DeviceInfoUtil2.setGreetingQuestionReplyOpen(replyMode == 4);
                        updateSwitchImage();
                        refreshList();
                    }

                    @Override
                    public void onComplete() {
                        BossGreetingQuestionReplyActivity.this.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
        request.notifyType = 111;
        // Asks for the opposite of the current mode. With replyMode 4 this sends 5, the same value
        // that onSuccess switches to.
        request.settingType = replyMode == 4 ? 5 : 4;
        HttpLauncher.execute(request);
    }

    private void updateSwitchImage() {
        if (replyMode == 4) {
            switchView.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            switchView.setImageResource(R.mipmap.ic_online_switch_off);
        }
    }

    private void updateAddButtonVisibility() {
        // The button needs both the server permission and the switch on; turning the switch off
        // hides it even when enableAdd is true.
        boolean visible = enableAdd && replyMode == 4;
        addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(ServerGreetingQuestionBean question) {
        // Opens the edit screen with the tapped question prefilled, using the same from value 1 as
        // the add button.
        BossGreetingQuestionReplyEditActivity.start(this, question, 1);
    }

    @Override
    public void onMoreClick(View view, ServerGreetingQuestionBean question) {
        new ActionMenu.ActionMenuBuilder(this).
                setAnchor(view).
                addItem(R.mipmap.ic_pop_up_edit, "", v ->
                        BossGreetingQuestionReplyEditActivity.start(BossGreetingQuestionReplyActivity.this, question, 1)).
                addItemRes(R.mipmap.ic_pop_up_delete, R.string.string_delete, v ->
                        confirmDelete(question)).
                build().
                show();
    }

    /**
     * Deletion runs only from the dialog's positive action; cancelling closes the dialog with
     * nothing sent.
     */
    private void confirmDelete(ServerGreetingQuestionBean question) {
        new DialogUtils.DialogBuilder(this).
                setDoubleButton().
                setTitle(R.string.warm_prompt).
                setDesc("").
                setNegativeAction(R.string.string_cancel).
                setPositiveAction(R.string.string_confirm, v -> deleteQuestion(question)).
                build().
                show();
    }

    private void deleteQuestion(ServerGreetingQuestionBean question) {
        BossGreetingQuestionReplyDeleteRequest request = new BossGreetingQuestionReplyDeleteRequest(
                new ApiRequestCallback<BossGreetingQuestionReplyDeleteResponse>() {
                    @Override
                    public void onStart() {
                        BossGreetingQuestionReplyActivity.this.showProgressDialog("");
                    }

                    @Override
                    public void onSuccess(RequestExtras<BossGreetingQuestionReplyDeleteResponse> result) {
                        T.ss("");
                        // Reloads from the server instead of removing the item locally, so
                        // questionList and enableAdd match the server after a delete.
                        loadQuestions();
                    }

                    @Override
                    public void onComplete() {
                        BossGreetingQuestionReplyActivity.this.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
        request.questionId = question.questionId;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the edit screen uses for itself; only a successful save,
        // signalled by RESULT_OK, triggers a reload.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK) {
            return;
        }
        loadQuestions();
    }

    @Override
    protected boolean useLightStatusBar() {
        return true;
    }
}
