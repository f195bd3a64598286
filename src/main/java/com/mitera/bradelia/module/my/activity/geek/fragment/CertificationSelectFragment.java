/*
 * Shows a bottom sheet of checkable certification tags built from the sub-items of one
 * CertificationItemBean, and tracks which tags the user checks or unchecks. newInstance stores the
 * item in the arguments and sets the callback. onViewCreated then binds the views and inflates one
 * CheckBox per sub-item into a FlexboxLayout. User taps move items between selectedItems and
 * deselectedItems and set each item's isChecked flag. The confirm button passes the parent item
 * and both lists to the callback before hiding the sheet.
 */
package com.mitera.bradelia.module.my.activity.geek.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;
import com.mitera.bradelia.module.my.activity.geek.callback.CertificationCallback;
import com.mitera.bradelia.module.my.entity.CertificationItemBean;
import com.mitera.bradelia.views.BottomButtonView;
import com.zalsara.lbase.util.LList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CertificationSelectFragment extends BaseBottomSheetFragment {
    private FlexboxLayout tagContainer;
    private ImageView closeButton;
    private BottomButtonView confirmButton;

    private CertificationItemBean certificationItem;
    private List<CertificationItemBean> selectedItems = new ArrayList<>();
    private List<CertificationItemBean> deselectedItems = new ArrayList<>();
    private List<CertificationItemBean> pendingItems = new ArrayList<>();
    private CertificationCallback callback;

    /**
     * The item travels in the arguments under "intent_data", the key that showCertificationTags
     * reads back. The height override and the callback are set on the instance before it is
     * returned.
     */
    public static CertificationSelectFragment newInstance(CertificationItemBean certificationItem, CertificationCallback callback) {
        
        CertificationSelectFragment fragment = new CertificationSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_data", certificationItem);
        fragment.setArguments(bundle);
        fragment.setHeightOverridden(true);
        fragment.setCallback(callback);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.geek_fragment_add_certification_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        showCertificationTags();
        AnalyticsTracker.create().setAction("work-update-into").put("", "1").send();
    }

    /**
     * Returns without adding anything at each missing step: no arguments, no key, a null item or
     * an empty subList. The container then stays empty and the lists stay unchanged.
     */
    private void showCertificationTags() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        if (!bundle.containsKey("intent_data")) {
            return;
        }

        certificationItem = (CertificationItemBean) bundle.getSerializable("intent_data");
        if (certificationItem == null) {
            return;
        }

        if (LList.getCount(certificationItem.subList) <= 0) {
            return;
        }

        for (CertificationItemBean item : certificationItem.subList) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.item_label_industry, tagContainer, false);
            // The isPressed guard limits tracking to user taps. The setChecked call below also
            // fires this listener, and without the guard each pre-checked item would be added to
            // selectedItems twice.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        onTagChecked(buttonView, isChecked);
                    }
                }
            });
            checkBox.setText(item.name);
            checkBox.setTag(item);
            checkBox.setChecked(item.isChecked);
            tagContainer.addView(checkBox);

            // Pre-checked items seed selectedItems, so confirming without any change still reports
            // them as selected.
            if (item.isChecked) {
                selectedItems.add(item);
            }
        }
    }

    /**
     * The tag holds the sub-item itself, so isChecked is written directly onto the bean inside the
     * parent's subList. Checking an item removes it from deselectedItems and unchecking adds it.
     * An unchecked item that is checked and then unchecked in one session therefore ends up only
     * in deselectedItems.
     */
    private void onTagChecked(CompoundButton buttonView, boolean isChecked) {
        CertificationItemBean certificationSubItem = (CertificationItemBean) buttonView.getTag();
        if (isChecked) {
            selectedItems.add(certificationSubItem);
            deselectedItems.remove(certificationSubItem);
        } else {
            selectedItems.remove(certificationSubItem);
            deselectedItems.add(certificationSubItem);
        }
        certificationSubItem.isChecked = isChecked;
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.img_close);
        tagContainer = view.findViewById(R.id.flexboxLayout);
        confirmButton = view.findViewById(R.id.bottom_button_view);

        confirmButton.setButton(R.string.string_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the parent item with both lists as they stand, then hides the sheet
                // through its BottomSheetBehavior.
                callback.onCertificationSelected(certificationItem, selectedItems, deselectedItems);
                getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any reflection error is caught and printed, so the add transaction below still runs.
        try {
            Class<?> clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = clazz.getConstructor().newInstance();
            Field mDismissedField = clazz.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(dialogFragment, false);
            Field mShownByMeField = clazz.getDeclaredField("");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(dialogFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the sheet be added even after the host has saved its state.
        // The trade-off is that this transaction is not restored if that state is later reused.
        ft.commitAllowingStateLoss();
    }

    public void setCallback(CertificationCallback callback) {
        this.callback = callback;
    }
}
