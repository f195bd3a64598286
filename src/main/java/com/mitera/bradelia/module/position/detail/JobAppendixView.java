/*
 * Lists what an appendix screen's view must offer its presenter: progress, loading, empty and
 * error states, a sectioned list addressed by section and item index, editing and display of
 * appendix info, a certification guide, contact prompts, action icons and a full page reload.
 */
package com.mitera.bradelia.module.position.detail;

import com.mitera.bradelia.common.ProgressView;

import net.bradelia.api.bean.ServerCertificationGuideBean;
import net.bradelia.api.bean.ServerJobAppendixInfoBean;

public interface JobAppendixView extends ProgressView {
    void setScale(float scale);

    /**
     * editAppendix and showAppendix take the same title, appendix bean, geek user id and sub-job
     * id, so a caller can switch between edit and read modes with one set of data.
     */
    void editAppendix( String showTitle, ServerJobAppendixInfoBean appendixInfoBean,long geekUserId, long subJobId);

    void showHint(String hint);

    void showError();

    void hideLoading();

    void showEmpty();

    void showAppendix(String showTitle, ServerJobAppendixInfoBean appendixInfoBean, long geekUserId, long subJobId);

    void showSection(int count);

    void showSectionItem(int i, int j);

    void hideSection(int i);

    void setSectionTitle(int i, String title);

    void setSectionSubtitle(int i, String subTitle);

    void setDescription(String description);

    void setEditable(boolean editable);

    void setVisible(boolean visible);

    void refresh();

    void showCertificationGuide(ServerCertificationGuideBean certificationGuide,long geekUserId, long subJobId);

    int getCount();

    void clear();

    void setExpanded(boolean expanded);

    /** 联系人状态查到后（operation 2）：弹出联系方式 */
    void showContactDialog(boolean show);

    /** 联系人状态查到后（其他 operation）：提示 */
    void showContactTip();

    /** 第 index 个操作按钮换图标（0 为收藏） */
    void setIconRes(int index, int iconRes);

    /** 收藏状态变了 */
    void notifyFavorChanged();

    /** 重新请求并刷新页面 */
    void refreshPage();
}
