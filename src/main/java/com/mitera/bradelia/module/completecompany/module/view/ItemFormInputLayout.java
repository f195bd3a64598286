/*
 * A labelled form field that inflates a title text and an editable content field into itself,
 * fills the title and hint from the resume_item_view XML attributes, and recolors the title
 * whenever the content changes between empty and non-empty. The setters return the view itself so
 * calls can be chained, and getContent returns the trimmed text.
 */
package com.mitera.bradelia.module.completecompany.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

public class ItemFormInputLayout extends FrameLayout {

    private MTextView titleView;
    private MEditText contentInput;

    public ItemFormInputLayout(Context context) {
        this(context, null);
    }

    public ItemFormInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFormInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as the parent attaches the layout directly under the FrameLayout, so
        // the two lookups below search the inflated children.
        View rootView = View.inflate(context, R.layout.item_form_input_layout, this);

        titleView = rootView.findViewById(R.id.title);
        contentInput = rootView.findViewById(R.id.content);

        //添加一个内容改变监听器，根据内容是否为空切换 title 的颜色
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // afterTextChanged runs both for typing and for setContent, because setText also
            // notifies text watchers, so the title color follows either way the content changes.
            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is handled as empty text, so the emptiness test below always has
                // a string to check.
                String beforeString = ((s == null) ? "" : s.toString());
                if (TextUtils.isEmpty(beforeString)) {
                    //内容为空
                    titleView.setTextColor(Color.parseColor(""));
                } else {
                    //内容有值
                    titleView.setTextColor(Color.parseColor(""));
                }
            }
        });

        // Attributes are read only when the view comes from XML; a view built in code passes null
        // and keeps its title and hint unset until the setters are called.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.resume_item_view);
            String title = typedArray.getString(R.styleable.resume_item_view_title);
            String hintContent = typedArray.getString(R.styleable.resume_item_view_hint_content);
            // The TypedArray is recycled once both strings have been copied out, before they are
            // applied to the child views.
            typedArray.recycle();

            setTitle(title);
            setHint(hintContent);
        }
    }

    public ItemFormInputLayout setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ItemFormInputLayout setHint(String hint) {
        contentInput.setHint(hint);
        return this;
    }

    public ItemFormInputLayout setContent(String content) {
        contentInput.setText(content);
        return this;
    }

    /**
     * Leading and trailing whitespace is trimmed, and a field with no text gives an empty string,
     * so callers never receive null.
     */
    public String getContent() {
        return getEtInput().getText() == null ? "" : getEtInput().getText().toString().trim();
    }

    public MTextView getTitleView() {
        return titleView;
    }

    public MEditText getEtInput() {
        return contentInput;
    }
}
