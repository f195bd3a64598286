/*
 * Drives a quick-handle list screen. Contacts are loaded on a background executor and handed to
 * the main thread through a Handler, then server cards are requested for them in pages of one
 * hundred security ids. Bosses request resumes and other users request jobs. Both paths append
 * converted items to quickHandleItems and push the whole list to QuickHandleView. Handler message
 * 1 carries the loaded contacts. Message 2, sent 300 ms after markAllRead or scheduleRefresh,
 * redraws the list and recomputes the title from unread counts.
 */
package com.mitera.bradelia.module.contacts.quickhandle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.chat.ContactListRepository;
import com.mitera.bradelia.module.contacts.common.ContactsController;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.main.fragment.manager.ContactUnreadCounter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetQuickHandleResumeListRequest;
import net.bradelia.api.BossGetQuickHandleResumeListResponse;
import net.bradelia.api.GeekGetQuickHandleJobListRequest;
import net.bradelia.api.GeekGetQuickHandleJobListResponse;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerQuickHandleResumeBean;
import net.bradelia.base.ApiRequestCallback;

public class QuickHandlePresenter {
    private Activity activity;
    private QuickHandleView view;
    /**
     * Built with Handler(Callback), so it is bound to the looper of the thread that constructs the
     * presenter, and both messages are handled there.
     */
    private Handler handler;
    /**
     * 1-based page to request next. totalPages is ceil(size / 100), e.g. 250 contacts give 3
     * pages.
     */
    private int currentPage = 1;
    private int totalPages;
    private List<ContactBean> contacts = new ArrayList<>();
    /**
     * Accumulates cards from every successful page and is never cleared, so each successful
     * refresh appends to it.
     */
    private List<QuickHandleBean> quickHandleItems = new ArrayList<>();

    public QuickHandlePresenter(Activity activity, QuickHandleView view) {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return QuickHandlePresenter.this.handleMessage(msg);
            }
        });
        this.activity = activity;
        this.view = view;
    }

    public void loadContactsAsync() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                fetchContacts();
            }
        };
        if (!ThreadHelper.scheduledExecutor.isShutdown()) {
            ThreadHelper.scheduledExecutor.submit(runnable);
        }
    }

    private void fetchContacts() {
        final List<ContactBean> allContacts = ContactListRepository.getQuickHandleContacts();
        // Message 1 carries the list, which may be null or empty, to the handler's thread.
        handler.obtainMessage(1, allContacts).sendToTarget();
    }

    private boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            List<ContactBean> loadedContacts = (List<ContactBean>) msg.obj;
            // With no contacts, a prompt is shown and the activity is closed without any request.
            if (loadedContacts == null || loadedContacts.isEmpty()) {
                T.ss(R.string.fast_handle_empty_boss_prompt);
                ActivityUtils.finishActivity((Context) activity);
            } else {
                // Loaded contacts are appended to any contacts already held.
                contacts.addAll(loadedContacts);
                int totalSize = loadedContacts.size();
                // Bosses see the stored unread count in the title, others see the number loaded.
                // Both pass the contact count as totalCounter.
                if (UserManager.isBoss()) {
                    int q = ContactUnreadCounter.getInstance().getUnreadCountFromStore();
                    view.showTitle(activity.getString(R.string.string_fast_handle_list_boss_title, q), LList.getCount(contacts));
                } else
                    view.showTitle(activity.getString(R.string.string_fast_handle_list_title, totalSize), LList.getCount(contacts));
                totalPages = (int) Math.ceil(totalSize * 1f / 100);
                // Requests page 1 with the loading indicator shown.
                loadPage(true);
            }
        } else if (msg.what == 2) {
            //刷新
            view.showList(quickHandleItems, currentPage < totalPages);
            view.showContactList(quickHandleItems, currentPage < totalPages);
            // Counts contacts with unread messages. Zero picks a fixed title per role. Otherwise
            // the boss title uses the stored unread count and the other title uses this counter.
            // An empty contact list leaves the title unchanged.
            int counter = 0;
            if (!LList.isEmpty(contacts)) {
                for (ContactBean contactBean : contacts) {
                    if (contactBean == null) continue;
                    if (contactBean.noneReadCount > 0) {
                        counter++;
                    }
                }
                if (counter <= 0) {
                    if (UserManager.isBoss()) {
                        view.showTitle("未读消息", LList.getCount(contacts));
                    } else
                        view.showTitle("极速处理", LList.getCount(contacts));
                } else {
                    if (UserManager.isBoss()) {
                        int q = ContactUnreadCounter.getInstance().getUnreadCountFromStore();
                        view.showTitle(activity.getString(R.string.string_fast_handle_list_boss_title, q), LList.getCount(contacts));
                    } else
                        view.showTitle(activity.getString(R.string.string_fast_handle_list_title, counter), LList.getCount(contacts));

                }
            }
        }
        return true;
    }

    /**
     * Called only from onSuccess, so a failed request leaves currentPage where it was.
     */
    private void nextPage() {
        currentPage++;
    }

    /**
     * Joins the ids of the current hundred-contact slice with a semicolon after each, e.g. page 3
     * of 250 contacts uses indices 200 to 250. Past the last page start is not below end and the
     * result is empty.
     */
    private String buildSecurityIds() {
        if (LList.isEmpty(contacts)) {
            return "";
        }
        StringBuilder securityIds = new StringBuilder();
        int total = contacts.size();
        int start = (currentPage - 1) * 100;
        int remain = total - start;
        int end = remain >= 100 ? start + 100 : total;
        if (start < end) {
            List<ContactBean> copyContacts = contacts.subList(start, end);
            for (ContactBean contactBean : copyContacts) {
                if (contactBean == null) continue;
                securityIds.append(contactBean.securityId);
                securityIds.append(";");
            }
        }
        return securityIds.toString();
    }

    private void loadPage(boolean showLoading) {
        String securiyIds = buildSecurityIds();
        if (UserManager.isBoss()) {
            requestResumes(securiyIds, showLoading);
        } else {
            requestJobs(securiyIds, showLoading);
        }
    }

    /**
     * Requests the page at currentPage without the loading indicator. After a success, that is the
     * next page.
     */
    public void refresh() {
        loadPage(false);
    }

    private void requestResumes(String securtiyIds, final boolean showLoading) {
        final BossGetQuickHandleResumeListRequest request = new BossGetQuickHandleResumeListRequest(new ApiRequestCallback<BossGetQuickHandleResumeListResponse>() {
            @Override
            public void onComplete() {
                if (showLoading)
                    view.hideLoading();
            }

            @Override
            public void onStart() {
                if (showLoading)
                    view.showLoading();
            }

            @Override
            public void onSuccess(RequestExtras<BossGetQuickHandleResumeListResponse> cx) {
                nextPage();
                List<QuickHandleBean> items = (List<QuickHandleBean>) cx.get("QuickHandleBean");
                if (!LList.isEmpty(items)) {
                    quickHandleItems.addAll(items);
                }
                view.showList(quickHandleItems, currentPage < totalPages);
                // Only the resume path also updates the contact list view.
                view.showContactList(quickHandleItems, currentPage < totalPages);
            }

            @Override
            public void handleInChildThread(RequestExtras<BossGetQuickHandleResumeListResponse> cx) {
                BossGetQuickHandleResumeListResponse response = cx.value;
                if (response != null) {
                    List<QuickHandleBean> items = toResumeItems(response.result);
                    cx.put("QuickHandleBean", items);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Only the reason is shown. currentPage stays, so refresh asks for the same page
                // again.
                T.ss(error.getErrorReason());
            }
        });
        request.securityIds = TextUtils.isEmpty(securtiyIds) ? "" : securtiyIds;
        HttpLauncher.execute(request);
    }

    private void requestJobs(String securityIds, final boolean showLoading) {
        final GeekGetQuickHandleJobListRequest request = new GeekGetQuickHandleJobListRequest(new ApiRequestCallback<GeekGetQuickHandleJobListResponse>() {
            @Override
            public void onStart() {
                if (showLoading)
                    view.showLoading();
            }

            @Override
            public void onSuccess(RequestExtras<GeekGetQuickHandleJobListResponse> cx) {
                nextPage();
                List<QuickHandleBean> items = (List<QuickHandleBean>) cx.get("QuickHandleBean");
                if (!LList.isEmpty(items)) {
                    quickHandleItems.addAll(items);
                }
                view.showList(quickHandleItems, currentPage < totalPages);
            }

            @Override
            public void onComplete() {
                if (showLoading)
                    view.hideLoading();
            }

            @Override
            public void handleInChildThread(RequestExtras<GeekGetQuickHandleJobListResponse> cx) {
                GeekGetQuickHandleJobListResponse response = cx.value;
                if (response != null) {
                    List<QuickHandleBean> items = toJobItems(response.result);
                    cx.put("QuickHandleBean", items);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.securityIds = TextUtils.isEmpty(securityIds) ? "" : securityIds;
        HttpLauncher.execute(request);
    }

    /**
     * Pairs each job with its local contact by boss id. A missing contact is kept as null, and the
     * server's order is kept.
     */
    private List<QuickHandleBean> toJobItems(List<ServerJobCardBean> jobs) {
        List<QuickHandleBean> items = new ArrayList<>();
        if (!LList.isEmpty(jobs)) {
            for (ServerJobCardBean job : jobs) {
                if (job == null) continue;
                ContactBean contactBean = ContactManager.getInstance().findContact(job.bossId, UserManager.getUserRole().get(), job.friendSource);
                QuickHandleBean handleBean = new QuickHandleBean();
                handleBean.jobBean = job;
                handleBean.contactBean = contactBean;
                items.add(handleBean);
            }
        }
        return items;
    }

    /**
     * Pairs each resume by geek id, keeps null contacts, then reorders the list with
     * ContactSorter.sortQuickHandles before it reaches onSuccess.
     */
    private List<QuickHandleBean> toResumeItems(List<ServerQuickHandleResumeBean> resumes) {
        List<QuickHandleBean> items = new ArrayList<>();
        if (!LList.isEmpty(resumes)) {
            for (ServerQuickHandleResumeBean resume : resumes) {
                if (resume == null) continue;
                ContactBean contactBean = ContactManager.getInstance().findContact(resume.geekId, UserManager.getUserRole().get(), resume.friendSource);
                QuickHandleBean handleBean = new QuickHandleBean();
                handleBean.resumeBean = resume;
                handleBean.contactBean = contactBean;
                items.add(handleBean);
            }
        }
        return ContactSorter.sortQuickHandles(items);
    }

    /**
     * Logs the action, with an empty p when bizType is 0 or less. For a boss with no unread
     * contacts a toast comes first. All contacts are marked read either way, and message 2 redraws
     * after 300 ms.
     */
    public void markAllRead(final int bizType) {
        AnalyticsTracker.create()
                .setAction("quick-process-read-all")
                .put("p", bizType > 0 ? String.valueOf(bizType) : "")
                .put("p4", System.currentTimeMillis() + ".quick-process-name-card-list")
                .send();
        int counter = 0;
        if (UserManager.isBoss() && !LList.isEmpty(contacts)) {
            for (ContactBean contactBean : contacts) {
                if (contactBean == null) continue;
                if (contactBean.noneReadCount > 0) {
                    counter++;
                }
            }
            if (counter == 0) {
                T.ss("已全部标为已读");
            }
        }
        ContactsController.markAllRead();
        handler.sendEmptyMessageDelayed(2, 300);
    }

    /**
     * Redraws through message 2 after 300 ms without making a new request.
     */
    public void scheduleRefresh() {
        handler.sendEmptyMessageDelayed(2, 300);
    }
}
