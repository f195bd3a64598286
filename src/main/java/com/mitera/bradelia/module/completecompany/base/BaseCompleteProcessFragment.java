/*
 * Base for the steps of the company-completion flow. After the view is created it runs initView
 * and then, 200 ms later, may toggle the soft keyboard. Step navigation and the proceed and
 * last-step queries are forwarded to the host activity when it implements StepCallback. Subclasses
 * override the boolean hooks to change keyboard, skip and title behaviour.
 */
package com.mitera.bradelia.module.completecompany.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.completecompany.interfaces.StepCallback;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.zalsara.lbase.util.LList;

public abstract class BaseCompleteProcessFragment extends BaseFragment {


    private StepCallback listener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses build their UI here, after super has set up the base fragment.
        initView();

        // Delayed so the view is laid out before the keyboard is requested; shouldShowSoftInput is
        // read when the delay ends, not when it is posted.
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shouldShowSoftInput()) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // This is a toggle, so it hides the keyboard if it is already showing
                        // rather than forcing it open.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }, 200);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without a StepCallback host, the notify calls do nothing and canProceedStep and
        // isLastStep return false.
        if (activity instanceof StepCallback) {
            listener = (StepCallback) activity;
        }
    }


    protected void notifyPrevStep() {
        if (listener != null) {
            listener.onBack();
        }
    }


    protected void notifyNextStep() {
        if (listener != null) {
            listener.onNext();
        }
    }


    protected boolean canProceedStep() {
        return listener != null && listener.canProceed();
    }


    protected boolean isLastStep() {
        return listener != null && listener.isLastStep();
    }


    public boolean shouldShowSoftInput() {
        return false;
    }


    public boolean isSkippable() {
        return false;
    }


    public abstract void initView();


    public boolean isTitleVisible() {
        return true;
    }


    protected long getBossBrandId() {
        UserBean bean = UserManager.getLoginUser();
        // Returns 0 when no user is logged in or the user has no boss info.
        if (bean == null || bean.bossInfo == null) return 0;

        // Only the first brand in the boss's list is used.
        BrandInfoBean brandInfoBean = LList.getElement(bean.bossInfo.brandList, 0);
        return brandInfoBean != null ? brandInfoBean.brandId : 0;
    }


}
