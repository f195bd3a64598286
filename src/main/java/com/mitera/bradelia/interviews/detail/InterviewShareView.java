/*
 * Progress view that shows a share detail and has its own show and hide share-loading pair.
 */
package com.mitera.bradelia.interviews.detail;

import com.mitera.bradelia.common.ProgressView;

import net.bradelia.api.bean.ServerShareDetailBean;

public interface InterviewShareView extends ProgressView {

    void showShare(ServerShareDetailBean shareDetail);

    void showShareLoading();

    void hideShareLoading();
}
