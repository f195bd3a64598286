/*
 * A bottom-sheet picker that lists candidates from a ChaseQueryBean list, lets the user tick or
 * untick each one, and keeps a live checked/total count in the title. While the sheet is open, the
 * selection lives in selectedGeekIds: it is seeded from beans whose isChecked is set, toggled by
 * the row checkboxes, and written back to each bean's isChecked only when Send is pressed, after
 * which the OnSelectChangeListener is notified. Call setChaseQueryList before show, because show
 * binds that list to the adapter and computes the title from it. Tapping a row outside its
 * checkbox opens that candidate's resume.
 */
package com.mitera.bradelia.module.contacts;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ChaseQueryBean;

public class ContactGeekDialog {

    private Context context;
    private BottomViewDialog bottomDialog;
    private MTextView titleText;
    private GreetingAdapter greetingAdapter;
    /**
     * Geek ids that are currently ticked. The adapter reads them to bind and count rows, and
     * onSendClick uses them for write-back and logging.
     */
    private final List<String> selectedGeekIds = new ArrayList<>();
    private List<ChaseQueryBean> chaseQueryList;
    private OnSelectChangeListener selectChangeListener;

    public ContactGeekDialog(Context context) {
        this.context = context;
    }

    /**
     * This only adds the ids of checked beans. Ids already in the set from an earlier list or from
     * toggles stay there.
     */
    public void setChaseQueryList(List<ChaseQueryBean> chaseQueryList) {
        this.chaseQueryList = chaseQueryList;
        updateSelectedGeeks(chaseQueryList);
    }

    private void updateSelectedGeeks(List<ChaseQueryBean> list) {
        if (list != null) {
            for (ChaseQueryBean bean : list) {
                if (bean == null || !bean.isChecked) continue;

                // Removing before adding keeps each id in the list only once, even if several
                // beans share it or it was already selected, and moves it to the end.
                if (selectedGeekIds.contains(bean.geekId)) {
                    selectedGeekIds.remove(bean.geekId);
                }

                selectedGeekIds.add(bean.geekId);
            }
        }
    }


    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Requires titleText, which show() sets. The prefix before the bracket is 11 characters, so
     * the green span starts at index 11 and covers only the digits of the checked count. With 3 of
     * 8 checked the text ends in (3/8) and the span runs from 11 to 12; with 12 checked it runs
     * from 11 to 13.
     */
    private void updateTitle() {
        int checkedCount = getGreetingAdapter().getCheckedCount();
        String titleText = "主动沟通未回复的牛人(" + checkedCount + "/" + LList.getCount(chaseQueryList) + ")";
        SpannableString spannableString = new SpannableString(titleText);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.get(), R.color.app_green)), 11, 11 + String.valueOf(checkedCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.titleText.setText(spannableString);
    }

    /**
     * Created lazily and kept for the life of the dialog, so repeated show() calls reuse one
     * adapter and its item list.
     */
    private GreetingAdapter getGreetingAdapter() {
        if (greetingAdapter == null) {
            greetingAdapter = new GreetingAdapter();
        }
        return greetingAdapter;
    }

    public void show() {
        // Each call inflates a new content view and a new BottomViewDialog and replaces titleText,
        // so later title updates go to the newest sheet.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_contact_geek_dialog, null);
        titleText = (MTextView) contentView.findViewById(R.id.mTitleText);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.mRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(getGreetingAdapter());
        // Items are set before updateTitle so that getCheckedCount counts against the new list.
        getGreetingAdapter().setItems(chaseQueryList);
        updateTitle();
        bottomDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, contentView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
        ContactGeekDialog self = this;
        contentView.findViewById(R.id.mClose).setOnClickListener(v -> self.onCloseClick(v));
        contentView.findViewById(R.id.mSend).setOnClickListener(v -> self.onSendClick(v));
    }

    /**
     * Fired after Send has written the selection into each bean's isChecked flag, and only when a
     * list was set, so the receiver can read the result from its own beans.
     */
    public interface OnSelectChangeListener {
        void onSelectChangListener();
    }

    private class GreetingAdapter extends RecyclerView.Adapter<GreetingAdapter.GreetViewHolder> {
        private final List<ChaseQueryBean> chaseQueries = new ArrayList<>();

        /**
         * Counts only the adapter's items whose id is selected, so ids left in the set from beans
         * outside the current list do not raise the number.
         */
        private int getCheckedCount() {
            int checkedCount = 0;
            for (ChaseQueryBean chaseQueryBean : this.chaseQueries) {
                if (chaseQueryBean == null || !selectedGeekIds.contains(chaseQueryBean.geekId)) continue;
                checkedCount++;
            }
            return checkedCount;
        }

        /**
         * Copies the references into the adapter's own list, so later changes to the caller's list
         * do not show until setItems runs again. Passing null just empties the rows.
         */
        private void setItems(List<ChaseQueryBean> chaseQueryBeans) {
            this.chaseQueries.clear();
            if (chaseQueryBeans != null) {
                this.chaseQueries.addAll(chaseQueryBeans);
            }
            notifyDataSetChanged();
        }

        @Override
        public GreetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new GreetViewHolder(LayoutInflater.from(context).inflate(R.layout.item_greeting_dialog, null));
        }

        @Override
        public void onBindViewHolder(GreetViewHolder viewHolder, int i) {
            ChaseQueryBean chaseQueryBean = LList.getElement(this.chaseQueries, i);
            // If the lookup yields null, binding stops here and the row is not refreshed with new
            // data.
            if (chaseQueryBean == null) return;
            viewHolder.avatarView.setImageURI(StringUtils2.toUri(chaseQueryBean.headIconUrl));
            viewHolder.checkedView.setImageResource(selectedGeekIds.contains(chaseQueryBean.geekId) ? R.mipmap.ic_greet_checked : R.mipmap.ic_greet_unchecked);
            GreetingAdapter self = this;
            // The lambda keeps the position i it was bound with, and uses it only to refresh that
            // row after a toggle.
            viewHolder.checkedView.setOnClickListener(v -> self.onCheckClick(chaseQueryBean, i, v));
            viewHolder.itemView.setOnClickListener(v -> self.onItemClick(chaseQueryBean, v));
            viewHolder.nameView.setText(chaseQueryBean.name);
            viewHolder.positionView.setText(chaseQueryBean.chatPositionName + "");
            // Hidden when the position name is empty, so the row shows no blank label.
            viewHolder.positionView.setVisibility(LText.empty(chaseQueryBean.chatPositionName) ? View.GONE : View.VISIBLE);
            viewHolder.infoView.setText(StringUtils2.join("",
                    chaseQueryBean.workYearDesc,
                    chaseQueryBean.degreeCategory,
                    chaseQueryBean.salary));
            if (!LText.empty(chaseQueryBean.companyName) || !LText.empty(chaseQueryBean.positionName)) {
                viewHolder.companyNameView.setText(StringUtils2.join("",
                        new String[]{}), View.GONE);
            } else if (!LText.empty(chaseQueryBean.school) || !LText.empty(chaseQueryBean.major)) {
                viewHolder.companyNameView.setText(StringUtils2.join("",
                        new String[]{}), View.GONE);
            }
        }

        /**
         * Toggles this id in the shared set, redraws only this row so its checkbox icon flips,
         * then refreshes the title count. The bean's isChecked is not changed here.
         */
        private void onCheckClick(ChaseQueryBean chaseQueryBean, int position, View view) {
            if (selectedGeekIds.contains(chaseQueryBean.geekId)) {
                selectedGeekIds.remove(chaseQueryBean.geekId);
            } else {
                selectedGeekIds.add(chaseQueryBean.geekId);
            }
            notifyItemChanged(position);
            updateTitle();
        }

        /**
         * Opens this candidate's resume. geekId and jobId are converted to long with
         * LText.getLong, and securityId is passed through unchanged.
         */
        private void onItemClick(ChaseQueryBean chaseQueryBean, View view) {
            ParamBean filterPageBean = new ParamBean();
            filterPageBean.userId = LText.getLong(chaseQueryBean.geekId);
            filterPageBean.jobId = LText.getLong(chaseQueryBean.jobId);
            filterPageBean.securityId = chaseQueryBean.securityId;
            BossViewNavigator.openResume(context, filterPageBean);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(this.chaseQueries);
        }

        private class GreetViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView avatarView;
            private ImageView checkedView;
            private MTextView companyNameView;
            private MTextView infoView;
            private MTextView nameView;
            private MTextView positionView;

            public GreetViewHolder(View itemView) {
                super(itemView);
                this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.mAvatar);
                this.checkedView = (ImageView) itemView.findViewById(R.id.mChecked);
                this.nameView = (MTextView) itemView.findViewById(R.id.mName);
                this.infoView = (MTextView) itemView.findViewById(R.id.mInfo);
                this.companyNameView = (MTextView) itemView.findViewById(R.id.mCompanyName);
                this.positionView = (MTextView) itemView.findViewById(R.id.mPosition);
            }
        }
    }

    /**
     * Closes the sheet without writing the selection back. The toggled ids stay in selectedGeekIds
     * for the next show().
     */
    private void onCloseClick(View view) {
        bottomDialog.dismiss();
    }

    private void onSendClick(View view) {
        // Each non-null bean gets isChecked set to true exactly when its id is selected, so beans
        // that were unticked are cleared as well as ticked ones being set.
        if (chaseQueryList != null) {
            for (ChaseQueryBean chaseQueryBean : this.chaseQueryList) {
                if (chaseQueryBean != null) {
                    if (selectedGeekIds.contains(chaseQueryBean.geekId)) {
                        chaseQueryBean.isChecked = true;
                    } else {
                        chaseQueryBean.isChecked = false;
                    }
                }
            }
            if (selectChangeListener != null) {
                selectChangeListener.onSelectChangListener();
            }
        }
        // Ids are joined with a trailing comma, so ids 7 and 9 give "7,9,". That string is logged
        // together with the number of selected ids.
        StringBuilder sb = new StringBuilder();
        for (String string : this.selectedGeekIds) {
            sb.append(string).append(",");
        }
        AnalyticsTracker.create()
                .setAction("action-chat-doublechat-hi")
                .put("", sb.toString())
                .putInt("", LList.getCount(this.selectedGeekIds))
                .send();
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }
}
