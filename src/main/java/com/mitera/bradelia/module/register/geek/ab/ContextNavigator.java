/*
 * Default transitions for the completion flow: each on...Next method starts the next page in the
 * chain, and the last step calls goToMain, which ends registration before opening the main page.
 * Subclasses override single steps or button texts to form the variants. The Context given to the
 * constructor starts every page, and one CompletionStrategyImpl is shared by all instances through
 * a static field.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.AdvantageCompleteFragment;
import com.mitera.bradelia.module.register.geek.EducationExpCompletionActivity;
import com.mitera.bradelia.module.register.geek.FirstExpectCompletionActivity;
import com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity;

/**
 * 默认流程：基础信息 → 求职期望 → 工作经历 → 教育经历 → 个人优势 → 首页，各实验的导航在此基础上改动
 */
public class ContextNavigator implements Navigable {
    /** 流程中每一步各自创建导航，完成标记需在各步之间共用 */
    private static final CompletionStrategy completionStrategy = new CompletionStrategyImpl();

    private final Context context;

    public ContextNavigator(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public CompletionStrategy getCompletionStratety() {
        return completionStrategy;
    }

    @Override
    public void onBasicInfoNext() {
        FirstExpectCompletionActivity.start(context, true, false);
    }

    @Override
    public void onExpectNext() {
        WorkExpCompletionActivity.start(context);
    }

    @Override
    public void onAdvantageNext() {
        goToMain();
    }

    @Override
    public void onWorkExpNext() {
        EducationExpCompletionActivity.start(context);
    }

    @Override
    public void onEduExpNext() {
        // The advantage step is a fragment hosted in SubPageTransferActivity, with
        // createArgs(null) as its arguments.
        SubPageTransferActivity.start(context, AdvantageCompleteFragment.class, AdvantageCompleteFragment.createArgs(null));
    }

    @Override
    public void goToMain() {
        // Registering is cleared before the main page opens, so a step page that saves afterwards
        // no longer advances the flow.
        NavigatorController.setRegistering(false);
        MainActivity.open(context);
    }

    @Override
    public String getExpectNextText() {
        return "下一步";
    }

    @Override
    public String getEduExpNextText() {
        return "下一步";
    }

    @Override
    public String getExpectTitleText() {
        return "求职期望";
    }
}
