/*
 * Form screen where the user completes a profile: name, last company, position, work years, tags
 * and strengths. On create it sends two profile requests. Type 0 prefills the fields and records
 * their text as a baseline, and type 1 supplies the name. Tapping the info view repeats a type 1
 * load after one second to import data. Text watchers enable confirm only while the required
 * fields are filled, and confirming submits them with the choices held in GuideSelection. Leaving
 * compares the fields with the baseline and asks before discarding changes, while a
 * GET_GUIDE_CLOSE_SELF broadcast closes the screen quietly.
 */
package com.mitera.bradelia.get.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.GuideLabelBean;
import com.mitera.bradelia.get.net.request.GetApplyRegisterRequest;
import com.mitera.bradelia.get.net.request.GetPersonInfoBackReponse;
import com.mitera.bradelia.get.net.request.GetPersonInfoBackRequest;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class GetGuideCompleteInfoActivity extends BaseActivity implements  View.OnClickListener{

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private GetGuideInfoView guideInfoView;
    private TextView nameView;
    private MEditText companyEt;
    private MEditText positionEt;
    private MEditText yearEt;
    private MTextView emailLabel;
    private MTextView personTagView;
    private RelativeLayout emailLayout;
    private MTextView goodAtLabel;
    private MEditText advantageEt;
    private TextView confirmBtn;
    /**
     * Set only when the close broadcast finishes this screen, so onDestroy can skip the cancel
     * analytics event in that case.
     */
    private boolean closedSelf;
    /**
     * Field text as first loaded, joined with no separators, which hasChanged compares against.
     * Example: company A, position B and 3 years give AB3, and loadName later puts the name in
     * front.
     */
    private StringBuilder initialContent = new StringBuilder();

    /**
     * Registered in onCreate and unregistered in onDestroy. The success screen sends this action
     * when it resumes.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal("GET_GUIDE_CLOSE_SELF", intent.getAction())) {
                closedSelf = true;
                finish();
            }
        }
    };

    /**
     * Created on the main thread, so it runs there. The delayed message from the info view click
     * arrives after one second, logs the import event and reloads the profile with type 1.
     * Returning false lets Handler also call its own handleMessage, which does nothing here.
     */
    Handler importHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            AnalyticsTracker.create().setAction("extension-get-testguide-import").put("p","import").send();
            loadPersonInfo(1);
            return false;
        }
    });

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Rechecked after every edit to company, position or years. The name field is not watched,
        // so loadName does its own recheck when the name arrives.
        @Override
        public void afterTextChanged(Editable s) {
            confirmBtn.setEnabled(isFormValid());
        }
    };

    /**
     * Tags as label beans, passed to the tag editor and sent on submit. A load rebuilds the list,
     * and the editor's result in onActivityResult replaces it wholesale.
     */
    private List<GuideLabelBean> labels = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, GetGuideCompleteInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_act_guide_complete_info);
        BroadcastUtils.registerReceiver(this, closeReceiver, "GET_GUIDE_CLOSE_SELF");
        useLightStatusBar();
        toolbar = this.findViewById(GetResources.IdRes.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(GetResources.DrawableRes.ic_action_back_black);
        setSupportActionBar(toolbar);

        appBarLayout = this.findViewById(GetResources.IdRes.appBarLayout);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> onOffsetChanged(appBarLayout, offset));

        guideInfoView = findViewById(GetResources.IdRes.get_lead_info_view);


        toolbar = this.findViewById(GetResources.IdRes.toolbar);
        appBarLayout = this.findViewById(GetResources.IdRes.appBarLayout);

        nameView = findViewById(GetResources.IdRes.get_name_et);
        companyEt = findViewById(GetResources.IdRes.get_company_et);
        positionEt = findViewById(GetResources.IdRes.get_position_et);
        yearEt = findViewById(GetResources.IdRes.get_year_et);
        emailLabel = findViewById(GetResources.IdRes.tv_email_label);
        personTagView = findViewById(GetResources.IdRes.get_person_tag_tv);
        emailLayout = findViewById(GetResources.IdRes.rl_email);
        goodAtLabel = findViewById(GetResources.IdRes.tv_good_at_label);
        advantageEt = findViewById(GetResources.IdRes.get_good_at_et);
        confirmBtn = findViewById(GetResources.IdRes.get_confirm_btn);
        bindListeners();
        loadPersonInfo(0);
        loadName();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryExit();
            }
        });

        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showText("姓名不可更改～");
            }
        });
    }

    /**
     * verticalOffset runs from 0 when fully expanded down to minus the total scroll range when
     * collapsed. With a range of 200, an offset of -200 shows the title and -50 clears it. At
     * exactly 0 neither branch runs, so the title keeps its last value.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        if (Math.abs(verticalOffset) >= totalScrollRange) {
            toolbar.setTitle("个人资料");
        } else if (Math.abs(verticalOffset) > 0) {
            toolbar.setTitle("");
        }

        appBarLayout.setTag(verticalOffset);
    }

    private void bindListeners() {
        guideInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideInfoView.startProgressAnimation();
                // The import request waits one second while the progress animation plays.
                // onDestroy removes this pending message if the screen closes first.
                importHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        emailLayout.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        companyEt.addTextChangedListener(textWatcher);

        positionEt.addTextChangedListener(textWatcher);

        yearEt.addTextChangedListener(textWatcher);
    }

    /**
     * type goes out with the request and also decides the local effects. Type 0 records each
     * non-empty field into initialContent, and type 1 shows the imported toast. An empty company,
     * position or advantage leaves that field's current text alone. Zero work years, by contrast,
     * clear the years field.
     */
    private void loadPersonInfo(int type) {
        GetPersonInfoBackRequest request = new GetPersonInfoBackRequest(new ApiRequestCallback<GetPersonInfoBackReponse>() {
            @Override
            public void onSuccess(RequestExtras<GetPersonInfoBackReponse> response) {
                // Stopped on both success and failure, so the progress started by the import click
                // always ends.
                if (guideInfoView.isAnimating()) {
                    guideInfoView.stopProgressAnimation();
                }
                if (type == 1) {
                    ToastUtils.showText("已导入");
                }
                if (!TextUtils.isEmpty(response.value.lastCompany)) {
                    if (type == 0) {
                        initialContent.append(response.value.lastCompany);
                    }
                    companyEt.setText(response.value.lastCompany);
                    companyEt.setSelection(response.value.lastCompany.length());
                }
                if (!TextUtils.isEmpty(response.value.positionName)) {
                    if (type == 0) {
                        initialContent.append(response.value.positionName);
                    }
                    positionEt.setText(response.value.positionName);
                    positionEt.setSelection(response.value.positionName.length());
                }

                // A zero value adds nothing to the baseline and the field is cleared below, so
                // both sides of the later comparison leave years empty.
                if (response.value.workYears != 0 && type == 0) {
                    initialContent.append(response.value.workYears);
                }
                // 判断是否导入有值
                if (response.value.workYears == 0) {
                    yearEt.setText("");
                } else {
                    yearEt.setText(String.valueOf(response.value.workYears));
                    yearEt.setSelection(String.valueOf(response.value.workYears).length());
                }


                // labels is rebuilt on every load. Only indices 0 through 7 are kept, so a
                // response with ten tags yields eight labels, while the text shown joins all ten.
                labels.clear();
                // personalTags is read without a null check, so the response is expected to carry
                // a list, which may be empty.
                if (response.value.personalTags.size() > 0) {
                    for (int i = 0; i < response.value.personalTags.size(); i++) {
                        if (i <= 7) {
                            GuideLabelBean data = new GuideLabelBean();
                            data.text = response.value.personalTags.get(i);
                            labels.add(data);
                        }
                    }
                    if (type == 0) {
                        initialContent.append(joinTags(response.value.personalTags));
                    }
                    personTagView.setText(joinTags(response.value.personalTags));
                    // text_c1 marks real content and text_c4 the placeholder prompt, the same
                    // pairing onActivityResult uses.
                    personTagView.setTextColor(getResources().getColor(GetResources.ColorRes.text_c1));
                } else {
                    personTagView.setTextColor(getResources().getColor(GetResources.ColorRes.text_c4));
                    personTagView.setText("添加标签，吸引对方注意");
                }

                if (!TextUtils.isEmpty(response.value.advantage)) {
                    if (type == 0) {
                        initialContent.append(response.value.advantage);
                    }
                    advantageEt.setText(response.value.advantage);
                    advantageEt.setSelection(response.value.advantage.length());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                if (guideInfoView.isAnimating()) {
                    guideInfoView.stopProgressAnimation();
                }
            }
        });
        request.type = type;
        request.execute();
    }


    /**
     * Joins with commas and no trailing comma: a, b, c give a,b,c, and an empty list gives an
     * empty string.
     */
    private String joinTags(List<String> tags) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            if (i == tags.size() - 1) {
                sb.append(tags.get(i));
            } else {
                sb.append(tags.get(i));
                sb.append(",");
            }
        }
        return sb.toString();
    }


    /**
     * Reuses the profile request with type 1 only to read the name. Unlike loadPersonInfo, it
     * reports failure with a toast.
     */
    private void loadName() {
        GetPersonInfoBackRequest request = new GetPersonInfoBackRequest(new ApiRequestCallback<GetPersonInfoBackReponse>() {
            @Override
            public void onSuccess(RequestExtras<GetPersonInfoBackReponse> response) {
                // Placed at the front of the baseline, matching hasChanged, whichever of the two
                // requests returns first.
                initialContent.insert(0, response.value.name);
                nameView.setText(response.value.name);
                nameView.setTextColor(getResources().getColor(GetResources.ColorRes.text_c1));
                confirmBtn.setEnabled(isFormValid());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                // Guarded so the progress dialog is not touched once the activity is destroyed.
                if (!isDestroy) {
                    dismissProgressDialog();
                }
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.type = 1;
        request.execute();
    }

    /**
     * Builds the current text in the same field order as the baseline: name, company, position,
     * years, tags, advantage. A years field reading exactly 0 and the tag placeholder are left
     * out. Any other difference counts as a change, including tags in a new order.
     */
    private boolean hasChanged(){
        StringBuilder sb = new StringBuilder();
        sb.append(nameView.getText());
        sb.append(companyEt.getText());
        sb.append(positionEt.getText());
        if (!yearEt.getText().toString().equals("0")) {
            sb.append(yearEt.getText());
        }
        // Tag text is compared here against the tags recorded in the baseline by the initial
        // load.
        if (!personTagView.getText().equals("添加标签，吸引对方注意")) {
            sb.append(personTagView.getText());
        }
        sb.append(advantageEt.getText());
        return !initialContent.toString().equals(sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 11000 is handled. The list in the KEY_DATA
        // extra replaces labels, and the tag text is redrawn from it, falling back to the
        // placeholder when the joined names are empty.
        if (requestCode == 11000 && resultCode == RESULT_OK) {
            if (data != null) {
                GuideLabelBean seles = (GuideLabelBean) data.getSerializableExtra("KEY_DATA");
                if (seles != null) {
                    labels = seles.list;
                    StringBuilder sb = joinLabelNames(seles);

                    if(TextUtils.isEmpty(sb)){
                        personTagView.setTextColor(getResources().getColor(GetResources.ColorRes.text_c4));
                        personTagView.setText("添加标签，吸引对方注意");
                    }else{
                        personTagView.setTextColor(getResources().getColor(GetResources.ColorRes.text_c1));
                        personTagView.setText(sb.toString());
                    }

                }
            }
        }
    }

    /**
     * Comma-joins the label texts in list order with no trailing comma, the same shape joinTags
     * produces for strings.
     */
    private StringBuilder joinLabelNames(GuideLabelBean bean) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <bean.list.size() ; i++) {
            sb.append(bean.list.get(i).text);
            if(i != bean.list.size() - 1){
                sb.append(",");
            }
        }
        return sb;
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so this compares identity and routes by which registered
        // view was tapped.
        if (v.equals(emailLayout)) {
            GetGuideEditLableActivity.start(this, labels);
        } else if (v.equals(confirmBtn)) {
            AnalyticsTracker.create().setAction("extension-get-testguide-import").put("p","confirm").send();
            submitRegister();
        }
    }

    private boolean isFormValid() {
        return !TextUtils.isEmpty(nameView.getText()) && !TextUtils.isEmpty(companyEt.getText()) &&
                !TextUtils.isEmpty(positionEt.getText()) && !TextUtils.isEmpty(yearEt.getText());
    }


    /**
     * Sends the form as strings along with the guide choices stored in GuideSelection. On success
     * it opens the success screen and clears GuideSelection; on failure it shows the server's
     * reason. This screen stays open until the success screen's broadcast closes it.
     */
    private void submitRegister() {
        GetApplyRegisterRequest request = new GetApplyRegisterRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> response) {
                GetApplySuccessActivity.start(GetGuideCompleteInfoActivity.this);
                GuideSelection.getInstance().clear();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        List<String> labelIds = new ArrayList<>();
        for(int i = 0; i<labels.size(); i++){
            labelIds.add(labels.get(i).text);
        }
        request.advantage = advantageEt.getText().toString();
        request.expectIds = GuideSelection.getInstance().getExpectIds();
        request.isCounselingHelp = GuideSelection.getInstance().counselingHelp;
        request.isExpandConnections = GuideSelection.getInstance().expandConnections;
        request.isPeerExchange = GuideSelection.getInstance().peerExchange;
        request.isResourceCooperation = GuideSelection.getInstance().resourceCooperation;
        request.positionName = positionEt.getText().toString();
        request.lastCompany = companyEt.getText().toString();
        request.name = nameView.getText().toString();
        request.personalTags = getPersonalTagsText();
        // Years go out as the raw field text. The confirm button stays disabled while this field
        // is empty.
        request.workYears = yearEt.getText().toString();
        request.execute();
    }

    /**
     * Comma-joins the label texts in order, so labels a and b give a,b, and no labels give an
     * empty string.
     */
    public String getPersonalTagsText() {
        StringBuilder sb = new StringBuilder();
        if (labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                sb.append(labels.get(i).text);
                if (i != labels.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the unsaved-changes check runs instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tryExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes at once when nothing differs from the baseline. Otherwise a dialog lets the user
     * leave or keep editing.
     */
    private void tryExit(){
        if(hasChanged()){
            showExitDialog();
        }else{
            ActivityUtils.finishActivity((Context) this);
        }
    }

    public void showExitDialog() {
        new DialogUtils.DialogBuilder(this).setDoubleButton()
                .setTitle(GetResources.StringRes.warm_prompt).setDesc("现在退出，内容将会丢失！")
                .setPositiveAction("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity((Context) GetGuideCompleteInfoActivity.this);
                    }
                }).setNegativeAction("继续编辑").build().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cancel event is logged on every exit except the close broadcast, including back, the
        // toolbar icon and the exit dialog.
        if (!closedSelf) {
            AnalyticsTracker.create().setAction("extension-get-testguide-import").put("p", "cancel").send();
        }
        BroadcastUtils.unregisterReceiver(this, new BroadcastReceiver[]{closeReceiver});
        // Drops a pending import message so the delayed request is not sent after destruction.
        importHandler.removeCallbacksAndMessages(null);
    }
}
