/*
 * Contract for a resume view, extending ProgressView, that collects the calls used to display data
 * and the entry points the screen exposes. Most members are display calls that take server beans
 * such as dialogs, block pages, job lists, advance search results and chat info. A few members
 * return values: the block and VIP chat members return booleans and getCurrentIndex returns an
 * index. The contract fixes no order or threading for these calls.
 */
package com.mitera.bosszhpin.module_boss.component.resume.action;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.main.entity.JobBean;

import java.util.List;

import net.bradelia.api.bean.BossChatGuidePopBean;
import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerOpenJobContentDialog;
import net.bradelia.api.bean.ServerSimilarJobDialogBean;
import net.bradelia.api.bean.geek.ServerBlueLiveExtraInfoBean;
import net.bradelia.api.bean.geek.ServerMetaChatInfoBean;

public interface ResumeView extends ProgressView {

    void showGeekScore(float num, GeekBean geekBean, boolean isEmpty);

    void showStatus(int count);

    void showMessage(int count, String action);

    void showMetaChatInfo(int code, ServerMetaChatInfoBean bean, String message);

    void updateInterestState(int active, boolean visible);

    void showAdvanceSearch(long jobId, ServerAdvanceSearchBean bean);

    void showContact(ContactBean bean);

    void showItemParams(ItemParams params, int index);

    void showParams(ParamBean bean);

    void showGeekInfo(String count, GeekBean geek);

    void showToast(String text, String style);

    void showConfirm(String cancel, String action, boolean callPhone);

    void showBoolState(String resume, boolean active);

    void showJobs(List<JobBean> resume);

    void showChatGuide(BossChatGuidePopBean bossChatGuidePopBean);

    void showAdvanceSearchResult(ServerAdvanceSearchBean advanceBean);

    void showDialog(ServerDialogBean dialog);

    void showJobContentDialog(ServerOpenJobContentDialog dialog, long jobId);

    void showSimilarJobDialog(ServerSimilarJobDialogBean dialog);

    void showBlueLiveInfo(ServerBlueLiveExtraInfoBean liveBean);

    void updateFavorState(boolean refresh, int success);

    /**
     * The show and check pairs for block dialogs and pages return booleans. Their argument types
     * match BlockPageHelper.setBlockDialog and setBlockPage, and checkVipChat takes the same page
     * and ParamBean pair.
     */
    boolean showBlockDialog(ServerBlockDialog dialog);

    boolean checkBlockDialog(ServerBlockDialog dialog);

    boolean showBlockPage(ServerBlockPage page, ParamBean paramBean);

    boolean checkBlockPage(ServerBlockPage page, ParamBean paramBean);

    boolean checkVipChat(ServerBlockPage page, ParamBean paramBean);

    void showWarning(String subtitle);

    void showNotice(String header, String value);

    void setRefreshing(boolean none);

    void updateState(boolean active, int success);

    void updateCount(int count);

    void showSubtitle(String bossActiveTime);

    void setPosition(int index);

    void showTip(String percentText);

    void setEnabledState(boolean sincere);

    void showLabel(String text);

    void setVisibility(boolean visible);

    void hideItem(int index);

    void refreshData();

    /**
     * Click entry points for the four actions that ResumeActionPresenter offers: interest toggle,
     * chat, report and share.
     */
    void onInterestClick();

    void onChatClick();

    void onReportClick();

    void onShareClick();

    int getCurrentIndex();

    void onResume2();

    void dismissAll();

    void onRefresh();
}
