/*
 * Fetches friend ids from the server for the filter options passed in the Intent, keeps them in a
 * set, then calls the inherited loadData; accept is answered from that set. start writes the
 * option list under KEY_OPTIONS and onCreate reads it back, so both must use the same key. Each
 * option is routed by optionParamName: jobId sets one long field, customFilter values are
 * comma-joined into customFilter, and every other name is comma-joined into systemFilter. A failed
 * request only shows a toast and leaves the set as it was.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetChatFilterFriendIdsNewRequest;
import net.bradelia.api.GetChatFilterFriendIdsResponse;
import net.bradelia.api.bean.FilterOptionListBean;
import net.bradelia.base.SimpleHttpCallback;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按筛选条件 (systemFilter / customFilter / jobId) 向服务端取好友 id, 列出这些联系人
 */
public class ChatFilterNewActivity extends UnfitActivity {

    private static final String KEY_OPTIONS = "filterOptionListBeanList";

    /**
     * Holds the ids from the latest successful response. It is cleared and refilled on each
     * success, so ids from an earlier request do not linger.
     */
    private final Set<Long> friendIds = new HashSet<>();

    public static void start(Context context, List<FilterOptionListBean> options) {
        Intent intent = new Intent(context, ChatFilterNewActivity.class);
        // The cast needs a List implementation that is also Serializable, such as ArrayList; any
        // other list fails here with a ClassCastException.
        intent.putExtra(KEY_OPTIONS, (Serializable) options);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked. A missing extra gives null, and the request is then sent without
        // any filter field being set.
        requestFriendIds((List<FilterOptionListBean>) getIntent().getSerializableExtra(KEY_OPTIONS));
    }

    private void requestFriendIds(List<FilterOptionListBean> options) {
        GetChatFilterFriendIdsNewRequest request = new GetChatFilterFriendIdsNewRequest(new SimpleHttpCallback<GetChatFilterFriendIdsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetChatFilterFriendIdsResponse> data) {
                // The set is cleared before the null checks, so a response with no value or no
                // friendIds leaves it empty and accept rejects every contact.
                friendIds.clear();
                if (data.value != null && data.value.friendIds != null) {
                    friendIds.addAll(data.value.friendIds);
                }
                // loadData runs even when no ids came back, so the list is redrawn empty rather
                // than left stale.
                loadData();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        if (options != null) {
            for (FilterOptionListBean option : options) {
                // Null options and options with empty content are skipped, so they never add an
                // empty segment to the joined filters.
                if (option == null || LText.empty(option.optionContent)) {
                    continue;
                }
                if ("jobId".equals(option.optionParamName)) {
                    // A later jobId option overwrites an earlier one, so only the last non-empty
                    // jobId is sent.
                    request.jobId = LText.getLong(option.optionContent);
                } else if ("customFilter".equals(option.optionParamName)) {
                    request.customFilter = join(request.customFilter, option.optionContent);
                } else {
                    // Any other name lands here, including a null name. For example, options
                    // (systemFilter "3"), (degree "5"), (customFilter "7") give systemFilter "3,5"
                    // and customFilter "7".
                    request.systemFilter = join(request.systemFilter, option.optionContent);
                }
            }
        }
        HttpLauncher.execute(request);
    }

    private static String join(String old, String value) {
        // When old counts as empty under LText.empty, value is returned alone; otherwise join("3",
        // "5") gives "3,5", with no trailing comma.
        return LText.empty(old) ? value : old + "," + value;
    }

    @Override
    protected boolean accept(ContactBean contact) {
        // Before the first successful response the set is empty, so this returns false for every
        // contact.
        return friendIds.contains(contact.friendId);
    }

    @Override
    protected String getTitleText() {
        return "筛选结果";
    }
}
