/*
 * Shows a bottom sheet of up to four colleague avatars followed by a search tile. Tapping a
 * colleague dismisses the sheet and passes that colleague to the listener. Tapping the search tile
 * dismisses it and starts ChooseMateActivity for a result instead.
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;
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
import com.mitera.bradelia.module.contacts.activity.ChooseMateActivity;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ColleagueWelfareDialog {
    private Context context;
    private BottomViewDialog dialog;
    private OnColleagueSelectListener listener;
    /**
     * Replaced in show by a view of its first four entries when longer, so the caller's list backs
     * what is displayed.
     */
    private List<CompanyMateBean> mates;

    public ColleagueWelfareDialog(Context context, List<CompanyMateBean> mates) {
        this.context = context;
        this.mates = mates;
    }

    public void setOnItemClickListener(OnColleagueSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        View v = LayoutInflater.from(context).inflate(R.layout.view_welfare_colleague_dialog, null);
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        LinearLayout mContainer = (LinearLayout) v.findViewById(R.id.ll_container);
        int count = LList.getCount(mates);
        // Example: six mates become four avatars plus the search tile; three mates stay three.
        if (count > 4) {
            mates = mates.subList(0, 4);
        }
        if (LList.getCount(mates) > 0) {
            for (final CompanyMateBean mate : mates) {
                // Null entries are skipped, so fewer than four avatars can appear.
                if (mate == null) continue;
                // An empty tiny URL gives a null URI, so the avatar view gets no image.
                Uri uri = (!StringUtils.isEmpty(mate.tiny)) ? Uri.parse(mate.tiny) : null;
                View itemView = createMateView(mContainer, uri, mate.name, () -> {
                    notifyMateSelected(mate);
                });
                mContainer.addView(itemView);
            }
        }
        // The search tile is appended even when there are no mates, with an empty name.
        View searchItem = createMateView(mContainer, UriUtil.getUriForResourceId(R.mipmap.colleague_search), "", () -> {
            openColleagueSearch();
        });
        mContainer.addView(searchItem);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, v);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * The sheet is dismissed before the listener runs, so the listener can open other UI without
     * the sheet on top.
     */
    private void notifyMateSelected(CompanyMateBean mate) {
        dismissDialog();
        if (listener != null) {
            listener.onMateSelected(mate);
        }
    }

    /**
     * Started for result with request code 100; this class does not receive that result.
     */
    private void openColleagueSearch() {
        dismissDialog();
        Intent intent = new Intent(context, ChooseMateActivity.class);
        ActivityUtils.startActivityForResult(context, intent, 100);
    }

    private View createMateView(LinearLayout container, Uri uri, String name, final Runnable action) {
        View v2 = inflateItemView(container);
        SimpleDraweeView sdv = (SimpleDraweeView) v2.findViewById(R.id.sdv_avatar);
        MTextView tvName = (MTextView) v2.findViewById(R.id.tv_name);
        sdv.setImageURI(uri);
        tvName.setText(name);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
        return v2;
    }

    private View inflateItemView(LinearLayout container) {
        return LayoutInflater.from(context).inflate(R.layout.item_select_colleague, container, false);
    }

    /**
     * Clearing the field makes repeated dismiss calls, such as cancel after an item tap, do
     * nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface OnColleagueSelectListener {
        void onMateSelected(CompanyMateBean mate);
    }
}
