/*
 * Shows an image code and a text field, and passes the user's actions to a host context that
 * implements ImageAuthCodeListener, picked up in onAttach. The host pushes in the image URL and
 * token through the public setters. Taps on the image, the close button and the next button go
 * through one onClick to the matching listener call. The field is cleared and the keyboard hidden
 * on hide, and the keyboard is shown again on show.
 */
package com.mitera.bradelia.module.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.util.LText;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * @ClassName ImageAuthCodeFragment
 */
public class ImageAuthCodeFragment extends BaseFragment implements View.OnClickListener {

    private SimpleDraweeView authCodeImage;
    private MEditText codeInput;
    private ZPUIRoundButton nextButton;
    /**
     * Sent back with each submitted code; if setAuthToken was never called, null is submitted.
     */
    private String authToken;
    private ImageAuthCodeListener listener;

    public void setAuthToken(String token) {
        this.authToken = token;
    }


    /**
     * Does nothing before onViewCreated has found the image view, so a URL set earlier is not
     * kept.
     */
    public void setImageUrl(String imageUrl) {
        if (authCodeImage != null) {
            authCodeImage.setImageURI(imageUrl);
        }
    }

    /**
     * Posting defers clearing and focusing until the view's message queue runs; it is skipped
     * while hidden, because showing the fragment again goes through onHiddenChanged.
     */
    public void resetCodeInput() {
        if (codeInput != null && !isHidden()) {
            codeInput.post(this::clearAndFocusInput);
        }
    }

    private void clearAndFocusInput() {
        codeInput.getText().clear();
        codeInput.requestFocus();
        ActivityUtils.showSoftInput(activity, codeInput);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface leaves listener null, and then every tap
        // does nothing.
        if (context instanceof ImageAuthCodeListener) {
            listener = (ImageAuthCodeListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_auth_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        authCodeImage = view.findViewById(R.id.authCodeImage);
        codeInput = view.findViewById(R.id.imageCodeText);
        nextButton = view.findViewById(R.id.imageAuthCodeNext);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling follows the raw text, so "  " enables the button; onClick then trims it
                // to empty and shows the error tip instead of submitting.
                String text = s != null ? s.toString() : "";
                if (TextUtils.isEmpty(text)) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        view.findViewById(R.id.closeButton).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        authCodeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeButton) {
            notifyClose();
        } else if (id == R.id.authCodeImage) {
            refreshAuthImage();

            // Both events share one action; the value "1" marks an image tap and "2" a submit.
            AnalyticsTracker.create().setAction("sign-graph-code-click").put("", "1").send();
        } else if (id == R.id.imageAuthCodeNext) {
            String imageCode = codeInput.getTextContent().trim();
            if (LText.empty(imageCode)) {
                ErrorTipUtils.showError(nextButton);
                return;
            }
            submitAuthCode(imageCode);

            AnalyticsTracker.create().setAction("sign-graph-code-click").put("", "2").send();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (codeInput == null) {
            return;
        }
        if (hidden) {
            codeInput.getText().clear();
            ActivityUtils.hideSoftInput(activity, codeInput);
        } else {
            // Posted so the keyboard request runs after the view is visible again.
            codeInput.post(this::showKeyboardForInput);
        }
    }

    private void showKeyboardForInput() {
        ActivityUtils.showSoftInput(activity, codeInput);
    }

    private void refreshAuthImage() {
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    private void submitAuthCode(String code) {
        if (listener != null) {
            // captchaId is passed as null, so only the stored token and the typed code reach the
            // host.
            listener.verifyImageCode(null, authToken, code);
        }
    }

    private void notifyClose() {
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    /**
     * The arguments bundle is empty; the token and image URL arrive later through the setters.
     */
    public static ImageAuthCodeFragment newInstance() {
        Bundle args = new Bundle();
        ImageAuthCodeFragment fragment = new ImageAuthCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
