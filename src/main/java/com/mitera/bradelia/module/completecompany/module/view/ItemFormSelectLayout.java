/*
 * A labelled selection row showing a title, a read-only content text with a hint, and an arrow
 * image, with the title and hint taken from the same resume_item_view XML attributes as the input
 * field. Here the content changes only through setContent, which also recolors the title by
 * whether the new value is empty. Text set directly on getContentView() leaves the title color
 * unchanged.
 */
package com.mitera.bradelia.module.completecompany.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class ItemFormSelectLayout extends FrameLayout {

    private MTextView titleView;
    private MTextView contentView;
    private ImageView arrowView;

    public ItemFormSelectLayout(Context context) {
        this(context, null);
    }

    public ItemFormSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFormSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View rootView = View.inflate(context, R.layout.item_form_select_layout, this);

        titleView = rootView.findViewById(R.id.title);
        contentView = rootView.findViewById(R.id.content);
        arrowView = rootView.findViewById(R.id.iv_arrow);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.resume_item_view);
            String title = typedArray.getString(R.styleable.resume_item_view_title);
            String hintContent = typedArray.getString(R.styleable.resume_item_view_hint_content);
            typedArray.recycle();

            setTitle(title);
            setHint(hintContent);
        }
    }

    public ItemFormSelectLayout setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ItemFormSelectLayout setHint(String hint) {
        contentView.setHint(hint);
        return this;
    }

    /**
     * Setting the text and recoloring the title go together here, which is why callers should use
     * this method rather than writing to getContentView() directly.
     */
    public ItemFormSelectLayout setContent(String content) {
        contentView.setText(content);
        setTitleColor(content);
        return this;
    }

    /**
     * The text is trimmed, and a view with no text yields an empty string rather than null.
     */
    public String getContent() {
        return getContentView().getText() == null ? "" : getContentView().getText().toString().trim();
    }

    public MTextView getTitleView() {
        return titleView;
    }

    public MTextView getContentView() {
        return contentView;
    }

    public ImageView getIvArrowView() {
        return arrowView;
    }

    /**
     * TextUtils.isEmpty treats null and zero-length strings alike, so setContent(null) picks the
     * same title color as an empty string, and any other value picks the filled color.
     */
    private void setTitleColor(String content) {
        if (TextUtils.isEmpty(content)) {
            //内容为空
            titleView.setTextColor(Color.parseColor(""));
        } else {
            //内容不为空
            titleView.setTextColor(Color.parseColor(""));
        }
    }
}
