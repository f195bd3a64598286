/*
 * Shows the page for adding a resume from a PC, where the single scan button opens the QR scanner.
 * The scanner receives an edit-type string chosen from this fragment's EDIT_TYPE argument. While
 * the fragment is attached, it listens for EmptyPlaceholder events on EventManager and finishes
 * the host activity when one arrives.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.misc.EmptyPlaceholder;
import com.mitera.bradelia.result.eventbus.EventManager;
import com.mitera.bradelia.zxing.activity.ScanZxingActivity;

public class PCUploadAttachmentResumeFragment extends BaseFragment {
    public static PCUploadAttachmentResumeFragment newInstance(Bundle args) {
        PCUploadAttachmentResumeFragment fragment = new PCUploadAttachmentResumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any EmptyPlaceholder event closes the host activity, and the event's content is never read.
     */
    private EventManager.EventListener<EmptyPlaceholder> eventListener = new EventManager.EventListener<EmptyPlaceholder>() {

        @Override
        public void onEventInMainThread(EmptyPlaceholder event) {
            handleEvent(event);
        }

        public void handleEvent(EmptyPlaceholder periodCount) {
            ActivityUtils.finishActivity(activity);
        }
    };

    @Override
    public void destroy() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attach_resume, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ScanZxingActivity.class);
                // Argument 2 maps to scanner type "10". Anything else maps to "3", including
                // absent arguments or a missing key, which reads as 0.
                if (getArguments() != null && getArguments().getInt(AppConstants.EDIT_TYPE) == 2) {
                    intent.putExtra(AppConstants.EDIT_TYPE, "10");
                } else {
                    intent.putExtra(AppConstants.EDIT_TYPE, "3");
                }
                ActivityUtils.startActivity(activity, intent);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here and unregistered in onDetach, so the listener only reacts while the
        // fragment is attached to an activity.
        EventManager.getInstance().register(EmptyPlaceholder.class, eventListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach, so events stop reaching a detached fragment.
        EventManager.getInstance().unregister(EmptyPlaceholder.class, eventListener);
    }
}
