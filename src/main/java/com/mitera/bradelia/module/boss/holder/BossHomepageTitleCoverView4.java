/*
 * Builds the header of a boss's homepage. The constructor inflates one layout and caches its child
 * views. bindData then fills the cover image, avatar, name, personality tags, view count,
 * signature and an experience list from a BossHomepageBasicInfoResponse. Last, bindWantSee adds
 * "want to see" buttons that post a PostWantSeeRequest when tapped. Several steps cast the view's
 * Context to BossHomePageActivity3 to read the boss id and whether this is the viewer's own page,
 * so the view must be created with that activity as its context. setBackgroundImage records the
 * parsed URL in imageUri, which clearImageCache later uses to evict that image from Fresco's
 * caches.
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

/**
 * Extends FrameLayout so the inflated layout can hang directly under this view.
 */
public class BossHomepageTitleCoverView4 extends FrameLayout {
    private TextView nameText;           // BOSS名称
    private SimpleDraweeView profileImage; // 头像
    private ImageView completeIcon;      // 补全图标
    private TextView titleText;          // 头衔文本
    private HorizontalScrollView labelsContainer; // 标签滚动容器
    private LinearLayout labelsLayout;   // 标签布局
    private TextView storyText;          // 故事文本
    private TextView viewNumText;        // 浏览数
    private TextView signatureText;      // 个人简介文本
    private RecyclerView experienceList; // 工作和教育经历列表
    private SimpleDraweeView backgroundImage; // 顶部大图
    /**
     * Cleared and refilled on each bindWantSee call that gets past its first check.
     */
    LinearLayout wantSeeLayout;          // 我想看-box

    /**
     * Set only when setBackgroundImage gets a non-empty URL, and kept otherwise, so it holds the
     * last non-empty background URL, or null if none was ever given.
     */
    private Uri imageUri;

    public BossHomepageTitleCoverView4(Context context) {
        this(context, null);
    }

    public BossHomepageTitleCoverView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here, so the child views are always looked up before bindData
     * can touch them.
     */
    public BossHomepageTitleCoverView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to this FrameLayout, so the returned
        // view is this view and findViewById searches its new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_header_image4, this);
        backgroundImage = rootView.findViewById(R.id.bossProfileBackgroundImage);
        nameText = rootView.findViewById(R.id.title_tv);
        profileImage = rootView.findViewById(R.id.bossProfileImage);
        completeIcon = rootView.findViewById(R.id.completeIcon1);
        titleText = rootView.findViewById(R.id.bossTitleText);
        labelsContainer = rootView.findViewById(R.id.labelsContainer);
        labelsLayout = rootView.findViewById(R.id.labelsLayout);
        storyText = rootView.findViewById(R.id.bossStory);
        viewNumText = rootView.findViewById(R.id.view_num);
        signatureText = rootView.findViewById(R.id.signature);
        experienceList = rootView.findViewById(R.id.bossExp);
        wantSeeLayout = rootView.findViewById(R.id.wantSeeLayout);
    }

    /**
     * A null bossProfileVo returns at once, leaving every section, the want-see area included, as
     * it was before the call.
     */
    public void bindData(BossHomepageBasicInfoResponse data) {
        BossHomepageBasicInfoResponse.BossProfileVo bossProfileVo = data.bossProfileVo;
        if (bossProfileVo == null) {
            return;
        }
        // 设置顶部大图
        setBackgroundImage(bossProfileVo.backgroundImg, bossProfileVo.gender);

        // The completion icon shows only for receiveRewardStatus 1; any other value, 0 included,
        // hides it.
        completeIcon.setVisibility(bossProfileVo.receiveRewardStatus == 1 ? VISIBLE : GONE);

        // 设置标题
        setBossName(bossProfileVo.bossName);
        // 设置头衔
        setBossTitle(StringUtils2.join("", new String[]{}));

        // 设置头像
        setProfileImage(bossProfileVo.tiny, bossProfileVo.large);

        // 设置个性标签
        final List<String> personalityTags = new ArrayList<>();
        // Tracks whether a touch sequence on the tag strip moved sideways and reports a slide on
        // release; returning false leaves the actual scrolling to the HorizontalScrollView.
        labelsContainer.setOnTouchListener(new OnTouchListener() {
            // sw marks movement since ACTION_DOWN; ax is the last x seen, so each move compares
            // against the previous event, not the press point.
            boolean sw = false;
            float ax;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ax = event.getX();
                        sw = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Any non-zero x change counts, e.g. down at 100 then a move to 100.5 sets
                        // sw, while a purely vertical drag keeps x equal and does not.
                        if ((event.getX() - ax) != 0) {
                            sw = true;
                        }
                        ax = event.getX();
                        break;
                    // ACTION_CANCEL is not handled, so a cancelled gesture sends nothing; sw is
                    // reset on the next ACTION_DOWN.
                    case MotionEvent.ACTION_UP:
                        if (sw) {
                            AnalyticsTracker.create()
                                    .setAction("profile-slide-lable")
                                    .put("", String.valueOf(((BossHomePageActivity3) getContext()).getBossId()))
                                    .send();
                        }
                }
                return false;
            }
        });
        // Clearing first keeps tags from an earlier bind from piling up when bindData runs again.
        labelsLayout.removeAllViews();
        String personalityLabels = bossProfileVo.personalityLabels;
        if (!TextUtils.isEmpty(personalityLabels)) {
            // Tags arrive as one string joined by "#&#", e.g. "calm#&#direct" gives two tags.
            String[] labels = personalityLabels.split("#&#");
            personalityTags.addAll(new ArrayList<>(Arrays.asList(labels)));
            // The count can still be zero here, because a string made only of separators, such as
            // "#&#", splits to an empty array.
            if (LList.getCount(personalityTags) == 0) {
                labelsLayout.setVisibility(GONE);
            } else {
                labelsLayout.setVisibility(VISIBLE);
                for (String labelText : personalityTags) {
                    // Inflated with attachToRoot false so it gets layout params from labelsLayout
                    // and is then added explicitly; the cast needs the tag layout's root to be an
                    // MTextView.
                    MTextView labelView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_my_personality_tag3, labelsLayout, false);
                    labelView.setText(labelText);
                    labelsLayout.addView(labelView);
                }
            }
        } else {
            labelsLayout.setVisibility(GONE);
        }

        // 设置BOSS故事文本
        storyText.setText(((BossHomePageActivity3) getContext()).isSelfPage() ? "" : "");

        long viewNumber = bossProfileVo.viewNumber;
        // Negative counts are shown as 0, e.g. -5 prints "0".
        viewNumText.setText((viewNumber >= 0 ? viewNumber : 0) + "");
        // The view count is shown only when the viewer is on their own page.
        viewNumText.setVisibility(((BossHomePageActivity3) getContext()).isSelfPage() ? VISIBLE : GONE);
        // 设置个人简介
        String sign = bossProfileVo.signIntroduce;
        // TextUtils.isEmpty covers both null and "", and either one falls back to the fixed
        // placeholder sentence.
        String signature = TextUtils.isEmpty(sign) ? "我还没有想好要写点什么..." : sign;
        signatureText.setText(signature);
        // 设置工作或教育经历
        final List<Experience> experienceItems = new ArrayList<>();
        // The adapter reads from the local list, so later changes to data.experiences do not reach
        // it.
        List<Experience> experiences = data.experiences;
        if (LList.getCount(experiences) > 0) {
            experienceItems.addAll(experiences);
        }
        // A new adapter is installed on each bind, replacing the old one and its list.
        experienceList.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The cast holds because createHolder is the only place this adapter makes
                // holders.
                bindHolder((ExperienceViewHolder) holder, position);
            }

            @Override
            public int getItemCount() {
                return LList.getCount(experienceItems);
            }

            public ExperienceViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_exp, parent, false);
                return new ExperienceViewHolder(itemView);
            }

            public void bindHolder(ExperienceViewHolder viewHolder, int i) {
                // A null element skips binding, leaving a recycled holder showing its previous
                // item.
                Experience vo = LList.getElement(experienceItems, i);
                if (vo == null) {
                    return;
                }
                int radiusDp = Scale.dip2px(getContext(), 12);
                // A fresh hierarchy per row, because the placeholder depends on the item: type 1
                // shows the work icon and any other type the education icon until the logo loads;
                // all four corners use the 12 dp radius.
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        .setPlaceholderImage(vo.type == 1 ? R.drawable.ic_work : R.drawable.ic_edu)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setRoundingParams(RoundingParams.fromCornersRadii(radiusDp, radiusDp, radiusDp, radiusDp))
                        .build();
                viewHolder.expIcon.setHierarchy(hierarchy);
                viewHolder.expIcon.setImageURI(vo.logo);
                viewHolder.expTitle.setText(vo.companyOrSchool);
                viewHolder.expDesc.setText(vo.positionOrMajor);
            }
        });
        // addOnScrollListener adds rather than replaces, so each bindData call registers one more
        // listener, and each registered listener sends the event.
        experienceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the event fires whenever a scroll
                // comes to rest, after a fling too.
                if (newState == 0) {
                    AnalyticsTracker.create()
                            .setAction("profile-slide-experience")
                            .put("", String.valueOf(((BossHomePageActivity3) getContext()).getBossId()))
                            .send();
                }
            }
        });
        // 没有经历时不展示
        experienceList.setVisibility(experienceList.getAdapter().getItemCount() > 0 ? VISIBLE : GONE);

        experienceList.setVisibility(GONE);
        // Runs last, after every other section is set.
        bindWantSee(data);
    }

    /**
     * Users on their own page and users with the boss role get nothing, and for them the layout is
     * not even cleared.
     */
    private void bindWantSee(@NonNull BossHomepageBasicInfoResponse response) {

        // BOSS和本人不展示
        if (((BossHomePageActivity3) getContext()).isSelfPage() || UserManager.isBoss()) {
            return;
        }

        wantSeeLayout.removeAllViews();
        BossHomepageBasicInfoResponse.BossProfileVo bossProfileVo = response.bossProfileVo;

        if (bossProfileVo == null) {
            return;
        }

        // A bit set: bit 0 drives the story button's done state and bit 1 the colleague button's.
        byte wantSeeType = response.wantSeeType;
        // 故事为空
        if (!LText.empty(bossProfileVo.bossStory) || !LText.empty(bossProfileVo.signIntroduce) || LList.getCount(response.experiences) != 0) {
            // Any story, signature or experience hides the whole box, so buttons appear only when
            // all three are empty.
            wantSeeLayout.setVisibility(GONE);
            return;
        }
        // E.g. wantSeeType 3 (binary 11) marks both story and colleague as done; 1 marks only the
        // story.
        boolean wantSeeStory = (wantSeeType & 1) == 1;
        wantSeeLayout.addView(createWantSeeItem(wantSeeStory, "", R.drawable.ic_wantsee_story, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the tapped button switches to its done state; v is the wantSee
                // TextView the listener was set on, hence the cast.
                PostWantSeeRequest request = new PostWantSeeRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                        setWantSaw((TextView) v);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // On failure the button keeps its listener, so it can be tapped again.
                        T.ss(error.getErrorReason());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                request.bossId = String.valueOf(bossProfileVo.bossId);
                // The request sends type 0 for the story and 1 for colleagues, while the analytics
                // event labels them "1" and "2".
                request.type = String.valueOf(0);
                HttpLauncher.execute(request);

                AnalyticsTracker.create()
                        .setAction("profile-story-like")
                        .put("", String.valueOf(((BossHomePageActivity3) getContext()).getBossId()))
                        .put("", "1")
                        .send();
            }
        }));

        // 同事为空
        if (LList.getCount(response.bossColleagues) == 0) {
            // (1 << 1) is 2, so this is true only when bit 1 is set, e.g. wantSeeType 2 or 3.
            boolean wantSeeColleague = (wantSeeType & (1 << 1)) == 2;
            wantSeeLayout.addView(createWantSeeItem(wantSeeColleague, "", R.drawable.ic_wantsee_colleague, new OnClickListener() {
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
                    request.bossId = String.valueOf(bossProfileVo.bossId);
                    request.type = String.valueOf(1);
                    HttpLauncher.execute(request);

                    AnalyticsTracker.create()
                            .setAction("profile-story-like")
                            .put("", String.valueOf(((BossHomePageActivity3) getContext()).getBossId()))
                            .put("", "2")
                            .send();
                }
            }));
        }

        wantSeeLayout.setVisibility(VISIBLE);
        wantSeeLayout.setVisibility(GONE);
    }


    /**
     * Builds one button: if it was already requested, it starts in the done state with no
     * listener; otherwise it gets the click listener and the pending look.
     */
    private View createWantSeeItem(boolean hasWantSee, String type, int resId, OnClickListener
            listener) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_homepage_wantsee, wantSeeLayout, false);
        ImageView wantIcon = item.findViewById(R.id.wantIcon);
        TextView wantType = item.findViewById(R.id.wantType);
        TextView wantSee = item.findViewById(R.id.wantSee);
        wantIcon.setImageResource(resId);
        wantType.setText(type);
        if (hasWantSee) {
            setWantSaw(wantSee);
        } else {

            wantSee.setOnClickListener(listener);
            wantSee.setText("");
            Drawable top = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_want_see, null);
            // ResourcesCompat.getDrawable may return null, and then the text is shown without an
            // icon.
            if (top != null) {
                // setCompoundDrawables uses the bounds already set on the drawable, unlike the
                // WithIntrinsicBounds variant, so the icon is sized here to 12 dp square.
                top.setBounds(0, 0, Scale.dip2px(getContext(), 12), Scale.dip2px(getContext(), 12));
                wantSee.setCompoundDrawables(top, null, null, null);
            }
            wantSee.setTextColor(Color.parseColor(""));
            wantSee.setBackgroundResource(R.drawable.bg_white_button_solid_nor);
        }
        return item;
    }

    /**
     * Puts a button into its done state. Removing the listener stops repeat requests, and clearing
     * the drawables and background drops the pending look. Used both when building a button and
     * after a successful request.
     */
    private void setWantSaw(TextView wantSee) {
        wantSee.setOnClickListener(null);
        wantSee.setText("");
        wantSee.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        wantSee.setTextColor(Color.parseColor(""));
        wantSee.setBackgroundResource(0);
    }

    private void setBossName(String bossName) {
        nameText.setText(bossName);
    }

    private void setBossTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The listener captures largeImage, so each call replaces the previous preview target.
     */
    private void setProfileImage(String tinyImage, String largeImage) {
        this.profileImage.setImageURI(tinyImage);
        profileImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-out users get no preview.
                if (UserManager.isLoggedOut()) {
                    return;
                }
                // Opens the single large image in the previewer along with the avatar's window
                // position; both casts need the view's context to be an Activity.
                Intent intent = ImagePreviewBuilder.with(((Activity) v.getContext()))
                        .images(java.util.Collections.singletonList(new Image(largeImage)))
                        .setExtraParams(new ExtraParams(0, CommonUiUtils.getViewAxisInWindow(v)))
                        .build();
                ImagePreviewActivity.start(((Activity) v.getContext()), intent);
            }
        });
    }



    /**
     * stubGender 0 selects the woman placeholder and any other value the man one; an empty URL
     * does not overwrite imageUri.
     */
    public void setBackgroundImage(String imageUrl, int stubGender) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUri = Uri.parse(imageUrl);
        }
        // 注意占位符与压缩方式
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setPlaceholderImage(stubGender == 0 ? R.drawable.default_profile_woman : R.drawable.default_profile_man)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        backgroundImage.setHierarchy(hierarchy);
        backgroundImage.setImageURI(imageUrl);
    }

    /**
     * Evicts the last recorded background from Fresco's memory and disk caches so the next load
     * fetches it again; with no recorded URI it does nothing.
     */
    public void clearImageCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        if (imageUri == null) return;
        imagePipeline.evictFromMemoryCache(imageUri);
        imagePipeline.evictFromDiskCache(imageUri);
        imagePipeline.evictFromCache(imageUri);
    }


}
