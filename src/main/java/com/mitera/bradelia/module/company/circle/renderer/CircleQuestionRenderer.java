/*
 * Renders company-circle question and answer feeds as list cards. The base class builds the frame
 * and nests item_question into it. On each bind, the inner Holder fills the image grid, the
 * question and answer text, the theme tag and the answer count. It also attaches gesture callbacks
 * to these views and to the whole card. Taps reach CircleActionListener methods with questionId or
 * topicId depending on feed.type. Links inside text go to ProtocolHandler or to phone options, and
 * long presses open the menu through one CircleMenuHelper shared by every holder of this renderer.
 */
package com.mitera.bradelia.module.company.circle.renderer;

import android.annotation.SuppressLint;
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

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.holder.AbsCircleQuestionHold;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;
import com.mitera.bradelia.module.company.circle.item.CircleQuestionItem;
import com.mitera.bradelia.module.company.circle.state.CircleMenuHelper;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.ImageGridView;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.listener.GestureBinder;

/**
 * 公司圈问答Renderer
 */
public class CircleQuestionRenderer extends CircleQuestionBaseRenderer<CircleQuestionItem, AbsCircleQuestionHold<CircleQuestionItem>> {

    /**
     * Created once per renderer from its context; every long-press callback below uses it to show
     * the feed menu for a feed at the touch event.
     */
    private final CircleMenuHelper feedTouchHelper;

    public CircleQuestionRenderer(Context context, CircleActionListener circleActionListener) {
        super(context, circleActionListener);
        feedTouchHelper = new CircleMenuHelper(context);
    }

    @Override
    protected AbsCircleQuestionHold<CircleQuestionItem> wrapHolder(View view) {
        // Each new holder is an inner Holder, so it reaches this renderer's listener and menu
        // helper directly.
        return new Holder(view);
    }

    @Override
    protected int getLayoutId() {
        // Nested by the base class into the question frame's media container.
        return R.layout.item_question;
    }

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof CircleQuestionItem;
    }

    /**
     * Views are looked up once in the constructor and refilled on every bind, so each bind must
     * set every view's state, including visibility, for the new item.
     */
    private class Holder extends AbsCircleQuestionHold<CircleQuestionItem> {
        private ImageGridView imageGrid;
        private GestureMTextView answerText;
        private GestureMTextView contentText;
        private TextView atText;
        private LinearLayout atLayout;
        private LinearLayout questionLayout;
        private TextView answerNumText;

        public Holder(View itemView) {
            // The listener is cast because this renderer extends the raw BaseRenderer, so
            // getListener is untyped here.
            super(itemView, (CircleActionListener) CircleQuestionRenderer.this.getListener());
            imageGrid = itemView.findViewById(R.id.igv_question);
            answerText = itemView.findViewById(R.id.tv_question_answer);
            contentText = itemView.findViewById(R.id.tv_question_content);

            atText = itemView.findViewById(R.id.tv_question_at);
            atLayout = itemView.findViewById(R.id.ll_question_at);
            questionLayout = itemView.findViewById(R.id.ll_question_question);
            answerNumText = itemView.findViewById(R.id.tv_question_answer_num);
        }

        @Override
        public void bind(CircleQuestionItem item) {
            // After the superclass bind, the images, text, text taps and whole-card gestures are
            // set up again for this item; callbacks below either capture item.feed or read
            // getModel() when the tap happens.
            super.bind(item);
            openBossHome(item.feed);
            bindFeed(item.feed);

            setupFeedTouch(item.feed, itemView);
            // A tap on the grid's inner RecyclerView opens the question with questionId for type 2
            // and with topicId for any other type. A long press shows the menu for the feed bound
            // here.
            GestureBinder.bind(getContext(), imageGrid.getRecycleView(), new GestureBinder.GestureCallback() {
                @Override
                public void onSingleTap(View view, MotionEvent e) {
                    if (Holder.this.getModel().feed.type == 2) {
                        ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(Holder.this.getModel().feed.questionId);
                    } else {
                        ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(Holder.this.getModel().feed.topicId);
                    }
                }

                @Override
                public void onLongPress2(View view, MotionEvent e) {
                    feedTouchHelper.showFeedMenu(item.feed, e);
                }
            });
        }

        /**
         * The grid is shown only for mediaType 1 when the comma-separated lists split to equal,
         * non-zero lengths, and each list falls back to the other when it is empty. Example:
         * tinyMedia "a,b" with empty media gives tinyUrls and urls both [a, b], so there are two
         * full-width grid entries.
         */
        private void openBossHome(CircleFeed feed) {
            if (feed.mediaType==1) {
                String tinyMedia = feed.tinyMedia;
                String media = feed.media;
                if (LText.empty(media) && LText.empty(tinyMedia)) {
                    imageGrid.setVisibility(View.GONE);
                } else {
                    String[] tinyUrls = null;
                    if (!LText.empty(tinyMedia)) {
                        tinyUrls = tinyMedia.split(",");
                    } else if (!LText.empty(media)) {
                        tinyUrls = media.split(",");
                    }
                    String[] urls = null;
                    if (!LText.empty(media)) {
                        urls = media.split(",");
                    } else if (!LText.empty(tinyMedia)) {
                        urls = tinyMedia.split(",");
                    }
                    // Mismatched counts hide the grid rather than pair URLs wrongly. For example,
                    // tinyMedia "a,b" with media "c" gives lengths 2 and 1. A string of only ","
                    // splits to an empty array, which the length check rejects.
                    if (tinyUrls != null && urls != null && (tinyUrls.length>0
                            && tinyUrls.length == urls.length)) {
                        imageGrid.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageGrid.getLayoutParams();
                        // Width is reset to MATCH_PARENT on every bind because a recycled holder
                        // may still carry the half-screen width set for a single image.
                        layoutParams.width=(ViewGroup.LayoutParams.MATCH_PARENT);
                        int size = tinyUrls.length;
                        List<Image> images = new ArrayList<>();
                        // A single image is drawn at half the screen width with its known size,
                        // but only when tinyMediaList has exactly one entry. With more entries
                        // the image is added at full width without its size.
                        if (size == 1) {
                            List<CircleImage> tinyMediaList = feed.tinyMediaList;
                            if (tinyMediaList != null && tinyMediaList.size() != 0) {
                                if (tinyMediaList.size() == 1) {
                                    CircleImage beanJson = tinyMediaList.get(0);
                                    // The size comes from the only tinyMediaList entry, while both
                                    // URLs come from the split strings.
                                    images.add(Image.obj().url(urls[0]).
                                            tinyUrl(tinyUrls[0]).dimens(beanJson.width,
                                                    beanJson.height));
                                    layoutParams.width=(getHalfScreenWidth());
                                } else {
                                    images.add(Image.obj().url(urls[0]).tinyUrl(tinyUrls[0]));
                                }
                            } else {
                                images.add(Image.obj().url(urls[0]).tinyUrl(tinyUrls[0]));
                            }
                        } else {
                            // URLs are paired by index; the equal-length check above keeps both
                            // arrays in range.
                            for (int index = 0; index < size; index++) {
                                images.add(Image.obj().url(urls[index]).tinyUrl(tinyUrls[index]));
                            }
                        }
                        imageGrid.setImages(images);
                        // The grid reports the URL list and the tapped index, which go straight to
                        // the listener's onImagesClick.
                        imageGrid.setCallback((urls1, window) -> openImageViewer(urls1, window));
                    } else {
                        imageGrid.setVisibility(View.GONE);
                    }
                }
            } else {
                imageGrid.setVisibility(View.GONE);
            }
        }

        private void openImageViewer(List imgs, int position) {
            ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onImagesClick(imgs, position);
        }

        @SuppressLint("SetTextI18n")
        private void bindFeed(CircleFeed feed) {
            // Type 2 puts the answer in answerText and the question in contentText; type 1 hides
            // answerText and puts the content in contentText. Any other type leaves both text
            // views as an earlier bind left them.
            int type = feed.type;
            if (type == 2) {
                answerText.setVisibility(View.VISIBLE);
                answerText.setContentText(feed.content, 1);
                contentText.setContentText(feed.questionContent, 1);
            } else if (type == 1) {
                answerText.setVisibility(View.GONE);
                contentText.setContentText(feed.content, 1);
            }

            // INVISIBLE rather than GONE, so the tag row still takes up its space when themeTag is
            // empty or null.
            atLayout.setVisibility(LText.isEmptyOrNull(feed.themeTag) ? View.INVISIBLE : View.VISIBLE);
            atText.setText("@" + feed.themeTag);
            // answerNum is joined to a fixed text suffix for display.
            answerNumText.setText(feed.answerNum + "个回答");

            // The two text views route taps differently: contentText opens questionId or topicId
            // by feed.type, while answerText goes through dispatchFeedClick.
            setupQuestionTextClick(contentText, getContext(), type, feed);
            setupTextClick(answerText, getContext(), type, feed);
            // Runs after setContentText above, since it styles whatever spannable text the view
            // already holds.
            applyNoUnderline(answerText);
            applyNoUnderline(contentText);
            // The theme tap reads themeId from the current model when tapped, not from the feed
            // passed to this method.
            GestureBinder.bind(atText.getContext(), atText, new GestureBinder.GestureCallback() {
                @Override
                public void onSingleTap(View view, MotionEvent e) {
                    ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onThemeClick(Holder.this.getModel().feed.themeId);
                }

            });
            // The answer count and, below, the question block open the same target as a grid tap.
            GestureBinder.bind(getContext(), answerNumText, new GestureBinder.GestureCallback() {
                @Override
                public void onSingleTap(View view, MotionEvent e) {
                    if (Holder.this.getModel().feed.type == 2) {
                        ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(Holder.this.getModel().feed.questionId);
                    } else {
                        ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(Holder.this.getModel().feed.topicId);
                    }
                }
            });
            GestureBinder.bind(getContext(), questionLayout, new GestureBinder.GestureCallback() {
                @Override
                public void onSingleTap(View view, MotionEvent e) {
                    if (Holder.this.getModel().feed.type == 2) {
                        ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(Holder.this.getModel().feed.questionId);
                    } else {
                        ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(Holder.this.getModel().feed.topicId);
                    }
                }
            });
        }
    }

    /**
     * 设置文字自定义点击事件
     */
    private void setupQuestionTextClick(final TextView textView, final Context context, final int type, final CircleFeed feed) {
        // Maps a tap to a character offset in the text: a ClickableSpan at that offset is handled
        // as a link, and any other tap opens the question by questionId for type 2 or by topicId
        // otherwise.
        GestureBinder.bind(context, textView, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent e) {
                // The touch point is moved into text coordinates by removing the total padding and
                // adding the scroll. For example, x=40 with total left padding 16 and scrollX 0
                // gives x=24 inside the layout.
                int x = (int) e.getX();
                int y = (int) e.getY();
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                x += textView.getScrollX();
                y += textView.getScrollY();
                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                if (textView.getText() instanceof Spannable) {
                    Spannable stext = (Spannable) textView.getText();

                    if (stext != null) {
                        // With start equal to end, getSpans returns the spans that cover that one
                        // offset.
                        ClickableSpan[] links = stext.getSpans(off, off,
                                ClickableSpan.class);
                        if (links != null && links.length > 0) {
                            // Only the first span found is used, and it is read as a
                            // GestureMTextView.LinkSpan to get its URL.
                            GestureMTextView.LinkSpan linkSpan = (GestureMTextView.LinkSpan) links[0];
                            ProtocolHandler protocolHandler = new ProtocolHandler(context, linkSpan.getUrl());
                            // URLs that ProtocolHandler reports as app or web type are handled by
                            // it; any other link URL is passed to PhoneClickSpan.showPhoneOptions.
                            if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
                                protocolHandler.handle();
                            } else {
                                PhoneClickSpan.showPhoneOptions(context, linkSpan.getUrl());
                            }
                        } else {
                            if (feed.type == 2) {
                                ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(feed.questionId);
                            } else {
                                ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(feed.topicId);
                            }
                        }
                    }
                } else {
                    if (feed.type == 2) {
                        ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(feed.questionId);
                    } else {
                        ((CircleActionListener) CircleQuestionRenderer.this.getListener()).onQuestionClick(feed.topicId);
                    }
                }
            }

            @Override
            public void onLongPress2(View view, MotionEvent e) {
                feedTouchHelper.showFeedMenu(feed, e);
            }
        });

    }


    /**
     * 设置文字自定义点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTextClick(final TextView textView, final Context context, final int type, final CircleFeed feed) {

        // Uses the same offset lookup and link handling as setupQuestionTextClick, but taps
        // outside a link go to dispatchFeedClick with the type captured at bind time.
        GestureBinder.bind(context, textView, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent e) {

                int x = (int) e.getX();
                int y = (int) e.getY();
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                x += textView.getScrollX();
                y += textView.getScrollY();
                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                if (textView.getText() instanceof Spannable) {
                    Spannable stext = (Spannable) textView.getText();

                    if (stext != null) {
                        ClickableSpan[] links = stext.getSpans(off, off,
                                ClickableSpan.class);
                        if (links != null && links.length > 0) {
                            GestureMTextView.LinkSpan linkSpan = (GestureMTextView.LinkSpan) links[0];
                            ProtocolHandler protocolHandler = new ProtocolHandler(context, linkSpan.getUrl());
                            if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
                                protocolHandler.handle();
                            } else {
                                PhoneClickSpan.showPhoneOptions(context, linkSpan.getUrl());
                            }
                        } else {
                            CircleQuestionRenderer.this.dispatchFeedClick(type, feed);
                        }
                    }
                } else {
                    CircleQuestionRenderer.this.dispatchFeedClick(type, feed);
                }
            }

            @Override
            public void onLongPress2(View view, MotionEvent e) {
                feedTouchHelper.showFeedMenu(feed, e);
            }
        });

    }

    /**
     * On a whole-card tap the type goes through dispatchFeedClick. So a card tap on a type 2 feed
     * calls onAnswerClick with topicId, while a grid, count or question-block tap on the same feed
     * calls onQuestionClick with questionId.
     */
    private void setupFeedTouch(final CircleFeed feed, View itemView) {
        GestureBinder.bind(getContext(), itemView, new GestureBinder.GestureCallback() {
            @Override
            public void onLongPress2(View view, MotionEvent e) {
                feedTouchHelper.showFeedMenu(feed, e);
            }

            @Override
            public void onSingleTap(View view, MotionEvent e) {
                int type = feed.type;
                CircleQuestionRenderer.this.dispatchFeedClick(type, feed);
            }
        });
    }

    /**
     * Type 2 sends topicId to onAnswerClick and type 1 sends it to onQuestionClick. Any other type does
     * nothing.
     */
    private void dispatchFeedClick(int type, CircleFeed feed) {
        if (type == 2) {
            ((CircleActionListener) getListener()).onAnswerClick(feed.topicId);
        } else if (type == 1) {
            ((CircleActionListener) getListener()).onQuestionClick(feed.topicId);
        }
    }

    private int getHalfScreenWidth() {
        // Divides as a float and then truncates; for example, a display width of 1081 gives 540.
        return (int) (1.0f * App.get().getDisplayWidth() / 2);
    }

    //移除span设置的下划线样式
    private void applyNoUnderline(TextView textView) {
        // One NoUnderlineSpan covers the whole text from 0 to its length; text that is not
        // Spannable is left unchanged.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) textView.getText()).setSpan(new GestureMTextView.NoUnderlineSpan(),
                    0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
