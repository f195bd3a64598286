/*
 * Fills the header of a boss homepage from a BossHomepageBasicInfoResponse: background and avatar
 * images, name, reward icon, personality tags, view count, signature, an experience list and the
 * "want see" prompts. The constructors inflate the layout and look up every child view once, then
 * bindProfile pushes one response into those views and calls bindWantSee, bindBackground and
 * bindAvatar along the way. Several steps cast getContext() to BossHomePageActivity3 to ask for
 * the boss id and whether the page is the user's own, so the view must be hosted by that activity
 * or a ClassCastException follows. clearImageCache relies on the background Uri that
 * bindBackground stored.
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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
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

public class BossHomepageTitleCoverView3 extends FrameLayout {

    /**
     * Child views found once in initViews and reused on every bind, so bindProfile must not run
     * before the constructor finishes.
     */
    private SimpleDraweeView backgroundImage;
    private TextView bossNameText;
    private ImageView completeIcon;
    private SimpleDraweeView avatarImage;
    private TextView bossTitleText;
    private HorizontalScrollView labelsScrollView;
    private LinearLayout labelsLayout;
    private TextView storyText;
    private TextView viewNumText;
    private TextView signatureText;
    private RecyclerView expList;

    LinearLayout wantSeeLayout;

    // Kept so the background image can be evicted from the Fresco caches
    private Uri backgroundUri;

    public BossHomepageTitleCoverView3(Context context) {
        this(context, null);
    }

    public BossHomepageTitleCoverView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossHomepageTitleCoverView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with this view as the parent and attaches it, so the returned view is this frame
     * and every lookup below searches the freshly added layout.
     */
    private void initViews() {
        View bossHeaderImageView = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_header_image3, this);
        backgroundImage = bossHeaderImageView.findViewById(R.id.bossProfileBackgroundImage);

        bossNameText = bossHeaderImageView.findViewById(R.id.title_tv);
        avatarImage = bossHeaderImageView.findViewById(R.id.bossProfileImage);
        completeIcon = bossHeaderImageView.findViewById(R.id.completeIcon1);
        bossTitleText = bossHeaderImageView.findViewById(R.id.bossTitleText);
        labelsScrollView = bossHeaderImageView.findViewById(R.id.labelsContainer);
        labelsLayout = bossHeaderImageView.findViewById(R.id.labelsLayout);
        storyText = bossHeaderImageView.findViewById(R.id.bossStory);
        viewNumText = bossHeaderImageView.findViewById(R.id.view_num);
        signatureText = bossHeaderImageView.findViewById(R.id.signature);
        expList = bossHeaderImageView.findViewById(R.id.bossExp);

        wantSeeLayout = bossHeaderImageView.findViewById(R.id.wantSeeLayout);
    }

    /**
     * Rebinds all header content from one response; a response without a profile leaves the views
     * untouched. Each call replaces the tags, the adapter and the want-see items rather than
     * appending to them.
     */
    public void bindProfile(BossHomepageBasicInfoResponse resp) {
        if (resp.bossProfileVo == null) return;

        BossHomepageBasicInfoResponse.BossProfileVo profileVo = resp.bossProfileVo;
        bindBackground(profileVo.backgroundImg, profileVo.gender);

        completeIcon.setVisibility(profileVo.receiveRewardStatus == 1 ? VISIBLE : GONE);

        setBossName(profileVo.bossName);

        String title = StringUtils2.join("", new String[]{});
        setBossTitle(title);

        bindAvatar(profileVo.tiny, profileVo.large);

        // Reports a label swipe when the finger lifts after having moved
        labelsScrollView.setOnTouchListener(new View.OnTouchListener() {
            private boolean isMove = false;
            private float lastX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        lastX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getX() - lastX != 0){
                            isMove = true;
                        }
                        lastX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isMove){
                            AnalyticsTracker.create().setAction("profile-slide-lable").put("",String.valueOf(((BossHomePageActivity3) getContext()).getBossId())).send();
                        }
                        break;
                }
                return false;
            }
        });

        // Old tags are removed first so a second bind does not stack tags from both responses.
        labelsLayout.removeAllViews();
        String personalityLabels = profileVo.personalityLabels;
        if (!TextUtils.isEmpty(personalityLabels)) {
            // Tags are separated by "#&#", so "A#&#B" gives two tags. String.split drops trailing
            // empty pieces, so "A#&#" gives one and a value made only of separators, such as
            // "#&#", gives none, which is why the count check below can hide the row even though
            // the string was not empty.
            List<String> list = new ArrayList(Arrays.asList(personalityLabels.split("#&#")));
            if (LList.getCount(list) == 0) {
                labelsLayout.setVisibility(GONE);
            } else {
                labelsLayout.setVisibility(VISIBLE);
                for (String str : list) {
                    MTextView mTextView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_my_personality_tag3, (ViewGroup) labelsLayout, false);
                    mTextView.setText(str);
                    labelsLayout.addView(mTextView);
                }
            }
        } else {
            labelsLayout.setVisibility(GONE);
        }


        String story = ((BossHomePageActivity3) getContext()).isSelfPage() ? "" : "";
        storyText.setText(story);

        // A negative count is shown as 0, so -1 displays "0"; the number is only visible to the
        // owner of the page.
        viewNumText.setText((profileVo.viewNumber >= 0 ? profileVo.viewNumber : 0) + "");
        viewNumText.setVisibility(((BossHomePageActivity3) getContext()).isSelfPage() ? VISIBLE : GONE);

        String signText = profileVo.signIntroduce;
        // An empty signature falls back to a fixed message rather than leaving the line blank.
        if (TextUtils.isEmpty(signText)) {
            signText = "\u6211\u8fd8\u6ca1\u6709\u60f3\u597d\u8981\u5199\u70b9\u4ec0\u4e48...";
        }
        signatureText.setText(signText);

        // The adapter closures read this list, so it is filled before the adapter is set and the
        // response list itself is not handed to them.
        List<Experience> experiences = new ArrayList<>();

        if (LList.getCount(resp.experiences) > 0) {
            experiences.addAll(resp.experiences);
        }

        expList.setAdapter(new RecyclerView.Adapter<ExpViewHolder>() {
            @NonNull
            @Override
            public ExpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ExpViewHolder(BossHomepageTitleCoverView3.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_exp, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ExpViewHolder holder, int position) {
                Experience expItem = LList.getElement(experiences, position);
                if (expItem == null) {
                    return;
                }

                // A fresh hierarchy is built on every bind because a recycled row may switch
                // between type 1, which gets the work placeholder, and any other type, which gets
                // the education one; all four corners are rounded by 12dp converted to pixels.
                int px12 = Scale.dip2px(getContext(), 12);
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        .setPlaceholderImage(expItem.type == 1 ? R.drawable.ic_work : R.drawable.ic_edu)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setRoundingParams(RoundingParams.fromCornersRadii(px12, px12, px12, px12))
                        .build();
                holder.expIconView.setHierarchy(hierarchy);

                holder.expIconView.setImageURI(expItem.logo);
                holder.expTitleText.setText(expItem.companyOrSchool);
                holder.expDescText.setText(expItem.positionOrMajor);
            }

            @Override
            public int getItemCount() {
                return LList.getCount(experiences);
            }
        });
        expList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so an event is sent each time a
                // scroll or fling comes to rest.
                if (newState == 0){
                    AnalyticsTracker.create().setAction("profile-slide-experience").put("",String.valueOf(((BossHomePageActivity3) getContext()).getBossId())).send();
                }
            }
        });
        // Must run after setAdapter so the count reflects the experiences just bound; an empty
        // list hides the section.
        expList.setVisibility(expList.getAdapter().getItemCount() > 0 ? VISIBLE : GONE);

        bindWantSee(resp);
    }

    // Want-see prompts are only offered to visitors, and only while the profile has no story, signature or experience
    private void bindWantSee(BossHomepageBasicInfoResponse resp){
        // The owner of the page and users who are bosses get no prompts, and this return happens
        // before the layout is cleared.
        if (((BossHomePageActivity3) getContext()).isSelfPage() || UserManager.isBoss()){
                 return;
                }
        wantSeeLayout.removeAllViews();
        final BossHomepageBasicInfoResponse.BossProfileVo profileVo = resp.bossProfileVo;
        if (profileVo == null) return;
        // Bit 0x1 marks the story prompt as already sent and bit 0x2 the colleague prompt; for
        // example 3 renders both in their done state and 2 only the colleague one.
        final byte wantSeeType = resp.wantSeeType;
        // Any story, signature or experience hides the whole block, so prompts appear only for an
        // empty profile.
        if (!LText.empty(profileVo.bossStory) ||
                !LText.empty(profileVo.signIntroduce) ||
                LList.getCount(resp.experiences) != 0){
            wantSeeLayout.setVisibility(GONE);
        }else {
           //story
            wantSeeLayout.addView(
                    createWantSeeItem((wantSeeType & 0x1) == 0x1, "", R.drawable.ic_wantsee_story, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On success the tapped button is switched to its done state, which
                            // also removes this listener so the same request cannot be sent twice;
                            // a failure only shows the error reason and leaves the button active.
                            PostWantSeeRequest request = new PostWantSeeRequest(new ApiRequestCallback<HttpResponse>() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onSuccess(RequestExtras<HttpResponse> extras) {
                                    setWantSaw((TextView) v);
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    T.ss(error.getErrorReason());
                                }
                            });
                            request.bossId = String.valueOf(profileVo.bossId);
                            // Type 0 asks for a story; the colleague prompt below sends type 1,
                            // while the analytics values differ and use "1" and "2".
                            request.type = String.valueOf(0);
                            HttpLauncher.execute(request);
                            AnalyticsTracker.create().setAction("profile-story-like").put("",String.valueOf(((BossHomePageActivity3) getContext()).getBossId())).put("","1").send();
                        }
                    })
            );
            // colleagues
            if (LList.getCount(resp.bossColleagues) == 0){
                wantSeeLayout.addView(
                        createWantSeeItem((wantSeeType & 0x2) == 0x2, "", R.drawable.ic_wantsee_colleague, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PostWantSeeRequest request = new PostWantSeeRequest(new ApiRequestCallback<HttpResponse>() {
                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onSuccess(RequestExtras<HttpResponse> extras) {
                                        setWantSaw((TextView) v);
                                    }

                                    @Override
                                    public void onFailed(HttpError error) {
                                        T.ss(error.getErrorReason());
                                    }
                                });
                                request.bossId = String.valueOf(profileVo.bossId);
                                request.type = String.valueOf(1);
                                HttpLauncher.execute(request);
                                AnalyticsTracker.create().setAction("profile-story-like").put("",String.valueOf(((BossHomePageActivity3) getContext()).getBossId())).put("","2").send();
                            }
                        })
                );
            }

            wantSeeLayout.setVisibility(VISIBLE);
        }
    }
    /**
     * Inflates one prompt without attaching it, leaving the caller to add it to wantSeeLayout. A
     * prompt already marked goes straight to the done state and never gets the listener, so only
     * unmarked prompts can send a request.
     */
    private View createWantSeeItem(boolean wantSaw, String wantTypeText, @DrawableRes int wantIconResId, final  OnClickListener listener){
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_homepage_wantsee,wantSeeLayout,false);
        ImageView wantIcon = item.findViewById(R.id.wantIcon);
        TextView wantType = item.findViewById(R.id.wantType);
        TextView wantSee = item.findViewById(R.id.wantSee);
        wantIcon.setImageResource(wantIconResId);
        wantType.setText(wantTypeText);
        if (wantSaw){
            setWantSaw(wantSee);
        }else {
            wantSee.setOnClickListener(listener);
            wantSee.setText("");
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_want_see, null);
            if (drawable != null) {
                // setCompoundDrawables needs explicit bounds, so the icon is sized to 12dp square
                // here.
                drawable.setBounds(0, 0, Scale.dip2px(getContext(), 12), Scale.dip2px(getContext(), 12));
                wantSee.setCompoundDrawables(drawable, null, null, null);
            }
            wantSee.setTextColor(Color.parseColor(""));
            wantSee.setBackgroundResource(R.drawable.bg_white_button_solid_nor);
        }

        return item;
    }
    /**
     * Puts a prompt button into its done state: no listener, no icon and no background, so it can
     * no longer be tapped.
     */
    private void setWantSaw(TextView textView){
        textView.setOnClickListener(null);
        textView.setText("");
        textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        textView.setTextColor(Color.parseColor(""));
        textView.setBackgroundResource(0);
    }

    private void setBossName(String bossName) {
        bossNameText.setText(bossName);
    }

    private void setBossTitle(String bossTitle) {
        bossTitleText.setText(bossTitle);
    }

    /**
     * Shows the small avatar inline and opens the large one on tap, so the full image is only
     * loaded when a preview is asked for.
     */
    private void bindAvatar(String avatarTiny, final String avatarLarge) {
        avatarImage.setImageURI(avatarTiny);
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get no preview.
                if (UserManager.isLoggedOut()) return;

                // The preview gets a single image starting at index 0, plus the tapped view's
                // position in the window as computed by CommonUiUtils; the context is cast to
                // Activity, so the view must sit in one.
                ImagePreviewBuilder builder = ImagePreviewBuilder.with((Activity) v.getContext()).images(java.util.Collections.singletonList(new Image(avatarLarge))).setExtraParams(new ExtraParams(0, CommonUiUtils.getViewAxisInWindow(v)));
                Intent intent = builder.build();
                ImagePreviewActivity.start((Activity) v.getContext(), intent);
            }
        });
    }

    /**
     * The placeholder shows whenever the URL is empty or still loading; gender 0 picks the woman
     * drawable and any other value the man drawable.
     */
    public void bindBackground(final String backgroundUrl, int gender) {
        // The Uri is only replaced for a non-empty URL, so binding an empty one keeps the previous
        // Uri for clearImageCache.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            backgroundUri = Uri.parse(backgroundUrl);
        }

        GenericDraweeHierarchy genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setPlaceholderImage(
                        gender == 0 ?
                                R.drawable.default_profile_woman :
                                R.drawable.default_profile_man)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        backgroundImage.setHierarchy(genericDraweeHierarchy);

        backgroundImage.setImageURI(backgroundUrl);
    }

    /**
     * Does nothing until a non-empty background has been bound; otherwise the last background is
     * evicted from memory, disk and then all Fresco caches, so the next load fetches it again.
     */
    public void clearImageCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        if (backgroundUri == null) return;
        imagePipeline.evictFromMemoryCache(backgroundUri);
        imagePipeline.evictFromDiskCache(backgroundUri);
        imagePipeline.evictFromCache(backgroundUri);
    }
}
