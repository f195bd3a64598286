package zpui.lib.ui.selection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zpui.lib.ui.selection.callback.SelectionStateListener;

/**
 * Global selection manager.
 * Control selection between all TextViewSelector.
 */

public class SelectionManager {
    private static final SelectionManager instance = new SelectionManager();

    public static SelectionManager getInstance() {
        return instance;
    }

    /**
     * Weak references keep the manager from holding destroyed views alive; cleared entries are
     * pruned in clearOthers.
     */
    private List<WeakReference<TextViewSelector>> cursors = new ArrayList<>();

    private SelectionManager() {
    }

    /**
     * Register selection callbacks for single TextViewSeletor.
     *
     * @param s TextViewSelector to register
     */
    public void register(TextViewSelector s) {
        // Replaces any state listener already set on s; the manager keeps s in its list only
        // between a start and an update event.
        s.setOnTextSelectionListener(
                new SelectionStateListener() {
                    @Override
                    public void onSelectionStart(TextViewSelector s) {
                        // Called from attach, so every attached selector is tracked exactly once.
                        trackSelector(s);
                    }

                    @Override
                    public void onSelectionUpdate(TextViewSelector s) {
                        // Fired from detach, so detached selectors stop being cleared by others.
                        untrackSelector(s);
                    }

                    @Override
                    public void onSelectionCancel(TextViewSelector s) {
                    }

                    @Override
                    public void onSelectionEnd(TextViewSelector s) {
                        // Fired when a new range is selected in s, before it is highlighted, so
                        // only one selector shows a selection at a time.
                        clearOthers(s);
                    }
                });
    }

    /**
     * Start selection tracking for TextViewSelector.
     * Insert weak reference into list.
     *
     * @param s selector to track
     */
    private void trackSelector(TextViewSelector s) {
        // Duplicate registration is ignored; the list holds each selector at most once.
        if (indexOfSelector(s) == -1) {
            cursors.add(new WeakReference<>(s));
        }
    }

    /**
     * Stop selection tracking for TextViewSelector.
     *
     * @param s selector to untrack
     */
    private void untrackSelector(TextViewSelector s) {
        int index = indexOfSelector(s);
        if (index != -1) {
            cursors.remove(index);
        }
    }

    /**
     * Get index of selector.
     *
     * @param s selector to find index
     * @return index of selector
     */
    public int indexOfSelector(TextViewSelector s) {
        if (s == null) {
            return -1;
        }
        for (int index = 0; index < cursors.size(); index++) {
            WeakReference<TextViewSelector> ref = cursors.get(index);
            // Cleared references are skipped here and removed only in clearOthers.
            if (ref != null && ref.get() != null) {
                if (s.equals(ref.get())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Clear selection for other cursors.
     * Call this method whenever a single selection ends.
     *
     * @param s selector to exempt
     */
    public void clearOthers(TextViewSelector s) {
        if (s == null) {
            return;
        }
        Iterator<WeakReference<TextViewSelector>> i = cursors.iterator();
        while (i.hasNext()) {
            WeakReference<TextViewSelector> ref = i.next();
            if (ref != null && ref.get() != null) {
                TextViewSelector check = ref.get();
                if (!s.equals(check)) {
                    // clearSelection raises onSelectionCancel, which the registered listener
                    // ignores, so the list is not changed during this loop.
                    check.clearSelection();
                }
            } else {
                // Removal goes through the iterator so the loop is not broken by a concurrent
                // modification.
                i.remove();
            }
        }
    }

    /**
     * Manually select based on text range for selector.
     *
     * @param s     TextViewSelector to manually set range
     * @param start start of selection in original text
     * @param end   end of selection in original text
     */
    public void selectAt(TextViewSelector s, int start, int end) {
        if (s != null) {
            // Returns nothing about success; selectRange returns false for an out-of-range or
            // non-spannable case.
            s.selectRange(start, end);
        }
    }
}
