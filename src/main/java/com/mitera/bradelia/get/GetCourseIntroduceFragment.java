/*
 * Shows a course's introduction as rendered Markdown in a RecyclerView, or an empty view when the
 * text is missing. newInstance stores the course detail response in the arguments, and initViews
 * reads it back, sets the empty view and builds a MarkwonAdapter. For non-empty text only,
 * initViews renders it with a Markwon instance that draws links without underlines and loads
 * network images with a placeholder. requestLoading logs a tab view event for the course.
 */
package com.mitera.bradelia.get;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;
import com.zalsara.lbase.util.LText;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.image.network.NetworkSchemeHandler;
import io.noties.markwon.recycler.MarkwonAdapter;
import io.noties.markwon.recycler.SimpleEntry;

import org.commonmark.node.FencedCodeBlock;

public class GetCourseIntroduceFragment extends LazyLoadFragment {
    private int fragmentFrom;
    /**
     * Read from the arguments in initViews; requestLoading skips logging while it is null.
     */
    private GetCourseDetailResponse courseDetail;

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_fragment_introduce_course;
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        courseDetail = (GetCourseDetailResponse) bundle.getSerializable("FRAGMENT_COURSE_DATA");
        fragmentFrom = bundle.getInt("FRAGMENT_FROM", 1);

        final View emptyView = find(view, GetResources.IdRes.fl_empty);
        final RecyclerView recyclerView = find(view, GetResources.IdRes.rv_introduce_course);

        // The empty view and the Markdown rendering below use the same test, so at most one of
        // them has content to show.
        emptyView.setVisibility(LText.isEmptyOrNull(courseDetail.courseIntroduction) ? View.VISIBLE : View.GONE);

        // Every Markdown block, fenced code blocks included, is laid out with the same item layout
        // and text view.
        final MarkwonAdapter adapter = MarkwonAdapter.builder(GetResources.LayoutRes.get_adapter_markdown, GetResources.IdRes.text)
                .include(FencedCodeBlock.class, SimpleEntry.create(GetResources.LayoutRes.get_adapter_markdown, GetResources.IdRes.text))
                .build();
        // Nested scrolling is turned off so that this list takes no part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        if (!LText.isEmptyOrNull(courseDetail.courseIntroduction)) {
            // A new Markwon instance is built on each initViews call and used once for this text.
            adapter.setMarkdown(
                    Markwon.builder(activity)
                            .usePlugin(CorePlugin.create())
                            .usePlugin(new AbstractMarkwonPlugin() {
                                @Override
                                public void configureTheme(MarkwonTheme.Builder config) {
                                    // Links are drawn without an underline.
                                    config.isLinkUnderlined(false);
                                }
                            })
                            .usePlugin(ImagesPlugin.create(new ImagesPlugin.ImagesConfigure() {

                                @Override
                                public void configureImages(ImagesPlugin imagePlugin) {
                                    // Adds loading of images from network URLs and supplies the
                                    // placeholder drawable for images that are not yet loaded.
                                    imagePlugin.addSchemeHandler(NetworkSchemeHandler.create());
                                    imagePlugin.placeholderProvider(new ImagesPlugin.PlaceholderProvider() {
                                        @Override
                                        public Drawable providePlaceholder(AsyncDrawable imageProps) {
                                            return activity.getResources().getDrawable(GetResources.DrawableRes.get_markdown_image_placeholder);
                                        }
                                    });
                                }
                            }))
                            .build(),
                    courseDetail.courseIntroduction);
            // Full refresh so the adapter shows the blocks parsed by setMarkdown.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onViewHidden(boolean isHidden) {

    }

    @Override
    protected void requestLoading() {
        if (courseDetail == null) {
            return;
        }
        // Logged as tab p=0, with the course id and lid taken from the detail response.
        AnalyticsTracker.create().setAction("get-detail-course-tab").put("p", "0").put("p2", courseDetail.courseId).put("p4", courseDetail.lid).put("p6", "0").save();
    }

    /**
     * Stores the detail response in the arguments with putSerializable; initViews reads it back
     * under the same key.
     */
    public static GetCourseIntroduceFragment newInstance(GetCourseDetailResponse detailResponse, int from) {
        GetCourseIntroduceFragment getCourseIntroduceFragment = new GetCourseIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRAGMENT_COURSE_DATA", detailResponse);
        bundle.putSerializable("FRAGMENT_FROM", from);
        getCourseIntroduceFragment.setArguments(bundle);
        return getCourseIntroduceFragment;
    }

}
