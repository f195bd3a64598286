/*
 * Shows the device's phone contacts that match app users as a letter-sectioned, quick-indexed list
 * for picking people to invite into a group. initViews wires the index bar and section headers to
 * the adapter, then checkPermissionAndLoad either loads at once or shows an authorize prompt. The
 * prompt leads to a rationale dialog, a runtime READ_CONTACTS request under code 100, or the app's
 * settings page once denial is permanent. LoadContactsTask collects phone numbers off the main
 * thread, joins them with commas and sends them with the group id to GetUsersByContactsRequest.
 * The response fills memberMap and the adapter, and the task holds the fragment only weakly,
 * dropping its work if the fragment is gone.
 */
package com.mitera.bradelia.module.group.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.group.adapter.MemberAdapter;
import com.mitera.bradelia.module.group.bean.SelectableMember;
import com.mitera.bradelia.module.group.holder.MemberVH;
import com.mitera.bradelia.module.group.selection.SelectableMemberFilter;
import com.mitera.bradelia.module.login.views.CountrySectionItemDecorator;
import com.mitera.bradelia.module.login.views.QuickIndexView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.GetUsersByContactsRequest;
import net.bradelia.api.GetUsersByContactsResponse;
import net.bradelia.base.ApiRequestCallback;

public class ContactFragment extends BaseMemberFragment {

    private MButton authorizeButton;
    private Group noPermissionTipsGroup;

    private ProgressBar loadingProgressBar;
    private RecyclerView contactRecyclerView;

    /**
     * Set to true only in onRequestPermissionsResult when the system will no longer show the
     * prompt, and nothing here resets it. From then on the authorize button sends the user to app
     * settings instead of requesting again.
     */
    private boolean permissionDeniedPermanently;
    /**
     * Holds the most recently built dialog so its negative action can dismiss it; each
     * showPermissionDialog call overwrites it.
     */
    private DialogUtils permissionDialog;

    public ContactFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invite_member_contact;
    }

    @Override
    protected void initViews(View parent) {
        authorizeButton = (MButton) parent.findViewById(R.id.authorizeButton);
        noPermissionTipsGroup = (Group) parent.findViewById(R.id.noPermissionTipsGroup);
        loadingProgressBar = (ProgressBar) parent.findViewById(R.id.progressBar);

        final MTextView overlayView = (MTextView) parent.findViewById(R.id.overlayView);
        QuickIndexView quickIndexView = (QuickIndexView) parent.findViewById(R.id.quickIndexView);
        quickIndexView.setIndexer(Arrays.asList(indexLetters));
        quickIndexView.setIndexTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
        quickIndexView.setIndexTextSize(Scale.dip2px(getContext(), 10.0F));
        quickIndexView.setOnIndexChangeListener(new QuickIndexView.OnIndexChangeListener() {
            @Override
            public void onIndexChanged(int index, String letter) {
                overlayView.setVisibility(View.VISIBLE);
                overlayView.setText(letter);
                //滑动到指定位置
                int indexOfLetter = indexOfLetter(letter);
                if (indexOfLetter < 0) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) contactRecyclerView.getLayoutManager();
                // An offset of 0 puts the section's first row at the very top, rather than merely
                // scrolling it into view.
                layoutManager.scrollToPositionWithOffset(indexOfLetter, 0);
            }

            @Override
            public void onIndexReleased() {
                overlayView.setVisibility(View.GONE);
            }

            // Linear scan that returns the first adapter position whose prefix matches, ignoring
            // case. For prefixes A, A, B and letter "b" it returns 2; a null or empty letter gives
            // -1.
            private int indexOfLetter(String letter) {
                if (TextUtils.isEmpty(letter)) {
                    return -1;
                }
                MemberAdapter adapter = getContactAdapter();
                int count = adapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    SelectableMember member = adapter.getMember(i);
                    if (member == null || !letter.equalsIgnoreCase(member.prefix))
                        continue;
                    return i;
                }
                return -1;
            }
        });

        // Assigned after the index listener is created, which is fine because the listener reads
        // this field only on touch, after initViews has finished.
        contactRecyclerView = (RecyclerView) parent.findViewById(R.id.contactRecyclerView);
        contactRecyclerView.setHasFixedSize(true);
        CountrySectionItemDecorator itemDecorator = new CountrySectionItemDecorator(getContext());
        itemDecorator.setListener(new CountrySectionItemDecorator.GroupNameProvider() {
            @Override
            public String getGroupName(int parentPosition) {
                SelectableMember member = getContactAdapter().getMember(parentPosition);
                // A position without a member gets an empty section name.
                return member != null ? LText.toUpperCase(member.prefix) : "";
            }
        });
        itemDecorator.setSectionColor(ContextCompat.getColor(getContext(), R.color.app_common_bg));
        itemDecorator.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
        itemDecorator.setSectionHeight(getResources().getDimensionPixelSize(R.dimen.dimen_member_quick_index_section_height));
        itemDecorator.setHorizontalInset(getResources().getDimensionPixelSize(R.dimen.dimen_member_quick_index_divider_padding));
        contactRecyclerView.addItemDecoration(itemDecorator);

        // 关闭条目变更动画，避免刷新时闪烁
        RecyclerView.ItemAnimator itemAnimator = contactRecyclerView.getItemAnimator();
        // The default animator is a SimpleItemAnimator, but the check guards against a null or
        // replaced animator.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The adapter must be set before checkPermissionAndLoad, because a finished load casts
        // getAdapter() in updateMembers.
        contactRecyclerView.setAdapter(new ContactAdapter(parent.findViewById(R.id.emptyView),
                parent.findViewById(R.id.quickIndexGroup), getSelectionFilter()));
        checkPermissionAndLoad();
    }

    /**
     * The cast throws ClassCastException if any other adapter was set on the list.
     */
    private MemberAdapter getContactAdapter() {
        return (ContactAdapter) contactRecyclerView.getAdapter();
    }

    /**
     * If permission is granted, the tips are hidden and loading starts. Otherwise the tips stay
     * visible and the button is wired. onRequestPermissionsResult calls this again after a grant,
     * so the tips hide and loading starts without another tap.
     */
    private void checkPermissionAndLoad() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED) {
            noPermissionTipsGroup.setVisibility(View.GONE);
            loadContacts();
        } else {
            noPermissionTipsGroup.setVisibility(View.VISIBLE);
            authorizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.create().setAction("group-authorize").save();
                    // After a permanent denial, the only way left is the system app-details screen
                    // for this package, reached through the confirm action.
                    if (permissionDeniedPermanently) {
                        showPermissionDialog("前往设置页面开启通讯录权限", new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getActivity().getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                    } else {
                        requestContactsAccess();
                    }
                }
            });
        }
    }

    /**
     * Checks again because the permission may have been granted since the tips were shown, for
     * example from settings.
     */
    private void requestContactsAccess() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // True after an earlier plain denial, so an explanation dialog is shown first and the
            // request is made only on confirm.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                showPermissionDialog("Acme仅使用您手机通讯录来匹配及推荐好友，不会保存你的通讯录内容。", new Runnable() {
                    @Override
                    public void run() {
                        requestReadContactsPermission();
                    }
                });
            } else {
                requestReadContactsPermission();
            }
        }
    }

    /**
     * The dialog's negative action dismisses it through the permissionDialog field; the positive
     * action runs onConfirm.
     */
    private void showPermissionDialog(String message, final Runnable onConfirm) {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(getActivity());
        builder.setTitle("“Acme”想访问你的通讯录");
        builder.setDesc(message);

        builder.setNegativeAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }
        });
        builder.setPositiveAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm.run();
            }
        });
        builder.setup();
        permissionDialog = builder.build();
        permissionDialog.show();
    }

    private void requestReadContactsPermission() {
        // Request code 100 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays can come back empty when the request is interrupted, so index 0 is read only
        // after the length checks.
        if (requestCode == 100 && grantResults.length > 0 && permissions.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-entering checkPermissionAndLoad hides the tips and starts loading.
                checkPermissionAndLoad();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                // 用户禁止了对该权限的询问
                permissionDeniedPermanently = true;
            }
        }
    }

    private void loadContacts() {
        // A new task is needed on each call because an AsyncTask instance can execute only once.
        new LoadContactsTask(this).execute();
    }

    /**
     * members may be null when there were no phone numbers, and it is passed through as is.
     */
    private void updateMembers(List<SelectableMember> members) {
        ContactAdapter adapter = (ContactAdapter) contactRecyclerView.getAdapter();
        adapter.setMembers(members);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.string_title_contact);
    }

    @Override
    public void setMemberSelected(long memberId, boolean selected) {
        // memberMap is keyed by userId and filled from the server response, so ids not returned by
        // the server are ignored.
        SelectableMember member = memberMap.get(memberId);
        if (member != null) {
            member.isSelected = selected;
            member.notifyMemberChanged();
        }
    }

    private void showProgress() {
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Keeps only a WeakReference so a running task does not hold a destroyed fragment; every step
     * fetches the fragment again and stops if it is gone.
     */
    private static class LoadContactsTask extends AsyncTask<Void, Void, String> {

        final WeakReference<ContactFragment> fragmentRef;

        LoadContactsTask(ContactFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactFragment fragment = getFragment();
            if (fragment != null) {
                fragment.showProgress();
            }
        }

        private ContactFragment getFragment() {
            return fragmentRef.get();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String phoneNumbers = collectPhoneNumbers();
            // An empty result becomes null so uploadContacts skips the network request and just
            // clears the list.
            return TextUtils.isEmpty(phoneNumbers) ? null : phoneNumbers;
        }

        private String collectPhoneNumbers() {
            StringBuilder builder = new StringBuilder();
            ContactFragment fragment = getFragment();
            if (fragment == null) {
                return null;
            }
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return null;
            }
            ContentResolver cr = activity.getContentResolver();
            Cursor cur = null;
            try {
                // One query lists all contacts, then a second query per contact that has a phone
                // fetches its numbers, so a contact with no numbers costs no extra query.
                cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cur != null && cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        String id = cur.getString(cur.getColumnIndex(""));
                        // HAS_PHONE_NUMBER is stored as a numeric string such as "0" or "1", hence
                        // the parseInt.
                        if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                            Cursor pCur = null;
                            try {
                                pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                if (pCur == null) {
                                    continue;
                                }
                                while (pCur.moveToNext()) {
                                    String phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // Each number is followed by a comma, so the string keeps a
                                    // trailing comma. For example, "555 123-4567" and "555-0000"
                                    // give "5551234567,5550000,".
                                    builder.append(normalizePhone(phoneNumber));
                                    builder.append(",");
                                }
                            } finally {
                                if (pCur != null) {
                                    pCur.close();
                                }
                            }
                        }
                    }
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
            return builder.toString();
        }

        /**
         * Only spaces and hyphens are removed, so "+1 (555) 123-4567" becomes "+1(555)1234567".
         */
        private static String normalizePhone(String phoneNumber) {
            return phoneNumber.replaceAll(" ", "").replaceAll("-", "");
        }

        @Override
        protected void onPostExecute(String contacts) {
            super.onPostExecute(contacts);
            // onPostExecute runs on the main thread, so the request setup and the view updates
            // below happen there.
            uploadContacts(contacts);
        }

        private void uploadContacts(String contacts) {
            final ContactFragment fragment = getFragment();
            if (fragment == null) {
                return;
            }
            // A null result means no numbers were found, or the fragment or activity was gone
            // during the background step. The list is cleared and the spinner hidden without a
            // request.
            if (contacts == null) {
                fragment.updateMembers(null);
                fragment.hideProgress();
                return;
            }
            GetUsersByContactsRequest request = new GetUsersByContactsRequest(new ApiRequestCallback<GetUsersByContactsResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetUsersByContactsResponse> response) {
                    ContactFragment fragment1 = getFragment();
                    if (fragment1 != null) {
                        List<SelectableMember> members = response.value.users;
                        if (members != null) {
                            for (SelectableMember member : members) {
                                if (member == null) continue;
                                // Members are registered by userId so setMemberSelected can later
                                // find and update them.
                                fragment1.memberMap.put(member.userId, member);
                            }
                        }
                        fragment1.updateMembers(members);
                    }
                }

                @Override
                public void onComplete() {
                    ContactFragment fragment1 = getFragment();
                    if (fragment1 != null) {
                        // The spinner is hidden here rather than in onSuccess.
                        fragment1.hideProgress();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    // The failure toast is shown whether or not the fragment is still alive.
                    T.ss(error.getErrorReason());
                }
            });
            // Relies on the arguments that newInstance sets; a missing key yields -1.
            long rawGroupId = fragment.getArguments().getLong("key_group_id", -1L);
            request.groupId = String.valueOf(rawGroupId);
            // The request carries both the raw group id as a string and the gid that
            // GroupDataManager maps from it.
            request.gid = GroupDataManager.getInstance().getGid(rawGroupId);
            request.mobiles = contacts;
            request.execute();
        }
    }

    private static class ContactAdapter extends MemberAdapter {

        @Override
        protected MemberVH newViewHolder(ViewGroup parent, int viewType) {
            return createContactViewHolder(parent, viewType);
        }

        public ContactAdapter(View emptyView, View indexer, SelectableMemberFilter selectionFilter) {
            super(emptyView, indexer, selectionFilter);
        }

        /**
         * Inflating with attachToRoot false applies the RecyclerView's layout params without
         * adding the view to it, which RecyclerView requires.
         */
        protected VH createContactViewHolder(ViewGroup parent, int viewType) {
            return new VH(this, getInflater().inflate(R.layout.item_invite_member_contact, parent, false));
        }

        static class VH extends MemberVH {

            SimpleDraweeView avatarView;
            ImageView authView;
            MTextView nameView;
            MTextView titleView;
            ImageView selectedView;

            public VH(MemberAdapter adapter, View view) {
                super(adapter, view);
                avatarView = (SimpleDraweeView) view.findViewById(R.id.memberAvatar);
                authView = (ImageView) view.findViewById(R.id.memberAuth);
                nameView = (MTextView) view.findViewById(R.id.memberName);
                titleView = (MTextView) view.findViewById(R.id.memberTitle);
                selectedView = (ImageView) view.findViewById(R.id.selectedImage);
            }

            @Override
            public void bind(SelectableMember member) {
                avatarView.setImageURI(member.avatarUrl);
                authView.setVisibility(member.isCertificate() ? View.VISIBLE : View.GONE);
                nameView.setText(member.name);
                titleView.setText(StringUtils2.join("", new String[]{}));
                // INVISIBLE rather than GONE keeps the row layout the same whether or not the
                // check mark shows.
                selectedView.setVisibility(member.isSelected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the group id under "key_group_id", the key uploadContacts reads.
     */
    public static ContactFragment newInstance(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_group_id", groupId);
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
