/*
 * Looks up and holds the child views of the live-complete review layout so the presenter can fill
 * them and attach click listeners. All lookups happen once, in the constructor, and the getters
 * hand back those cached references.
 */
package com.mitera.bradelia.live.get.complete.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;

public class GetCompleteViewHolder implements BaseView {

    private View rootView;
    private ImageView backButton;
    private SimpleDraweeView brandLogo;
    private TextView titleView;
    private TextView speakerNameView;
    private TextView speakerTimeView;
    private TextView elapsedTimeView;
    private TextView audienceNumView;
    private TextView okButton;

    /**
     * Lookups are scoped to the passed view, normally the review parent layout. An id that is not
     * in that subtree gives a null field, and the presenter would then fail when it calls methods
     * on that getter's result.
     */
    public GetCompleteViewHolder(View view) {
        backButton = view.findViewById(LiveResources.IdRes.backButton);
        brandLogo = view.findViewById(LiveResources.IdRes.imageView_brandLogo);
        titleView = view.findViewById(LiveResources.IdRes.textView_title);
        speakerNameView = view.findViewById(LiveResources.IdRes.textView_speaker_name);
        speakerTimeView = view.findViewById(LiveResources.IdRes.textView_speaker_time);
        elapsedTimeView = view.findViewById(LiveResources.IdRes.textView_elapse_time);
        audienceNumView = view.findViewById(LiveResources.IdRes.textView_audience_num);
        okButton = view.findViewById(LiveResources.IdRes.textView_ok);
        // The presenter uses the root to make the screen visible and to reach the hosting activity
        // through its context.
        rootView = view;
    }

    public View getRootView() {
        return rootView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public SimpleDraweeView getBrandLogo() {
        return brandLogo;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSpeakerNameView() {
        return speakerNameView;
    }

    public TextView getSpeakerTimeView() {
        return speakerTimeView;
    }

    public TextView getElapsedTimeView() {
        return elapsedTimeView;
    }

    public TextView getAudienceNumView() {
        return audienceNumView;
    }

    public TextView getOkButton() {
        return okButton;
    }
}
