/*
 * Lists yesterday's contacts as selectable RecyclerView rows showing avatar, name, chat position
 * and a joined line of work years, degree and salary. The checked list comes from the caller and
 * is changed in place: tapping a row's check icon adds or removes that bean and redraws the list,
 * so the caller sees the selection without any callback. Tapping elsewhere on a row finds the
 * matching local contact and opens the geek's resume, using ids from both the bean and the
 * contact.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.ChaseQueryBean;

public class YesterdayContactAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChaseQueryBean> contacts;
    /**
     * Shared with the caller; contains and remove use ChaseQueryBean's equals, so that decides
     * what counts as the same contact.
     */
    private List<ChaseQueryBean> checkedContacts;

    public YesterdayContactAdapter(Context context, List<ChaseQueryBean> contacts, List<ChaseQueryBean> checkedContacts) {
        this.context = context;
        this.contacts = contacts;
        this.checkedContacts = checkedContacts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever creates
        // YesterdayContactViewHolder.
        bindItemViewHolder((YesterdayContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public YesterdayContactViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View chatResume = LayoutInflater.from(context).inflate(R.layout.view_yesterday_contact_item, null);
        return new YesterdayContactViewHolder(chatResume);
    }

    public void bindItemViewHolder(YesterdayContactViewHolder holder, int position) {
        // When no bean is returned for the position, the row is left as it was.
        final ChaseQueryBean bean = LList.getElement(contacts, position);
        if (bean == null) {
            return;
        }
        holder.avatarView.setImageURI(StringUtils2.toUri(bean.headIconUrl));
        // The icon shows membership in checkedContacts at bind time; a toggle calls
        // notifyDataSetChanged, which redraws it.
        holder.checkedView.setImageResource(checkedContacts.contains(bean) ? R.mipmap.ic_checked : R.mipmap.ic_unchecked);
        // The company line is hidden for every row.
        holder.companyView.setVisibility(View.GONE);
        if (!LText.empty(bean.companyName) || !LText.empty(bean.positionName)) {
            holder.companyView.setText(StringUtils2.join("", new String[]{}), View.GONE);
        } else if (!LText.empty(bean.school) || !LText.empty(bean.major)) {
            holder.companyView.setText(StringUtils2.join("", new String[]{}), View.GONE);
        }
        // Joins work years, degree category and salary into one description through
        // StringUtils2.join.
        holder.descView.setText(StringUtils2.join("", bean.workYearDesc, bean.degreeCategory, bean.salary));
        holder.expectNameView.setText("" + bean.chatPositionName);
        holder.nameView.setText(bean.name);
        // New listeners are set on each bind and capture this row's bean, so a recycled holder
        // acts on its current item.
        holder.checkedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedContacts.contains(bean)) {
                    checkedContacts.remove(bean);
                } else {
                    checkedContacts.add(bean);
                }
                // Redraws every row, not only the toggled one.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local contact is required, looked up by the numeric geekId, the current user
                // role and the bean's fromSource; if none is found, the tap does nothing.
                final ContactBean cb = ContactManager.getInstance()
                        .findContact(LText.getLong(bean.geekId), UserManager.getUserRole().get(), bean.fromSource);
                if (cb == null) {
                    return;
                }
                // userId and jobId come from the bean, while lid and securityId come from the
                // found contact.
                ParamBean paramBean = new ParamBean();
                paramBean.userId = LText.getLong(bean.geekId);
                paramBean.jobId = LText.getLong(bean.jobId);
                paramBean.lid = cb.lid;
                paramBean.securityId = cb.securityId;
                BossViewNavigator.openResume(context, paramBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(contacts);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class YesterdayContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkedView;
        private MTextView nameView;
        private MTextView descView;
        private MTextView companyView;
        private MTextView expectNameView;
        private SimpleDraweeView avatarView;

        public YesterdayContactViewHolder(View itemView) {
            super(itemView);
            checkedView = itemView.findViewById(R.id.mChecked);
            avatarView = itemView.findViewById(R.id.mAvatar);
            nameView = itemView.findViewById(R.id.mName);
            descView = itemView.findViewById(R.id.mDesc);
            companyView = itemView.findViewById(R.id.mCompany);
            expectNameView = itemView.findViewById(R.id.mExpectName);
        }
    }
}
