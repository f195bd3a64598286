/*
 * Shows a read-only list of questions and answers, each row with the asker's avatar, the asker's
 * name, the praise count, the question, and the answer. setQuestionAnswerList replaces the data
 * and refreshes the whole list. onBindViewHolder looks up the bean by position and has
 * QAViewHolder fill the row. applyTextIcons builds the question and answer text with a leading
 * icon and inline emoji images.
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
import com.mitera.bradelia.live.net.bean.QuestionAnswerBean;
import com.mitera.bradelia.live.util.DrawableUtil;
import com.mitera.bradelia.live.util.EmojiParser;
import com.mitera.bradelia.module.main.views.filter.CenteredImageSpan;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import zpui.lib.ui.utils.DensityUtils;

import java.util.List;
import java.util.Map;

public class QuestionAnswerDetailAdapter extends RecyclerView.Adapter {

    private FragmentActivity activity;
    private List<QuestionAnswerBean> questionAnswerList;

    /**
     * A null or empty list is ignored, so the rows already shown stay until a non-empty list
     * arrives.
     */
    public void setQuestionAnswerList(List<QuestionAnswerBean> questionAnswerList) {
        if (!LList.isEmpty(questionAnswerList)) {
            this.questionAnswerList = questionAnswerList;
            notifyDataSetChanged();
        }
    }

    public QuestionAnswerDetailAdapter(FragmentActivity activity) {
        this.activity = activity;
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
        // Positions with no bean leave the reused row showing its previous content.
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
     * Caches the row's child views once, so rebinding a recycled row only updates their contents.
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

        public void bindData(QuestionAnswerBean questionAnswer, int position) {
            avatarView.setImageURI(StringUtils2.toUri(questionAnswer.questionUserTiny));
            String formatOwner = questionAnswer.questionUserName + " 的提问：";
            // The concatenated text is never empty, so the view
            // stays visible even when the name is null ("null 的提问：").
            ownerView.setText(formatOwner, View.GONE);
            String formatPriase = questionAnswer.praiseNum + "人觉得有用";
            goodView.setText(formatPriase, View.GONE);
            // Color and icon both follow hasPraise, because a recycled row may still hold the
            // other state from an earlier bind.
            if (questionAnswer.hasPraise) {
                goodView.setTextColor(ContextCompat.getColor(activity, R.color.text_c9));
                goodIcon.setImageResource(R.mipmap.live_ic_good_green);
            } else {
                goodView.setTextColor(ContextCompat.getColor(activity, R.color.white_a5));
                goodIcon.setImageResource(R.mipmap.live_ic_good_gray);
            }
            // The praise icon is always hidden in this list, so only the count and its color show.
            goodIcon.setVisibility(View.GONE);
            // Question emoji are drawn at 16dp and answer emoji at 14dp.
            applyTextIcons(questionView, R.mipmap.ic_question, questionAnswer.questionContent, 16);
            applyTextIcons(answerView, R.mipmap.ic_answer, questionAnswer.answerContent, 14);
        }
    }

    /** Prefixes the text with a leading icon and replaces emoji keys by image spans of the given dp size. */
    private void applyTextIcons(TextView textView, int drawableRes, String text, int size) {
        // Null text is treated as empty, so the row still shows the leading icon.
        String safe = (text == null ? "" : text);
        // Two spaces are prepended: the first is replaced by the icon and the second is a gap
        // before the text.
        String content = TextUtils.concat("  ", safe).toString();
        SpannableStringBuilder spb = new SpannableStringBuilder(content);
        // The leading icon is decoded at the resource's own size; only emoji bitmaps are scaled.
        Bitmap bmp1 = BitmapFactory.decodeResource(textView.getContext().getResources(), drawableRes);
        spb.setSpan(new CenteredImageSpan(textView.getContext(), bmp1, 2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Map<String, Integer> emojiMap = EmojiParser.getEmojiMap();
        // Parsing the prefixed content keeps match offsets aligned with spb.
        List<EmojiParser.EmojiMatch> list = EmojiParser.parse(content);
        for (EmojiParser.EmojiMatch match : list) {
            // Keys that are empty or absent from the map stay as plain text.
            if (!TextUtils.isEmpty(match.key) && emojiMap.containsKey(match.key)) {
                int drawableId = emojiMap.get(match.key);
                Bitmap bitmap = DrawableUtil.drawableToBitmap(ContextCompat.getDrawable(textView.getContext(), drawableId), DensityUtils.dp2px(textView.getContext(), size), DensityUtils.dp2px(textView.getContext(), size));
                // match.end is used as inclusive, so a match with start 2 and end 8 gets a span
                // over indices 2 to 8.
                spb.setSpan(new CenteredImageSpan(textView.getContext(), bitmap, 2), match.start, match.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spb);
    }
}
