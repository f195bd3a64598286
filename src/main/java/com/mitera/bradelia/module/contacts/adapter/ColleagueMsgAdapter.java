/*
 * Renders colleague-recommendation messages as list rows built from item_mate_msg_notify. getView
 * inflates a row only when no recycled view is offered, caches its child views in a
 * ColleagueMsgViewHolder stored as the view tag, and then hands the holder and the bean at that
 * position to bindMessage. bindMessage sets the row tint for new records, hides or shows the
 * candidate name depending on blur, loads the avatar and builds a coloured "recommended by" line.
 * The adapter keeps the list passed to the constructor or to setMessages by reference and reads
 * count and items from it on every call.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerColleagueMsgBean;

/**
 * 同事推荐适配器
 */
public class ColleagueMsgAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference. setMessages only swaps the field, so a caller must also call
     * notifyDataSetChanged before the list shows the new data.
     */
    private List<ServerColleagueMsgBean> messages;

    public ColleagueMsgAdapter(Activity activity, List<ServerColleagueMsgBean> messages) {
        this.activity = activity;
        setMessages(messages);
    }

    public void setMessages(List<ServerColleagueMsgBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return LList.getCount(messages);
    }

    public ServerColleagueMsgBean getMessage(int position) {
        return LList.getElement(messages, position);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable when the list is reordered or items
        // are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColleagueMsgViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mate_msg_notify, null);
            holder = new ColleagueMsgViewHolder();
            holder.personText = convertView.findViewById(R.id.tv_contact_person);
            holder.blurNameIcon = convertView.findViewById(R.id.iv_blur_name);
            holder.requiresText = convertView.findViewById(R.id.tv_contact_requires);
            holder.descText = convertView.findViewById(R.id.tv_contact_desc);
            holder.timeText = convertView.findViewById(R.id.tv_contact_time);
            holder.avatarView = convertView.findViewById(R.id.iv_geek_avatar);
            holder.parentLayout = convertView.findViewById(R.id.parent);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set in the inflate branch, so the cast
            // cannot meet a different tag type from this adapter.
            holder = (ColleagueMsgViewHolder) convertView.getTag();
        }
        ServerColleagueMsgBean message = getMessage(position);
        bindMessage(holder, message);
        return convertView;
    }

    private void bindMessage(ColleagueMsgViewHolder holder, ServerColleagueMsgBean message) {
        // A null bean leaves every view of the row untouched.
        if (message == null) return;

        // Builds "salary丨city丨years丨degree"; empty parts and their separators are left out.
        String hopeJobChoose = StringUtils2.join("丨", message.hopeSalary, message.cityName,
                message.workYears, message.degreeName);
        // Both branches set a background, so a recycled row that was tinted for a new record loses
        // the tint when it is rebound to an older one.
        if (message.newRecord == 1) {
            holder.parentLayout.setBackgroundColor(Color.parseColor("#FDF3F4"));
        } else {
            holder.parentLayout.setBackgroundResource(R.drawable.bg_selector_relativelayout_item);
        }
        holder.requiresText.setText(hopeJobChoose, 0);
        // A blurred entry shows only the hoped-for position category and the blur icon. Otherwise
        // the row shows the category and geekName separated by a tab, and the icon is hidden again
        // for reused rows.
        if (message.isBlur()) {
            holder.blurNameIcon.setVisibility(View.VISIBLE);
            holder.personText.setText(message.hopePositionCategory, 0);
        } else {
            holder.blurNameIcon.setVisibility(View.GONE);
            holder.personText.setText(message.hopePositionCategory + "\t" + message.geekName, 0);
        }
        holder.timeText.setText(message.shareTime, 0);
        CommonUiUtils.loadAvatar(holder.avatarView, message.geekHeadImg, message.geekAvatar);

        // A null bossName becomes empty. With bossName "王" the text is "来自同事王的推荐", length 8, so
        // the green span covers index 4 to 5. With no name the length is 7 and the green span is
        // the empty range 4 to 4.
        String descRecommend = "来自同事" + (message.bossName == null ? "" : message.bossName) + "的推荐";
        SpannableStringBuilder style = new SpannableStringBuilder(descRecommend);
        ForegroundColorSpan activateSpanned = new ForegroundColorSpan(activity.getResources().getColor(R.color.app_green));
        ForegroundColorSpan normalSpanned = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_c2));
        ForegroundColorSpan suffixSpanned = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_c2));
        // The fixed prefix "来自同事" is 4 chars and the suffix "的推荐" is 3, so only bossName in
        // between gets app_green. Prefix and suffix use separate span objects, since Spannable
        // keeps just one range per span object.
        style.setSpan(normalSpanned, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(activateSpanned, 4, descRecommend.length() - 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(suffixSpanned, descRecommend.length() - 3, descRecommend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.descText.setText(style);
    }

    /**
     * Caches the row's child views so that findViewById runs only once per inflated row.
     */
    static class ColleagueMsgViewHolder {
        MTextView personText;
        ImageView blurNameIcon;
        MTextView requiresText;
        MTextView descText;
        MTextView timeText;
        SimpleDraweeView avatarView;
        ConstraintLayout parentLayout;
    }
}
