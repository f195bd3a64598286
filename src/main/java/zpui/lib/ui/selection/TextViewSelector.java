package zpui.lib.ui.selection;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import zpui.lib.ui.selection.callback.CursorListener;
import zpui.lib.ui.selection.callback.ItemFilter;
import zpui.lib.ui.selection.callback.SelectionChangeListener;
import zpui.lib.ui.selection.callback.SelectionStateListener;
import zpui.lib.ui.selection.callback.TextCallback;
import zpui.lib.ui.selection.callback.TouchCallback;
import zpui.lib.ui.selection.item.Cursor;
import zpui.lib.ui.selection.item.SelectedText;
import zpui.lib.ui.selection.item.SelectionPopup;
import zpui.lib.ui.utils.DensityUtils;

public class TextViewSelector {
    private Context context;
    private Spannable spannable;    // Spannable text
    private CharacterStyle highlightSpan;   // Current selection highlight background
    private SelectedText range;     // Current selected range
    private Cursor startCursor;     // Start cursor
    private Cursor endCursor;       // End cursor
    private SelectionPopup highlight;   // Current selection popup
    private SelectionStateListener selectionListener;   // Selector event listener
    private TextViewSelector self = this;   // Reference to itself
    // Drag handler for cursors
    private CursorDragHandler cursorCallback;
    // True while there is no active selection
    private boolean idle = true;
    private int touchX, touchY;
    // Gesture detector and listener for long-press
    private GestureDetector gestureDetector;
    private View.OnTouchListener touchListener;
    // Listener when long press starts to select a word on text
    private SelectionChangeListener longPressListener;
    // Count of consecutive consumed touches
    private int tapCount = 0;
    // Touch counter shared with popup and cursors;
    // clears the selection on the third consecutive consumed touch
    private TouchCallback tapCounter = new TouchCallback() {
        @Override
        public void onTouchConsumed(boolean consumed) {
            if (consumed) {
                tapCount++;
            } else {
                tapCount = 0;
            }
            // Three consumed touches in a row, with no unconsumed touch between, clear the
            // selection and restart the count.
            if (tapCount >= 3) {
                clearSelection();
                tapCount = 0;
            }
        }
    };
    // Main view
    private TextView textView;
    // Creational deps
    private Builder builder;
    private boolean attached = false;
    // Set on scroll; the next pre-draw schedules a selection check
    private boolean pendingRelayout;
    /**
     * Runs after scrolling settles: reshows both cursors at the stored range and drops the
     * selection if either cannot be shown.
     */
    private final Runnable selectionChecker = new Runnable() {
        @Override
        public void run() {
            if (idle) {
                return;
            }
            // Clear selection if a cursor cannot be shown
            boolean visible = true;
            if (startCursor != null) {
                visible = startCursor.show(
                        textView,
                        range.start,
                        range.end);
            }
            if (endCursor != null) {
                // Short-circuit skips showing the end cursor once the start cursor has failed.
                visible = visible && endCursor.show(
                        textView,
                        range.start,
                        range.end);
            }
            if (visible) {
                applyHighlight();
            } else {
                clearSelection();
            }
        }
    };
    /**
     * Scroll update for selection.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private View.OnAttachStateChangeListener attachListener;

    /**
     * Text view selector constructor.
     *
     * @param builder Builder to configure visual aspects and various listeners
     */
    public TextViewSelector(Builder builder) {
        this.builder = builder;
        textView = builder.textView;
        if (textView == null) {
            return;
        }
        context = textView.getContext();
        // Selector state is created on attach and torn down on detach, so a view reattached to a
        // window gets fresh cursors and popup.
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attach();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                detach();
            }
        };
        textView.addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Get currently selected text, otherwise empty string.
     *
     * @return selected text
     */
    public String getSelectedText() {
        return range != null ? range.text : "";
    }

    /**
     * Register listener for long press selection.
     * Triggered when text is selected with long press on any word.
     *
     * @param listener call when selection with long press is performed
     */
    public void setLongPressShowSelectionListener(SelectionChangeListener listener) {
        this.longPressListener = listener;
    }

    /**
     * Register selection state listener for whole text selection.
     *
     * @param selectionListener new selection listener
     */
    public void setOnTextSelectionListener(SelectionStateListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public SelectionStateListener getSelectionListener() {
        return selectionListener;
    }

    /**
     * Return builder which was used to configure editor.
     *
     * @return builder reference
     */
    public Builder getBuilder() {
        return builder;
    }

    private Cursor createCursor(Builder b, boolean upper) {
        return new Cursor(
                b.textView.getContext(),
                upper,
                DensityUtils.dp2px(
                        b.textView.getContext(),
                        b.handleSize),
                b.handleOffset,
                b.selectionColor,
                tapCounter);
    }

    private SelectionPopup createHighlight(Builder b) {
        return new SelectionPopup(b.dragView, tapCounter);
    }

    private void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void attach() {
        if (attached) {
            return;
        }
        setAttached(true);
        range = new SelectedText();
        highlight = createHighlight(builder);
        startCursor = createCursor(builder, true);
        endCursor = createCursor(builder, false);
        startCursor.setOnCusorCallback(getCursorCallback());
        endCursor.setOnCusorCallback(getCursorCallback());
        // Set text as spannable if it was not yet
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        gestureDetector = new GestureDetector(
                textView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        // touchX and touchY hold the last event the touch listener saw, recorded
                        // before the detector runs.
                        if (selectWordAt(touchX, touchY)) {
                            vibrate(50);
                            if (longPressListener != null) {
                                longPressListener.onSelectionChanged(self);
                            }
                        }
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true from onDown lets the detector keep receiving the gesture,
                        // needed for onLongPress to fire.
                        return true;
                    }
                });

        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    return gestureDetector.onTouchEvent(event);
                } else {
                    return false;
                }
            }
        };

        textView.setOnTouchListener(touchListener);
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Cleared before posting, so one scroll burst schedules one check; the 50 ms delay
                // lets further scroll events cancel and repost it.
                if (pendingRelayout && attached) {
                    pendingRelayout = false;
                    postSelectionCheck(50);
                }
                return true;
            }
        };

        textView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        scrollListener =
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Ignores scrolling while idle, and repeated scroll events until the
                        // pending check runs.
                        if (pendingRelayout || idle || !attached) {
                            return;
                        }
                        pendingRelayout = true;
                        if (highlight != null) {
                            highlight.dismiss();
                        }
                        if (startCursor != null) {
                            startCursor.dismiss();
                        }
                        if (endCursor != null) {
                            endCursor.dismiss();
                        }
                    }
                };
        textView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        if (getSelectionListener() != null) {
            // Starts global tracking when the listener came from SelectionManager.register.
            getSelectionListener().onSelectionStart(self);
        }
    }


    public void detach() {
        if (textView != null) {
            textView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            textView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Removes a pending check so it cannot run against cursors set to null below.
            textView.removeCallbacks(selectionChecker);
        }
        // Runs before the cursors are nulled so they and the popup are dismissed first.
        clearSelection();
        startCursor = null;
        endCursor = null;
        highlight = null;
        if (getSelectionListener() != null) {
            getSelectionListener().onSelectionUpdate(self);
        }
        setAttached(false);
    }

    public void release() {
        detach();
        // release assumes a non-null textView; calling it twice would fail here.
        textView.removeOnAttachStateChangeListener(attachListener);
        attachListener = null;
        selectionListener = null;
        gestureDetector = null;
        touchListener = null;
        textView = null;
        builder = null;
    }

    /**
     * Clear entire selection.
     * Can be triggered manually.
     */
    public void clearSelection() {
        // Set first so a posted selection check or scroll event treats the selection as gone.
        idle = true;
        // Clear spanned span highlight
        clearSpan();
        // Clear cursors
        if (startCursor != null) {
            startCursor.dismiss();
        }
        if (endCursor != null) {
            endCursor.dismiss();
        }
        // Clear popup
        if (highlight != null) {
            highlight.dismiss();
        }
        if (getSelectionListener() != null) {
            getSelectionListener().onSelectionCancel(self);
        }
    }

    public CursorDragHandler getCursorCallback() {
        if (cursorCallback == null) {
            cursorCallback = new CursorDragHandler();
        }
        return cursorCallback;
    }

    /**
     * Selection check after short delay (or immediately).
     *
     * @param delay delay in ms
     */
    private void postSelectionCheck(int delay) {
        if (textView != null) {
            // Any earlier pending check is dropped, so at most one is queued.
            textView.removeCallbacks(selectionChecker);
            if (delay <= 0) {
                selectionChecker.run();
            } else {
                textView.postDelayed(selectionChecker, delay);
            }
        }
    }

    /**
     * Select two characters at given coordinates.
     * Used on long-press.
     *
     * @param x horizontal coordinate point for cursor start
     * @param y vertical coordinate point for cursor start
     * @return true in case text was highlighted, false otherwise
     */
    private boolean selectWordAt(int x, int y) {
        if (textView == null
                || textView.getText() == null
                || textView.getText().length() <= 0) {
            return false;
        }
        int min = TextLayoutUtils.getOffsetAtPoint(textView, x, y);
        // Selects the touched character and the one after it; fails when the touch lands on the
        // last character, since max would exceed the text length.
        int max = min + 2;
        if (min < 0 || max < 0 || max > textView.getText().length()) {
            return false;
        }
        return selectRange(min, max);
    }

    /**
     * Manually select character range and update related aspects.
     *
     * @param min start offset
     * @param max end offset
     * @return true if has highlighted, otherwise false
     */
    public boolean selectRange(int min, int max) {
        // Use cached spannable or take the current text if it is spannable
        if (textView.getText() instanceof Spannable) {
            spannable = (Spannable) textView.getText();
        }
        // spannable may still hold a previous text if the current one is not Spannable.
        if (spannable == null
                || min < 0
                || max > textView.getText().length()) {
            return false;
        }
        // Reset selection
        clearSelection();
        if (getSelectionListener() != null) {
            // Through SelectionManager this clears every other registered selector.
            getSelectionListener().onSelectionEnd(self);
        }
        if (range == null) {
            range = new SelectedText();
        }
        // Selection is now active
        idle = false;
        // Apply range with highlight
        applyRange(min, max, true);
        // Update cursors properties
        if (startCursor == null) {
            startCursor = createCursor(builder, true);
            startCursor.setOnCusorCallback(getCursorCallback());
        }
        startCursor.show(textView, min, max);
        if (endCursor == null) {
            endCursor = createCursor(builder, false);
            endCursor.setOnCusorCallback(getCursorCallback());
        }
        endCursor.show(textView, min, max);
        // Create highlight if needed
        if (highlight == null) {
            highlight = createHighlight(builder);
        }
        // Apply highlight on created selection
        applyHighlight();
        return true;
    }

    /**
     * Dismiss the selection popup.
     */
    private void clearHighlight() {
        if (highlight != null) {
            highlight.dismiss();
        }
    }

    /**
     * Show the selection popup for the current range,
     * or clear the selection if the popup is off-screen.
     */
    private void applyHighlight() {
        if (highlight == null
                || range.start < 0
                || range.end < 0
                || textView == null
                || textView.getText() == null
                || range.end > textView.getText().length()) {
            return;
        }
        // An off-screen popup ends the whole selection, not only the popup.
        boolean show = !highlight.isOffScreen(textView, range.start, range.end);
        if (!show) {
            // Clear selection entirely if popup went off-screen
            clearSelection();
            return;
        }
        // Check on filter callback in order to determine if show popup or not
        if (builder.filter != null) {
            // The filter can only suppress the popup, never force one the off-screen test
            // rejected.
            show = builder.filter.acceptItem(highlight.getAnchor(), range);
        }
        // Show popup at current range
        if (show) {
            highlight.showAt(textView, range.start, range.end);
        }
    }

    /**
     * Clear spanned text from the highlight colored background.
     * Performed on text range change and on selection clearing.
     */
    private void clearSpan() {
        if (range != null) {
            range.text = null;
        }
        if (spannable != null && highlightSpan != null) {
            spannable.removeSpan(highlightSpan);
            highlightSpan = null;
        }
    }

    /**
     * Update selected range and highlight background for choosen text.
     *
     * @param start  start character offset or -1
     * @param end    end character limit or -1
     * @param bottom whether the start cursor is the one being changed (not used)
     */
    private void applyRange(int start, int end, boolean bottom) {
        // Apply given start or use current one
        if (start != -1) {
            range.start = start;
        }
        // Apply given end or use current one
        if (end != -1) {
            range.end = end;
        }
        // Swap in case of intersection
        if (range.start > range.end) {
            int t = range.start;
            range.start = range.end;
            range.end = t;
        }
        // Apply span in current spannable
        if (spannable != null) {
            // Span call - set in case we have it yet unspecified
            if (highlightSpan == null) {
                highlightSpan = new BackgroundColorSpan(builder.highlightColor);
            }
            // Apply highlight in case of valid range bound
            if (range.start >= 0
                    && range.end > range.start
                    && range.end <= spannable.length()) {
                range.text = spannable.subSequence(range.start, range.end).toString();
                // INCLUSIVE_EXCLUSIVE means text inserted at the start extends the highlight, text
                // inserted at the end does not.
                spannable.setSpan(highlightSpan, range.start, range.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (builder.changeListener != null) {
                    builder.changeListener.onTextSelected(range.text);
                }
            }
        }
    }

    /**
     * Short vibration used when a selection is made by long press.
     *
     * @param ms duration of vibration in ms
     */
    public void vibrate(long ms) {
        if (context == null) {
            return;
        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Ensure vibration on API >= 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(ms);
        }
    }

    /**
     * Selector builder for most convenient way of its creation.
     */
    public static class Builder {
        private View dragView;
        private TextView textView;
        private TextCallback changeListener;
        private ItemFilter filter;
        /**
         * Colors are ARGB; both defaults are fully opaque.
         */
        private int selectionColor = 0xFF1379D6;
        private int highlightColor = 0xFFAFE1F4;
        /**
         * handleSize is in dp; handleOffset is passed to Cursor unconverted.
         */
        private int handleSize = 24;
        private int handleOffset = 25;

        /**
         * Init builder with target text view.
         *
         * @param tv target {@link TextView} instance
         */
        public Builder(TextView tv) {
            textView = tv;
        }

        /**
         * Set color of the cursors.
         *
         * @param color selection color given as integer
         * @return builder reference
         */
        public Builder setSelectionColor(int color) {
            this.selectionColor = color;
            return this;
        }

        /**
         * Set size of caret handler in dp.
         * Converted with {@link DensityUtils#dpToPx(Context, int)} when cursors are created.
         *
         * @param size caret size in dp
         * @return builder reference
         */
        public Builder setHandleSize(int size) {
            this.handleSize = size;
            return this;
        }

        /**
         * Set highlight color.
         *
         * @param color highlight color
         * @return fluent builder interface
         */
        public Builder setHighlightColor(int color) {
            this.highlightColor = color;
            return this;
        }

        /**
         * Set the view the selection popup is created with.
         *
         * @param view popup view
         * @return builder reference
         */
        public Builder setDragView(View view) {
            this.dragView = view;
            return this;
        }

        /**
         * Set filter deciding whether the popup is shown for the selected range.
         *
         * @param filter filer instance with logic for selected popup item
         * @return builder reference
         */
        public Builder setFilter(ItemFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Build new selector object with now configured UI aspects.
         *
         * @return new selector ready to attach
         */
        public TextViewSelector build() {
            return new TextViewSelector(this);
        }
    }

    /**
     * Small manager for cursor actions.
     */
    private class CursorDragHandler implements CursorListener {
        /**
         * from and to hold the range at drag start; changingEnd records that the dragged cursor
         * has crossed the other bound, after which the roles of start and end flip.
         */
        private int from, to;
        private boolean changingEnd = false;

        @Override
        public void onCursorSelected(Cursor c) {
            // Cache the range at the start of the drag
            from = range.start;
            to = range.end;
            changingEnd = false;
        }

        @Override
        public void onCursorCleared(Cursor c) {
            applyHighlight();
        }

        @Override
        public void onCursorMoved(Cursor cursor, int x, int y) {
            boolean start = cursor.isStart();
            int[] coords = new int[2];
            textView.getLocationInWindow(coords);
            // Shift the touch point up by one line height before hit testing
            int lineOffset = textView.getLineHeight();
            int pos = start
                    ? range.start
                    : range.end;
            // Coordinates are made relative to the view by subtracting its window position.
            int newPos = TextLayoutUtils.getAdjustedOffsetAt(textView,
                    x - coords[0],
                    y - (coords[1] + lineOffset),
                    pos);
            if (newPos == pos) {
                // We don't need to do replacement if offset is still the same
                return;
            }
            // -1 keeps the current bound
            int newStart = newPos;
            // applyRange keeps a bound passed as -1, so only the moving side changes.
            int newEnd = -1;
            if (start) {
                if (changingEnd) {
                    newEnd = from;
                    if (newStart < newEnd) {
                        // Cursor moved back before the cached start
                        changingEnd = false;
                        to = newEnd;
                    } else if (newStart > newEnd) {
                        newEnd = newStart;
                        newStart = -1;
                    }
                } else {
                    // Start cursor not past the cached end: only the start moves; reaching the end
                    // exactly yields an empty range, which is rejected below.
                    if (newStart <= to) {
                        if (newStart == to) {
                            newEnd = newStart;
                        }
                    } else {
                        // Cursor crossed the cached end
                        changingEnd = true;
                        from = to;
                        newEnd = newStart;
                        newStart = to;
                    }
                }
            } else if (!changingEnd) {
                // End cursor not crossed: the cached start stays fixed and only the end is moved.
                newEnd = from;
                if (newStart < newEnd) {
                    // Cursor crossed the cached start
                    changingEnd = true;
                    to = newEnd;
                } else if (newStart > newEnd) {
                    newEnd = newStart;
                    newStart = -1;
                }
            } else {
                if (newStart <= to) {
                    if (newStart == to) {
                        newEnd = newStart;
                    }
                } else {
                    // Cursor moved back past the cached end
                    changingEnd = false;
                    from = to;
                    newEnd = newStart;
                    newStart = to;
                }
            }
            // A zero-width range is never applied; the previous selection stays.
            if (newStart == newEnd) {
                return;
            }
            // Clear the previous popup before it gets updated
            clearHighlight();
            // Clear the previous span and replace with new range
            clearSpan();
            // Apply new range for changing value
            applyRange(newStart, newEnd, start);
            // Update cursors positions
            startCursor.update(textView, range.start, range.end);
            endCursor.update(textView, range.start, range.end);
        }
    }
}
