/*
 * Detail-screen view contract on top of JobBaseView: it renders the detail response, favorite and
 * interest state, action buttons addressed by index, bottom state and launch parameters, and
 * reports invalid jobs and started chats.
 */
package com.mitera.bradelia.module.position.detail;

import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.base.JobBaseView;

import net.bradelia.api.GetJobDetailResponse;

public interface JobDetailView extends JobBaseView {
    void showJobDetail(GetJobDetailResponse response);

    void setInterested(boolean interested);
    void setFavorite(boolean collected);

    void setActionState(int action);
    void setActionIcon(int action, int iconRes);
    void setActionLabel(int action, String label);
    void setBottomState(int state);

    void setParam(ParamBean paramBean);

    void onJobInvalid();

    void refreshView();

    void onChatStarted();
}
