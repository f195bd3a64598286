/*
 * Shows the questions and answers of a live record with the asker's avatar, name, praise count,
 * and text, and lets the viewer mark an answer as useful. The adapter gets the activity's
 * AudienceViewModel, whose liveRecordData provides the record id that each praise click needs.
 * setQuestionAnswerList swaps in a new list and refreshes every row. Each bind fills a cached
 * QAViewHolder and attaches a click listener that updates the bean, sends the praise through the
 * view model, and records it with LiveTracker.
 */
package com.mitera.bradelia.live.geek.audience.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.QuestionAnswerBean;
import com.mitera.bradelia.live.net.bean.QuestionAnswerLikeRecordBean;
import com.mitera.bradelia.live.util.DrawableUtil;
import com.mitera.bradelia.live.util.EmojiParser;
import com.mitera.bradelia.live.util.LiveTracker;
import com.mitera.bradelia.module.main.views.filter.CenteredImageSpan;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import zpui.lib.ui.utils.DensityUtils;

import java.util.List;
import java.util.Map;

public class QuestionAnswerListAdapter extends RecyclerView.Adapter {

    private FragmentActivity activity;
    private List<QuestionAnswerBean> questionAnswerList;
    /**
     * Obtained through the activity, so it should be the same view model the rest of the audience
     * screen uses.
     */
    private AudienceViewModel viewModel;

    /**
     * Null or empty input is skipped, leaving the earlier list on screen.
     */
    public void setQuestionAnswerList(List<QuestionAnswerBean> questionAnswerList) {
        if (!LList.isEmpty(questionAnswerList)) {
            this.questionAnswerList = questionAnswerList;
            notifyDataSetChanged();
        }
    }

    public QuestionAnswerListAdapter(FragmentActivity activity) {
        this.activity = activity;
        viewModel = AudienceViewModel.getInstance(activity);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.live_item_question_answer, parent, false);
        return new QAViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuestionAnswerBean questionAnswer = getQuestionAnswer(position);
        // Without a bean the recycled row keeps whatever it last showed.
        if (questionAnswer == null) return;

        QAViewHolder qaViewHolder = (QAViewHolder) holder;
        qaViewHolder.bindData(questionAnswer, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(questionAnswerList);
    }

    private QuestionAnswerBean getQuestionAnswer(int index) {
        return LList.getElement(questionAnswerList, index);
    }


    /**
     * Holds the row's views, looked up once per inflated row rather than on every bind.
     */
    private final class QAViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView avatarView;
        private final MTextView ownerView;
        private final MTextView goodView;
        private final ImageView goodIcon;
        private final MTextView questionView;
        private final MTextView answerView;

        public QAViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_q_header);
            ownerView = itemView.findViewById(R.id.tv_q_owner);
            goodView = itemView.findViewById(R.id.tv_q_good);
            goodIcon = itemView.findViewById(R.id.iv_q_good);
            questionView = itemView.findViewById(R.id.tv_q_question);
            answerView = itemView.findViewById(R.id.tv_q_answer);
        }

        public void bindData(final QuestionAnswerBean questionAnswer, int position) {
            avatarView.setImageURI(StringUtils2.toUri(questionAnswer.questionUserTiny));
            String formatOwner = questionAnswer.questionUserName + " 的提问：";
            // The built string is never empty, so the owner line always shows.
            ownerView.setText(formatOwner, View.GONE);
            String formatPriase = questionAnswer.praiseNum + "人觉得有用";
            goodView.setText(formatPriase, View.GONE);
            // Both branches set color and icon so a reused row never keeps the other praise state.
            if (questionAnswer.hasPraise) {
                goodView.setTextColor(ContextCompat.getColor(activity, R.color.text_c9));
                goodIcon.setImageResource(R.mipmap.live_ic_good_green);
            } else {
                goodView.setTextColor(ContextCompat.getColor(activity, R.color.white_a5));
                goodIcon.setImageResource(R.mipmap.live_ic_good_gray);
            }
            applyTextIcons(questionView, R.mipmap.ic_question, questionAnswer.questionContent, 16);
            applyTextIcons(answerView, R.mipmap.ic_answer, questionAnswer.answerContent, 14);
            // The listener is replaced on every bind, so it always uses the bean of the row's
            // current position.
            goodIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until the view model holds record data with a detail.
                    if (viewModel.liveRecordData.getValue() != null && viewModel.liveRecordData.getValue().detail != null) {
                        String liveRecordId = viewModel.liveRecordData.getValue().detail.liveRecordId;
                        if (!TextUtils.isEmpty(liveRecordId)) {
                            // likeRecord is set on the bean before markQaUseful receives that same
                            // bean, carrying the qaId, the current praiseNum, and true.
                            questionAnswer.likeRecord = new QuestionAnswerLikeRecordBean(questionAnswer.qaId, questionAnswer.praiseNum, true);
                            // The bean is marked useful with the literal value "1" against the
                            // current live record.
                            viewModel.markQaUseful(liveRecordId, questionAnswer, "1");
                            LiveTracker.trackQaPraise(liveRecordId, questionAnswer.questionContent, questionAnswer.qaId);
                        }
                    }
                }
            });
        }
    }

    /** Prefixes the text with a leading icon and replaces emoji keys by image spans of the given dp size. */
    private void applyTextIcons(TextView textView, int drawableRes, String text, int size) {
        // A null text becomes empty, so only the leading icon is left.
        String safe = (text == null ? "" : text);
        // The first of the two prefixed spaces carries the icon and the second separates it from
        // the text.
        String content = TextUtils.concat("  ", safe).toString();
        SpannableStringBuilder spb = new SpannableStringBuilder(content);
        // This bitmap keeps its natural resource size; the size argument only applies to emoji.
        Bitmap bmp1 = BitmapFactory.decodeResource(textView.getContext().getResources(), drawableRes);
        spb.setSpan(new CenteredImageSpan(textView.getContext(), bmp1, 2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Map<String, Integer> emojiMap = EmojiParser.getEmojiMap();
        // Offsets come from the prefixed content, which is the same string spb holds.
        List<EmojiParser.EmojiMatch> list = EmojiParser.parse(content);
        for (EmojiParser.EmojiMatch match : list) {
            // Emoji keys that are missing or unknown to the map remain as literal text.
            if (!TextUtils.isEmpty(match.key) && emojiMap.containsKey(match.key)) {
                int drawableId = emojiMap.get(match.key);
                Bitmap bitmap = DrawableUtil.drawableToBitmap(ContextCompat.getDrawable(textView.getContext(), drawableId), DensityUtils.dp2px(textView.getContext(), size), DensityUtils.dp2px(textView.getContext(), size));
                // The span end is match.end + 1 because match.end marks the last character, so
                // start 5 and end 9 cover indices 5 through 9.
                spb.setSpan(new CenteredImageSpan(textView.getContext(), bitmap, 2), match.start, match.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spb);
    }
}
