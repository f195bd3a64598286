/*
 * Shows a bottom-sheet dialog for picking an interview contact from the presenter's agent
 * contacts. show inflates the layout and wires the add and choose-none buttons. It then shows
 * either an empty image or a RecyclerView scrolled to the current selection. The adapter reads the
 * contacts and the current selection straight from the presenter on every bind. Each action either
 * hands the result back to the presenter or opens the add/edit contact screen, and the sheet is
 * closed through dismissDialog.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.interview.AgentAddCustomContactActivity;
import com.mitera.bradelia.module.interview.invite.InterviewInvitePresenter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.AgentCustomContactBean;

public class AgentInterviewSelectContactDialog {
    private BottomViewDialog bottomDialog;
    private Activity activity;
    private RecyclerView listView;
    private ContactAdapter adapter;
    private InterviewInvitePresenter contactManager;
    private ImageView emptyView;
    private int selectedIndex = -1;

    public AgentInterviewSelectContactDialog(Activity activity, InterviewInvitePresenter contactManager) {
        this.activity = activity;
        this.contactManager = contactManager;
    }

    public void show(boolean isShowColleage) {
        // Returns before inflating anything or sending analytics when the host activity is absent
        // or finishing, so a closing screen gets no dialog.
        if (activity == null || (activity != null && activity.isFinishing())) {
            return;
        }
        AnalyticsTracker.create().setAction("intermediary-interview-contactor").send();
        View root = LayoutInflater.from(activity).inflate(R.layout.agent_view_interview_select_contact_list, null);


        MTextView addView = root.findViewById(R.id.tv_contact_add);
        MTextView noneView = root.findViewById(R.id.tv_chose_none);
        emptyView = root.findViewById(R.id.iv_contact_empty);

        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the add screen opens; null is passed where the edit
                // button in a row passes an existing contact.
                dismissDialog();
                AgentAddCustomContactActivity.start(activity, null, contactManager.getJobId());
                AnalyticsTracker.create().setAction("intermediary-interview-contactor-addnew").send();
            }
        });


        noneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection by giving the presenter a null contact with code 2, whereas
                // tapping a row passes that row's contact with code 1.
                contactManager.selectContact(null, 2);
                dismissDialog();
                AnalyticsTracker.create().setAction("intermediary-interview-contactor-edit").putInt("p2", 0).send();
            }
        });

        listView = root.findViewById(R.id.listview);
        // With no contacts the list is hidden and the empty image shown; no adapter is created, so
        // adapter stays null in that case.
        if (LList.isEmpty(contactManager.getAgentContacts())) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter = new ContactAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            listView.setLayoutManager(linearLayoutManager);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            int index = findSelectedIndex();
            // findSelectedIndex gives -1 when nothing is selected or the selection is not in the
            // list, and that falls back to the top row.
            listView.scrollToPosition(index == -1 ? 0 : index);
        }

        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, root);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }


    /**
     * Scans the presenter's contacts for the one whose contactId equals the selected contact's and
     * returns its position through indexOf, or -1 when there is no selection or no match.
     */
    private int findSelectedIndex() {
        for (AgentCustomContactBean contact : contactManager.getAgentContacts()) {
            if (contactManager.getSelectedContact() != null && contactManager.getSelectedContact().contactId.equals(contact.contactId)) {
                return contactManager.getAgentContacts().indexOf(contact);
            }
        }
        return -1;
    }

    /**
     * Nulls the field after dismissing, so a second call made after another handler already closed
     * the sheet does nothing.
     */
    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }

    /**
     * Binds rows straight from the presenter's contact list without a local copy, so getItemCount
     * and each bind reflect whatever that list holds at the time.
     */
    class ContactAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View item = inflater.inflate(R.layout.agent_item_interview_contact, parent, false);
            return new ContactViewHolder(item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            // Checks for a missing presenter or an empty list before indexing by position.
            if (contactManager == null) return;
            if (LList.isEmpty(contactManager.getAgentContacts())) return;
            final AgentCustomContactBean contact = contactManager.getAgentContacts().get(position);
            final AgentCustomContactBean currentContact = contactManager.getSelectedContact();
            contactViewHolder.nameView.setTextWithEmptyVisibility(contact.contactName, View.GONE);
            contactViewHolder.phoneView.setTextWithEmptyVisibility(contact.contactPhone, View.GONE);
            // Paints the row whose contactId matches the selection in the agent blue color and the
            // other rows in the regular text color; when nothing is selected, the colors are left
            // as they are.
            if (currentContact != null) {
                contactViewHolder.nameView.setTextColor(ContextCompat.getColor(activity, contact.contactId.equals(contactManager.getSelectedContact().contactId) ? R.color.app_agent_blue : R.color.app_text_2a));
                contactViewHolder.phoneView.setTextColor(ContextCompat.getColor(activity, contact.contactId.equals(contactManager.getSelectedContact().contactId) ? R.color.app_agent_blue : R.color.app_text_2a));
            }
            contactViewHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // Editing passes this row's contact to the add/edit screen, and the sheet is
                    // closed first.
                    AgentAddCustomContactActivity.start(activity, contact, contactManager.getJobId());
                    AnalyticsTracker.create().setAction("intermediary-interview-contactor-edit").put("p2", contact.contactId).send();
                }
            });
            contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactManager.selectContact(contact, 1);
                    // Redraws the rows so the highlight moves to the new selection, then closes
                    // the sheet.
                    ContactAdapter.this.notifyDataSetChanged();
                    dismissDialog();
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactManager.getAgentContacts().size();
        }

        /**
         * Holds the name, phone and edit views, looked up once for each inflated row.
         */
        class ContactViewHolder extends RecyclerView.ViewHolder {
            public MTextView nameView;
            public MTextView phoneView;
            public ImageView editView;

            public ContactViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tv_contact_name);
                phoneView = view.findViewById(R.id.tv_congtact_phone);
                editView = view.findViewById(R.id.edit);
            }
        }
    }


}
