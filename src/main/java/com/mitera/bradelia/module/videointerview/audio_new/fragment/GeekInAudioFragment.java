/*
 * Creates the geek-side in-call fragment, putting the interview bean and waiting flag into its
 * arguments so that both survive the fragment being recreated.
 */
package com.mitera.bradelia.module.videointerview.audio_new.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;

/**
 * 牛人端语音通话中的页面
 */
public class GeekInAudioFragment extends Fragment {
    public static GeekInAudioFragment newInstance(AVideoInterviewBean bean, boolean waiting) {
        GeekInAudioFragment fragment = new GeekInAudioFragment();
        Bundle args = new Bundle();
        // The bean goes in as a Serializable, which AVideoInterviewBean implements.
        args.putSerializable("INTERVIEW_BEAN", bean);
        args.putBoolean("WAITING", waiting);
        fragment.setArguments(args);
        return fragment;
    }
}
