/*
 * View callbacks for the group entry screen: progress dialogs, material request lifecycle and
 * loaded group info.
 */
package com.mitera.bradelia.module.group.presenter;

import com.mitera.bradelia.common.ProgressView;

import net.bradelia.api.bean.ServerGroupInfoBean;

public interface GroupEntryView extends ProgressView {
    void onGroupInfoLoaded(ServerGroupInfoBean groupInfoBean);

    void onMaterialStart();

    void onMaterialComplete();
}
