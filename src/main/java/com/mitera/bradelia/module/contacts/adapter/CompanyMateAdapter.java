/*
 * Binds company colleague beans into reusable list rows, caching each row's child views in a view
 * holder stored as the row's tag. getView casts the item and hands it to bindView. bindView fills
 * the name and position, with optional green highlighting through setHighlightedText, and loads
 * the avatar URI. It then shows either the highlighted mail or the unAssociateMate text, depending
 * on isAssociateFriend. The divider under a row is hidden only for the last row.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LText;

public class CompanyMateAdapter extends LBaseAdapter {

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        CompanyMateBean bean = (CompanyMateBean) item;
        return bindView(position, convertView, bean, inflater);
    }

    /**
     * Views are found once for each inflated row and cached in the holder; reused rows read the
     * holder back from getTag, so every row's tag must be a CompanyMateViewHolder.
     */
    public View bindView(int position, View convertView, CompanyMateBean companyMateBean, LayoutInflater inflater) {
        CompanyMateViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_mate, null);
            holder = new CompanyMateViewHolder();
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_position);
            holder.mailView = (TextView) convertView.findViewById(R.id.tv_mail);
            holder.splitView = (TextView) convertView.findViewById(R.id.tv_split);
            holder.dividerView = convertView.findViewById(R.id.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (CompanyMateViewHolder) convertView.getTag();
        }
        // With a null bean the recycled row keeps its previous content and only the divider is
        // updated.
        if (companyMateBean != null) {
            setHighlightedText(holder.nameView, companyMateBean.name, companyMateBean.nameHighLight);
            setHighlightedText(holder.positionView, companyMateBean.position, companyMateBean.positionHighLight);
            holder.avatarView.setImageURI(StringUtils2.toUri(companyMateBean.tiny));
            if (LText.empty(companyMateBean.name) || LText.empty(companyMateBean.position)) {
                holder.splitView.setText("");
            } else {
                holder.splitView.setText("");
            }
            // Associated colleagues show their mail, which can carry a highlight; others show the
            // bean's unAssociateMate text with no highlight.
            if (companyMateBean.isAssociateFriend) {
                setHighlightedText(holder.mailView, companyMateBean.mail, companyMateBean.mailHighLight);
            } else {
                holder.mailView.setText(companyMateBean.unAssociateMate);
            }
        }
        // Recomputed on every bind because a recycled row may have been the last row earlier.
        // Example: with 5 rows only position 4 hides the divider.
        holder.dividerView.setVisibility(getCount() - 1 == position ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Sets plain text whenever the highlight is null, the text is empty or the range falls outside
     * the text, so a recycled view never keeps an old span.
     */
    private void setHighlightedText(TextView textView, String text, HighLight highLight) {
        if (highLight != null && !LText.empty(text)) {
            int start = highLight.getStart();
            int end = highLight.getEnd();
            // Bounds check example: for "Alice" (length 5), start 1 and end 3 colour "li", while
            // start 5 or end 6 fail and fall back to plain text.
            if (start >= 0 && end > 0 && start <= text.length() - 1 && end <= text.length()) {
                SpannableString spannableString = new SpannableString(text);
                // SPAN_INCLUSIVE_EXCLUSIVE colours characters from start up to, but not including,
                // end.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.app_green)),
                        highLight.getStart(), highLight.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                return;
            }
        }
        textView.setText(text);
    }

    /**
     * Holds a row's child views so that bindView skips findViewById on reused rows.
     */
    static class CompanyMateViewHolder {
        public SimpleDraweeView avatarView;
        public TextView nameView, positionView, mailView, splitView;
        public View dividerView;
    }
}
