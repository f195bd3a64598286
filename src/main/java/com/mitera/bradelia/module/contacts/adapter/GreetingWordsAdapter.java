/*
 * Lists greeting templates. The entry whose templateId equals selectedTemplateId gets the checked
 * icon, and edit and delete buttons appear only for type 4, forwarding clicks to
 * GreetingActionListener. Demo text containing bracketed emotion keys is rewritten into HTML img
 * tags whose src is the emotion code, and Html.fromHtml then turns each code back into a drawable
 * through an ImageGetter. findReplacementTemplateId chooses which template id should be selected
 * when one is removed.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.utils.JobDisplayUtil;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.ServerGreetingWordBean;

/**
 * 问候语列表
 */
public class GreetingWordsAdapter extends LBaseAdapter {

    private GreetingActionListener listener;
    /**
     * Starts at 0 until setSelectedTemplateId is called, so before that a template whose id is 0
     * would be drawn as checked.
     */
    private long selectedTemplateId;

    public interface GreetingActionListener {
        void onDelete(long templateId);

        void onEdit(long templateId, String demo);
    }

    public void setListener(GreetingActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindView(position, convertView, (ServerGreetingWordBean) item, inflater);
    }

    public View bindView(int position, View convertView, final ServerGreetingWordBean bean, LayoutInflater inflater) {
        final GreetingViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_greeting_words, null);
            holder = new GreetingViewHolder();
            holder.demoText = convertView.findViewById(R.id.tv_greeting_words);
            holder.checkedIcon = convertView.findViewById(R.id.img_checked);
            holder.editView = convertView.findViewById(R.id.tv_edit);
            holder.deleteView = convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (GreetingViewHolder) convertView.getTag();
        }

        if (bean != null) {
            setDemoText(holder.demoText, bean.demo);
            holder.checkedIcon.setImageResource(bean.templateId == selectedTemplateId ?
                    R.mipmap.ic_greeting_checked : R.mipmap.ic_greeting_unchecked);
            // 类型为4时显示编辑和删除
            if (bean.type == 4) {
                holder.editView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.editView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            }

            // Both click listeners are set on every bind, so on a recycled row they capture the
            // bean now shown. The listener field is read at click time, so setting it after
            // binding still takes effect.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(bean.templateId);
                    }
                }
            });

            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEdit(bean.templateId, bean.demo);
                    }
                }
            });
        }

        return convertView;
    }

    public void setSelectedTemplateId(long templateId) {
        this.selectedTemplateId = templateId;
    }

    /**
     * If the id being removed is not the selected one, the current selection stays. Otherwise the
     * first non-null item with a different id is returned, and if none exists the selection itself
     * comes back. Example: selected 7 with data ids [7, 9]; called with 7 it returns 9, called
     * with 3 it returns 7.
     */
    public long findReplacementTemplateId(long templateId) {
        if (selectedTemplateId != templateId) {
            return selectedTemplateId;
        }
        List<ServerGreetingWordBean> data = getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ServerGreetingWordBean item = LList.getElement(data, i);
                if (item == null) {
                    continue;
                }
                if (item.templateId != selectedTemplateId) {
                    return item.templateId;
                }
            }
        }
        return selectedTemplateId;
    }

    static class GreetingViewHolder {
        MTextView demoText;
        ImageView checkedIcon;
        MTextView editView;
        MTextView deleteView;
    }

    private void setDemoText(final MTextView textView, String text) {
        // Clearing the text on empty input keeps a recycled row from showing its previous
        // greeting.
        if (LText.empty(text)) {
            textView.setText("");
            return;
        }

        // Only the presence of both characters is checked. Text such as "a]b[" still goes through
        // fromHtml, and replaceEmotionTags returns it unchanged because no "[" is followed by a
        // "]".
        if (text.contains("[") && text.contains("]")) {
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // The source is the numeric code that replaceEmotionTags wrote into the img
                    // tag.
                    int code = LText.getInt(source);
                    return JobDisplayUtil.loadScaledDrawable(code, textView);
                }
            };
            textView.setText(Html.fromHtml(replaceEmotionTags(text), imageGetter, null));                // 有表情
        } else {
            textView.setText(text);                // 无表情
        }
    }

    /**
     * 把文本中的表情标记替换为img标签
     *
     * @param text
     * @return
     */
    private String replaceEmotionTags(String text) {
        // String.indexOf treats a negative start index as 0, so the first search covers the whole
        // text.
        int ptr = -1;
        while (true) {
            int startIndex = text.indexOf("[", ptr);
            if (startIndex < 0) break;

            // The key runs from a "[" to the first "]" after it, brackets included, e.g. "hi[x]"
            // gives the key "[x]".
            int endIndex = text.indexOf("]", startIndex);
            if (endIndex < 0) break;

            // Moving one past the "[" lets a later "[" inside an unknown key still be tried, e.g.
            // "[a[b]" tries "[a[b]" and then "[b]".
            ptr = startIndex + 1;

            String emKey = text.substring(startIndex, endIndex + 1);
            int code = EmotionManager.getInstance().getEmotionCode(emKey);
            if (code > 0) {
                // String.replace swaps every occurrence at once. With code 12, "[x]hi[x]" becomes
                // "<img src='12'/>hi<img src='12'/>". Keys whose code is not positive stay as
                // plain text.
                text = text.replace(emKey, "<img src='" + code + "'/>");
            }
        }
        return text;
    }
}
