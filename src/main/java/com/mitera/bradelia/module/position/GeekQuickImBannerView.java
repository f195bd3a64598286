/*
 * Shows two stacked ViewFlippers of text items that advance together every three seconds, with the
 * second one rotated one item ahead of the first. setData fills both flippers, and the nested
 * handler drives the loop: each start or next message flips both flippers and then queues the next
 * one, while a running flag stops a second loop from starting. Tapping a flipper stops the loop
 * and takes the shown item out of the data. It then rebuilds both flippers, reports the text to
 * the listener and restarts the loop after a delay. Window attach and detach start and drop a
 * VisibilityHelper whose callbacks pause or resume the loop.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.VisibilityHelper;
import com.zalsara.lbase.util.LList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GeekQuickImBannerView  extends LinearLayout {
    /**
     * Appends the instance hash so log lines from several banners can be told apart.
     */
    private String logTag = "GeekQuickImBannerView"+hashCode();
    private Context context;
    private ArrayList<String> items = new ArrayList<>();

    private ViewFlipper firstFlipper;
    private ViewFlipper secondFlipper;
    /**
     * Holds this view only weakly, so queued messages do not keep the banner alive.
     */
    public BannerHandler handler = new BannerHandler(this);


    private GeekQuickIMEntranceView1.OnItemClickListener itemClickListener;
    private VisibilityHelper visibilityHelper;
    /**
     * Starts true so the loop may run before the helper reports anything; the helper callbacks
     * update it and refreshVisibility hands it to the handler.
     */
    private boolean visibleToUser = true;


    public GeekQuickImBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GeekQuickImBannerView(Context context) {
        this(context, null);
    }

    public GeekQuickImBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        this.context = this.getContext();

        setOrientation(LinearLayout.VERTICAL);

        // Inflates with this layout as the parent, so the flippers become children of this view
        // and findViewById finds them directly.
        inflate(this.getContext(), R.layout.geek_layout_quick_im_banner, this);
        firstFlipper = findViewById(R.id.banner5);
        secondFlipper = findViewById(R.id.banner6);

        setupFlipper(firstFlipper);
        setupFlipper(secondFlipper);

        initVisibilityHelper();
    }

    private void setupFlipper(ViewFlipper flipper) {
        flipper.setOnClickListener(new FlipperClickListener());
    }

    private void removeItem(String item) {
        LList.delElement(items, item);
        // A clone is passed because setData clears items before adding the new list, and passing
        // items itself would empty it. Rebuilding both flippers also restores the one-item offset
        // between them.
        setData((ArrayList<String>) items.clone());
    }

    /**
     * Each flipper needs at least three children, so the loop needs three or more items; with
     * fewer, the start and flip methods hide the banner.
     */
    public boolean hasEnoughItems() {
        return (firstFlipper.getChildCount() > 2) && (secondFlipper.getChildCount() > 2);
    }
    /**
     * A null or empty list hides the banner and leaves the previous items and flipper children in
     * place; a non-empty list does not make the view visible by itself.
     */
    public void setData(List<String> list) {
        if(null == list || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        items.clear();
        items.addAll(list);

        fillFlipper(firstFlipper, list);

        // the second flipper starts one item ahead of the first
        List<String> tmp = new ArrayList<>(list);
        // Moves the head to the end: [A, B, C] becomes [B, C, A], so while the first flipper shows
        // A the second shows B. A one-item list is unchanged.
        tmp.add(tmp.remove(0));
        fillFlipper(secondFlipper, tmp);
    }

    private void fillFlipper(ViewFlipper flipper, List<String> list) {
        flipper.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        for (String item : list) {
            View itemView = createItemView(item);
            flipper.addView(itemView, layoutParams);
        }
    }

    public boolean isItemView(View v) {
        return v instanceof  GeekQuickIMEntranceItemView;
    }

    public GeekQuickIMEntranceItemView asItemView(View v) {
        return isItemView(v) ? (GeekQuickIMEntranceItemView)v : null;
    }
    public View createItemView(String item) {
        GeekQuickIMEntranceItemView itemView = new GeekQuickIMEntranceItemView(this.context);
        itemView.setText(item);
        return itemView;
    }

    /**
     * Removes only the first child in each flipper whose text equals the item; later duplicates
     * stay.
     */
    public void removeItemFromFlippers(String item) {
        removeItemFrom(firstFlipper, item);
        removeItemFrom(secondFlipper, item);
    }

    private void removeItemFrom(ViewFlipper flipper, String item) {
        View itemView = findItemView(flipper, item);
        if(null != itemView) {
            flipper.removeView(itemView);
        }
    }

    /**
     * Returns null for a null flipper or a displayed index outside the child range, so an empty
     * flipper gives null rather than an exception.
     */
    private View getCurrentChild(ViewFlipper flipper) {
        if(null == flipper) return null;
        int current = flipper.getDisplayedChild();
        return  (current >= 0 && current < flipper.getChildCount() && flipper.getChildCount() > 0) ?
                flipper.getChildAt(current) : null;
    }

    /**
     * Linear scan that skips children that are not item views and returns the first one with equal
     * text.
     */
    private View findItemView(ViewFlipper flipper, String item) {
        if(null == flipper) return null;

        int childCount = flipper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = flipper.getChildAt(i);
            GeekQuickIMEntranceItemView itemView = asItemView(child);
            if(null != itemView) {
                if(itemView.getText().equals(item)) {
                    return child;
                }
            }
        }

        return null;
    }

    public class FlipperClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(!( v instanceof ViewFlipper) ) return;

            // Clears pending flip messages and marks the loop stopped before the flippers are
            // changed.
            release();

            ViewFlipper flipper = (ViewFlipper)v;
            View currentView = getCurrentChild(flipper);
            GeekQuickIMEntranceItemView itemView = asItemView(currentView);

            // The text comes from the child shown at tap time; removeItem then rebuilds both
            // flippers from the remaining items.
            if(null == itemView) return;
            String text = itemView.getText();

            removeItemFromFlippers(text);
            removeItem(text);

            if(getOnItemCLickListener() != null) {
                getOnItemCLickListener().onItemClick(text);
            }
            // Restarts after one interval rather than flipping at once; if fewer than three items
            // remain, the banner is hidden instead.
            startLoopDelayed();

        }
    }




    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change starts or stops the loop: VISIBLE calls startLoop, which flips
        // at once, and any other value clears pending messages.
        if(visibility == VISIBLE) {
            this.startLoop();
        } else {
            this.release();
        }
    }

    public void setOnItemCLickListener(GeekQuickIMEntranceView1.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public GeekQuickIMEntranceView1.OnItemClickListener getOnItemCLickListener() {
        return  itemClickListener;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(logTag, "onAttachedToWindow...");

        // Starts visibility tracking; a helper dropped on an earlier detach is recreated here.
        onWindowShown();
    }

    /**
     * Messages are cleared before detach; the helper is stopped and dropped, and a reattach
     * creates a new one to restart visibility tracking.
     */
    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
        Log.e(logTag, "onDetachedFromWindow...");
        onWindowHidden();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.e(logTag, "onWindowVisibilityChanged...");
    }

    public boolean isVisible() {
        return  getVisibility() == VISIBLE;
    }
    /**
     * Both flippers advance together so their one-item offset is kept; if either has fewer than
     * three children the banner is hidden, which also releases the loop.
     */
    public void flipToNext() {
        if(!hasEnoughItems()) {
            setVisibility(GONE);
            return;
        }
        firstFlipper.showNext();
        secondFlipper.showNext();
    }

    /**
     * Posts an immediate start, so the first flip happens right away; does nothing while the
     * handler is already running.
     */
    public void startLoop() {
        if(!hasEnoughItems()) {
            setVisibility(GONE);
            return;
        }
        handler.postStart();
    }

    /**
     * Like startLoop, but the first flip comes after one loop interval.
     */
    public void startLoopDelayed() {
        if(!hasEnoughItems()) {
            setVisibility(GONE);
            return;
        }
        handler.postStartDelayed();
    }

    public void stopLoop() {

        handler.postStop();
    }

    /**
     * Removing every message and then posting a stop leaves only the stop queued with running
     * already false, so the handler drops it and clears start and next messages.
     */
    public void release() {
        Log.e(logTag, "doRelase 000..");
        handler.removeMessages(BannerHandler.WHAT_NEXT);
        handler.removeCallbacksAndMessages(null);
        stopLoop();
    }

    /**
     * Turning the loop off only changes the handler flag; the loop ends when its next message is
     * handled and sees the flag. Turning it on restarts after one interval unless a loop is
     * already running.
     */
    public void refreshVisibility() {
        handler.setLoopEnabled(visibleToUser);
        if(visibleToUser) {
            startLoopDelayed();
        }
    }
    /**
     * Both callbacks are ignored while this view is not VISIBLE, so visibleToUser only changes
     * while the banner itself is shown.
     */
    private void initVisibilityHelper() {
        visibilityHelper = new VisibilityHelper(this.getContext());
        visibilityHelper.setListener(new VisibilityHelper.VisibilityListener() {
            @Override
            public void onVisible() {

                    if(!isVisible()) return;
                    visibleToUser = true;
                    refreshVisibility();

            }

            @Override
            public void onInvisible() {

                if(!isVisible()) return;
                visibleToUser = false;
                refreshVisibility();
            }
        });
    }
    private void onWindowShown() {
        if(null == visibilityHelper) {
            initVisibilityHelper();
        }
        visibilityHelper.start();
    }

    /**
     * Nulls the helper so the next attach builds a fresh one.
     */
    private void onWindowHidden() {
        if(null != visibilityHelper) {
            visibilityHelper.stop();
            visibilityHelper = null;
        }
    }

    private static class BannerHandler extends Handler {
        private String logTag = "BannerHandler"+hashCode();
        private static final int WHAT_START = 1;
        private static final int WHAT_STOP = 2;
        private static final int WHAT_NEXT = 3;

        /**
         * Milliseconds between flips, also used as the first delay of postStartDelayed.
         */
        private static final long LOOP_INTERVAL = 3000;

        /**
         * Set by the start methods before a message is sent, so a second start request during an
         * active loop is ignored.
         */
        private boolean running = false;
        private boolean loopEnabled = true;
        WeakReference<GeekQuickImBannerView> viewRef;

        public BannerHandler(GeekQuickImBannerView v) {

            viewRef = new WeakReference<>(v);
        }

        public void setLoopEnabled(boolean enabled) { loopEnabled = enabled; }
        public GeekQuickImBannerView getView() {
            return viewRef.get();
        }
         public void postStart() {
             Log.e(logTag, "onPostStart..");
            if (this.running) return;
             this.running = true;
            this.sendEmptyMessage(WHAT_START);
        }

        public void postStartDelayed() {
            Log.e(logTag, "onPostDelayStart..");
            if (this.running) return;
            this.running = true;
            this.sendEmptyMessageDelayed(WHAT_START, LOOP_INTERVAL);
        }

        public void postStop() {
            Log.e(logTag, "onPostStop..");
            this.running = false;
            this.sendEmptyMessage(WHAT_STOP);
        }

        public void postNext() {
            this.sendEmptyMessageDelayed(WHAT_NEXT, LOOP_INTERVAL);
        }

        /**
         * Both must hold: postStop clears running, and refreshVisibility clears loopEnabled when
         * the banner is not seen.
         */
        private boolean shouldLoop() {
            return this.running && this.loopEnabled;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(null == getView()) {
                return;
            }

            Log.e(logTag, "running:..."+ running );
            // A stopped or disabled loop clears its own pending start and next messages, so the
            // chain of flips ends here instead of rescheduling.
            if(!shouldLoop()) {
                this.running = false;
                removeMessages(WHAT_START);
                removeMessages(WHAT_NEXT);
                return;
            }

            switch (msg.what) {
                case WHAT_START:
                    getView().flipToNext();
                    Log.e(logTag, "WHAT_START...");

                    break;
                // Only reached when a start was requested after the stop but before the stop was
                // handled; returning skips postNext, so the stop does not add a second chain
                // beside the pending start.
                case WHAT_STOP:
                    Log.e(logTag, "WHAT_STOP...");
                    return;
                case WHAT_NEXT:
                    Log.e(logTag, "WHAT_NEXT...");
                    getView().flipToNext();
            }

            // Each handled start or next message queues one next message, keeping a single chain
            // of flips. If flipToNext hid the banner, this message is still queued but is dropped
            // on arrival because running is then false.
            postNext();

            Log.e(logTag, "onLoop...");

        }
    }
}
