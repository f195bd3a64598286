/*
 * Rebuilds a vertical list of text rows from search result beans, one row per bean. Each row shows
 * the name, an optional bracketed description, and the matched part of the name highlighted. The
 * same list renders either contacts or groups; the mode only decides whether a row's click passes
 * the friend id or the group id, along with the name. An empty or null list hides the view.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.module.main.fragment.contacts.listener.ContactDataListener;
import com.zalsara.lbase.util.Scale;

import java.util.List;

/**
 * 消息搜索结果的一组（联系人或群聊）：每项一行，名字中命中的部分高亮，点击回调名字和 id
 */
public class F2ContactSearchListView extends LinearLayout {

    /**
     * Search result entry. This view reads only name, desc, startIndex, endIndex, friendId and
     * groupId, and treats startIndex and endIndex as a half-open range of the name to highlight.
     */
    public static class InnerBean {
        public String name;
        public String desc;
        public String avatarUrl;
        public String securityId;
        public long friendId;
        public long groupId;
        public long jobId;
        public long jobIntentId;
        public int friendSource;
        public int startIndex;
        public int endIndex;
        public boolean fromDZ;

        public void setName(String name) {
            this.name = name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setSecurityId(String securityId) {
            this.securityId = securityId;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setJobId(long jobId) {
            this.jobId = jobId;
        }

        public void setJobIntentId(long jobIntentId) {
            this.jobIntentId = jobIntentId;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setFromDZ(boolean fromDZ) {
            this.fromDZ = fromDZ;
        }
    }

    private ContactDataListener listener;

    public F2ContactSearchListView(Context context) {
        this(context, null);
    }

    public F2ContactSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickCallBack(ContactDataListener listener) {
        this.listener = listener;
    }

    public void setContactData(List<InnerBean> list) {
        setData(list, false);
    }

    public void setGroupData(List<InnerBean> list) {
        setData(list, true);
    }

    private void setData(List<InnerBean> list, boolean group) {
        // Old rows are always removed first, so each call replaces the whole list.
        removeAllViews();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int padding = Scale.dip2px(getContext(), 12);
        for (final InnerBean bean : list) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.BLACK);
            // A null name is shown as empty text, but the click still passes the raw bean.name.
            String name = bean.name == null ? "" : bean.name;
            SpannableString text = new SpannableString(bean.desc == null ? name : name + " (" + bean.desc + ")");
            // The highlight is applied only when it fits inside the name, never in the
            // description. Example: for the 9-character name "Zhang San", start 0 and end 5
            // highlights "Zhang", while end 12 highlights nothing.
            if (bean.startIndex >= 0 && bean.endIndex > bean.startIndex && bean.endIndex <= name.length()) {
                text.setSpan(new ForegroundColorSpan(Color.rgb(0x15, 0xb3, 0xb3)), bean.startIndex, bean.endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            row.setText(text);
            // Captured per row, so the click reports the id that matches the list's mode.
            final long id = group ? bean.groupId : bean.friendId;
            row.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set after the data.
                if (listener != null) {
                    listener.onResult(bean.name, id);
                }
            });
            addView(row);
        }
    }
}
