/*
 * Button whose background is a ShadowBackground filled either from the zpui_backgroundColor
 * attribute or from built-in app colours. Text casing is kept as written.
 */
package zpui.lib.ui.shadow.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.lordera.ui.R;

/**
 * 圆角按钮，背景为 {@link ShadowBackground}，填充色默认为主题绿，可由 zpui_backgroundColor 指定
 */
public class ZPUIRoundButton extends AppCompatButton {

    public ZPUIRoundButton(Context context) {
        this(context, null);
    }

    public ZPUIRoundButton(Context context, AttributeSet attrs) {
        // Falls back to the platform button style when the caller gives none.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ZPUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShadowBackground background = new ShadowBackground();
        int green = ContextCompat.getColor(context, R.color.app_green);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZPUIRoundButton);
        ColorStateList fill = a.getColorStateList(R.styleable.ZPUIRoundButton_zpui_backgroundColor);
        // The array is recycled right after the one read, before the colour list is used.
        a.recycle();
        // Without the attribute, the fill is green normally, dark green when pressed and the
        // divider colour when disabled.
        background.setColor(fill != null ? fill : ShadowBackground.createColorStateList(green, ContextCompat.getColor(context, R.color.app_green_dark), ContextCompat.getColor(context, R.color.app_divider)));
        setBackground(background);
        setAllCaps(false);
    }
}
