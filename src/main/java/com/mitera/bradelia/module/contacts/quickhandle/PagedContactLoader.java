/*
 * Loads the sorted contact list, filters it, splits it into pages of ten and has a subclass fetch
 * server data for one page at a time. Converted results go to a listener on the main thread. run
 * drives the load: it reads contacts and passes them through filter. onContactsLoaded then resets
 * paging and requests page one if the listener's shouldHandle accepts the list. deliverResult
 * advances currentPage before posting, so a later showCurrentPage requests the next slice.
 * QuickHandleNewCallLoader is the subclass shown: it keeps quick-handle-eligible contacts and
 * requests their resumes by security id.
 */
package com.mitera.bradelia.module.contacts.quickhandle;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.QuickHandleNewCallBean;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoImpl;
import net.bradelia.api.BossGetQuickHandleResumeListRequest;
import net.bradelia.api.BossGetQuickHandleResumeListResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerQuickHandleResumeBean;
import net.bradelia.base.ApiRequestCallback;

public abstract class PagedContactLoader<T> implements Runnable {

    /**
     * Builds new-call cards by sending each page's security ids to the resume list endpoint. Each
     * returned resume is paired with its local contact, a geek card and up to three chat messages.
     */
    public static class QuickHandleNewCallLoader extends PagedContactLoader<QuickHandleNewCallBean> {
        public QuickHandleNewCallLoader() {
        }

        public QuickHandleNewCallLoader(PagedLoadListener<QuickHandleNewCallBean> listener) {
            super(listener);
        }

        @Override
        protected List<ContactBean> filter(List<ContactBean> contacts) {
            super.filter(contacts);
            List<ContactBean> targetContacts = new ArrayList<>();
            for (ContactBean contactBean : contacts) {
                if (contactBean == null) continue;
                // fixed friend ids are never offered for quick handling
                if (contactBean.friendId == 1400400L ||
                        contactBean.friendId == 1400401L ||
                        contactBean.friendId == 896L ||
                        contactBean.fridendStage == 2 ||
                        !contactBean.isCanFastHandler()) {
                    continue;
                }
                targetContacts.add(contactBean);
            }
            // Paging slices the order returned by ContactSorter.sortByLastChat, not the manager's
            // original order.
            return ContactSorter.sortByLastChat(targetContacts);
        }

        @Override
        protected void requestPage(List<ContactBean> contacts) {
            BossGetQuickHandleResumeListRequest request = new BossGetQuickHandleResumeListRequest(
                    new ApiRequestCallback<BossGetQuickHandleResumeListResponse>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(RequestExtras<BossGetQuickHandleResumeListResponse> cx) {
                            // The list was stored by handleInChildThread and is null when the
                            // response was null. deliverResult still runs, so the page advances
                            // and the listener receives null.
                            List<QuickHandleNewCallBean> items = (List<QuickHandleNewCallBean>) cx.get("QuickHandleBean");
                            if (items != null) {
                                loadedItems.addAll(items);
                            }
                            deliverResult(items);
                        }

                        @Override
                        public void handleInChildThread(RequestExtras<BossGetQuickHandleResumeListResponse> cx) {
                            // The converted list goes into the request extras under the key
                            // QuickHandleBean, which onSuccess reads back.
                            BossGetQuickHandleResumeListResponse response = cx.value;
                            if (response != null) {
                                List<QuickHandleNewCallBean> items = toNewCallBeans(response.result);
                                cx.put("QuickHandleBean", items);
                            }
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            // A failure shows the reason as a toast and notifies the listener but
                            // leaves currentPage unchanged, so showCurrentPage requests the same
                            // slice again.
                            ToastUtils.showText(App.get(), error.getErrorReason());
                            deliverError(error);
                        }
                    });
            request.securityIds = joinSecurityIds(contacts);
            HttpLauncher.execute(request);
        }

        /**
         * Resumes whose contact is not found locally are dropped, so the result can be shorter
         * than the page that was requested.
         */
        private List<QuickHandleNewCallBean> toNewCallBeans(List<ServerQuickHandleResumeBean> serverQuickHandleResumeBeans) {
            List<QuickHandleNewCallBean> resultBeans = new ArrayList<>();
            if (!LList.isEmpty(serverQuickHandleResumeBeans)) {
                for (ServerQuickHandleResumeBean serverQuickHandleResumeBean : serverQuickHandleResumeBeans) {
                    if (serverQuickHandleResumeBean == null) continue;
                    // The contact lookup can return null. Such resumes are skipped.
                    ContactBean contactBean = ContactManager.getInstance().findContact(serverQuickHandleResumeBean.geekId, UserManager.getUserRole().get(), serverQuickHandleResumeBean.friendSource);
                    if (contactBean == null) continue;
                    QuickHandleNewCallBean handleBean = new QuickHandleNewCallBean();
                    handleBean.resumeBean = serverQuickHandleResumeBean;
                    handleBean.contactBean = contactBean;
                    handleBean.geekCardBean = toGeekCard(serverQuickHandleResumeBean);
                    MessageDao messageDao = new MessageDaoImpl();
                    handleBean.chatBeans = new ArrayList<>();
                    // The list is walked from its last element backwards. It keeps body type 20,
                    // or body type below 4 with template id 1 and no revocation text.
                    List<ChatBean> chatBeans = messageDao.queryMessagesPageWithLimit(contactBean.myId, contactBean.myRole, new ArrayList(), contactBean.friendId, contactBean.friendSource);

                    for (int i = chatBeans.size() - 1; i >= 0; i--) {
                        ChatBean chatBean = chatBeans.get(i);
                        if (chatBean.message != null && chatBean.message.messageBody != null) {
                            if (chatBean.message.messageBody.type == 20) {
                                handleBean.chatBeans.add(chatBean);
                            } else if (chatBean.message.messageBody.type < 4 && chatBean.message.messageBody.templateId == 1 && chatBean.message.revocationText == null) {
                                handleBean.chatBeans.add(chatBean);
                            }
                        }
                        // The limit check runs after every element, whether or not that element
                        // was kept.
                        if (handleBean.chatBeans.size() >= 3) {
                            break;
                        }
                    }
                    resultBeans.add(handleBean);
                }
            }
            return resultBeans;
        }

        /**
         * markWords becomes hlmatches and works becomes geekWorks. The single edu becomes a
         * one-element education list, which holds null when edu is null.
         */
        private ServerGeekCardBean toGeekCard(final ServerQuickHandleResumeBean bean) {
            ServerGeekCardBean cardBean = new ServerGeekCardBean();
            cardBean.geekGender = bean.geekGender;
            cardBean.geekAvatar = bean.geekAvatar;
            cardBean.geekDegree = bean.geekDegree;
            cardBean.geekName = bean.geekName;
            cardBean.geekId = bean.geekId;
            cardBean.securityId = bean.securityId;
            cardBean.expectId = bean.expectId;
            cardBean.geekWorkYear = bean.geekWorkYear;
            cardBean.geekDesc = bean.geekDesc;
            cardBean.hlmatches = bean.markWords;
            cardBean.salary = bean.salary;
            cardBean.jobId = bean.jobId;
            cardBean.geekWorks = bean.works;
            cardBean.geekEdus = new ArrayList<>();
            cardBean.geekEdus.add(bean.edu);
            return cardBean;
        }
    }

    /**
     * Number of ten-contact pages, e.g. 23 contacts give ceil(2.3) = 3. currentPage is 1-based and
     * stops at pageCount + 1.
     */
    private int pageCount;
    private int currentPage = 1;
    List<ContactBean> contacts = new ArrayList<>();
    /**
     * Items from every delivered page, appended by the subclass and never cleared by this class.
     */
    List<T> loadedItems = new ArrayList<>();
    PagedLoadListener<T> listener;

    /**
     * shouldHandle runs on the loading thread inside onContactsLoaded, while onLoaded and
     * onFailure are posted to the main thread.
     */
    public interface PagedLoadListener<T> {
        void onFailure(HttpError httpError);

        boolean shouldHandle(List<ContactBean> contacts);

        void onLoaded(List<T> convertedItems);
    }

    public PagedContactLoader() {

    }

    public PagedContactLoader(PagedLoadListener<T> listener) {
        this.listener = listener;
    }

    public void setListener(PagedLoadListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Runs this loader on the shared scheduled executor, or does nothing if that executor is shut
     * down.
     */
    public void startLoad() {
        if (!ThreadHelper.scheduledExecutor.isShutdown()) {
            ThreadHelper.scheduledExecutor.submit(this);
        }
    }

    /**
     * Runs the whole load on the calling thread and returns the filtered contacts. A page request
     * may still start if the listener accepts them.
     */
    public List<ContactBean> loadContacts() {
        this.run();
        return contacts;
    }

    @Override
    public void run() {
        // This local shadows the field, which only onContactsLoaded fills.
        List<ContactBean> contacts = ContactManager.getInstance().getSortedContacts();
        contacts = filter(contacts);
        onContactsLoaded(contacts);
    }

    protected List<ContactBean> filter(List<ContactBean> contacts) {
        return contacts;
    }

    protected synchronized void onContactsLoaded(List<ContactBean> contacts) {
        boolean empty = LList.isEmpty(contacts);
        this.contacts.clear();
        currentPage = 1;
        pageCount = 0;
        if (!empty) {
            this.contacts.addAll(contacts);
            pageCount = (int) Math.ceil(contacts.size() * 1f / 10);
        }
        // shouldHandle receives the filtered list, which may be null. An empty list delivers null
        // so the listener learns the load finished, and with pageCount 0 the page does not
        // advance.
        if (listener != null && listener.shouldHandle(contacts)) {
            if (empty) {
                deliverResult(null);
            } else {
                requestPage(currentPageContacts());
            }
        }
    }

    /**
     * Returns a subList view of contacts for currentPage, not a copy. For example, page 3 of 23
     * contacts gives indices 20 to 23. Past the last page it returns null.
     */
    private List<ContactBean> currentPageContacts() {
        int start = (currentPage - 1) * 10;
        int end = pageEnd(start);
        if (start >= 0 && start < end && end <= contacts.size()) {
            return contacts.subList(start, end);
        }
        return null;
    }

    /**
     * End index: ten past start, or the list size for a shorter last page.
     */
    private int pageEnd(int start) {
        int total = contacts.size();
        int remain = total - start;
        if (remain >= 10) {
            return start + 10;
        } else {
            return total;
        }
    }

    public void showCurrentPage() {
        if (currentPage <= pageCount) {
            requestPage(currentPageContacts());
        }
    }

    protected abstract void requestPage(List<ContactBean> copyContacts);

    /**
     * The page advances on the calling thread before the result is posted.
     */
    protected void deliverResult(final List<T> convertedItems) {
        advancePage();
        ThreadHelper.postToMainThread(() -> dispatchResult(convertedItems));
    }

    private void dispatchResult(final List<T> items) {
        if (listener != null)
            listener.onLoaded(items);
    }

    protected void deliverError(final HttpError error) {
        ThreadHelper.postToMainThread(() -> dispatchError(error));
    }

    private void dispatchError(final HttpError error) {
        if (listener != null)
            listener.onFailure(error);
    }

    /**
     * Stops at pageCount + 1, which makes showCurrentPage do nothing after the last page.
     */
    private void advancePage() {
        if (currentPage <= pageCount) {
            currentPage++;
        }
    }

    /**
     * Puts a semicolon after each id, so ids a and b give "a;b;". Null contacts are skipped, and a
     * null or empty list gives an empty string.
     */
    protected String joinSecurityIds(List<ContactBean> contactBeans) {
        if (LList.isEmpty(contactBeans)) {
            return "";
        }
        StringBuilder securityIds = new StringBuilder();
        for (ContactBean contactBean : contactBeans) {
            if (contactBean == null) continue;
            securityIds.append(contactBean.securityId);
            securityIds.append(";");
        }
        return securityIds.toString();
    }


}
