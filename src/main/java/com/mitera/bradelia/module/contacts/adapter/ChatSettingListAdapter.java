/*
 * Renders a chat settings screen as a list of mixed rows, each built from a ChatSettingsBaseBean
 * whose settingType is used directly as the view type. onCreateViewHolder maps each type to a
 * layout and a holder class, and onBindViewHolder fills that holder. Switch states are read from
 * the shared ContactBean, not from the item. Every row's click ends in the item's own doAction
 * with the host activity, so the adapter holds no action logic itself. setItems and setContact
 * only swap data and do not notify, so callers must refresh the adapter after changing either.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatContactInfoSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatFitOrUnfitSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatOpenWeiXinNoticeBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatSettingsBaseBean;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerChatSettingGeekCardBean;
import net.bradelia.api.bean.ServerChatSettingJobCardBean;

public class ChatSettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the inflater context, as the argument to every doAction call, and for the color
     * lookup in the info line.
     */
    private Activity activity;
    /**
     * The adapter owns this list. setItems copies the caller's elements into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<ChatSettingsBaseBean> settingItems = new ArrayList<>();
    /**
     * Supplies the on/off state for switch rows. It must be non-null before rows of type 2, 5, 6
     * or 13 are bound, because those branches read its fields.
     */
    private ContactBean contact;


    public ChatSettingListAdapter(Activity activity, List<ChatSettingsBaseBean> settingBeans, ContactBean contact) {
        this.activity = activity;
        // Both setters run before the adapter is attached to a list, so no notify is needed here.
        setItems(settingBeans);
        setContact(contact);
    }

    /**
     * Clears the list first, so a null or empty argument leaves no rows.
     */
    public void setItems(List<ChatSettingsBaseBean> settingBeans) {
        settingItems.clear();
        if (!LList.isEmpty(settingBeans)) {
            settingItems.addAll(settingBeans);
        }
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 has two layouts: the geek card when UserManager.isBoss() is true, and the job
        // card otherwise. Binding tells them apart by holder class.
        if (viewType == 1) {
            if (UserManager.isBoss()) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_contact_geek, parent, false);
                return new ChatContactGeekInfoViewHolder(view);
            } else {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_contact_job, parent, false);
                return new ChatContactJobInfoViewHolder(view);
            }
        } else if (viewType == 5) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_contact_fit_or_unfit, parent, false);
            return new ChatContactActionFitViewHolder(view);
        } else if (viewType == 2 ||
                viewType == 6) {
            // 开启|关闭开关
            View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_contact_action_switch, parent, false);
            // Types 2 and 6 share this holder. onBindViewHolder chooses between isTop and isBlack
            // by the type.
            return new ChatContactActionSwitchViewHolder(view);
        } else if (viewType == 3 ||
                viewType == 9 ||
                viewType == 10 ||
                viewType == 11 ||
                viewType == 4 ||
                viewType == 7) {
            // 点击跳转
            View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_contact_action_jump, parent, false);
            // All six jump types share one holder and bind only their title.
            return new ChatContactActionJumpViewHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_contact_action_switch1, parent, false);
            // This holder class does not extend the plain switch holder, so the switch branch in
            // binding never catches type 13.
            return new ChatContactActionSwitchViewHolder1(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_contact_action_delete, parent, false);
            return new ChatContactActionDeleteViewHolder(view);
        } else if (viewType == 12) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_contact_divider_view, parent, false);
            return new ChatDivideViewHolder(view);
        } else {
            // Any unlisted type gets a bare view with no content. That includes 200, which
            // getItemViewType returns for a missing item.
            return new EmptyViewHolder(new View(activity));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the item, so the branches below can check both the type and
        // the holder class.
        int itemType = getItemViewType(position);
        ChatSettingsBaseBean item = getItem(position);
        if (item == null) {
            return;
        }

        // A type-1 item that is not a ChatContactInfoSettingBean matches none of the later
        // branches, so nothing is bound for it.
        if (itemType == 1 && item instanceof ChatContactInfoSettingBean) {
            ChatContactInfoSettingBean bean = (ChatContactInfoSettingBean) item;
            if (holder instanceof ChatContactGeekInfoViewHolder) {
                ChatContactGeekInfoViewHolder viewHolder = (ChatContactGeekInfoViewHolder) holder;
                viewHolder.bind(activity, bean.geekCard);
                // The right-hand arrow appears only when the bean has a listener, but a click
                // still calls doAction either way.
                viewHolder.descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, bean.listener != null ? R.mipmap.ic_arrow_search : 0, 0);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.doAction(activity);
                    }
                });
            } else if (holder instanceof ChatContactJobInfoViewHolder) {
                ChatContactJobInfoViewHolder viewHolder = (ChatContactJobInfoViewHolder) holder;
                viewHolder.bind(activity, bean.jobCard);
                viewHolder.descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, bean.listener != null ? R.mipmap.ic_arrow_search : 0, 0);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.doAction(activity);
                    }
                });
            }
        } else if (itemType == 5 && holder instanceof ChatContactActionFitViewHolder) {
            // This cast assumes every type-5 item is a ChatFitOrUnfitSettingBean. Unlike types 1
            // and 13, the item class is not checked first.
            ChatFitOrUnfitSettingBean bean = (ChatFitOrUnfitSettingBean) item;
            ChatContactActionFitViewHolder viewHolder = (ChatContactActionFitViewHolder) holder;
            // The switch image and the hint come from the contact's reject fields. Only the title
            // comes from the bean.
            viewHolder.bind(bean.settingTitle, contact.isReject, contact.rejectReason);
            // Only the switch icon reacts to taps here, not the whole row.
            viewHolder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.doAction(activity);
                }
            });
        } else if (holder instanceof ChatContactActionSwitchViewHolder) {
            // Only types 2 and 6 are created with this holder, so those are the only types that
            // reach this branch.
            ChatContactActionSwitchViewHolder viewHolder = (ChatContactActionSwitchViewHolder) holder;
            boolean isOpen = false;
            // For example, type 6 with contact.isBlack true shows the on image, while type 2 reads
            // contact.isTop instead.
            if (itemType == 6) {
                isOpen = contact.isBlack;
            } else if (itemType == 2) {
                isOpen = contact.isTop;
            }
            viewHolder.bind(item.settingTitle, isOpen);
            viewHolder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.doAction(activity);
                }
            });
        } else if (holder instanceof ChatContactActionJumpViewHolder) {
            ChatContactActionJumpViewHolder viewHolder = (ChatContactActionJumpViewHolder) holder;
            // bindTitle also clears the description, so a recycled holder never shows a stale one.
            viewHolder.bindTitle(item.settingTitle);
            // The whole row is clickable for jump items.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.doAction(activity);
                }
            });
        } else if (itemType == 8) {
            // Type 8 binds no text, and only the confirm button carries the action.
            if (holder instanceof ChatContactActionDeleteViewHolder) {
                ChatContactActionDeleteViewHolder viewHolder = (ChatContactActionDeleteViewHolder) holder;
                viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.doAction(activity);
                    }
                });
            }
        } else if (itemType == 13) {
            // Both the holder class and the item class are checked, so a type-13 item of any other
            // class is left unbound.
            if (holder instanceof ChatContactActionSwitchViewHolder1 && item instanceof ChatOpenWeiXinNoticeBean) {
                ChatOpenWeiXinNoticeBean bean = (ChatOpenWeiXinNoticeBean) item;
                ChatContactActionSwitchViewHolder1 viewHolder = (ChatContactActionSwitchViewHolder1) holder;
                viewHolder.bind(bean.settingTitle, bean.subTitle, contact.isWxRemind);
                // Routed through onItemAction, which ends in the same doAction call as the other
                // rows.
                viewHolder.switchView.setOnClickListener((View v) -> onItemAction(item, v));
            }
        }
    }

    private void onItemAction(ChatSettingsBaseBean item, View v) {
        item.doAction(activity);
    }

    /**
     * Shared by getItemViewType and onBindViewHolder, so both see the same item for a position. A
     * null result means there is no item.
     */
    private ChatSettingsBaseBean getItem(int position) {
        return LList.getElement(settingItems, position);
    }

    @Override
    public int getItemViewType(int position) {
        ChatSettingsBaseBean item = getItem(position);
        if (item == null) {
            // 200 matches no case in onCreateViewHolder, so it yields the empty holder.
            return 200;
        }
        return item.settingType;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(settingItems);
    }

    static class ChatContactGeekInfoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        MTextView nameView;
        MTextView infoView;
        MTextView descView;

        ChatContactGeekInfoViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (MTextView) itemView.findViewById(R.id.tv_geek_name);
            infoView = (MTextView) itemView.findViewById(R.id.tv_geek_info);
            descView = (MTextView) itemView.findViewById(R.id.tv_desc);
        }

        /**
         * A null card returns early, leaving the holder's views as they were.
         */
        public void bind(Activity activity, ServerChatSettingGeekCardBean bean) {
            if (bean == null) {
                return;
            }
            // An empty head URL skips setImageURI, so the avatar keeps its current image.
            if (!TextUtils.isEmpty(bean.headUrl)) {
                this.avatarView.setImageURI(bean.headUrl);
            }
            nameView.setText(bean.name);
            infoView.setText(buildInfoText(activity, bean.unitName, bean.unitPosition));
        }

        /**
         * Joins company and job with a spaced middle dot and tints only the company part with
         * text_c3. For example, company "ABC" and job "Dev" give "ABC · Dev" with companyEndIndex
         * 3, so characters 0 to 3 are tinted. With no company the span has zero length and nothing
         * is tinted. With a company but no job, the separator still trails the company.
         */
        private static SpannableStringBuilder buildInfoText(Activity activity, String company, String job) {
            String separateChar = " " + '·' + " ";
            int companyEndIndex = 0;
            String info = "";
            if (!TextUtils.isEmpty(company)) {
                info += company + separateChar;
                companyEndIndex = company.length();
            }

            if (!TextUtils.isEmpty(job)) {
                info += job;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(info);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_c3)),
                    0, companyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    static class ChatContactJobInfoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        MTextView nameView;
        MTextView infoView;
        MTextView descView;

        ChatContactJobInfoViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (MTextView) itemView.findViewById(R.id.tv_boss_name);
            infoView = (MTextView) itemView.findViewById(R.id.tv_boss_info);
            descView = (MTextView) itemView.findViewById(R.id.tv_desc);
        }

        public void bind(Activity activity, ServerChatSettingJobCardBean bean) {
            if (bean == null) {
                return;
            }
            if (!TextUtils.isEmpty(bean.headUrl)) {
                avatarView.setImageURI(bean.headUrl);
            }
            nameView.setText(bean.name);
            // Reuses the geek holder's static builder, with the brand name as the tinted part and
            // the title after the separator.
            infoView.setText(ChatContactGeekInfoViewHolder.buildInfoText(activity, bean.brandName, bean.title));
        }
    }

    static class ChatContactActionSwitchViewHolder extends RecyclerView.ViewHolder {
        View groupDivider;
        View divider;
        MTextView titleView;
        ImageView switchView;

        ChatContactActionSwitchViewHolder(View itemView) {
            super(itemView);
            groupDivider = itemView.findViewById(R.id.view_group_divider);
            divider = itemView.findViewById(R.id.view_divider);
            titleView = (MTextView) itemView.findViewById(R.id.tv_title);
            switchView = (ImageView) itemView.findViewById(R.id.iv_switch);
        }

        public void bind(CharSequence title, boolean isOpen) {
            titleView.setText(title);
            // Sets only the on or off image. The holder stores no state, so each bind must pass
            // the current value.
            switchView.setImageResource(isOpen ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
        }
    }

    static class ChatContactActionJumpViewHolder extends RecyclerView.ViewHolder {
        View groupDivider;
        View divider;
        MTextView titleView;
        MTextView descView;

        ChatContactActionJumpViewHolder(View itemView) {
            super(itemView);
            groupDivider = itemView.findViewById(R.id.view_group_divider);
            divider = itemView.findViewById(R.id.view_divider);
            titleView = (MTextView) itemView.findViewById(R.id.tv_title);
            descView = (MTextView) itemView.findViewById(R.id.tv_desc);
        }

        public void bindTitle(CharSequence title) {
            bind(title, "");
        }

        public void bind(CharSequence title, String desc) {
            titleView.setText(title);
            descView.setText(desc);
        }
    }

    static class ChatContactActionFitViewHolder extends RecyclerView.ViewHolder {
        View groupDivider;
        View divider;
        MTextView titleView;
        MTextView hintView;
        ImageView switchView;

        public ChatContactActionFitViewHolder(View itemView) {
            super(itemView);
            groupDivider = itemView.findViewById(R.id.view_group_divider);
            divider = itemView.findViewById(R.id.view_divider);
            titleView = (MTextView) itemView.findViewById(R.id.tv_title);
            switchView = (ImageView) itemView.findViewById(R.id.iv_switch);
            hintView = (MTextView) itemView.findViewById(R.id.tv_hint);
        }

        /**
         * When rejected, the hint is made visible and shows the reason. Otherwise it is GONE and
         * takes no space.
         */
        public void bind(CharSequence title, boolean isReject, String reason) {
            titleView.setText(title);
            switchView.setImageResource(isReject ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
            if (isReject) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(reason);
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
    }

    static class ChatContactActionSwitchViewHolder1 extends RecyclerView.ViewHolder {
        MTextView titleView;
        MTextView subTitleView;
        ImageView switchView;

        ChatContactActionSwitchViewHolder1(View itemView) {
            super(itemView);
            titleView = (MTextView) itemView.findViewById(R.id.tv_title);
            subTitleView = (MTextView) itemView.findViewById(R.id.tv_sub_title);
            switchView = (ImageView) itemView.findViewById(R.id.iv_switch);
        }

        public void bind(CharSequence title, CharSequence subTitle, boolean isOpen) {
            titleView.setText(title);
            subTitleView.setText(subTitle);
            // Same image choice as the plain switch holder, with a subtitle line added.
            switchView.setImageResource(isOpen ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
        }
    }

    static class ChatContactActionDeleteViewHolder extends RecyclerView.ViewHolder {
        MButton confirmButton;

        public ChatContactActionDeleteViewHolder(View itemView) {
            super(itemView);
            // The delete row exposes only its confirm button, which onBindViewHolder wires to the
            // item action.
            confirmButton = ((MButton) itemView.findViewById(R.id.btn_confirm));
        }
    }

    static class ChatDivideViewHolder extends RecyclerView.ViewHolder {

        /**
         * The divider row has no fields, and its layout alone draws it.
         */
        public ChatDivideViewHolder(View itemView) {
            super(itemView);
        }
    }
}
