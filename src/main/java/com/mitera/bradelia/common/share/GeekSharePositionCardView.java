/*
 * Builds the small position card used for sharing. The constructor inflates the card layout into
 * this FrameLayout and caches its child views. setData then fills those views from a CardInfo.
 * CardInfo can only be obtained through create(), because its constructor is private, and is
 * filled with chained setters. The avatar bitmap is shown inside a circular drawable next to the
 * description, salary, name, position and status texts.
 */
package com.mitera.bradelia.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class GeekSharePositionCardView extends FrameLayout {

    private MTextView descText;
    private MTextView salaryText;
    private MTextView nameText;
    private MTextView positionText;
    private MTextView statusText;
    private ImageView avatarView;

    public GeekSharePositionCardView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's views as children of the card.
        // That is why the findViewById calls below can find them.
        View.inflate(context, R.layout.view_geek_share_position_mini, this);

        descText = findViewById(R.id.desc);
        salaryText = findViewById(R.id.salary);
        nameText = findViewById(R.id.name);
        positionText = findViewById(R.id.position);
        statusText = findViewById(R.id.status);
        avatarView = findViewById(R.id.avatar);
    }


    public void setData(CardInfo info) {
        // Each call wraps the CardInfo's bitmap in a new drawable. The bitmap therefore has to be
        // set on the CardInfo, not only the avatar string.
        RoundedBitmapDrawable drawable = new RoundedBitmapDrawable(getResources(), info.getBitmap());
        drawable.setCircle(true);
        avatarView.setImageDrawable(drawable);
        descText.setText(info.getDesc());
        salaryText.setText(info.getSalary());
        nameText.setText(info.getName());
        positionText.setText(info.getPosition());
        statusText.setText(info.getStatus());
    }

    /**
     * Holder of the card's texts and avatar. Each setter returns this, so a card is built as
     * create().setName(...).setSalary(...) and so on.
     */
    public static class CardInfo {
        private String desc;
        private String salary;
        private String name;
        private String position;
        private String status;
        private String avatar;
        /**
         * Marked transient, so serializers that honour the modifier, such as Java serialization or
         * Gson by default, skip the bitmap and keep only the text fields.
         */
        private transient Bitmap bitmap;

        private CardInfo() {

        }

        public static CardInfo create() {
            return new CardInfo();
        }

        public CardInfo setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public CardInfo setSalary(String salary) {
            this.salary = salary;
            return this;
        }

        public CardInfo setName(String name) {
            this.name = name;
            return this;
        }

        public CardInfo setPosition(String position) {
            this.position = position;
            return this;
        }

        public CardInfo setStatus(String status) {
            this.status = status;
            return this;
        }

        public CardInfo setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public CardInfo setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public String getDesc() {
            return desc;
        }

        public String getSalary() {
            return salary;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
