/*
 * Builds a bottom-sheet menu of icon-and-label tiles laid out in a flex box, each tile drawn in
 * one of two states. The constructor inflates the layout, sets the title and adds one tile per
 * MenuItem2, and show() then wraps that prepared view in a new BottomViewDialog. A tile click
 * first hands its MenuItem2 to the registered listener and then closes the sheet; the cancel view
 * only closes it. The static factories build a fixed item list from boolean varargs, show the
 * sheet at once and return it, so callers attach the listener while the sheet is already visible.
 * This works because the listener field is read only when a tile is clicked.
 */
package com.mitera.bradelia.live.bluecollar.anchor.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog {
    /**
     * Null until show() runs. Every dismiss path checks for null, so a click before show() does
     * nothing beyond the listener call.
     */
    private BottomViewDialog dialog;
    private View contentView;
    private Context context;
    private OnMenuItemClickListener listener;

    public BottomMenuDialog(Context context, CharSequence title, List<MenuItem2> menuItems) {
        this.context = context;
        // Inflated once here and reused by show(), so calling show() again puts the same tiles
        // into a fresh BottomViewDialog.
        contentView = LayoutInflater.from(context).inflate(LiveResources.layout.live_bottom_dialog_layout, null);
        MTextView tvTitle = contentView.findViewById(LiveResources.id.tv_dialog_title);
        FlexboxLayout flBox = contentView.findViewById(LiveResources.id.flex_box_layout);
        // The title is hidden when it is empty.
        tvTitle.setText(title, View.GONE);
        View tvCancel = contentView.findViewById(LiveResources.id.tv_cancel);
        tvCancel.setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // Tiles appear in list order. An empty list leaves only the title and the cancel view.
        for (MenuItem2 menuItem : menuItems) {
            View v = View.inflate(context, LiveResources.layout.live_bluecollar_dialog_item_layout, null);
            ImageView ivItem = v.findViewById(LiveResources.id.live_icon_item);
            TextView tvItem = v.findViewById(LiveResources.id.live_tv_item);
            // Index 0 is the selected form and index 1 the unselected one, so each icons and
            // labels array needs at least two entries. The state is read once here: a click
            // neither flips selected nor redraws the tile.
            ivItem.setImageResource(menuItem.icons[menuItem.selected ? 0 : 1]);
            tvItem.setText(menuItem.labels[menuItem.selected ? 0 : 1]);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the same MenuItem2 instance that was passed in,
                    // carrying the selected value it was drawn with, and is called before the
                    // dismiss.
                    if (listener != null) {
                        listener.onMenuItemClick(menuItem);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            flBox.addView(v);
        }
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a new dialog object on every call, so the dismiss handlers always act on the most
     * recent one.
     */
    public void show() {
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent,
                contentView);
        dialog.show(true);
    }

    /**
     * Missing varargs count as false. With no arguments every item starts unselected, and a call
     * with a single true marks only the first item selected.
     */
    public static BottomMenuDialog createToolsDialog(Context context, boolean... status) {
        List<MenuItem2> menuItems = new ArrayList<>();
        boolean isOpenSound = status.length > 0 && status[0];
        boolean isBeautyOpen = status.length > 1 && status[1];
        boolean isLenFlip = status.length > 2 && status[2];
        menuItems.add(new MenuItem2(0, new String[]{"已静音", "静音"}, isOpenSound, new int[]{LiveResources.drawable.live_ic_bluecollar_forbidden_tone, LiveResources.drawable.live_ic_bluecollar_forbidden_tone_no}));
        menuItems.add(new MenuItem2(1, new String[]{"已美颜", "美颜"}, isBeautyOpen, new int[]{LiveResources.drawable.live_ic_bluecollar_beauty, LiveResources.drawable.live_ic_bluecollar_beauty_no}));
        // Both labels and both icons are equal, so this tile looks the same whichever state is
        // passed.
        menuItems.add(new MenuItem2(2, new String[]{"翻转", "翻转"}, isLenFlip, new int[]{LiveResources.drawable.live_ic_bluecollar_camera, LiveResources.drawable.live_ic_bluecollar_camera}));
        BottomMenuDialog dialog = new BottomMenuDialog(context, "请选择您的操作", menuItems);
        dialog.show();
        return dialog;
    }

    public static BottomMenuDialog createStudentActionDialog(Context context, String studentName, boolean... status) {
        // A null name is concatenated as the text "null". TextUtils.isEmpty(null) is true, so no
        // colour is applied in that case.
        SpannableStringBuilder ssb = new SpannableStringBuilder("对 " + studentName + " 进行什么操作？");
        if (!TextUtils.isEmpty(studentName)) {
            // The span starts at index 1, the space after the first character, and ends before the
            // space that follows the name. A three-character name gives the range 1 to 5, which
            // colours the leading space and the name.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, LiveResources.color.app_green_dark)), 1, studentName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        boolean isOnStage = status.length > 0 && status[0];
        boolean isForbiddenTalk = status.length > 1 && status[1];
        List<MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(3, new String[]{"请Ta下台", "邀请面试"}, isOnStage, new int[]{LiveResources.drawable.live_ic_bluecollar_interview_down, LiveResources.drawable.live_ic_bluecollar_invite_interview}));
        menuItems.add(new MenuItem2(0, new String[]{"已静音", "静音"}, isForbiddenTalk, new int[]{LiveResources.drawable.live_ic_bluecollar_forbidden_tone, LiveResources.drawable.live_ic_bluecollar_forbidden_tone_no}));
        BottomMenuDialog dialog = new BottomMenuDialog(context, ssb, menuItems);
        dialog.show();
        return dialog;
    }

    /**
     * isPptOpen chooses which variant of the type 8 item is added, while the third status value
     * only sets that item's selected state. Items with types 6 and 5 are added only when their
     * flags are true and always count as selected.
     */
    public static BottomMenuDialog createAnchorMenuDialog(Context context, boolean isPptOpen, boolean... status) {
        List<MenuItem2> menuItems = new ArrayList<>();
        boolean hasResumeNotice = status.length > 0 && status[0];
        boolean hasPositionRelative = status.length > 1 && status[1];
        boolean isStartPpt = status.length > 2 && status[2];

        if (hasResumeNotice) {
            menuItems.add(new MenuItem2(6, new String[]{"邀请投简历", "邀请投简历"}, true, new int[]{LiveResources.drawable.live_ic_bluecollar_deliver_resume_notice, LiveResources.drawable.live_ic_bluecollar_deliver_resume_notice}));
        }
        if (hasPositionRelative) {
            menuItems.add(new MenuItem2(5, new String[]{"邀请面试", "邀请面试"}, true, new int[]{LiveResources.drawable.live_ic_bluecollar_invite_interview, LiveResources.drawable.live_ic_bluecollar_invite_interview}));
        }
        menuItems.add(new MenuItem2(7, new String[]{"送礼物", "送礼物"}, true, new int[]{LiveResources.drawable.live_ic_bluecollar_tools_gift, LiveResources.drawable.live_ic_bluecollar_tools_gift}));
        // Both branches use type 8, so a listener sees the same type either way. Only the labels
        // and icons differ between the two variants.
        if (isPptOpen) {
            menuItems.add(new MenuItem2(8, new String[]{"已开启PPT", "开启PPT"}, isStartPpt, new int[]{LiveResources.drawable.live_ic_bluecollar_ppt, LiveResources.drawable.live_ic_bluecollar_ppt_no}));
        } else {
            menuItems.add(new MenuItem2(8, new String[]{"暂无PPT", "暂无PPT"}, isStartPpt, new int[]{LiveResources.drawable.live_ic_bluecollar_no_ppt, LiveResources.drawable.live_ic_bluecollar_no_ppt}));
        }
        // The constructor hides an empty title, so this sheet shows only the tiles and the cancel
        // view.
        BottomMenuDialog dialog = new BottomMenuDialog(context, "", menuItems);
        dialog.show();
        return dialog;
    }

    /**
     * Builds the same title and colouring as createStudentActionDialog. Only the second item
     * differs: it is type 4 instead of type 0.
     */
    public static BottomMenuDialog createStudentForbidWordsDialog(Context context, String studentName, boolean... status) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("对 " + studentName + " 进行什么操作？");
        if (!TextUtils.isEmpty(studentName)) {
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, LiveResources.color.app_green_dark)), 1, studentName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        boolean isOnStage = status.length > 0 && status[0];
        boolean isForbiddenWords = status.length > 1 && status[1];
        List<MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(3, new String[]{"请Ta下台", "邀请面试"}, isOnStage, new int[]{LiveResources.drawable.live_ic_bluecollar_interview_down, LiveResources.drawable.live_ic_bluecollar_invite_interview}));
        menuItems.add(new MenuItem2(4, new String[]{"已禁言", "禁言"}, isForbiddenWords, new int[]{LiveResources.drawable.live_ic_bluecollar_forbiddenwords, LiveResources.drawable.live_ic_bluecollar_forbiddenwords_no}));
        BottomMenuDialog dialog = new BottomMenuDialog(context, ssb, menuItems);
        dialog.show();
        return dialog;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem2 menuItem);
    }


    /**
     * Listeners tell items apart by type. labels and icons are two-element pairs indexed by
     * selected, as the constructor reads them. The constructor takes selected between labels and
     * icons, an order that differs from the field order.
     */
    public static class MenuItem2 {
        public int type;
        public String[] labels;
        public int[] icons;
        public boolean selected;

        public MenuItem2(int type, String[] labels, boolean selected, int[] icons) {
            this.type = type;
            this.labels = labels;
            this.icons = icons;
            this.selected = selected;
        }
    }
}
