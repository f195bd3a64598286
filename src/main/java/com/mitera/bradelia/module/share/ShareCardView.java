/*
 * Builds its card entirely in code: a white, padded vertical LinearLayout with three text views
 * and an 80dp QR image, filled from a share picture response. Call setType before setData, because
 * setData reads type to choose the QR bitmap.
 */
package com.mitera.bradelia.module.share;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;

import net.bradelia.api.GetWjdSharePictureResponse;

/**
 * 小分享卡（R.id.cl_showing_position_card 为卡片区域）：标题、老板信息、三段分享文案和页面二维码，用于生成分享图片
 */
public class ShareCardView extends FrameLayout {
    private final TextView titleView;
    private final TextView bossView;
    private final TextView contentView;
    private final ImageView qrCodeView;
    private int type;

    public ShareCardView(Context context) {
        this(context, null);
    }

    public ShareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout card = new LinearLayout(context);
        // Gives the card area a fixed id so it can be found with findViewById.
        card.setId(R.id.cl_showing_position_card);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        card.setPadding(pad, pad, pad, pad);
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        bossView = new TextView(context);
        contentView = new TextView(context);
        qrCodeView = new ImageView(context);
        card.addView(titleView);
        card.addView(bossView);
        card.addView(contentView);
        int qr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        card.addView(qrCodeView, new LinearLayout.LayoutParams(qr, qr));
    }

    /** 分享图类型，决定使用哪个二维码 */
    public void setType(int type) {
        this.type = type;
    }

    public void setData(GetWjdSharePictureResponse data) {
        // A null response leaves the current contents unchanged.
        if (data == null) {
            return;
        }
        titleView.setText(join(data.mainTitle, data.subTitle));
        // The nested join stacks up to three lines and skips empty parts, e.g. an empty brandName
        // gives bossName and then bossTitle.
        bossView.setText(join(data.bossName, join(data.brandName, data.bossTitle)));
        contentView.setText(join(data.shareTextOne, join(data.shareTextTwo, data.shareTextThree)));
        // Type 1 uses url2Qrcode when it is present; any other type, or a null url2Qrcode, falls
        // back to nomalUrlCode.
        qrCodeView.setImageBitmap(type == 1 && data.url2Qrcode != null ? data.url2Qrcode : data.nomalUrlCode);
    }

    /**
     * Joins two parts with a newline, returns the other part alone when one is null or empty, and
     * returns an empty string when both are.
     */
    private static String join(String a, String b) {
        if (a == null || a.isEmpty()) return b == null ? "" : b;
        if (b == null || b.isEmpty()) return a;
        return a + "\n" + b;
    }
}
