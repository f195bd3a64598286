/*
 * Holds the state for AI-assisted advantage writing: the server's tip groups, which tips the user
 * has selected, and a summary built from those selections. loadTips requests the groups and
 * publishes them to tipsLiveData, with a header group placed in front. updateTipFlag changes the
 * flag on a matching tip inside that published state, re-posts it, and calls buildSummary.
 * buildSummary walks the groups and collects the labels of selected tips. It then produces a JSON
 * code string, a readable sentence and a selection count, and publishes them through
 * summaryLiveData.
 */
package com.mitera.bradelia.module.resume.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.module.resume.entity.edit.AdvantageLabelGroupBean;
import com.mitera.bradelia.module.resume.entity.edit.AdvantageLabelGroupBean2;
import com.mitera.bradelia.module.resume.model.AdvantageSummary;
import com.mitera.bradelia.module.resume.model.AdvantageTipsState;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.util.GsonUtils;

import java.util.Iterator;

import net.bradelia.api.AiAdvantageRequest;
import net.bradelia.api.AiAdvantageResponse;
import net.bradelia.api.bean.geek.AiAdvantageTip;
import net.bradelia.api.bean.geek.AiAdvantageTips;
import net.bradelia.api.bean.geek.AiAdvantageTipsHeader;
import net.bradelia.base.ApiRequestCallback;

/**
 * AI优势填写的数据处理ViewModel
 */
public class AiAdvantageViewModel extends BaseViewModel {
    /**
     * Holds the group list, with the header at index 0 followed by the server groups;
     * updateTipFlag edits this object in place, and buildSummary reads from it.
     */
    public MutableLiveData<AdvantageTipsState> tipsLiveData = new MutableLiveData<>();
    /**
     * The same AdvantageSummary instance is reused on each rebuild once it exists, so observers
     * may receive an object they have already seen, with new field values.
     */
    public MutableLiveData<AdvantageSummary> summaryLiveData = new MutableLiveData<>();

    /**
     * The instance is scoped to the activity, so every fragment of that activity that calls this
     * shares one tips state and one summary.
     */
    public static AiAdvantageViewModel getInstance(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(AiAdvantageViewModel.class);
    }

    public AiAdvantageViewModel(Application application) {
        super(application);
    }

    /**
     * 加载填写Tips模版
     */
    public void loadTips() {
        // Progress is shown on start and hidden in onComplete; the actual result handling happens
        // in handleInChildThread, not in onSuccess.
        HttpLauncher.execute(new AiAdvantageRequest(new ApiRequestCallback<AiAdvantageResponse>() {
            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess(RequestExtras<AiAdvantageResponse> response) {

            }

            @Override
            public void handleInChildThread(RequestExtras<AiAdvantageResponse> response) {
                super.handleInChildThread(response);
                // When the response or its value is null, nothing is posted and tipsLiveData keeps
                // whatever value it already had.
                if (response == null || response.value == null) {
                    return;
                }

                // A fresh state object is built here so the list the main thread may be reading
                // is never touched; observers receive the new object through postValue.
                AdvantageTipsState tipsState = new AdvantageTipsState();

                // The header takes the same type as the server groups so it can sit in the same
                // list; its labelId and tips stay at their defaults.
                AiAdvantageTipsHeader header = new AiAdvantageTipsHeader();
                header.title = "智能优势填写";
                header.titleDesc = "选择符合的选项，结果将自动生成优势内容";
                tipsState.tipsGroups.add(header);
                tipsState.tipsGroups.addAll(response.value.result);

                // postValue is used rather than setValue because LiveData allows postValue from
                // any thread.
                tipsLiveData.postValue(tipsState);
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                // Errors are only shown as a toast; tipsLiveData is not cleared, so a previous
                // list stays on screen.
                ToastUtils.showText(error.getErrorReason());
            }
        }));
    }

    /**
     * 修改Tips选中状态
     */
    public void updateTipFlag(int labelId, AiAdvantageTip tip) {
        // Does nothing until loadTips has published a non-empty list.
        AdvantageTipsState tipsState = tipsLiveData.getValue();
        if (tipsState == null || LList.isEmpty(tipsState.tipsGroups)) {
            return;
        }

        for (AiAdvantageTips aiGroup : tipsState.tipsGroups) {
            if (aiGroup == null || aiGroup.labelId != labelId) {
                continue;
            }

            // Every tip in the group whose code equals tip.code gets the flag, so duplicate codes
            // would each be updated and would each trigger a rebuild.
            for (AiAdvantageTip aiTip : aiGroup.tips) {
                if (aiTip == null || aiTip.code != tip.code) {
                    continue;
                }

                aiTip.flag = tip.flag;
                // The same state object is re-posted; buildSummary can see the new flag right away
                // because it reads this object through getValue, even before the posted value is
                // delivered.
                tipsLiveData.postValue(tipsState);
                // 重新构建摘要结果
                buildSummary();
            }
        }
    }

    /**
     * 整理合成摘要结果
     */
    public void buildSummary() {
        // A new summary is created only on the first build; later builds overwrite the fields of
        // the existing one.
        AdvantageSummary advantageSummary = summaryLiveData.getValue();
        if (advantageSummary == null) {
            advantageSummary = new AdvantageSummary();
        }
        AdvantageSummary finalAdvantageSummary = advantageSummary;
        // The fields are reset before the early return below. If no tips state exists yet, the
        // object is left empty and nothing is posted.
        finalAdvantageSummary.codes = "";
        finalAdvantageSummary.text = "";
        finalAdvantageSummary.count = 0;
        finalAdvantageSummary.groups.clear();
        finalAdvantageSummary.groups2.clear();

        AdvantageTipsState tipsState = tipsLiveData.getValue();
        if (tipsState == null || LList.isEmpty(tipsState.tipsGroups)) {
            return;
        }
        for (int i = 0; i < tipsState.tipsGroups.size(); i++) {
            AiAdvantageTips group = tipsState.tipsGroups.get(i);
            if (group == null) {
                continue;
            }
            // The first bean keeps the title, prefix and suffix needed to build the text. The
            // second keeps only labelId and labels, and becomes the JSON payload.
            AdvantageLabelGroupBean finalGroupBean = new AdvantageLabelGroupBean();
            AdvantageLabelGroupBean2 finalGroupBean2 = new AdvantageLabelGroupBean2();
            finalGroupBean.labelId = group.labelId;
            finalGroupBean2.labelId = group.labelId;
            finalGroupBean.title = group.title;
            finalGroupBean.prefix = group.prefix;
            finalGroupBean.suffix = group.suffix;
            if (!LList.isEmpty(group.tips)) {
                for (int j = 0; j < group.tips.size(); j++) {
                    AiAdvantageTip tip = group.tips.get(j);
                    if (tip == null || !tip.isSelected()) {
                        continue;
                    }
                    finalGroupBean.label.add(tip.label);
                    finalGroupBean2.label.add(tip.label);
                    // count totals the selected tips across all groups. For example, two selected
                    // in one group and one in another gives 3.
                    finalAdvantageSummary.count++;
                }
            }
            finalAdvantageSummary.groups.add(finalGroupBean);
            finalAdvantageSummary.groups2.add(finalGroupBean2);
        }

        // Groups with no selected tip are dropped, including the header group when it has no tips.
        // This leaves only groups that contribute text or codes.
        Iterator<AdvantageLabelGroupBean> iterator = finalAdvantageSummary.groups.iterator();
        while (iterator.hasNext()) {
            AdvantageLabelGroupBean temp = iterator.next();
            if (temp == null) {
                continue;
            }
            if (LList.isEmpty(temp.label)) {
                iterator.remove();
            }
        }

        Iterator<AdvantageLabelGroupBean2> iterator2 = finalAdvantageSummary.groups2.iterator();
        while (iterator2.hasNext()) {
            AdvantageLabelGroupBean2 temp = iterator2.next();
            if (temp == null) {
                continue;
            }
            if (LList.isEmpty(temp.label)) {
                iterator2.remove();
            }
        }

        // codes stays as the empty string set above when no group has a selection.
        if (!LList.isEmpty(finalAdvantageSummary.groups2)) {
            finalAdvantageSummary.codes = GsonUtils.getGson().toJson(finalAdvantageSummary.groups2);
        }

        // Each group contributes its prefix, its labels joined by "、", then its suffix. For
        // example, prefix "擅长", labels "沟通" and "协作", and suffix "。" give "擅长沟通、协作。"
        StringBuilder stringBuilder = new StringBuilder();
        if (!LList.isEmpty(finalAdvantageSummary.groups)) {
            for (AdvantageLabelGroupBean optimizeBean : finalAdvantageSummary.groups) {
                if (optimizeBean == null) {
                    continue;
                }
                stringBuilder.append(optimizeBean.prefix);
                StringBuilder tempBuilder = new StringBuilder();
                for (String label : optimizeBean.label) {
                    if (TextUtils.isEmpty(label)) {
                        continue;
                    }
                    // 词汇拼接
                    tempBuilder.append("、").append(label);
                }

                // 去除开头可能存在的顿号
                if (!TextUtils.isEmpty(tempBuilder.toString())) {
                    tempBuilder.deleteCharAt(0);
                }
                stringBuilder.append(tempBuilder.toString());
                stringBuilder.append(optimizeBean.suffix);
            }
        }
        finalAdvantageSummary.text = stringBuilder.toString();

        // Posted even when nothing is selected, so observers then see empty codes and text and a
        // count of 0.
        summaryLiveData.postValue(finalAdvantageSummary);
    }

}
