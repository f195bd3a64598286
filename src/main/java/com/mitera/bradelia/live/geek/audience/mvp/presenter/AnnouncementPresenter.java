/*
 * Renders one InputStateEvent's text as Markdown in a RecyclerView and wires the controls around
 * it. bindAnnouncement sets up the list and shows or hides a header whose award image passes the
 * event's inputHint to ProtocolHandler. It renders inputText with a Markwon instance whose image
 * loading is set up by configureMarkwon, and it reveals the title view after the list has scrolled
 * about half the usable screen height.
 */
package com.mitera.bradelia.live.geek.audience.mvp.presenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.geek.audience.activity.AnnouncementActivity;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.view.AnnouncementViews;
import com.mitera.bradelia.live.widget.RecyclerViewHeader;
import com.mitera.bradelia.manager.ProtocolHandler;
import zpui.lib.ui.utils.DensityUtils;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.image.network.NetworkSchemeHandler;
import io.noties.markwon.recycler.MarkwonAdapter;
import org.commonmark.node.Paragraph;

public class AnnouncementPresenter extends BaseViewHolder2<AnnouncementViews, InputStateEvent> {
    /**
     * Half the screen height left after the status bar and a 50dp strip, in pixels; it is
     * recomputed on every bind and read by the scroll listener.
     */
    private int scrollThreshold;

    public AnnouncementPresenter(AnnouncementViews viewProtocol) {
        super(viewProtocol);
    }

    public void bindAnnouncement(InputStateEvent event) {
        event.enabled = true;

        // Each bind builds a new adapter that inflates live_adapter_default_entry and renders into
        // its R.id.text view, replacing any adapter set on the list before.
        MarkwonAdapter markwonAdapter = MarkwonAdapter.builder(R.layout.live_adapter_default_entry, R.id.text).build();
        RecyclerView recyclerView = view.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getView().getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(markwonAdapter);

        ImageView awardImage;
        // The header shows when there is a hint or the event asks for the keyboard; the click
        // reads event.inputHint only when tapped, so in the keyboard-only case it gets an empty
        // hint.
        if (TextUtils.isEmpty(event.inputHint) && !event.showKeyboard) {
            view.getHeader().setVisibility(View.GONE);
        } else {
            final RecyclerViewHeader header = view.getHeader();
            header.setVisibility(View.VISIBLE);
            awardImage = view.getAwardImage();
            header.attachTo(recyclerView);
            awardImage.setOnClickListener(v -> {
                ProtocolHandler handler = new ProtocolHandler(view.getView().getContext(), event.inputHint);
                handler.handle();
            });
        }

        final Markwon markwon = Markwon.builder(view.getView().getContext())
                .usePlugin(CorePlugin.create())
                .usePlugin(ImagesPlugin.create((ImagesPlugin.ImagesConfigure) this::configureMarkwon))
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
                        // Each Markdown paragraph is drawn with a white foreground span.
                        builder.setFactory(Paragraph.class, (configuration, props) -> new ForegroundColorSpan(Color.WHITE));
                    }

                    @Override
                    public void configureTheme(MarkwonTheme.Builder visitor) {
                        // A break height of 0 removes the rule drawn under headings.
                        visitor.headingBreakHeight(0);
                    }
                })
                .build();

        if (!TextUtils.isEmpty(event.inputText)) {
            // A single newline is a soft break in Markdown, so lines would merge into one
            // paragraph; doubling it gives each line its own paragraph, e.g. "a\nb" becomes
            // "a\n\nb" and renders as two blocks.
            markwonAdapter.setMarkdown(markwon, event.inputText.replaceAll("\n", "\n\n"));
        }
        markwonAdapter.notifyDataSetChanged();

        // E.g. a 2000px screen with an 80px status bar and 50dp = 150px gives (2000 - 80 - 150) /
        // 2 = 885.
        scrollThreshold = (DensityUtils.getScreenHeight(view.getView().getContext()) - DensityUtils.getStatusBarHeight(view.getView().getContext()) - DensityUtils.dp2px(view.getView().getContext(), 50.0F))/2;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Net vertical offset since this listener was added, because dy is negative when
            // scrolling back.
            int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                // The title is only ever made visible here, so it stays shown after scrolling back
                // above the threshold.
                if (scrollY >= scrollThreshold) {
                    view.getTitleView().setVisibility(View.VISIBLE);
                }
            }
        });

        view.getTitleView().setOnClickListener(v -> {
            if (!TextUtils.isEmpty(event.inputText)) {
                AnnouncementActivity.start(view.getView().getContext(), event.inputText);
            }
        });
    }

    private void configureMarkwon(ImagesPlugin plugin) {
        plugin.addSchemeHandler(NetworkSchemeHandler.create());
        plugin.placeholderProvider(new ImagesPlugin.PlaceholderProvider() {
            @Override
            public Drawable providePlaceholder(AsyncDrawable imageNode) {
                // Drawn in place of each image until it has loaded.
                return view.getView().getContext().getResources().getDrawable(R.drawable.live_markdown_image_placeholder);
            }
        });
    }
}
