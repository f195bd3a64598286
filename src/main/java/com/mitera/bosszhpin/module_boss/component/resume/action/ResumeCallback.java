/*
 * Callback interface for the resume screen; it extends ProgressView, so it also carries the
 * progress dialog calls. ResumeActionPresenter calls updateFlag with code 0 after each interest
 * change and dismissProgressDialog when a switch-off share completes.
 */
package com.mitera.bosszhpin.module_boss.component.resume.action;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;

import net.bradelia.api.bean.geek.ServerMetaChatInfoBean;

public interface ResumeCallback extends ProgressView {
    void onGeekChanged(GeekBean geek);

    void onParamsChanged(ParamBean param);

    void onStateChanged(boolean active, boolean success);

    void onTabChanged(int index);

    void showChatInfo(int code, ServerMetaChatInfoBean bean, String message);

    void showInfo(int code, String message);

    void updateFlag(int code, boolean interested);

    void setBusy(boolean visible);

    void onPageSelected(int index);

    void setHidden(boolean hidden);

    void onPrepare();

    void onRecover();

    void onRelease();
}
