/*
 * Binds rows of a multi-type progress list built on BaseMultiItemQuickAdapter, shared by a
 * boss-side and a geek-side subclass. The constructor registers footer type 1, and each subclass
 * adds its own tip type and card type. convert routes every row to bindItem, which subclasses
 * extend after calling super. Status labels come from createLableViews; tapping one closes any
 * open bottom dialog, then reports the label name, row position and mustSelected flag to the
 * single OnLableClickListener. The bottom dialog lives in one field, created by showBottomDialog
 * and cleared by dismissBottomDialog.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.fragment.contacts.progress.util.ProgressFragmentFactory;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.LableView;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.ProgressLableLayout;
import com.mitera.bradelia.views.BottomViewDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseProgressAdapter<T extends IProgressItemData> extends BaseMultiItemQuickAdapter {
    private int mode;
    protected String progressType;

    /**
     * Only the latest dialog is kept: showBottomDialog overwrites this field, and
     * dismissBottomDialog closes and clears it.
     */
    protected BottomViewDialog bottomDialog;

    /**
     * Unchecked cast, so the list given to the constructor must hold T items; subclasses extend
     * the raw type, where T erases to IProgressItemData.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (T) item);
    }

    public BaseProgressAdapter(List<T> data, String progressType, int mode) {
        super(data);
        this.progressType = progressType;
        this.mode = mode;
        // Footer type 1 is registered for every subclass, and bindItem fills its text from
        // getEmptyMessage.
        addItemType(1, R.layout.item_progress_footer);
    }

    protected void addBossItemTypes() {
        addItemType(4096, R.layout.item_progress_manager_progress_boss);
        addItemType(4097, R.layout.item_progress_boss);
    }

    protected void addGeekItemTypes() {
        addItemType(8192, R.layout.item_progress_manager_progress_geek);
        addItemType(8193, R.layout.item_progress_geek);
    }

    protected void bindItem(BaseViewHolder helper, T item) {
        final int type = helper.getItemViewType();
        final int position = helper.getLayoutPosition();
        // Type 1 is the footer, and an empty message leaves the layout's own text in place; 4096
        // and 8192 are the boss and geek tip cards added by addBossItemTypes and addGeekItemTypes.
        if (type == 1) {
            String message = getEmptyMessage();
            if (!TextUtils.isEmpty(message)) {
                helper.setText(R.id.tv_message, message);
            }
        } else if (type == 4096 || type == 8192) {
            // The position is captured when the row is bound, and the click passes that value to
            // removeItem.
            helper.getView(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //hide tip
                    removeItem(position);
                }
            });
        }
    }

    protected void removeItem(int position) {
        // Records the dismissal in ProgressFragmentFactory before dropping the row, then notifies
        // only that position so RecyclerView animates a single removal.
        ProgressFragmentFactory.setTipDismissed(true);
        mData.remove(mData.get(position));
        notifyItemRemoved(position);
    }

    public interface OnLableClickListener {
        void onLableClick(String lableName, int position, boolean mustSelected);
    }

    public OnLableClickListener lableClickListener;

    public OnLableClickListener getLableClickListener() {
        return lableClickListener;
    }

    public void setOnLableClickListener(OnLableClickListener lableClickListener) {
        this.lableClickListener = lableClickListener;
    }

    protected void addLables(ProgressLableLayout layoutLable, String[] lables, int position) {
        // Inline labels are added with mustSelected true, while the geek dialog labels pass false;
        // a null or empty array leaves the layout's labels untouched.
        boolean mustSelected = true;
        if (lables != null && lables.length > 0) {
            layoutLable.setLables(createLableViews(layoutLable.getContext(), Arrays.asList(lables), position, mustSelected));
        }
    }

    protected List<LableView> createLableViews(Context context, List<String> stringList, final int position, final boolean mustSelected) {
        List<LableView> lables = new ArrayList<>();
        for (String str : stringList) {
            LableView lv = createLableView(context, str);
            lv.setOnClickListener(null);
            // Each label first closes the bottom dialog if one is showing, so picking a label
            // inside the dialog also dismisses it, then reports its own name with the captured
            // position and flag.
            lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBottomDialog();
                    if (getLableClickListener() != null) {
                        getLableClickListener().onLableClick(((LableView) v).getLableName(), position, mustSelected);
                    }
                }
            });
            lables.add(lv);
        }

        return lables;
    }

    public LableView createLableView(Context context, String lableName) {
        LableView lv = new LableView(context);
        lv.setLableName(lableName);
        // Boss users get the green style and every other role gets gray; callers may restyle
        // afterwards, as the geek dialog does with the tall gray style.
        if (UserManager.getUserRole() == ROLE.BOSS) {
            lv.applyGreenStyle();
        } else {
            lv.applyGrayStyle();
        }
        return lv;
    }

    protected View createSelectDialogView(Context context, final int position) {
        // The default yields no view, and showBottomDialog returns early on null, so no dialog
        // appears unless a subclass overrides this.
        return null;
    }

    protected void showBottomDialog(Context context, View view) {
        if (view == null) return;

        bottomDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.setCancelable(true);
        bottomDialog.show();
    }

    protected void dismissBottomDialog() {
        // The field is cleared only when the dialog was showing; a dialog closed some other way
        // stays referenced until the next showBottomDialog replaces it.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }

    protected String getEmptyMessage() {
        // Default footer text, which BossProgressAdapter replaces per progress type.
        return "没有更多了～";
    }
}
