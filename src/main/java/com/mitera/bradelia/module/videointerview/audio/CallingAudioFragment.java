/*
 * Shows the caller's ringing screen and ends the attempt if nobody answers. When the view is
 * created, it posts timeoutRunnable for 95 seconds on the app's main handler; if that fires, it
 * reports status 2, shows a toast and finishes the activity. Hang-up cancels the timeout, reports
 * status 5 and asks the AudioCallControl host to hang up. The timeout is also cancelled by
 * onCallUiReset, which AudioActivity calls when the peer connects, and by onDestroyView.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusReporter;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.VideoControlListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.activity.fragment.LFragment;
import com.lordera.ui.ToastUtils;

/**
 * 拨出语音电话
 */
public class CallingAudioFragment extends LFragment implements VideoControlListener
{
    /**
     * Held in one field so that removeCallbacks, which matches by identity, removes the exact
     * runnable that was posted.
     */
    private Runnable timeoutRunnable = () -> onCallTimeout();

    private SimpleDraweeView background;
    private View cover;
    private MTextView nameView, infoView;
    private AVideoInterviewBean interviewBean;
    /**
     * Null when the host activity does not implement AudioCallControl; hang-up then only cancels
     * the timeout and reports.
     */
    @Nullable
    private AudioCallControl callListener;
    private SimpleDraweeView avatar;

    /**
     * The bean goes into the arguments under its own key and is read back in onAttach.
     */
    public static CallingAudioFragment newInstance(AVideoInterviewBean interviewBean)
    {
        CallingAudioFragment listener = new CallingAudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("AUDIO_CALLING_INTERVIEW_BEAN", interviewBean);
        listener.setArguments(args);
        return listener;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            interviewBean = (AVideoInterviewBean) arguments.getSerializable("AUDIO_CALLING_INTERVIEW_BEAN");
        }
        // An empty bean fills in when the argument is missing, so the getters used later always
        // have an object.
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
        return inflater.inflate(R.layout.fragment_audio_calling, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState)
    {
        super.onViewCreated(rootView, savedInstanceState);
        infoView = rootView.findViewById(R.id.mInfo);
        nameView = rootView.findViewById(R.id.mName);
        avatar = rootView.findViewById(R.id.mAvatar);
        cover = rootView.findViewById(R.id.mCover);
        background = rootView.findViewById(R.id.mBackground);
        rootView.findViewById(R.id.mHangUp).setOnClickListener(hangUpClickListener);
        // The timeout starts together with the view; onDestroyView cancels it, so each view posts
        // it at most once.
        startTimeout();
        bindInterviewInfo();
    }

    private void startTimeout()
    {
        // Posted on the app-wide main handler rather than on a view, so it outlives the fragment
        // unless cancelled; 95000 ms is 95 seconds.
        App.get().getMainHandler().postDelayed(timeoutRunnable, 95000L);
    }

    private void bindInterviewInfo()
    {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatar.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        cover.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        // Alpha 100 of 255 leaves the black cover about 39 percent opaque.
        cover.getBackground().mutate().setAlpha(100);
        blurBackground(background);
    }

    protected void blurBackground(SimpleDraweeView imageView)
    {
        int radius = 8;
        String myAvatar = getMyAvatar();
        // With no signed-in user, or a user without an avatar, the background gets neither the
        // blur request nor the color filter.
        if (myAvatar == null)
        {
            return;
        }
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(myAvatar))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(radius))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .build();
        imageView.setController(controller);
        imageView.setColorFilter(Color.argb(64, 0, 0, 0), PorterDuff.Mode.DARKEN);
    }

    private String getMyAvatar()
    {
        UserBean user = UserManager.getLoginUser();
        if (user != null)
        {
            return user.avatar;
        }
        return null;
    }

    private void onCallTimeout()
    {
        // Runs on the main thread after 95 seconds without a connect; finishing the activity leads
        // to its onDestroy teardown.
        InterviewMediaStatusReporter.reportInterviewStatus("2", interviewBean.getRoomId());
        ToastUtils.showText(activity, "对方未能接听，请稍后再次尝试");
        activity.finish();
    }

    private View.OnClickListener hangUpClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Cancelled first so the timeout cannot fire after the user has hung up.
            cancelTimeout();
            InterviewMediaStatusReporter.reportInterviewStatus("5", interviewBean.getRoomId());
            if (callListener != null)
            {
                callListener.hangUp();
            }
        }
    };

    @Override
    public void onCallUiReset()
    {
        // AudioActivity calls this on connect and on hang-up, so a connected call is not cut off
        // by the ring timeout.
        cancelTimeout();
    }

    protected void cancelTimeout()
    {
        App.get().getMainHandler().removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onDestroyView()
    {
        cancelTimeout();
        super.onDestroyView();
    }

    /**
     * Nothing to do here, because on connect AudioActivity replaces this fragment with
     * AudioingFragment.
     */
    @Override
    public void onCallConnected()
    {

    }
}
