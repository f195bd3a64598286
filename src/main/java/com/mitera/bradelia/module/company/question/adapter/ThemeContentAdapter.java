/*
 * Turns each QuestionDetailInfo row into a list item showing the author, like and comment counts,
 * theme tag, question or answer text and an image grid, and wires up its taps. convert hands each
 * row to bindContent, and each bind step reads the item and fills views from the row's holder. A
 * single tap on the row body, the image grid or either text view opens a detail screen chosen by
 * item.type. A tap that lands on a link span inside the text is handled as a link or a phone
 * number instead. The public update and remove methods change the matching item in mData in place
 * and then redraw the whole list.
 */
package com.mitera.bradelia.module.company.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.answer.AnswerDetailActivity718;
import com.mitera.bradelia.module.company.circle.state.CircleMenuHelper;
import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.module.company.question.bean.QuestionDetailInfo;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.listener.GestureBinder;

/**
 * The adapter is raw, so convert and findQuestion cast every element of mData to
 * QuestionDetailInfo; any other element type throws ClassCastException.
 */
public class ThemeContentAdapter extends BaseQuickAdapter {
    /**
     * Methods below that take a BaseViewHolder parameter named helper shadow this field, so inside
     * them helper means the row holder.
     */
    private final CircleMenuHelper helper;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContent(helper, (QuestionDetailInfo) item);
    }

    /**
     * The item_theme_comtent layout must contain every view id read by the bind methods.
     */
    public ThemeContentAdapter(Context context) {
        super(R.layout.item_theme_comtent);
        helper = new CircleMenuHelper(context);
    }

    /**
     * bindThemeTag also binds the text, so the underline removal there runs after the text is set
     * and before the click listeners are attached.
     */
    protected void bindContent(final BaseViewHolder helper, final QuestionDetailInfo item) {
        bindUserInfo(helper, item);
        bindLike(helper, item);
        bindThemeTag(helper, item);
        // The comment count uses the same view for both question and answer rows; bindCommentNum
        // picks which number goes into it.
        MTextView tvThemeComment = helper.getView(R.id.tv_theme_coment);
        bindCommentNum(tvThemeComment, item);
        /*事件监听*/
        bindImages(item, mContext, helper);

        bindClickListeners(helper, item);
        bindClickListeners(helper, item);
    }

    //绑定用户信息
    private void bindUserInfo(BaseViewHolder helper, QuestionDetailInfo item) {
        SimpleDraweeView sdvTheme = helper.getView(R.id.sdv_theme_avatar);
        UserInfoBean userInfoBean = item.userInfo;
        if (userInfoBean != null) {
            sdvTheme.setImageURI(userInfoBean.avatar);
            // Name and title are filled only when identity is 0; for any other identity both are
            // set from joining an empty array. When userInfo is null, none of these views is
            // touched, so a recycled holder keeps whatever it showed before.
            helper.setGone(R.id.iv_theme_vip, userInfoBean.bossCert)
                    .setText(R.id.tv_theme_name, item.identity == 0 ? CirclePostHelper.getNameText(item) : StringUtils2.join("", new String[]{}))
                    .setText(R.id.tv_theme_title, item.identity == 0 ? StringUtils2.join("", userInfoBean.expectJob, userInfoBean.experience, userInfoBean.expectSalary) : StringUtils2.join("", new String[]{}))
                    .addOnClickListener(R.id.sdv_theme_avatar);
        }
    }

    //绑定点赞
    private void bindLike(BaseViewHolder helper, QuestionDetailInfo item) {
        MTextView tvThemeLike = helper.getView(R.id.tv_theme_like);
        CirclePostHelper.bindLikeView(tvThemeLike, item.likeStatus, item.likeNum);
        // The like tap is reported through the adapter's child-click listener, which whoever owns
        // the adapter registers.
        helper.addOnClickListener(R.id.tv_theme_like);
    }

    private void bindCommentNum(MTextView tv, QuestionDetailInfo item) {
        // A type 1 row shows answerNum and any other type shows commentNum; for example, type 1
        // with answerNum 5 and commentNum 2 shows 5.
        boolean isAnswer = item.type == 1;
        int num = isAnswer ? item.answerNum : item.commentNum;
        CirclePostHelper.bindCommentView(tv, num, isAnswer);
    }

    private void bindThemeTag(BaseViewHolder helper, QuestionDetailInfo item) {
        // The "@" prefix is set even when themeTag is empty, but the enclosing ll_theme_at
        // container is hidden in that case.
        helper.setText(R.id.tv_theme_at, "@" + item.themeTag)
                .setVisible(R.id.ll_theme_at, !LText.isEmptyOrNull(item.themeTag))
                .setText(R.id.tv_theme_answer_num, item.answerNum + "");
        bindText(helper, item);
    }

    private void bindText(BaseViewHolder helper, QuestionDetailInfo item) {
        // Type 1 rows show content in tvThemeContent and hide tvThemeAnswer. Other rows show
        // questionContent in tvThemeContent and content in tvThemeAnswer. Both views get text in
        // every case, so a hidden view still holds a value.
        final boolean isAnswer = item.type == 1;
        final GestureMTextView tvThemeAnswer = helper.getView(R.id.tv_theme_answer);
        final GestureMTextView tvThemeContent = helper.getView(R.id.tv_theme_content);
        tvThemeAnswer.setContentText(item.content, 1);
        tvThemeContent.setContentText(isAnswer ? item.content : item.questionContent, 1);

        if (isAnswer) {
            tvThemeAnswer.setVisibility(View.GONE);
        } else {
            tvThemeAnswer.setVisibility(View.VISIBLE);
        }
        // The tap handlers read the view's layout and spans only when a tap happens, so attaching
        // them after the text is set does not depend on layout timing.
        bindTextClick(item, tvThemeAnswer);
        bindTextClick(item, tvThemeContent);

        /*删除超链接下划线*/
        removeUnderline(tvThemeAnswer);
        // This has to run after setContentText, because it spans the text that is current at the
        // moment it is called.
        removeUnderline(tvThemeContent);
    }

    /**
     * media and tinyMedia are comma-separated URL lists, and each one falls back to the other when
     * it is empty. For example, tinyMedia "a,b" with an empty media gives both arrays [a, b]. The
     * grid is hidden when neither list is present or when the two counts differ.
     */
    private void bindImages(QuestionDetailInfo item, Context context, BaseViewHolder helper) {
        ImageGridView igvTheme = helper.getView(R.id.igv_theme);
        String tinyMedia = item.tinyMedia;//小图
        String media = item.media;//大图
        String[] tinyMedias = null;
        String[] originMedias = null;

        //无图数据不处理
        if (LText.empty(media) && LText.empty(tinyMedia)) {
            igvTheme.setVisibility(View.GONE);
            return;
        }
        if (!LText.empty(tinyMedia)) {
            tinyMedias = tinyMedia.split(",");
        } else if (!LText.empty(media)) {
            tinyMedias = media.split(",");
        }

        if (!LText.empty(media)) {
            originMedias = media.split(",");
        } else if (!LText.empty(tinyMedia)) {
            originMedias = tinyMedia.split(",");
        }

        // Splitting a non-empty string can still give zero elements, for example "," splits to an
        // empty array, so the length check hides the grid for that case too. tiny "a,b" with media
        // "x" gives counts 2 and 1 and also hides the grid.
        if (tinyMedias == null || originMedias == null || tinyMedias.length <= 0 || tinyMedias.length != originMedias.length) {
            igvTheme.setVisibility(View.GONE);
            return;
        }

        igvTheme.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) igvTheme.getLayoutParams();
        // The width is reset to MATCH_PARENT on every bind, so a recycled holder that was narrowed
        // for a single image gets its full width back.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int length = tinyMedias.length;
        List<Image> imageList = new ArrayList<>();

        // A single image is narrowed to half the screen width, with known dimensions, only when
        // tinyMediaList has exactly one entry. Otherwise the image keeps the full width and has no
        // dimensions.
        if (length == 1) {
            List<CircleImage> imageListInner = item.tinyMediaList;

            if (imageListInner == null || imageListInner.size() != 1) {
                imageList.add(Image.obj().url(originMedias[0]).tinyUrl(tinyMedias[0]));
            } else {
                CircleImage circleImage = imageListInner.get(0);
                imageList.add(Image.obj().url(originMedias[0]).tinyUrl(tinyMedias[0]).dimens(circleImage.width, circleImage.height));
                layoutParams.width = halfScreenWidth();
            }
        } else {
            for (int i = 0; i < length; i++) {
                imageList.add(Image.obj().url(originMedias[i]).tinyUrl(tinyMedias[i]));
            }
        }

        igvTheme.setImages(imageList);
        // The grid calls back with its own image list and the tapped index, and these open the
        // preview starting at that image.
        igvTheme.setCallback((_imageList, _position) -> {
            openImagePreview(context, _imageList, _position);
        });

    }

    /**
     * context must be an Activity, because it is cast for both start and the builder. The images
     * are copied into a new list, and position goes in through ExtraParams.
     */
    private static void openImagePreview(Context context, List images, int position) {
        List<Image> datas = new ArrayList(images);
        ImagePreviewActivity.start(((Activity) context),
                ImagePreviewBuilder
                        .with(((Activity) context))
                        .enableIndicator(true)
                        .images(datas)
                        .setFlag(true)
                        .setExtraParams(new ExtraParams(position, null))
                        .build());
    }

    private int halfScreenWidth() {
        // For example, a display width of 1081 gives 540.5, which the int cast truncates to 540.
        return (int) (App.get().getDisplayWidth() * 1.0f / 2.0f);
    }

    /**
     * 事件监听
     *
     * @param helper
     * @param item
     */
    private void bindClickListeners(BaseViewHolder helper, QuestionDetailInfo item) {
        ImageGridView igvTheme = helper.getView(R.id.igv_theme);
        View clThemeParent = helper.getView(R.id.cl_theme_parent);
        bindContentClick(item, clThemeParent);
        bindContentClick(item, igvTheme.getRecycleView());
        if (item.type == 2) {
            helper.addOnClickListener(R.id.tv_theme_answer_num);
        }
    }

    /**
     * Only a single tap acts; a long press is received and ignored.
     */
    private void bindContentClick(final QuestionDetailInfo item, View clThemeParent) {
        GestureBinder.attach(mContext, clThemeParent, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent e) {
                openDetail(item);
            }

            @Override
            public void onLongPress2(View v, MotionEvent event) {
            }
        });
    }

    private void bindTextClick(QuestionDetailInfo item, GestureMTextView textView) {
        GestureBinder.attach(mContext, textView, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent event) {
                // This converts view coordinates to text-layout coordinates by removing the total
                // padding and adding the scroll offset. For example, a tap at x=50 with left
                // padding 20 and no scroll gives x=30.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                Spannable buffer;
                if (textView.getText() instanceof Spannable) {
                    buffer = (Spannable) textView.getText();
                    if (buffer != null) {
                        /***
                         * LinkSpan 是 GestureMTextView 内部定义的要被点击的文字类
                         */
                        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                        if (link != null && link.length > 0) {
                            GestureMTextView.LinkSpan span = (GestureMTextView.LinkSpan) link[0];
                            ProtocolHandler protocolHandler = new ProtocolHandler(mContext, span.getUrl());
                            // App and web protocols go to ProtocolHandler, and any other link text
                            // is offered as phone options.
                            if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
                                protocolHandler.handle();
                            } else {
                                PhoneClickSpan.showPhoneOptions(mContext, span.getUrl());
                            }

                        } else {
                            // A tap on plain text, with no span at the touch point, behaves like a
                            // tap on the row and opens the detail screen.
                            openDetail(item);
                        }
                    }
                } else {
                    openDetail(item);
                }
            }


            @Override
            public void onLongPress2(View v, MotionEvent event) {
            }
        });
    }

    /**
     * Type 1 opens the question detail with topicId and the value 2. Every other type opens the
     * answer detail with topicId as a string.
     */
    private void openDetail(QuestionDetailInfo item) {
        if (item.type == 1) {
            QuestionDetailActivity.launchWithId(mContext, item.topicId, 2);
        } else {
            //重定向到问题回答页
            AnswerDetailActivity718.start(mContext, item.topicId + "");
        }
    }

    /**
     * NoUnderlineSpan covers the whole text from 0 to its length. Text that is not Spannable is
     * left as it is.
     */
    private void removeUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            CharSequence linksText = textView.getText();
            ((Spannable) linksText).setSpan(new GestureMTextView.NoUnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //消除超链接下划线
        }
    }

    /**
     * This stores the server's likeNum and likeStatus on the first item whose topicId matches,
     * then redraws every row. An unknown topicId changes nothing.
     */
    public void updateLike(long topicId, int likeNum, int likeStatus) {
        if (mData == null) {
            return;
        }
        QuestionDetailInfo info = findQuestion(topicId);
        if (info == null) {
            return;
        }
        info.likeNum = likeNum;
        info.likeStatus = likeStatus;
        notifyDataSetChanged();
    }

    public void updateComment(long topicId, int commentNum) {
        if (mData == null) {
            return;
        }
        QuestionDetailInfo info = findQuestion(topicId);
        if (info == null) {
            return;
        }
        // Comment counts are stored only for types 2 and 0, since type 1 rows display answerNum.
        // The list is still refreshed when nothing changed.
        if (info.type == 2 || info.type == 0) {
            info.commentNum = commentNum;
        }
        notifyDataSetChanged();
    }

    public void updateAnswerNum(long topicId, int answerNum) {
        if (mData == null) {
            return;
        }
        QuestionDetailInfo info = findQuestion(topicId);
        if (info == null) {
            return;
        }
        // Only type 1 rows keep an answer count that gets displayed, so other types ignore the
        // value.
        if (info.type == 1) {
            info.answerNum = answerNum;
        }
        notifyDataSetChanged();
    }

    public void removeQuestion(long topicId) {
        if (mData == null) {
            return;
        }
        QuestionDetailInfo info = findQuestion(topicId);
        if (info == null) {
            return;
        }
        // Only the first item whose topicId matches is removed, even if later items share that
        // topicId.
        mData.remove(info);
        notifyDataSetChanged();
    }

    /**
     * This is a linear scan that returns the first match, or null when no item has the topicId.
     */
    private QuestionDetailInfo findQuestion(long topicId) {
        for (Object obj : mData) {
            QuestionDetailInfo info = (QuestionDetailInfo) obj;
            if (topicId == info.topicId) {
                return info;
            }
        }
        return null;
    }

}
