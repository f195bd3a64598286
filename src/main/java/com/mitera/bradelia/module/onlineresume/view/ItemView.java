/*
 * A form row that inflates item_filling_view into this FrameLayout, with a title, a content line
 * with a hint and arrow, an optional sub-content line, a divider and an error section. Its initial
 * title, hint, divider visibility and content line limit come from the resume_item_view XML
 * attributes; the setters change them later. The divider and the error section share the row's
 * bottom edge: showing errors hides the divider, and clearing errors makes it visible again, even
 * after setDividerVisibility(false). setContent turns the title to text_c2 for non-empty content
 * but never changes it back.
 */
package com.mitera.bradelia.module.onlineresume.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

public class ItemView extends FrameLayout {

    /**
     * Kept for the color lookups in setContent and setItemEnable.
     */
    private Context context;
    private MTextView titleView, contentView, subContentView;
    private View dividerView;
    private ZPUIConstraintLayout errorLayout;
    private MTextView errorTextView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // The attributes are read and the array recycled before inflating; with_divider defaults
        // to false and content_max_lines to 1.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.resume_item_view);
        String title = array.getString(R.styleable.resume_item_view_title);
        String hintContent = array.getString(R.styleable.resume_item_view_hint_content);
        boolean withDiver = array.getBoolean(R.styleable.resume_item_view_with_divider, false);
        int maxLine = array.getInt(R.styleable.resume_item_view_content_max_lines, 1);
        array.recycle();

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout directly, so every child lookup
        // below must run after this call.
        View mainView = mInflater.inflate(R.layout.item_filling_view, this);
        contentView = mainView.findViewById(R.id.content);
        subContentView = mainView.findViewById(R.id.sub_content);
        titleView = mainView.findViewById(R.id.title);
        dividerView = mainView.findViewById(R.id.divider);
        errorLayout = mainView.findViewById(R.id.cl_error_section);
        errorTextView = mainView.findViewById(R.id.tv_error_text);

        titleView.setText(title);
        setHint(hintContent);
        setDividerVisibility(withDiver);
        setContentMaxLines(maxLine);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleDrawableLeft(int iconId) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        // The 9dp gap is converted to pixels for the current screen density.
        titleView.setCompoundDrawablePadding(Scale.dip2px(getContext(), 9.0F));
    }

    public MTextView getContentView() {
        return contentView;
    }

    /**
     * Only non-empty content recolors the title, so clearing the content afterwards leaves it in
     * text_c2.
     */
    public void setContent(String content) {
        contentView.setText(content);
        if (!TextUtils.isEmpty(content)) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_c2));
        }
    }

    public void setSubContent(String subContent) {
        if (!TextUtils.isEmpty(subContent)) {
            subContentView.setText(subContent);
            subContentView.setVisibility(VISIBLE);
        } else {
            subContentView.setVisibility(GONE);
        }
    }

    /**
     * Enabled shows the content in text_c6 with the right arrow; disabled uses text_c4 and removes
     * all compound drawables, including a down arrow set by setArrowDown.
     */
    public void setItemEnable(boolean isEnable) {
        contentView.setTextColor(ContextCompat.getColor(context, isEnable ? R.color.text_c6 : R.color.text_c4));
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEnable ? R.mipmap.ic_item_arrow : 0, 0);
    }

    /**
     * The text is trimmed, so content made only of spaces reads back as an empty string.
     */
    public String getContent() {
        return contentView.getText().toString().trim();
    }

    public void setArrowVisibility(boolean visibility) {
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, visibility ? R.mipmap.ic_item_arrow : 0, 0);
    }

    public void setArrowDown() {
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down_black, 0);
    }

    public void setDividerVisibility(boolean visibility) {
        // INVISIBLE rather than GONE keeps the divider's space in the layout, so the row height
        // stays the same.
        dividerView.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setHint(String hint) {
        contentView.setHint(hint);
    }

    public void clearContent() {
        contentView.setText("");
    }

    /**
     * Lines beyond the limit are cut with a trailing ellipsis.
     */
    public void setContentMaxLines(int linesSize) {
        contentView.setMaxLines(linesSize);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * A null or empty message becomes a null list, which setErrorMessages treats as clearing the
     * error.
     */
    public void setErrorMessage(String message) {
        List<String> messages = null;
        if (!TextUtils.isEmpty(message)) {
            messages = new ArrayList<>();
            messages.add(message);
        }
        setErrorMessages(messages);
    }

    /**
     * An empty or null list hides the error section and forces the divider visible, overriding an
     * earlier setDividerVisibility(false).
     */
    public void setErrorMessages(List<String> messages) {
        if (LList.isEmpty(messages)) {
            dividerView.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);

            return;
        }

        dividerView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);

        StringBuilder builder = new StringBuilder();
        String message;
        // Messages are joined with newlines and empty entries are skipped, for example ["A", "",
        // "B"] gives "A\nB"; whether a newline is added depends on the position in the list, not
        // on whether a later entry is empty, so ["A", ""] gives "A\n".
        for (int i = 0, size = messages.size(); i < size; i++) {
            message = messages.get(i);
            if (TextUtils.isEmpty(message)) continue;
            if (i == size - 1) {
                builder.append(message);
            } else {
                builder.append(message).append("\n");
            }
        }

        errorTextView.setText(builder.toString());
    }
}
