/*
 * Progress view for a page that can also show an empty state.
 */
package com.mitera.bradelia.interviews.detail;

import com.mitera.bradelia.common.ProgressView;

public interface InterviewPageView extends ProgressView {

    void showEmpty();
}
