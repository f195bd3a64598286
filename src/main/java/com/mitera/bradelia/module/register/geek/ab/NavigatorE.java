/*
 * Routes a registration flow from basic info to the first expectation screen, and then either to
 * main or through the advantage, work experience and education pages. A completion flag read
 * through getCompletionStratety picks the branch after the expectation step. The same flag also
 * changes that step's button label. goToMain clears the flag before handing off to the inherited
 * navigation, so a set flag does not outlast the exit.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.AdvantageCompleteFragment;
import com.mitera.bradelia.module.register.geek.EducationExpCompletionActivity;
import com.mitera.bradelia.module.register.geek.FirstExpectCompletionActivity;
import com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity;

public class NavigatorE extends ContextNavigator {
    public NavigatorE(Context context) { super(context); }

    @Override
    public void onBasicInfoNext() { FirstExpectCompletionActivity.start(getContext(), true, false); }

    @Override
    public void onExpectNext() {
        // When the flag is set, the flow ends here and skips advantage, work and education.
        // Otherwise it opens the advantage fragment with args built from null.
        if (getCompletionStratety().isCompleted()) {
            goToMain();
        } else {
            SubPageTransferActivity.start(getContext(), AdvantageCompleteFragment.class, AdvantageCompleteFragment.createArgs(null));
        }
    }

    @Override
    public void onAdvantageNext() { WorkExpCompletionActivity.start(getContext()); }

    @Override
    public void onWorkExpNext() { EducationExpCompletionActivity.start(getContext()); }

    @Override
    public void onEduExpNext() { goToMain(); }

    @Override
    public void goToMain() {
        // This reset must run before super.goToMain, so the strategy reads false the next time
        // onExpectNext or getExpectNextText checks it.
        getCompletionStratety().reset();
        super.goToMain();
    }

    @Override
    public String getExpectNextText() {
        // This keeps the label in step with onExpectNext. When completed, the next tap leads to
        // main, so the button shows the finish text instead of the inherited label.
        return getCompletionStratety().isCompleted() ? "完成" : super.getExpectNextText();
    }

    @Override
    public String getEduExpNextText() { return "完成"; }

    @Override
    public String getExpectTitleText() { return "你想找什么工作？"; }
}
