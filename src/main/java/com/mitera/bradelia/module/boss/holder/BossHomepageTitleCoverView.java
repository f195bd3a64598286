/*
 * Draws the header of a boss homepage: the name, avatar, a blurred and darkened background, a
 * wrapping row of personal-label chips and an edit chip. setData fills it from a HeaderItemModel.
 * Clicks on the avatar, the edit icon or title and the edit chip are passed to an optional
 * OnCoverActionClickListener. The margin getters and setAlphaChange let a caller position the
 * title and fade the other parts. The title starts fully transparent and is left out of
 * setAlphaChange.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.boss.entity.HeaderItemModel;
import com.mitera.bradelia.module.boss.entity.server.Labels;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * Boss主页顶部控件
 */
public class BossHomepageTitleCoverView extends FrameLayout implements View.OnClickListener {
    /**
     * Callbacks fired by taps on the header; the view works without one, since every call checks
     * for a listener first.
     */
    public interface OnCoverActionClickListener {
        /**
         * 编辑按钮点击
         */
        void onEditClick();

        void onLabelClick(Labels labels);

        /**
         * Receives the large image URL, not the tiny one the avatar shows, plus the avatar view.
         */
        void onAvatarClick(String imgUrl, View view) ;  // 查看用户头像
    }
    private Context context;
    /**
     * May stay null; every click checks it before calling.
     */
    private OnCoverActionClickListener actionListener;
    private FlexboxLayout labelsLayout ;
    private SimpleDraweeView profileImage,backgroundImage;
    private MTextView titleTv, subtitleTv ;
    private ImageView editIcon ;

    public BossHomepageTitleCoverView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BossHomepageTitleCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossHomepageTitleCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout directly to this FrameLayout.
        View mView = LayoutInflater.from(this.context).inflate(R.layout.item_boss_header, this);
        editIcon = (ImageView) mView.findViewById(R.id.iv_edit_icon);
        editIcon.setOnClickListener(this);
        titleTv = (MTextView) mView.findViewById(R.id.title_tv) ;
        titleTv.setOnClickListener(this);
        subtitleTv = (MTextView) mView.findViewById(R.id.bossTitleText) ;
        profileImage = (SimpleDraweeView) mView.findViewById(R.id.bossProfileImage) ;
        backgroundImage = (SimpleDraweeView) mView.findViewById(R.id.bossProfileBackgroundImage) ;
        labelsLayout = (FlexboxLayout) mView.findViewById(R.id.labelsLayout) ;
    }

    public void setOnBossHomepageCoverActionClickListener(OnCoverActionClickListener listener) {
        actionListener = listener;
    }

    public void setData(HeaderItemModel model) {
        titleTv.setText(model.name);
        // The title starts invisible and is not touched by setAlphaChange, so its fade is left to
        // the caller.
        titleTv.setAlpha(0.0F);
        // This uses the avatar and edit icon widths at call time; before layout both are 0, giving
        // display width minus 60dp.
        titleTv.setMaxWidth(getTitleDisplayMaxWidth());

        subtitleTv.setText(StringUtils2.format("", new String[]{}));
        editIcon.setVisibility( View.VISIBLE);

        // Captured as finals so the avatar listener below uses the URL from this setData call.
        final String large = model.large, tiny = model.tiny;
        profileImage.setImageURI(tiny);
        // The blurred background only loads when a large image exists; otherwise the background is
        // left unchanged.
        if (!TextUtils.isEmpty(large) ) {
            ImageRequest imageRequest =  ImageRequestBuilder.newBuilderWithSource(Uri.parse(large))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor( 16)).build();
            backgroundImage.setController( Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest).setOldController(backgroundImage.getController()).build());
            backgroundImage.setColorFilter( 0x40000000, android.graphics.PorterDuff.Mode.DARKEN);
        }

        profileImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAvatarClick(large, profileImage);
                }
            }
        });

        // 个人标签: 性格特点 + 兴趣爱好
        labelsLayout.removeAllViews();

        final Labels labels = model.labels ;
        if (labels != null){
            List<String> labelsList = new ArrayList();
            // Character labels come before hobby labels; an empty or missing list adds nothing.
            if (LList.getCount( labels.character) > 0 ) {
                labelsList.addAll(labels.character);
            }
            if (LList.getCount(labels.hobby) > 0 ) {
                labelsList.addAll(labels.hobby);
            }
            for (String value : labelsList) {
                MTextView mTextView =  (MTextView) LayoutInflater.from(this.context).inflate( R.layout.item_my_personality_tag, labelsLayout, false);
                mTextView.setText(value);
                labelsLayout.addView(mTextView);
            }
        }
        // 添加个人标签按钮
        labelsLayout.addView( createEditLabelView(labels));
    }

    private MTextView createEditLabelView(  final Labels labels) {
        MTextView mTextView =  (MTextView) LayoutInflater.from(this.context).inflate( R.layout.item_my_personality_tag, labelsLayout, false);
        mTextView.setText("");
        mTextView.setCompoundDrawablePadding(Scale.dip2px(getContext(), 3.0F));
        mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wplus, 0, 0, 0);
        mTextView.setTextColor(Color.parseColor(""));
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onLabelClick(labels);
                }
            }
        });
        return mTextView ;
    }

    @Override
    public void onClick(View v) {
        // The edit icon and the title both fire onEditClick; any other view is ignored.
        switch (v.getId()) {
            case R.id.iv_edit_icon:
            case R.id.title_tv:
                if (actionListener != null) {
                    actionListener.onEditClick();
                }
                break;
            default:
                break;
        }

    }

    public int getTitleStartMargin() {
        // Measured from this view's left edge, so it is only valid after layout.
        return titleTv.getLeft();
    }

    public int getTitleBottomMargin() {
        // Distance from the title's baseline area to this view's bottom: height 200, title bottom
        // 150 and descent 6.4 give (int) 56.4 = 56.
        return (int) (getMeasuredHeight() - titleTv.getBottom() + titleTv.getPaint().descent());
    }

    public int getTitleMaxLengthToRightEnd() {
        // Space left to the screen's right edge after the title's start position and its maximum
        // width.
        return App.get().getDisplayWidth() - getTitleDisplayMaxWidth() - titleTv.getLeft();
    }

    private int getTitleDisplayMaxWidth() {
        // Example: display 1080, avatar 180 and edit icon 60, with 60dp converting to 180 px,
        // gives 1080 - 180 - 60 - 180 = 660.
        return App.get().getDisplayWidth() - profileImage.getWidth() - editIcon.getWidth() - Scale.dip2px(this.context, 60.0F);
    }


    public void setAlphaChange(float alpha) {
        editIcon.setAlpha(alpha);
        subtitleTv.setAlpha(alpha);
        labelsLayout.setAlpha(alpha);
        profileImage.setAlpha(alpha);
    }
}
