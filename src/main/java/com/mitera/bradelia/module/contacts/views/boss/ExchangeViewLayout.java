/*
 * Hosts either the geek or the boss exchange row for one contact, depending on the user's role.
 * refresh() clears its children and leaves the area empty for a blacklisted, rejected or frozen
 * contact. Otherwise it adds the role's child, pushes the stored id, source, contacted flag and
 * callback into it, and refreshes that child.
 */
package com.mitera.bradelia.module.contacts.views.boss;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;

public class ExchangeViewLayout extends LinearLayout {

    private BossExchangeViewLayout bossLayout;

    private GeekExchangeViewLayout geekLayout;

    private long friendId;

    private int friendSource;

    boolean friendContacted;

    private BossExchangeViewLayout.BossCallback bossCallback;

    private GeekExchangeViewLayout.GeekCallback geekCallback;

    public ExchangeViewLayout(Context context) {
        super(context);
    }

    public ExchangeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExchangeViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrinedId(long frinedId) {
        this.friendId = frinedId;
    }

    public void setFrinedSource(int frinedSource) {
        this.friendSource = frinedSource;
    }

    public void setBossCallBack(BossExchangeViewLayout.BossCallback callback) {
        this.bossCallback = callback;
    }

    public void setGeekCallBack(GeekExchangeViewLayout.GeekCallback callback) {
        this.geekCallback = callback;
    }

    /**
     * Built on first use and then kept, so later refreshes re-add the same instance with its
     * holders and tip state.
     */
    private BossExchangeViewLayout getBossExchangeViewLayout() {
        if (bossLayout == null) {
            bossLayout = new BossExchangeViewLayout(getContext());
        }
        return bossLayout;
    }

    private GeekExchangeViewLayout getGeekExchangeViewLayout() {
        if (geekLayout == null) {
            geekLayout = new GeekExchangeViewLayout(getContext());
        }
        return geekLayout;
    }

    public void setAndFriendIsContacted(boolean isFriendContacted) {
        this.friendContacted = isFriendContacted;
    }

    /**
     * Values are pushed before the child's refresh because the child reads them only there. The
     * two role checks are separate ifs.
     */
    public void refresh() {
        this.removeAllViews();
        if (this.isBlocked()) {
            return;
        }

        if (UserManager.isGeek()) {
            this.addView(getGeekExchangeViewLayout());
            this.getGeekExchangeViewLayout().setFrindId(friendId);
            this.getGeekExchangeViewLayout().setFriendSource(friendSource);
            this.getGeekExchangeViewLayout().setAndFriendIsContacted(friendContacted);
            this.getGeekExchangeViewLayout().setGeekCallBack(geekCallback);
            this.getGeekExchangeViewLayout().refreshViews();
        }

        if (UserManager.isBoss()) {
            this.addView(getBossExchangeViewLayout());
            this.getBossExchangeViewLayout().setFrindId(friendId);
            this.getBossExchangeViewLayout().setFriendSource(friendSource);
            this.getBossExchangeViewLayout().setAndFriendIsContacted(friendContacted);
            this.getBossExchangeViewLayout().setBossCallBack(bossCallback);
            this.getBossExchangeViewLayout().refresh();
        }
    }

    /**
     * Falls back to a new ContactBean when nothing is found, so isBlocked reads that bean's flags
     * rather than a null.
     */
    protected ContactBean getContact() {
        ContactBean friend = ContactManager.getInstance().findContact(this.friendId, this.friendSource, UserManager.getUserRole().get());
        if (friend == null) {
            friend = new ContactBean();
        }
        return friend;
    }

    /**
     * Any one of the three flags hides the whole row.
     */
    protected boolean isBlocked() {
        ContactBean contact = this.getContact();
        return contact != null && (contact.isBlack || contact.isReject || contact.isFreeze);
    }
}
