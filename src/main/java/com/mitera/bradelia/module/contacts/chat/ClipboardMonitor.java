/*
 * Decides whether a copied chat text should trigger a prompt through ClipResultListener.
 * handleCopiedText drops empty text, text outside a length window, and text that exactly matches a
 * quick reply. It reports true the first time the text equals the system clipboard's first item.
 * Otherwise it counts repeat copies in a shared recent list and reports false when a text's count
 * reaches the configured threshold.
 */
package com.mitera.bradelia.module.contacts.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public final class ClipboardMonitor {

    /**
     * Created lazily on the first getInstance call.
     */
    private static ClipboardMonitor instance;
    /**
     * Static list ordered from least to most recently copied. Its size is capped by
     * getMesNumToPrompt.
     */
    private static final List<CopyRecord> recentCopies = new ArrayList<>();

    /**
     * Texts already reported as true; clearHistory does not empty this list.
     */
    private final List<String> sentTexts = new ArrayList<>();

    public static ClipboardMonitor getInstance() {
        if (instance == null) {
            instance = new ClipboardMonitor();
        }
        return instance;
    }

    public void handleCopiedText(String content, ClipResultListener listener) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The length used is ceil(getCharLength / 2), and it must be between 11 and 200. Example:
        // a getCharLength of 21 gives ceil(10.5) = 11 and passes, while 20 gives 10 and returns.
        if (Math.ceil(StringUtils2.getCharLength((CharSequence) content) / 2.0) > 200) {
            return;
        }

        if (Math.ceil(StringUtils2.getCharLength((CharSequence) content) / 2.0) < 11) {
            return;
        }

        if (isQuickReply(content)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();

        if (clipData != null) {
            ClipData.Item itemAt = clipData.getItemAt(0);
            if (itemAt != null) {
                CharSequence text = itemAt.getText();
                if (text != null && LText.equal(content, text.toString())) {
                    // A text that matches the clipboard is reported only once. Later copies of it
                    // skip this branch and fall through to counting.
                    if (!sentTexts.contains(content)) {
                        sentTexts.add(content);
                        // This call has a null check, like the one in the loop below.
                        if (listener != null) {
                            listener.onClipResult(true);
                        }
                        return;
                    }
                }
            }
        }

        int len = recentCopies.size();
        for (int i = 0; i < len; i++) {
            CopyRecord record = recentCopies.get(i);
            if (record.text.equals(content)) {
                record.count++;
                // Uses ==, so the prompt fires only on the copy that brings count to exactly
                // getTimesToPrompt. Example: with 3, the first copy sets count to 1 and the third
                // copy fires.
                if (record.count == BaseDataManager.getInstance().getTimesToPrompt()) {
                    if (listener != null) {
                        listener.onClipResult(false);
                    }
                }
                // Moving the record to the end keeps the list in recency order, so the eviction
                // below drops the least recently copied text.
                recentCopies.add(recentCopies.remove(i));
                return;
            }
        }

        // At the cap, the oldest record is removed before the new one is added with count 1.
        if (recentCopies.size() >= BaseDataManager.getInstance().getMesNumToPrompt()) {
            recentCopies.remove(0);
        }
        recentCopies.add(createRecord(content));
    }

    public void clearHistory() {
        recentCopies.clear();
    }

    /**
     * Checks for an exact match against each non-null entry in the user's quick-reply list. A null
     * list returns false.
     */
    public boolean isQuickReply(String copy) {
        List<NewQuickReplyBean> replyList = UserManager.getQuickReplyList();
        if (replyList != null) {
            for (int i = 0; i < replyList.size(); i++) {
                NewQuickReplyBean quickReplyBean = replyList.get(i);
                if (quickReplyBean != null && LText.equal(quickReplyBean.content, copy)) {
                    return true;
                }
            }
        }
        return false;
    }


    private CopyRecord createRecord(String text) {
        return new CopyRecord(text, 1);
    }

    public interface ClipResultListener {

        void onClipResult(boolean isAlready);
    }


    private static class CopyRecord {
        private String text;
        private int count;

        public CopyRecord(String text, int count) {
            this.text = text;
            this.count = count;
        }
    }

}
