/*
 * Builds and shows a bottom sheet for picking a colleague, with up to four colleague rows followed
 * by a fixed search row. The constructor stores the activity and the list, and show() inflates the
 * sheet, adds one row per non-null colleague plus the search row, then opens a BottomViewDialog.
 * Tapping a colleague dismisses the sheet and then hands that bean to the listener set through
 * setOnItemClickListener. Tapping the search row dismisses the sheet and starts the search
 * activity for a result with request code 100. The dialog field holds the open sheet and is
 * cleared when it is dismissed.
 */
package com.mitera.bradelia.module.boss.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.vod.common.utils.StringUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.boss.activity.ColleagueSearchActivity3;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ColleagueBean;

/**
 * 选择工作伙伴
 */

public class ColleagueSelectDialog {


    /**
     * Receives the tapped colleague, called only after the sheet has already been dismissed.
     */
    public interface OnItemClickListener {
        void onItemClick(ColleagueBean data);
    }

    private Activity activity;
    /**
     * Can be replaced by its first four entries the first time show() runs, so later calls reuse
     * the shortened list.
     */
    private List<ColleagueBean> colleagues;
    private BottomViewDialog dialog;
    /**
     * Optional; while it is null, tapping a colleague only closes the sheet.
     */
    private OnItemClickListener itemClickListener;

    public ColleagueSelectDialog(Activity activity, List<ColleagueBean> colleagues) {
        this.activity = activity;
        this.colleagues = colleagues;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void show() {
        // Nothing is built when the activity is gone or finishing, so no dialog window is attached
        // to an activity that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_colleague_dialog, null);
        dialogView.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        ((MTextView) dialogView.findViewById(R.id.tv_skip)).setText("");
        ((MTextView) dialogView.findViewById(R.id.tv_title)).setText("选择工作伙伴");
        LinearLayout llContainer = dialogView.findViewById(R.id.ll_container);
        // Keeps only the first four entries; for example, six colleagues give four colleague rows
        // plus the search row.
        if (LList.getCount(colleagues) > 4) {
            colleagues = colleagues.subList(0, 4);
        }
        if (LList.getCount(colleagues) > 0) {
            for (ColleagueBean colleague : colleagues) {
                // Null entries are skipped, so a four-entry list with one null shows three
                // colleague rows.
                if (colleague == null) {
                    continue;
                }
                // An empty avatar string leaves the URI null, and that null is passed straight to
                // the avatar view.
                Uri headUri = null;
                if (!StringUtils.isEmpty(colleague.colleaguesHead)) {
                    headUri = Uri.parse(colleague.colleaguesHead);
                }
                llContainer.addView(createColleagueItem(llContainer, headUri, colleague.colleaguesName, () -> onColleagueSelected(colleague)));
            }
        }
        // Added after the loop in every case, so the search row comes last even when the list is
        // null or empty.
        llContainer.addView(createColleagueItem(llContainer, UriUtil.getUriForResourceId(R.mipmap.colleague_search), "", this::openColleagueSearch));
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void onColleagueSelected(ColleagueBean data) {
        // Dismisses first, so the listener runs with the sheet already closed.
        dismissDialog();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(data);
        }
    }

    private void openColleagueSearch() {
        dismissDialog();
        // The chosen result returns to the activity's onActivityResult under request code 100, so
        // the host must match that code.
        ActivityUtils.startActivityForResult(activity, new Intent(activity, ColleagueSearchActivity3.class), 100);
    }

    // 创建工伙item
    private View createColleagueItem(LinearLayout parentView, Uri image, String name, Runnable action) {
        // Shared by colleague rows and the search row: it binds the avatar and the name and runs
        // the given action on click.
        View itemView = inflateItemView(parentView);
        SimpleDraweeView headView = itemView.findViewById(R.id.sdv_avatar);
        MTextView nameView = itemView.findViewById(R.id.tv_name);
        headView.setImageURI(image);
        nameView.setText(name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action.run();
            }
        });
        return itemView;
    }

    private View inflateItemView(LinearLayout parentView) {
        return LayoutInflater.from(activity).inflate(R.layout.item_select_colleague, parentView, false);
    }

    private void dismissDialog() {
        // The null check and the reset make a second dismissal do nothing, because the sheet is
        // only dismissed once.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
