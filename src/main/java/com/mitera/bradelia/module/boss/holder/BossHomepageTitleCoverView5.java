/*
 * Builds the header of a boss homepage: the layout is inflated once at construction, and
 * bindProfile then fills it from a BossHomepageBasicInfoResponse with the background and avatar
 * images, name, brand and title line, personality tags, view count, signature, a horizontal
 * experience list and the story text. bindWantSee adds "want to see" items for viewers who are
 * neither the page owner nor a boss. Each item posts a PostWantSeeRequest and then switches itself
 * to the seen state through setWantSaw. Several steps cast getContext() to BossHomePageActivity3
 * to read the boss id or the self-page flag, so the view must be hosted by that activity or those
 * casts throw ClassCastException. Scrolling the tag row or the experience list sends analytics
 * events.
 */
package com.mitera.bradelia.module.boss.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity3;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.PostWantSeeRequest;
import net.bradelia.api.bean.Experience;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class BossHomepageTitleCoverView5 extends FrameLayout {

    private TextView bossNameView;
    private SimpleDraweeView backgroundImage;
    private SimpleDraweeView profileImageView;
    private ImageView completeIcon;
    private TextView bossTitleView;
    private HorizontalScrollView labelsContainer;
    private LinearLayout labelsLayout;
    private TextView bossStoryView;
    private TextView viewNumView;
    private MTextView signatureView;
    private RecyclerView bossExpView;
    private MTextView storyView;
    /**
     * Set by applyProfileImage only when the uri is non-empty, so an empty uri leaves the
     * previously parsed value in place.
     */
    private Uri backgroundUri;
    /**
     * Container that bindWantSee clears and refills with rows from createWantSeeItem.
     */
    LinearLayout wantSeeLayout;

    public BossHomepageTitleCoverView5(@NonNull Context context) {
        this(context, null);
    }

    public BossHomepageTitleCoverView5(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossHomepageTitleCoverView5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated with this view as root and attached to it, so the returned view
        // is this FrameLayout and the lookups below search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_header_image5, this);
        this.backgroundImage = view.findViewById(R.id.bossProfileBackgroundImage);
        this.bossNameView = view.findViewById(R.id.title_tv);
        this.profileImageView = view.findViewById(R.id.bossProfileImage);
        this.completeIcon = view.findViewById(R.id.completeIcon1);
        this.bossTitleView = view.findViewById(R.id.bossTitleText);
        this.labelsContainer = view.findViewById(R.id.labelsContainer);
        this.labelsLayout = view.findViewById(R.id.labelsLayout);
        this.bossStoryView = view.findViewById(R.id.bossStory);
        viewNumView = view.findViewById(R.id.view_num);
        signatureView = view.findViewById(R.id.signature);

        bossExpView = view.findViewById(R.id.bossExp);

        wantSeeLayout = view.findViewById(R.id.wantSeeLayout);

        storyView = view.findViewById(R.id.story);
    }

    /**
     * Returns before touching any child view when bossProfileVo is null, so a previous bind stays
     * on screen. Otherwise it fills the views in order and calls bindWantSee near the end, which
     * reads the same response again.
     */
    public void bindProfile(final BossHomepageBasicInfoResponse response) {
        if (response.bossProfileVo == null) return;

        BossHomepageBasicInfoResponse.BossProfileVo profile = response.bossProfileVo;
        applyProfileImage(profile.backgroundImg, profile.gender);
        // Only a receiveRewardStatus of exactly 1 shows the icon; every other value hides it.
        completeIcon.setVisibility(profile.receiveRewardStatus == 1 ? VISIBLE : GONE);
        setBossName(profile.bossName);
        setBossTitle(StringUtils2.join(" · ", profile.brandName, profile.bossTitle));
        bindProfileImage(profile.tiny, profile.large);

        // Tracks whether any horizontal movement happened between finger down and finger up. It
        // returns false so the HorizontalScrollView still receives and handles the touch itself.
        labelsContainer.setOnTouchListener(new View.OnTouchListener() {
            boolean moved;
            float lastX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        lastX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Any nonzero change in x between two move events counts as movement, for
                        // example 100.0 to 100.5.
                        if (event.getX() - lastX != 0) {
                            moved = true;
                        }
                        lastX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a gesture that moved sends the event; a plain tap on the tags sends
                        // nothing.
                        if (moved) {
                            AnalyticsTracker.create().setAction("profile-slide-lable")
                                    .put("", String.valueOf(((BossHomePageActivity3) getContext()).getBossId()))
                                    .send();
                        }
                        break;
                }

                return false;
            }
        });

        // Old tags are removed first so that binding again does not duplicate them.
        labelsLayout.removeAllViews();
        String personalityLabels = profile.personalityLabels;
        if (!TextUtils.isEmpty(personalityLabels)) {
            // Tags are separated by "#&#"; for example "a#&#b" gives two tags. A string made only
            // of the separator, such as "#&#", splits to zero elements because Java drops trailing
            // empty strings, which is why the count is checked again below.
            List<String> labels = new ArrayList<>(Arrays.asList(personalityLabels.split("#&#")));
            if (LList.getCount(labels) == 0) {
                labelsLayout.setVisibility(View.GONE);
            } else {
                labelsLayout.setVisibility(View.VISIBLE);
                for (String label : labels) {
                    // Inflated without attaching so the tag gets layout params from labelsLayout,
                    // and is then added explicitly.
                    MTextView tv = (MTextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.item_my_personality_tag3, labelsLayout, false);
                    tv.setText(label);
                    labelsLayout.addView(tv);
                }
            }
        } else {
            labelsLayout.setVisibility(View.GONE);
        }

        bossStoryView.setText(((BossHomePageActivity3)getContext()).isSelfPage() ? "" : "");
        // A negative count is clamped, so -3 is shown as 0.
        long viewNumber = profile.viewNumber >= 0 ? profile.viewNumber : 0;
        viewNumView.setText(viewNumber + "");
        viewNumView.setVisibility(((BossHomePageActivity3)getContext()).isSelfPage() ? VISIBLE : GONE);

        boolean hasSign = !TextUtils.isEmpty(profile.signIntroduce);
        signatureView.setText(profile.signIntroduce, View.GONE);

        // The adapter reads this local copy rather than response.experiences; it stays empty when
        // there are no experiences.
        final List<Experience> experienceItems = new ArrayList<>();
        List<Experience> experiences = response.experiences;
        if (LList.getCount(experiences) > 0) {
            experienceItems.addAll(experiences);
        }

        this.bossExpView.setAdapter(new RecyclerView.Adapter<ExperienceViewHolder>() {
            @NonNull
            @Override
            public ExperienceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ExperienceViewHolder(BossHomepageTitleCoverView5.this, LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_boss_exp2, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ExperienceViewHolder holder, int position) {
                // A null element returns early, and the holder keeps whatever it showed before.
                Experience exp = LList.getElement(experienceItems, position);
                if (exp == null) return;

                // A 4dp radius is converted to pixels and used for all four corners of the logo.
                int px = Scale.dip2px(getContext(), 4);
                // Experience type 1 uses the work placeholder and any other type uses the
                // education placeholder. The hierarchy is rebuilt on every bind because a recycled
                // holder may have shown the other type.
                GenericDraweeHierarchy gdh = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        .setPlaceholderImage(exp.type == 1 ? R.drawable.ic_work : R.drawable.ic_edu)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setRoundingParams(RoundingParams.fromCornersRadii(px, px, px, px))
                        .build();
                holder.logoView.setHierarchy(gdh);
                holder.logoView.setImageURI(exp.logo);

                holder.titleView.setText(exp.companyOrSchool);
                holder.descView.setText(exp.positionOrMajor);
            }

            @Override
            public int getItemCount() {
                return LList.getCount(experienceItems);
            }
        });
        this.bossExpView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports each time the experience list comes to rest, whatever the scroll
                // distance.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsTracker.create().setAction("profile-slide-experience")
                            .put("", String.valueOf(((BossHomePageActivity3)getContext()).getBossId()))
                            .send();
                }
            }
        });
        // The list is hidden when the adapter just created has no items.
        this.bossExpView.setVisibility(this.bossExpView.getAdapter().getItemCount() > 0 ? VISIBLE : GONE);

        bindWantSee(response);

        this.storyView.setText(profile.bossStory, View.GONE);
    }

    private void bindWantSee(BossHomepageBasicInfoResponse response) {
        // On the owner's own page, or when the current user is a boss, this returns before
        // clearing wantSeeLayout, so its existing children and visibility are left untouched.
        if (((BossHomePageActivity3) getContext()).isSelfPage() ||
                UserManager.isBoss()) {
            return;
        }

        wantSeeLayout.removeAllViews();

        BossHomepageBasicInfoResponse.BossProfileVo profile = response.bossProfileVo;
        if (profile == null) {
            return;
        }
        // Bit 1 marks the story item and bit 2 marks the colleague item. A set bit makes the item
        // start in the same seen state that a successful click produces; for example 3 starts both
        // items as seen.
        byte wantSeeType = response.wantSeeType;
        // Items are offered only when the story, the signature and the experience list are all
        // empty; otherwise the whole layout is hidden.
        boolean empty = LText.empty(profile.bossStory)
                && LText.empty(profile.signIntroduce) && LList.getCount(response.experiences) == 0;
        if (empty) {
            wantSeeLayout.addView(createWantSeeItem((wantSeeType & 1) == 1, "", R.drawable.ic_wantsee_story2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostWantSeeRequest request = new PostWantSeeRequest(new ApiRequestCallback<HttpResponse>() {
                        @Override
                        public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                            // v is the seeView, because createWantSeeItem attaches the listener to
                            // it, so the cast to TextView holds.
                            setWantSaw((TextView) v);
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            // On failure the error reason is shown as a toast and the listener
                            // stays in place, so the user can tap again.
                            T.ss(error.getErrorReason());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                    request.bossId = String.valueOf(profile.bossId);
                    // Request type 0 is used for the story item, and the analytics event tags the
                    // story click with "1".
                    request.type = String.valueOf(0);
                    HttpLauncher.execute(request);
                    AnalyticsTracker.create().setAction("profile-story-like")
                            .put("", String.valueOf(((BossHomePageActivity3)getContext()).getBossId()))
                            .put("", "1")
                            .send();
                }
            }));
            // The colleague item is added only when the response lists no colleagues.
            if (LList.getCount(response.bossColleagues) == 0) {
                wantSeeLayout.addView(createWantSeeItem((wantSeeType & 2) == 2, "", R.drawable.ic_wantsee_colleague2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostWantSeeRequest request = new PostWantSeeRequest(new ApiRequestCallback<HttpResponse>() {
                            @Override
                            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                                setWantSaw((TextView) v);
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                T.ss(error.getErrorReason());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                        request.bossId = String.valueOf(profile.bossId);
                        // Request type 1 is used for the colleague item, and the analytics event
                        // tags it with "2".
                        request.type = String.valueOf(1);
                        HttpLauncher.execute(request);
                        AnalyticsTracker.create().setAction("profile-story-like")
                                .put("", String.valueOf(((BossHomePageActivity3)getContext()).getBossId()))
                                .put("", "2")
                                .send();
                    }
                }));
            }
            wantSeeLayout.setVisibility(VISIBLE);
        } else {
            wantSeeLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds one row that is not yet attached; the caller adds it to wantSeeLayout. When want is
     * true the row starts in the seen state with no listener; otherwise it gets the click
     * listener, a 12dp icon and a button background.
     */
    private View createWantSeeItem(boolean want, String title, @DrawableRes int icon, View.OnClickListener listener) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_homepage_wantsee2, wantSeeLayout, false);
        ImageView iconView = v.findViewById(R.id.wantIcon);
        TextView titleView = v.findViewById(R.id.wantType);
        TextView seeView = v.findViewById(R.id.wantSee);

        iconView.setImageResource(icon);
        titleView.setText(title);
        if (want) {
            setWantSaw(seeView);
        } else {
            seeView.setOnClickListener(listener);
            seeView.setText("");
            Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_want_see, null);
            if (d != null) {
                // Bounds are set explicitly because setCompoundDrawables draws the drawable at
                // whatever bounds it already has.
                d.setBounds(0, 0, Scale.dip2px(getContext(), 12), Scale.dip2px(getContext(), 12));
                seeView.setCompoundDrawables(d, null, null, null);
            }
            seeView.setTextColor(Color.parseColor(""));
            seeView.setBackgroundResource(R.drawable.bg_white_button_solid_nor);
        }

        return v;
    }

    /**
     * Removes the click listener so the same request cannot be posted twice, and clears the
     * compound drawable and background set by createWantSeeItem.
     */
    private void setWantSaw(TextView seeView) {
        seeView.setOnClickListener(null);
        seeView.setText("");
        seeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        seeView.setBackgroundResource(0);
    }

    private void setBossName(String bossName) {
        bossNameView.setText(bossName);
    }

    private void setBossTitle(String bossTitle) {
        bossTitleView.setText(bossTitle);
    }

    /**
     * The small image is shown in place, and the large one opens in the preview screen on tap.
     * Logged-out users get no preview.
     */
    private void bindProfileImage(final String thumbUrl, final String largeUrl) {
        profileImageView.setImageURI(thumbUrl);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isLoggedOut()) return;
                // The click casts the view's context to Activity and opens a single-image preview
                // at index 0. The tapped view's position from getViewAxisInWindow is passed along
                // in ExtraParams.
                Intent intent = ImagePreviewBuilder.with((Activity)v.getContext())
                        .images(java.util.Collections.singletonList(new Image(largeUrl)))
                        .setExtraParams(new ExtraParams(0, CommonUiUtils.getViewAxisInWindow(v)))
                        .build();
                ImagePreviewActivity.start((Activity)v.getContext(), intent);
            }
        });
    }

    /**
     * Gender 0 uses the woman placeholder and any other value uses the man placeholder, cropped to
     * fill. The raw uri string is handed to the view even when it is empty.
     */
    public void applyProfileImage(String uri, int gender) {
        if (!TextUtils.isEmpty(uri)) {
            this.backgroundUri = Uri.parse(uri);
        }

        GenericDraweeHierarchy gdh = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setPlaceholderImage(gender == 0 ? R.drawable.default_profile_woman : R.drawable.default_profile_man)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        backgroundImage.setHierarchy(gdh);
        backgroundImage.setImageURI(uri);
    }
}
