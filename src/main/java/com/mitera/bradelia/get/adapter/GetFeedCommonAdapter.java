/*
 * Feed list adapter that renders each FeedItemModel through a set of renderers registered once in
 * the constructor, each built with the same context and FeedActionListener so all card kinds
 * report actions to one place. Its list helpers edit the backing data directly; only appendItems
 * refreshes the view, so callers of add, addItem and removeItem must send their own notify calls.
 * Attach and detach of holders are forwarded to AbstractGetHolder so a card's own hooks run as it
 * enters and leaves the window.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.adapter.renderer.AbstractGetHolder;
import com.mitera.bradelia.get.adapter.renderer.AnswerRenderer;
import com.mitera.bradelia.get.adapter.renderer.AudioRenderer;
import com.mitera.bradelia.get.adapter.renderer.BrandRenderer;
import com.mitera.bradelia.get.adapter.renderer.CardGroupRenderer;
import com.mitera.bradelia.get.adapter.renderer.ChoiceRenderer;
import com.mitera.bradelia.get.adapter.renderer.CourseRenderer;
import com.mitera.bradelia.get.adapter.renderer.FeedbackRenderer;
import com.mitera.bradelia.get.adapter.renderer.GuidePostRenderer;
import com.mitera.bradelia.get.adapter.renderer.IconRenderer;
import com.mitera.bradelia.get.adapter.renderer.ImageRenderer;
import com.mitera.bradelia.get.adapter.renderer.ManageQuestionRenderer;
import com.mitera.bradelia.get.adapter.renderer.MultOperationRenderer;
import com.mitera.bradelia.get.adapter.renderer.OperationRenderer;
import com.mitera.bradelia.get.adapter.renderer.PullUpRenderer;
import com.mitera.bradelia.get.adapter.renderer.QAListCardRenderer;
import com.mitera.bradelia.get.adapter.renderer.QuestionHotRenderer;
import com.mitera.bradelia.get.adapter.renderer.QuestionRenderer;
import com.mitera.bradelia.get.adapter.renderer.TodayHotRenderer;
import com.mitera.bradelia.get.adapter.renderer.TopImageRenderer;
import com.mitera.bradelia.get.adapter.renderer.TopicFollowRenderer;
import com.mitera.bradelia.get.adapter.renderer.TopicListCardRenderer;
import com.mitera.bradelia.get.adapter.renderer.VideoRenderer;
import com.mitera.bradelia.get.adapter.renderer.VoteRenderer;

import java.util.List;

public class GetFeedCommonAdapter extends RendererRecyclerViewAdapter<FeedItemModel> {
    public GetFeedCommonAdapter(Context context, FeedActionListener listener) {
        super(context);
        // Every renderer shares the caller's listener; a new card kind needs a renderer added here
        // or its items have nothing to draw them.
        addRenderer(new ImageRenderer(context, listener));
        addRenderer(new AudioRenderer(context, listener));
        addRenderer(new VideoRenderer(context, listener));
        addRenderer(new ChoiceRenderer(context, listener));
        addRenderer(new QuestionRenderer(context, listener));
        addRenderer(new AnswerRenderer(context, listener));
        addRenderer(new OperationRenderer(context, listener));
        addRenderer(new FeedbackRenderer(context, listener));
        addRenderer(new PullUpRenderer(context, listener));
        addRenderer(new CourseRenderer(context, listener));
        addRenderer(new ManageQuestionRenderer(context, listener));
        addRenderer(new VoteRenderer(context, listener));
        addRenderer(new QuestionHotRenderer(context, listener));
        addRenderer(new TodayHotRenderer(context, listener));
        addRenderer(new MultOperationRenderer(context, listener));
        addRenderer(new IconRenderer(context, listener));
        addRenderer(new BrandRenderer(context, listener));
        addRenderer(new TopImageRenderer(context, listener));
        addRenderer(new CardGroupRenderer(context, listener));
        addRenderer(new GuidePostRenderer(context, listener));
        addRenderer(new TopicListCardRenderer(context, listener));
        addRenderer(new TopicFollowRenderer(context, listener));
        addRenderer(new QAListCardRenderer(context, listener));

    }

    public void add(int index, FeedItemModel item) {
        // The index is clamped to the list: with 3 items, -2 inserts at 0 and 7 appends at 3, so
        // no IndexOutOfBoundsException is thrown.
        getData().add(Math.min(Math.max(index, 0), getData().size()), item);
    }

    public void addItem(FeedItemModel item) {
        getData().add(item);
    }

    /** 追加一页并刷新 */
    public void appendItems(List<FeedItemModel> items) {
        // A null page is ignored; otherwise the whole list is redrawn, not only the new range.
        if (items != null) {
            getData().addAll(items);
            notifyDataSetChanged();
        }
    }

    /** 移除一项，下标越界时返回 null */
    public FeedItemModel removeItem(int position) {
        // Out-of-range positions, such as -1 or size, return null and leave the list unchanged.
        return position >= 0 && position < getData().size() ? getData().remove(position) : null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Calls the holder's onRecycle each time its view is attached, after the base class has
        // handled the attach.
        if (holder instanceof AbstractGetHolder) ((AbstractGetHolder) holder).onRecycle();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Calls cancelExpose when the view leaves the window; holders of other types are passed
        // only to the base class.
        if (holder instanceof AbstractGetHolder) ((AbstractGetHolder) holder).cancelExpose();
    }
}
