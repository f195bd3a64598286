/*
 * Lists the candidates for whom a batch chat could not be started. Position 0 is a header that
 * shows failedCount, and every later position maps to geekList at position minus one. View types
 * are layout resource ids, and onCreateViewHolder inflates them directly. The card layout is
 * chosen from a card style that is read once in the constructor: style 0 uses the compact
 * GeekCardView card, and any other value uses the expanded card that this class fills itself.
 * Tapping a card builds a ParamBean from the candidate and opens the resume through
 * BossViewNavigator.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.GeekCardView;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerMultiTypeTagBean;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;
import zpui.lib.ui.utils.DensityUtils;

public class SearchBatchTalkFailedAdapter extends RecyclerView.Adapter<SearchBatchTalkFailedAdapter.SearchBatchFailedViewHolder> {

    /**
     * The caller's list is used directly; getItemCount counts it plus one for the header, and each
     * bind reads it at position minus one.
     */
    public List<ServerGeekListBean> geekList;
    public int failedCount = 0;
    /**
     * This is read once at construction, so a later change to the gray feature value does not
     * change card layouts until a new adapter is made.
     */
    private int cardStyle;
    public Context context;

    private int screenWidth;

    public SearchBatchTalkFailedAdapter(List<ServerGeekListBean> list, Context context, int failedCount) {
        this.screenWidth = App.get().getDisplayWidth();
        this.geekList = list;
        this.context = context;
        this.cardStyle = UserGrayFeatureManager.getInstance().getGeekCardStyle();
        this.failedCount = failedCount;
    }

    @NonNull
    @Override
    public SearchBatchFailedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is a layout id, so it can be inflated without a lookup table.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.search_batch_talk_failed_head_item) {
            return new HeaderHolder(view);
        } else if (viewType == R.layout.item_geek_card) {
            ViewHolder0 holder = new ViewHolder0(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it still matches after items
                    // move; openGeekDetail removes the header offset.
                    openGeekDetail(holder.getAdapterPosition());
                }
            });
            return holder;
        } else if (viewType == R.layout.item_geek_card_v710) {
            ViewHolder1 holder = new ViewHolder1(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGeekDetail(holder.getAdapterPosition());
                }
            });
            return holder;
        }
        // Any view type other than the three layouts gets a bare View, and onBindViewHolder skips
        // it because it matches none of its instanceof checks.
        return new EmptyViewHolder(new View(context));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; for a list of three candidates, positions 1 to 3 are
        // cards.
        if (position == 0) {//head
            return R.layout.search_batch_talk_failed_head_item;
        } else {//geek item
            if (cardStyle == 0) {
                return R.layout.item_geek_card;
            }
            return R.layout.item_geek_card_v710;
        }
    }

    void openGeekDetail(int pos) {
        // This removes the header offset. For example, a tap on position 3 opens geekList index 2.
        // A header tap gives -1, and RecyclerView's NO_POSITION of -1 gives -2, so both return
        // early.
        pos = pos - 1;
        if (pos < 0) return;
        ServerGeekListBean item = geekList.get(pos);
        if (item != null) {
            ParamBean paramBean = new ParamBean();
            paramBean.userId = item.userId;
            paramBean.expectId = item.expectId;
            paramBean.jobId = item.jobId;
            paramBean.securityId = item.securityId;
            paramBean.geekName = item.name;
            paramBean.geekAvatar = item.headUrl;
            BossViewNavigator.openResume(context, paramBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing at all, not even the header.
        return geekList == null ? 0 : geekList.size() + 1;
    }

    static class SearchBatchFailedViewHolder extends RecyclerView.ViewHolder {
        public SearchBatchFailedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class EmptyViewHolder extends SearchBatchFailedViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchBatchFailedViewHolder holder, int position) {
        if (holder instanceof ViewHolder0) {
            // The header offset is removed here, so the card binders index geekList directly.
            bindGeekCard(((ViewHolder0) holder), position - 1);
        } else if (holder instanceof ViewHolder1) {
            bindGeekCardV710(((ViewHolder1) holder), position - 1);
        } else if (holder instanceof HeaderHolder) {
            bindHeader(((HeaderHolder) holder));
        }
    }

    private void bindHeader(HeaderHolder holder) {
        // failedCount is formatted into the title string resource.
        String title = context.getString(R.string.batch_talk_failed_title0, failedCount);
        holder.titleView.setText(title);
    }

    class HeaderHolder extends SearchBatchFailedViewHolder {
        private TextView titleView;
        private TextView infoView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_search_batch_failed_head);
            infoView = itemView.findViewById(R.id.tv_search_batch_failed_info);
        }
    }

    class ViewHolder0 extends SearchBatchFailedViewHolder {
        private GeekCardView geekCardView;
        private ExtraCardView extraCardView;
        private AppCompatCheckBox checkBox;

        public ViewHolder0(@NonNull View itemView) {
            super(itemView);
            geekCardView = itemView.findViewById(R.id.geek_card_view);
            extraCardView = itemView.findViewById(R.id.extra_card_view);
            checkBox = itemView.findViewById(R.id.geek_card_v710_checkbox);
            // The compact card's checkbox is hidden, because this list only shows results and does
            // not select candidates.
            checkBox.setVisibility(View.GONE);
        }
    }

    void bindGeekCard(ViewHolder0 holder, int position) {
        ServerGeekListBean element = geekList.get(position);
        holder.geekCardView.setAdvancedSearchItem(element);
    }

    class ViewHolder1 extends SearchBatchFailedViewHolder {
        private int displayWidth = App.get().getDisplayWidth();
        private SimpleDraweeView avatarView;
        private MTextView nameView;
        private ImageView genderView;
        private FlexboxLayout workEduTags;
        private MTextView descView;
        private LinearLayout workExpLayout;
        private LinearLayout expectLayout;
        private LinearLayout eduExpLayout;
        private ZPUIFloatLayout tagLayout;
        private CheckBox selectCheckBox;
        private SimpleDraweeView eliteTagView;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_geek_name);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            genderView = itemView.findViewById(R.id.iv_gender);
            workEduTags = itemView.findViewById(R.id.fl_work_edu_desc);
            workExpLayout = itemView.findViewById(R.id.ll_work_exp);
            expectLayout = itemView.findViewById(R.id.ll_expect);
            eduExpLayout = itemView.findViewById(R.id.ll_edu_exp);
            tagLayout = itemView.findViewById(R.id.flow_layout);
            descView = itemView.findViewById(R.id.tv_desc);
            eliteTagView = itemView.findViewById(R.id.iv_elite_tag);
            selectCheckBox = itemView.findViewById(R.id.geek_card_v710_checkbox);
        }
    }

    /**
     * The name, gender icon, tag rows, description and elite badge are each reset in both
     * branches, so recycled holders show the current candidate.
     */
    void bindGeekCardV710(ViewHolder1 holder, int position) {
        ServerGeekListBean element = geekList.get(position);

        if (!TextUtils.isEmpty(element.headUrl)) {
            holder.avatarView.setImageURI(element.headUrl);
        }

        // A blurred name shows a placeholder image as the background instead of text. The text and
        // background are reset in each branch, so a recycled holder does not keep the values from
        // an earlier row.
        if (element.isBlur()) {
            holder.nameView.setText("");
            holder.nameView.setBackgroundResource(R.mipmap.ic_blur_name);
        } else {
            holder.nameView.setBackgroundResource(0);
            holder.nameView.setTextWithVisibility(element.name, View.GONE);
        }

        // A gender of 0 gets the female icon and 1 gets the male icon. Any other value clears the
        // image.
        switch (element.gender) {
            case 0://女
                holder.genderView.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            case 1://男
                holder.genderView.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            default:
                holder.genderView.setImageResource(0);
                break;
        }

        // Summary tags keep this order: work years, degree, salary, age. Empty values are skipped,
        // so a candidate with only a salary and an age gets two tags.
        List<String> datalist = new ArrayList<>();
        if (!TextUtils.isEmpty(element.workYear)) {
            datalist.add(element.workYear);
        }
        if (!TextUtils.isEmpty(element.highestDegreeName)) {
            datalist.add(element.highestDegreeName);
        }
        if (!TextUtils.isEmpty(element.salary)) {
            datalist.add(element.salary);
        }
        if (!TextUtils.isEmpty(element.ageDesc)) {
            datalist.add(element.ageDesc);
        }

        bindTags(holder, datalist);
        bindWorkExp(holder, element.geekWork);
        bindExpect(holder, element.expect);
        bindEdu(holder, element.geekEdu);

        List<String> matches = null;
        if (element.matches != null) {
            // Arrays.asList wraps the matches array so it can be used as the fallback tag list in
            // bindLabels.
            matches = Arrays.asList(element.matches);
        }
        bindLabels(holder, element.labelMatchList, matches);

        // The description's highlight ranges are drawn in app_green_dark. A null description hides
        // the view.
        if (element.geekDesc != null) {
            SpannableStringBuilder s = CommonUiUtils.highlightServerText(
                    element.geekDesc.name,
                    element.geekDesc.highlightList,
                    ContextCompat.getColor(context, R.color.app_green_dark));
            holder.descView.setTextWithVisibility(s, View.GONE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(element.avatarBottomIcon)) {
            holder.eliteTagView.setImageURI(element.avatarBottomIcon);
            holder.eliteTagView.setVisibility(View.VISIBLE);
        } else {
            holder.eliteTagView.setVisibility(View.GONE);
        }
    }

    private void bindTags(ViewHolder1 holder, List<String> datalist) {
        // Old tags are removed first, so a recycled card does not add to the previous candidate's
        // tags.
        holder.workEduTags.removeAllViews();
        if (LList.isEmpty(datalist)) return;

        final int size = datalist.size();
        for (int i = 0; i < size; i++) {
            String text = datalist.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_advanced_card_tag_710, null);
            View divider = view.findViewById(R.id.view_divider);
            MTextView itemText = view.findViewById(R.id.tv_tag);
            itemText.setText(text);
            // The divider is hidden after the last tag; with three tags, only the first two show a
            // divider.
            divider.setVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
            holder.workEduTags.addView(view);
        }
    }

    private void bindWorkExp(ViewHolder1 holder, ServerHlShotDescBean workBean) {
        holder.workExpLayout.removeAllViews();
        // A missing bean and an empty name both hide the row, and its old child views are already
        // removed.
        if (workBean == null || LText.empty(workBean.name)) {
            holder.workExpLayout.setVisibility(View.GONE);
            return;
        }
        holder.workExpLayout.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        MTextView tv_content = view.findViewById(R.id.tv_content);
        iv_icon.setImageResource(R.mipmap.ic_f1_card_work_exp_icon);
        iv_icon.setVisibility(View.VISIBLE);
        tv_content.setText(workBean.name);
        holder.workExpLayout.addView(view);
    }

    private void bindExpect(ViewHolder1 holder, ServerHlShotDescBean expectBean) {
        holder.expectLayout.removeAllViews();
        if (expectBean == null || LText.empty(expectBean.name)) {
            holder.expectLayout.setVisibility(View.GONE);
            return;
        }
        holder.expectLayout.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        MTextView tv_content = view.findViewById(R.id.tv_content);
        iv_icon.setImageResource(R.mipmap.ic_work_expect);
        // This row's icon gets 1 dp of left padding and 4 dp of right padding, converted to pixels
        // with the icon's context.
        iv_icon.setPadding(Scale.dip2px(iv_icon.getContext(), 1), 0, Scale.dip2px(iv_icon.getContext(), 4), 0);

        tv_content.setText(expectBean.name);
        holder.expectLayout.addView(view);
    }

    private void bindEdu(ViewHolder1 holder, ServerHlShotDescBean eduBean) {
        holder.eduExpLayout.removeAllViews();
        if (eduBean == null || LText.empty(eduBean.name)) {
            holder.eduExpLayout.setVisibility(View.GONE);
            return;
        }
        holder.eduExpLayout.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1_edu_exp, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        MTextView tv_content = view.findViewById(R.id.tv_content);
        iv_icon.setImageResource(R.mipmap.ic_f1_card_edu_exp_icon);
        iv_icon.setVisibility(View.VISIBLE);
        tv_content.setText(eduBean.name);
        holder.eduExpLayout.addView(view);
    }

    /**
     * Typed tags win over plain matches. Matches are used only when the typed list is null or
     * empty, and they always get style 0. Null or blank entries are skipped in both lists.
     */
    private void bindLabels(ViewHolder1 holder, List<ServerMultiTypeTagBean> multiTypeTags, List<String> matches) {
        if (!LList.isEmpty(multiTypeTags)) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.removeAllViews();
            for (ServerMultiTypeTagBean tag : multiTypeTags) {
                if (tag == null || TextUtils.isEmpty(tag.markWord)) continue;
                holder.tagLayout.addView(createTagView(tag.markWord, tag.labelStyle));
            }
        } else if (!LList.isEmpty(matches)) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.removeAllViews();
            for (String s : matches) {
                if (TextUtils.isEmpty(s)) continue;
                holder.tagLayout.addView(createTagView(s, 0));
            }
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        //灰度开关 是否展示标签
        int tagStatus = UserGrayFeatureManager.getInstance().getGeekCardStyle();
        // After the lists are built, tags stay visible only if the gray feature style is exactly
        // 1. With any other value the layout is hidden, even if tags were just added.
        int visibility = tagStatus == 1 ? holder.tagLayout.getVisibility() : View.GONE;
        holder.tagLayout.setVisibility(visibility);
    }

    private MTextView createTagView(String text, int style) {
        // Padding is 6 dp horizontally and 3 dp vertically, converted to pixels.
        int widthPadding = DensityUtils.dp2px(context, 6);
        int heightPadding = DensityUtils.dp2px(context, 3);

        MTextView tagView = new MTextView(context);
        tagView.setText(text);
        tagView.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine();
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // Style 2 pairs a parsed hex text color with bg_f1_match_word_blue, and style 1 pairs one
        // with bg_f1_match_word_red. Every other value, including the 0 used for matches, gets
        // text_c6_light on the gray background.
        if (style == 2) {
            tagView.setTextColor(Color.parseColor("#4B87FF"));
            tagView.setBackgroundResource(R.drawable.bg_f1_match_word_blue);
        } else if (style == 1) {
            tagView.setTextColor(Color.parseColor("#FD5C60"));
            tagView.setBackgroundResource(R.drawable.bg_f1_match_word_red);
        } else {
            tagView.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
            tagView.setBackgroundResource(R.drawable.bg_f1_match_word_gray);
        }
        // Wrap-content params let ZPUIFloatLayout size each tag to its text.
        tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tagView;
    }
}
