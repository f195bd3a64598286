/*
 * Static view helpers for group chat screens. They wire long clicks on names and avatars to a
 * name/id listener, with a short vibration, and wire clicks on a member to the matching profile
 * page, recording an analytics event. They also run device vibrations through the system Vibrator,
 * choosing the API by SDK level. Voice message icons are switched between an animated drawable and
 * a static one, with separate resources for the user's own messages and others'.
 */
package com.mitera.bradelia.module.group.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.mitera.bradelia.module.group.callback.NameIdListener;

public final class GroupViewHelper {
    /**
     * Returns true whether or not a listener is set, so the long press is always consumed. The
     * vibration happens only when a listener will receive the name and uid.
     */
    public static void setLongClickAction(final NameIdListener listener, View view, final String name, final long uid) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    vibrateShort();
                    listener.onNameIdSelected(name, uid);
                }
                return true;
            }
        });
    }

    /** 头像长按: 同 setLongClickAction */
    public static void setNameClickAction(NameIdListener listener, View view, String name, long uid) {
        // Delegates to setLongClickAction, so it installs a long-click listener, not a click
        // listener. It replaces any long-click listener the view already had.
        setLongClickAction(listener, view, name, uid);
    }

    public static void setNameIdClickAction(NameIdListener listener, View view, String name, long uid) {
        // Same delegation as setNameClickAction.
        setLongClickAction(listener, view, name, uid);
    }

    public static void setUserCardClickAction(final Context context,
                                               View view, final long groupId, final long userId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupInfoBean groupInfoBean = GroupDataManager.getInstance().getGroupInfo(groupId);
                // Groups whose cached info has source 10 always open the user-based home page.
                // This branch returns early, so no analytics event is saved for it.
                if (groupInfoBean != null && groupInfoBean.source == 10) {
                    GeekHomePageLauncher.openGeekHomeByUser(context,
                            userId,
                            groupId,
                            6);
                    return;
                } else {
                    // The member is looked up in GroupDataManager. Only a non-null member whose
                    // isCertificate() is true opens the pair-based page. Missing or uncertified
                    // members use the user-based launcher.
                    if (GroupDataManager.getInstance().getMember(groupId, userId) != null
                            && GroupDataManager.getInstance().getMember(groupId, userId).isCertificate()) {
                        BossHomeManager.openGeekHomeByPair(context,
                                userId,
                                groupId,
                                6);
                    } else {
                        GeekHomePageLauncher.openGeekHomeByUser(context,
                                userId,
                                groupId,
                                6);
                    }
                }
                // Reached only for groups without source 10. It records the group id, the user id
                // and "1" as parameters p, p2 and p3.
                AnalyticsTracker
                        .create()
                        .setAction("group-user-card")
                        .put("p", "" + groupId)
                        .put("p2", "" + userId)
                        .put("p3", "1")
                        .save();
            }
        });
    }

    public static void vibrateShort() {
        // Vibrates for a fixed 200 ms through the duration-only Vibrator call on every SDK level.
        Vibrator vibrator = (Vibrator) App.get().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // 传入震动时间 单位毫秒
        vibrator.vibrate(200);
    }

    public static void vibrate2(long mill) {
        Vibrator vibrator = (Vibrator) App.get().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Android 8.0 (API 26) and later take a one-shot VibrationEffect at the default amplitude.
        // Older versions use the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(mill, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(mill);
        }
    }

    public static void vibrateWithAmplitude(long mill, int amplitude) {
        Vibrator vibrator = (Vibrator) App.get().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and later, VibrationEffect.createOneShot throws IllegalArgumentException
        // unless mill is positive and amplitude is 1 to 255 or DEFAULT_AMPLITUDE. Below API 26,
        // amplitude is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(mill, amplitude));
        } else {
            vibrator.vibrate(mill);
        }
    }

    /**
     * Does nothing for a null view. isMySelf picks the resource set for the user's own messages or
     * for others'. play chooses between starting the animation and showing the static icon.
     */
    public static void playVoiceAnimation(ImageView imageView, boolean isMySelf, boolean play) {
        if (imageView == null) return;

        // This clears any View animation. Drawable frame animation is handled separately below.
        imageView.clearAnimation();
        if (play) {
            if (isMySelf) {
                imageView.setImageResource(R.drawable.anim_player_my_sound_animation);
            } else {
                imageView.setImageResource(R.drawable.anim_player_friend_sound_animation);
            }
            // The cast relies on the set resource inflating to an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // AnimationDrawable.start() has no effect while the animation is running, so it is
            // stopped first to restart from the first frame.
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
        } else {
            // The current drawable may already be a static icon, so it is stopped only when it is
            // an AnimationDrawable.
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }

            if (isMySelf) {
                imageView.setImageResource(R.mipmap.ic_voice_white);
            } else {
                imageView.setImageResource(R.mipmap.ic_contact_friend_sound);
            }
        }
    }
}
