/*
 * Searches the user's contacts and groups by keyword as the user types, and shows a guide view
 * with search history while the input is empty. Each text change goes from the text watcher to
 * searchContacts. That method scans contacts and groups on a background executor and builds list
 * items that carry the match's start and end indexes. showSearchResults then posts those items to
 * the main thread, where results for a keyword that no longer matches the trimmed input are
 * dropped. The shared result lists also decide, on the keyboard Done action, whether the typed
 * text is saved to history; initViews must run before any text change because the watcher uses the
 * views it assigns.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.fragment.contacts.listener.ContactDataListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.ContactSearchGuideView;
import com.mitera.bradelia.views.F2ContactSearchListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import com.mitera.bradelia.module.main.fragment.contacts.search.SearchSwitchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍 :搜索聊天列表联系人页面
 */
public class ContactSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the items currently displayed and is changed only inside the main-thread runnable of
     * showSearchResults; the editor action reads it to see whether the last shown search had any
     * hit.
     */
    private final List<F2ContactSearchListView.InnerBean> contactResults = new ArrayList<F2ContactSearchListView.InnerBean>();
    private final List<F2ContactSearchListView.InnerBean> groupResults = new ArrayList<F2ContactSearchListView.InnerBean>();
    private EditText searchInput;
    private F2ContactSearchListView contactListView;
    private F2ContactSearchListView groupListView;
    private LinearLayout resultLayout;
    private ScrollView guideScrollView;
    private ContactSearchGuideView guideView;          //搜索引导页面
    private View dividerView;
    private ImageView clearButton;

    /**
     * 历史标签点击回调函数
     */
    private ContactSearchGuideView.HistoryClickCallback historyClickListener = new ContactSearchGuideView.HistoryClickCallback() {
        @Override
        public void onHistoryClick(String historyJson) {
            // Setting the text fires the text watcher, so choosing a history entry reruns the
            // search for it; the cursor is then moved to the end of the inserted text.
            searchInput.setText(historyJson);
            searchInput.setSelection(searchInput.getText().toString().length());
        }
    };

    /**
     * 单项点击
     */
    private ContactDataListener itemClickListener = new ContactDataListener() {
        @Override
        public void onResult(String name, final long friendId) {
            // In the boss role, the typed keyword is saved to history instead of the clicked
            // item's name.
            if (UserManager.isBoss()) {
                name = searchInput.getText().toString();
            }
            //添加历史搜索记录
            guideView.saveHistory(name);
            AnalyticsTracker.obtain()
                    .setAction("f2-search-click-detail")
                    .put("", String.valueOf(0))
                    .put("", searchInput.getText().toString())
                    .put("", friendId + "")
                    .save();
        }
    };

    /**
     * 可按标签搜索的文字 (面试、电话、微信、简历)
     */
    public static List<String> getSearchTagTexts() {
        // The texts come out in the order the constants are declared in the enum.
        List<String> texts = new ArrayList<>();
        for (SearchSwitchFragment.F2SearchText item : SearchSwitchFragment.F2SearchText.values()) {
            texts.add(item.text);
        }
        return texts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_contact_search);
        initViews();
    }

    private void initViews() {
        contactListView = (F2ContactSearchListView) this.findViewById(R.id.ll_contact);
        groupListView = (F2ContactSearchListView) this.findViewById(R.id.ll_group);
        resultLayout = (LinearLayout) this.findViewById(R.id.ll_result);
        searchInput = (EditText) this.findViewById(R.id.et_input);
        clearButton = (ImageView) this.findViewById(R.id.iv_clear);
        guideScrollView = (ScrollView) this.findViewById(R.id.scrollView);
        guideView = (ContactSearchGuideView) this.findViewById(R.id.guide_view);

        findViewById(R.id.btn_cancel).setOnClickListener(this);

        dividerView = this.findViewById(R.id.view_divider);

        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the boss role with IME_ACTION_DONE is consumed here; history is saved only
                // when the last displayed search found at least one contact or group, and every
                // other action returns false so the default handling still runs.
                if (UserManager.isBoss() && actionId == EditorInfo.IME_ACTION_DONE) {
                    String name = searchInput.getText().toString();
                    boolean flag = LList.getCount(contactResults) > 0 || LList.getCount(groupResults) > 0;
                    if (flag) {
                        guideView.saveHistory(name);
                    }
                    return true;
                }
                return false;
            }
        });
        // The hint depends on the role, matching what buildSearchText puts into the searched text.
        String hintText = UserManager.isBoss() ? "通过姓名搜索联系人" : "通过姓名或公司名搜索联系人";
        searchInput.setHint(hintText);

        contactListView.setOnItemClickCallBack(itemClickListener);
        groupListView.setOnItemClickCallBack(itemClickListener);
        guideView.setOnHistoryClickCallBack(historyClickListener);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // The keyword is trimmed, so input such as "   " counts as empty: the clear button
                // and results are hidden, the guide is shown, and no search is started.
                String keyword = s.toString().trim();
                if (LText.empty(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    guideScrollView.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchContacts(keyword);
                }
            }

            if (guideView != null && s != null) {
                // The guide gets the raw, untrimmed text, not the trimmed keyword.
                guideView.setInputText(s.toString());
            }
        }
    };

    /**
     * Each keystroke queues its own task, so tasks can finish out of order; the keyword check in
     * showSearchResults throws away results from older keystrokes.
     */
    private void searchContacts(final String keyword) {
        ThreadHelper.scheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<F2ContactSearchListView.InnerBean> contacts = new ArrayList<>();
                final List<F2ContactSearchListView.InnerBean> groups = new ArrayList<>();
                List<ContactBean> contactList = ContactManager.getInstance()
                        .getSortedContacts();
                List<GroupInfoBean> groupInfoBeanList = GroupDataManager.getInstance().getGroupInfos();

                // Matches are collected in the order this sort leaves the list, so contact results
                // follow that order.
                ContactSorter.sortByLastChat(contactList);
                for (ContactBean contactBean : contactList) {
                    if (contactBean == null) {
                        continue;
                    }

                    String name = buildSearchText(contactBean);
                    // The match is a case-sensitive substring search. For example, with the
                    // searched text "ZhangSan" and keyword "San", startIndex is 5 and endIndex is
                    // 5 + 3 = 8, which marks the range in the name stored on the item.
                    int startIndex = name.indexOf(keyword);
                    if (startIndex >= 0) {
                        int endIndex = startIndex + keyword.length();
                        F2ContactSearchListView.InnerBean innerBean = new F2ContactSearchListView.InnerBean();
                        innerBean.setJobId(contactBean.jobId);
                        innerBean.setFromDZ(contactBean.friendSource == 1);
                        innerBean.setAvatarUrl(contactBean.friendDefaultAvatar);
                        innerBean.setEndIndex(endIndex);
                        innerBean.setStartIndex(startIndex);
                        innerBean.setJobIntentId(contactBean.jobIntentId);
                        // The stored name is the searched text itself, so the start and end
                        // indexes are positions in this string and not in any single field.
                        innerBean.setName(name);
                        innerBean.setFriendId(contactBean.friendId);
                        contacts.add(innerBean);
                    }
                }
                for (GroupInfoBean groupInfoBean : groupInfoBeanList) {
                    // The indexOf runs for every group, but only groups of type 0 are added to the
                    // results.
                    int startIndex = groupInfoBean.name.indexOf(keyword);
                    if (startIndex >= 0 && groupInfoBean.type == 0) {
                        int endIndex = startIndex + keyword.length();
                        F2ContactSearchListView.InnerBean innerBean = new F2ContactSearchListView.InnerBean();
                        innerBean.setAvatarUrl(groupInfoBean.avatarUrl);
                        innerBean.setEndIndex(endIndex);
                        innerBean.setStartIndex(startIndex);
                        innerBean.setName(groupInfoBean.name);
                        innerBean.setGroupId(groupInfoBean.groupId);
                        // The description shows the group's member count as text.
                        innerBean.setDesc("" + groupInfoBean.count + "");
                        groups.add(innerBean);
                    }
                }

                // The lists are built locally on the worker thread and handed off whole, so the
                // shared result lists are never changed off the main thread.
                showSearchResults(keyword, contacts, groups);
            }
        });
    }

    private void showSearchResults(final String keyword, final List<F2ContactSearchListView.InnerBean> contacts,
                                   final List<F2ContactSearchListView.InnerBean> groups) {
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // 结果在主线程换入；输入已变的旧搜索结果不显示
                if (!keyword.equals(searchInput.getText().toString().trim())) return;
                // The fields are final, so they are cleared and refilled rather than replaced, and
                // the editor action sees the same list objects.
                contactResults.clear();
                contactResults.addAll(contacts);
                groupResults.clear();
                groupResults.addAll(groups);
                contactListView.setContactData(contactResults);
                groupListView.setGroupData(groupResults);

                // When neither list has a hit, the guide is shown in place of an empty result
                // area.
                boolean flag = LList.getCount(contactResults) > 0 || LList.getCount(groupResults) > 0;
                if (flag) {
                    resultLayout.setVisibility(View.VISIBLE);
                    guideScrollView.setVisibility(View.GONE);
                } else {
                    resultLayout.setVisibility(View.GONE);
                    guideScrollView.setVisibility(View.VISIBLE);
                }

                //两个列表都显示且都有内容时才显示分割线
                boolean isDividerVisible = contactListView.getVisibility() == View.VISIBLE && contactListView.getChildCount() > 0
                        && groupListView.getVisibility() == View.VISIBLE && groupListView.getChildCount() > 0;
                dividerView.setVisibility(isDividerVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private String buildSearchText(ContactBean contactBean) {
        if (UserManager.isBoss()) {
            return StringUtils2.join("", new String[]{});
        } else {
            // The name, company and position are passed with an empty separator; this combined
            // string is what the keyword is matched against.
            return StringUtils2.join("", contactBean.friendName, contactBean.bossCompanyName, contactBean.geekPositionName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear: {
                // Clearing the text fires the watcher, which hides the results and the clear
                // button and shows the guide; the results are also hidden here directly.
                searchInput.setText("");
                resultLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_cancel: {
                // The soft keyboard is hidden before the activity is finished.
                ActivityUtils.hideSoftInput(this, searchInput);
                ActivityUtils.finishActivity((Context) this);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // guideView is assigned in initViews, so this depends on onCreate having completed.
        guideView.release();
    }
}
