/*
 * Provides a base chat screen and builders that open ChatNewActivity. onCreate runs the subclass's
 * onInitView first and then refreshTitle. refreshTitle writes getChatTitle into getTitleView only
 * when shouldShowTitle is true and the view is non-null; by default neither holds, so a subclass
 * must override both hooks to show a title. ChatLaunchBuilder collects named extras into one
 * Intent and start launches it. ChatBuilder only adds two more factory names.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;

/**
 * 聊天页基类：子类在 onInitView 中建界面，标题由 getChatTitle 写入 getTitleView
 */
public abstract class ChatBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before refreshTitle looks up the title view, so this order matters.
        onInitView(savedInstanceState);
        refreshTitle();
    }

    protected abstract void onInitView(Bundle savedInstanceState);

    protected boolean shouldShowTitle() {
        return false;
    }

    protected String getChatTitle() {
        return "";
    }

    protected TextView getTitleView() {
        return null;
    }

    /**
     * With the default hooks, shouldShowTitle returns false, so this does nothing.
     */
    protected void refreshTitle() {
        TextView titleView = getTitleView();
        if (shouldShowTitle() && titleView != null) {
            titleView.setText(getChatTitle());
        }
    }

    /**
     * 打开单聊页，参数按名字放入 Intent extras
     */
    public static class ChatLaunchBuilder {
        protected final Context context;
        protected final Intent intent;

        /**
         * Always targets ChatNewActivity. The constructor is protected, so callers go through
         * builder, a ChatBuilder factory, or a subclass.
         */
        protected ChatLaunchBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, ChatNewActivity.class);
        }

        public static ChatLaunchBuilder builder(Context context) { return new ChatLaunchBuilder(context); }

        /**
         * Picks the putExtra overload by runtime type. Long, Integer and Boolean keep their type,
         * and Parcelable values such as an Intent stay parcelable. Anything else is stored as its
         * String.valueOf text, so a Double 1.5 arrives as "1.5" and must be read with
         * getStringExtra. A null value is skipped, leaving any earlier value for that key, and a
         * later put with the same key overwrites.
         */
        public ChatLaunchBuilder put(String key, Object value) {
            if (value instanceof Long) intent.putExtra(key, (Long) value);
            else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
            else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
            else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
            else if (value != null) intent.putExtra(key, String.valueOf(value));
            return this;
        }

        /**
         * Each setter here calls put with a fixed key; setFriend stores its argument unchanged
         * under "notFriend".
         */
        public ChatLaunchBuilder friendId(Object v) { return put("friendId", v); }
        public ChatLaunchBuilder jobId(Object v) { return put("jobId", v); }
        public ChatLaunchBuilder expectId(Object v) { return put("expectId", v); }
        public ChatLaunchBuilder securityId(Object v) { return put("securityId", v); }
        public ChatLaunchBuilder lid(Object v) { return put("lid", v); }
        public ChatLaunchBuilder from(Object v) { return put("from", v); }
        public ChatLaunchBuilder source(Object v) { return put("source", v); }
        public ChatLaunchBuilder sourceType(Object v) { return put("sourceType", v); }
        public ChatLaunchBuilder setExtra(Object v) { return put("extra", v); }
        public ChatLaunchBuilder setFriend(boolean notFriend) { return put("notFriend", notFriend); }
        public ChatLaunchBuilder setDianZhangSource(boolean v) { return put("dianZhang", v); }
        public ChatLaunchBuilder setFriendSourceFlag(boolean v) { return put("geekSource", v); }
        public ChatLaunchBuilder setPositionName(Object v) { return put("positionName", v); }
        public ChatLaunchBuilder jobText(Object v) { return put("jobText", v); }
        public ChatLaunchBuilder searchText(Object v) { return put("searchText", v); }
        public ChatLaunchBuilder jobLocationIndex(Object v) { return put("jobLocationIndex", v); }
        public ChatLaunchBuilder jobClassIndex(Object v) { return put("jobClassIndex", v); }
        public ChatLaunchBuilder actionType(Object v) { return put("actionType", v); }
        public ChatLaunchBuilder setInviteType(Object v) { return put("inviteType", v); }
        public ChatLaunchBuilder setInitText(Object v) { return put("initText", v); }
        public ChatLaunchBuilder setPopupUrl(Object v) { return put("popupUrl", v); }
        public ChatLaunchBuilder setTrackTag(Object v) { return put("trackTag", v); }
        public ChatLaunchBuilder setAction(Object v) { return put("action", v); }
        public ChatLaunchBuilder setAutoSend(boolean v) { return put("autoSend", v); }
        public ChatLaunchBuilder setSkipCheck(boolean v) { return put("skipCheck", v); }
        /**
         * An Intent is Parcelable, so the next intent is stored as a parcelable extra under
         * "nextIntent".
         */
        public ChatLaunchBuilder intent(Intent next) { return put("nextIntent", next); }

        /**
         * Only adds the flag; passing false does not clear a flag that was already set.
         */
        public ChatLaunchBuilder newTask(boolean newTask) {
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return this;
        }

        public void start() {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added automatically in that case.
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Adds the with and from factories, which both return a ChatBuilder that behaves exactly like
     * one made by builder.
     */
    public static class ChatBuilder extends ChatLaunchBuilder {
        protected ChatBuilder(Context context) { super(context); }

        public static ChatBuilder with(Context context) { return new ChatBuilder(context); }
        public static ChatBuilder from(Context context) { return new ChatBuilder(context); }
    }
}
