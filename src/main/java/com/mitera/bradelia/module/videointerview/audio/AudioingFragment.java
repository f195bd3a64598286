/*
 * Shows a connected audio call: the peer's name, info and avatar over a blurred, darkened copy of
 * the signed-in user's own avatar, with speaker, hang-up and mute buttons. onAttach reads the
 * interview bean from the arguments and takes the host activity as AudioCallControl. The buttons
 * only forward to that host and swap their icons. AudioActivity drives the timer through the
 * VideoControlListener callbacks, and onCallConnected needs the view to exist because the timer
 * writes into tipsView.
 */
package com.mitera.bradelia.module.videointerview.audio;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.videointerview.CallTimer;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.VideoControlListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.activity.fragment.LFragment;

/**
 * Screen for a call that is in progress. The call timer runs in tipsView from onCallConnected
 * until onCallUiReset.
 */
public class AudioingFragment extends LFragment implements VideoControlListener
{
    private SimpleDraweeView background;
    private View cover;
    private MTextView nameView, infoView, tipsView;
    private AVideoInterviewBean interviewBean;
    @Nullable
    private AudioCallControl callListener;
    private ImageView handFreeIcon, silentIcon;
    /**
     * Each toggle reads the current state from the activity, sets the opposite and shows the icon
     * for the new state. The speaker icon changes even when a plugged headset keeps AudioActivity
     * from applying the change to the engine.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.mHandFree:
                {
                    if (callListener != null)
                    {
                        // Speaker on becomes off with icon_hand_free_select; speaker off becomes
                        // on with icon_hand_free.
                        if (callListener.isSpeakerEnabled())
                        {
                            callListener.setSpeakerEnabled(false);
                            handFreeIcon.setImageResource(R.mipmap.icon_hand_free_select);
                        } else
                        {
                            callListener.setSpeakerEnabled(true);
                            handFreeIcon.setImageResource(R.mipmap.icon_hand_free);
                        }
                    }
                    break;
                }
                case R.id.mHangUp:
                {
                    if (callListener != null)
                    {
                        callListener.hangUp();
                    }
                    break;
                }
                case R.id.mSilent:
                {
                    if (callListener != null)
                    {
                        // Whatever isMicEnabled reports is inverted and sent back, so each tap
                        // flips the engine flag once and picks the matching icon.
                        if (callListener.isMicEnabled())
                        {
                            callListener.setMicEnabled(false);
                            silentIcon.setImageResource(R.mipmap.icon_silent);
                        } else
                        {
                            callListener.setMicEnabled(true);
                            silentIcon.setImageResource(R.mipmap.icon_silent_select);
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * One timer per fragment, started by onCallConnected and stopped by onCallUiReset.
     */
    private final CallTimer callTimer = new CallTimer();
    private SimpleDraweeView avatar;

    /**
     * The bean is kept in the arguments so it survives fragment recreation; onAttach reads it
     * back.
     */
    public static AudioingFragment newInstance(AVideoInterviewBean interviewBean)
    {
        AudioingFragment fragment = new AudioingFragment();
        Bundle args = new Bundle();
        args.putSerializable("AUDIOING_INTERVIEW", interviewBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            interviewBean = (AVideoInterviewBean) arguments.getSerializable("AUDIOING_INTERVIEW");
        }
        // An empty bean fills in when the argument is missing, so bindInterviewInfo can call its
        // getters without null checks.
        if (interviewBean == null)
        {
            interviewBean = new AVideoInterviewBean();
        }
        if (activity instanceof AudioCallControl)
        {
            callListener = (AudioCallControl) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_audioing, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState)
    {
        super.onViewCreated(rootView, savedInstanceState);
        rootView.findViewById(R.id.mHandFree).setOnClickListener(clickListener);
        handFreeIcon = rootView.findViewById(R.id.mIconHandFree);
        rootView.findViewById(R.id.mHangUp).setOnClickListener(clickListener);
        rootView.findViewById(R.id.mSilent).setOnClickListener(clickListener);
        silentIcon = rootView.findViewById(R.id.mIconSilent);
        tipsView = rootView.findViewById(R.id.mTips);
        infoView = rootView.findViewById(R.id.mInfo);
        nameView = rootView.findViewById(R.id.mName);
        avatar = rootView.findViewById(R.id.mAvatar);
        cover = rootView.findViewById(R.id.mCover);
        background = rootView.findViewById(R.id.mBackground);
        // Runs last, after every view it fills has been looked up.
        bindInterviewInfo();
    }

    private void bindInterviewInfo()
    {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatar.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        cover.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        // Alpha 153 of 255 makes the black cover about 60 percent opaque; mutate keeps the change
        // off other users of the same drawable.
        cover.getBackground().mutate().setAlpha(153);
        blurBackground(background);
    }

    private String getMyAvatar()
    {
        UserBean user = UserManager.getLoginUser();
        if (user != null && user.avatar != null)
        {
            return user.avatar;
        }
        // A missing avatar yields an empty string for Uri.parse in blurBackground.
        return "";
    }

    protected void blurBackground(SimpleDraweeView imageView)
    {
        // A box blur of radius 8 is applied to the own avatar, then a DARKEN filter with alpha 64,
        // about 25 percent black. The old controller is handed over so Fresco can reuse it.
        int radius = 8;
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(getMyAvatar()))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(radius))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .build();
        imageView.setController(controller);
        imageView.setColorFilter(Color.argb(64, 0, 0, 0), PorterDuff.Mode.DARKEN);
    }

    @Override
    public void onCallUiReset()
    {
        // onCallUiReset is called on connect or hang-up and stops the timer.
        callTimer.stop();
    }

    @Override
    public void onCallConnected()
    {
        // tipsView is null until onViewCreated, which is why AudioActivity calls this from a
        // view-created callback on the caller side.
        callTimer.start(tipsView);
    }
}
