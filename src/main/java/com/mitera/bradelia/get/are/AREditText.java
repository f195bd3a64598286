/*
 * Rich-text input that supports only bold: bold text is marked with BOLD StyleSpans, and
 * getMarkdown writes each bold run as **text**. boldTyping records whether text typed at the caret
 * should be bold. onSelectionChanged sets it from the character before the caret, and
 * onTextChanged applies it to each insertion. After a toggle or a selection change, notifyStyle
 * pushes the bold state to every ToolItem of the attached ToolItemsProvider, which is how a
 * toolbar button tracks the caret.
 */
package com.mitera.bradelia.get.are;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.mitera.bradelia.get.are.styles.toolbar.ToolItemsProvider;
import com.mitera.bradelia.get.are.styles.toolitems.ToolItem;
import com.mitera.bradelia.views.MEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 富文本输入框：加粗用 StyleSpan 标出，getMarkdown 把加粗段写成 **文字**；
 * 光标或选区变化时把当前样式告诉工具栏的各项。
 */
public class AREditText extends MEditText {

    /** ToolItem.update 的样式类型：加粗 */
    public static final int SPAN_BOLD = 1;

    /**
     * Called on every selection change with whether there is a non-empty selection.
     */
    public interface SelectChangeListener {
        void onSelectChange(boolean selected);
    }

    private ToolItemsProvider toolbar;
    private SelectChangeListener selectChangeListener;
    /** 光标处接着输入的文字是否加粗 */
    private boolean boldTyping;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixedToolbar(ToolItemsProvider toolbar) {
        this.toolbar = toolbar;
    }

    public void setOnSelectChangeListener(SelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    /** 选区整段加粗，或光标处正在输入加粗文字 */
    public boolean isBoldActive() {
        // With a collapsed caret, the answer is the typing mode, not the text. With a range, it is
        // true only if every character is bold; reversed selection ends are ordered first.
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start == end) {
            return boldTyping;
        }
        return isBold(Math.min(start, end), Math.max(start, end));
    }

    /** 加粗开关：有选区时作用于选区，没有时作用于接着输入的文字 */
    public void toggleBold() {
        Editable text = getText();
        // The ends are ordered so a backwards selection works. start is below zero when there is
        // no selection, and then nothing happens.
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (text == null || start < 0) {
            return;
        }
        if (start == end) {
            // Caret case: the mode is flipped. Exclusive flags only keep out text inserted at a
            // span's edge, so when bold is turned off, a span straddling the caret is split there.
            // For example, a span 2..8 with the caret at 5 becomes 2..5 and 5..8, so text typed at
            // 5 is not bold.
            boldTyping = !boldTyping;
            if (!boldTyping) {
                for (StyleSpan span : boldSpans(start, end)) {
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    if (spanStart < start && spanEnd > start) {
                        text.removeSpan(span);
                        text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setSpan(new StyleSpan(Typeface.BOLD), start, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else if (isBold(start, end)) {
            // A fully bold selection is unbolded: every bold span touching it is removed and only
            // its parts outside the selection are re-added. For example, a span 0..10 with
            // selection 3..6 becomes 0..3 and 6..10.
            for (StyleSpan span : boldSpans(start, end)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            // A mixed or plain selection gets one new span over the whole range. Older spans
            // inside are left in place, so spans may overlap; getMarkdown allows for this.
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Updates the toolbar after every toggle, including when the caret mode flipped with no
        // text change.
        notifyStyle();
    }

    /** 文字的 markdown：加粗段写成 **文字** */
    public String getMarkdown() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        // Spans are sorted by start, because getSpans gives no order that the cursor walk can rely
        // on.
        StyleSpan[] spans = boldSpans(0, text.length());
        Arrays.sort(spans, new Comparator<StyleSpan>() {
            @Override
            public int compare(StyleSpan a, StyleSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        StringBuilder markdown = new StringBuilder();
        int cursor = 0;
        for (StyleSpan span : spans) {
            // start is clamped to the cursor, so overlapping spans never repeat text. A span lying
            // wholly before the cursor has end <= start and is skipped.
            int start = Math.max(text.getSpanStart(span), cursor);
            int end = text.getSpanEnd(span);
            if (end <= start) {
                continue;
            }
            // A span starting exactly where the last one ended continues that run: the closing **
            // is cut and re-added after the new text. For example, spans 0..3 and 3..5 over
            // "abcde" give **abcde**, not **abc****de**. cursor > 0 keeps a first span at 0 from
            // cutting anything.
            if (start == cursor && cursor > 0) {
                markdown.setLength(markdown.length() - 2);
                markdown.append(text, start, end).append("**");
            } else {
                markdown.append(text, cursor, start).append("**").append(text, start, end).append("**");
            }
            cursor = end;
        }
        // Appends the plain text after the last bold run, or the whole text when there are no bold
        // spans.
        markdown.append(text, cursor, text.length());
        return markdown.toString();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // In bold mode, each insertion gets its own span over the inserted range; for example, one
        // character typed at 4 gets 4..5. getMarkdown later merges these touching spans.
        if (boldTyping && lengthAfter > 0 && getText() != null) {
            getText().setSpan(new StyleSpan(Typeface.BOLD), start, start + lengthAfter, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            // Moving the caret takes the bold mode from the character just before it, and position
            // 0 is never bold. A range selection leaves the mode unchanged.
            boldTyping = selStart > 0 && isBold(selStart - 1, selStart);
        }
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChange(selStart != selEnd);
        }
        notifyStyle();
    }

    private void notifyStyle() {
        if (toolbar == null) {
            return;
        }
        // The state is encoded as 1 for bold and 0 for not bold, and sent with type SPAN_BOLD to
        // each item.
        int result = isBoldActive() ? 1 : 0;
        for (ToolItem item : toolbar.getToolItems()) {
            item.update(SPAN_BOLD, result);
        }
    }

    /**
     * Keeps only spans whose style is exactly Typeface.BOLD, so italic and bold-italic spans are
     * ignored everywhere in this class.
     */
    private StyleSpan[] boldSpans(int start, int end) {
        Editable text = getText();
        if (text == null) {
            return new StyleSpan[0];
        }
        List<StyleSpan> bold = new ArrayList<>();
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                bold.add(span);
            }
        }
        return bold.toArray(new StyleSpan[0]);
    }

    /** [start, end) 每个字都在加粗段里 */
    private boolean isBold(int start, int end) {
        // Checks each character in turn. An empty range returns true, but callers only pass
        // non-empty ranges.
        Editable text = getText();
        if (text == null) {
            return false;
        }
        for (int i = start; i < end; i++) {
            boolean covered = false;
            // The per-character getSpans query can return spans that only touch the index, so each
            // span is checked to really cover character i.
            for (StyleSpan span : boldSpans(i, i + 1)) {
                if (text.getSpanStart(span) <= i && text.getSpanEnd(span) > i) {
                    covered = true;
                    break;
                }
            }
            if (!covered) {
                return false;
            }
        }
        return true;
    }
}
