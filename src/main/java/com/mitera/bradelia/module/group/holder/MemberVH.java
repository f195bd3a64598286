/*
 * Abstract base holder for selectable member rows. Subclasses supply bind, and the constructor
 * wires a click handler that toggles a member's selection. On a tap, the handler reads the member
 * at the holder's current adapter position and flips its isSelected flag. It then asks the
 * adapter's SelectableMemberFilter to accept the change, and either redraws the row or flips the
 * flag back. Selecting a new member is refused once 30 are already selected.
 */
package com.mitera.bradelia.module.group.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.group.adapter.MemberAdapter;
import com.mitera.bradelia.module.group.bean.SelectableMember;
import com.mitera.bradelia.module.group.selection.SelectableMemberFilter;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;

public abstract class MemberVH extends RecyclerView.ViewHolder {

    protected MemberAdapter adapter;

    public MemberVH(@NonNull MemberAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, so the tap always
                // targets the member currently at this row; a null member means the tap is
                // ignored.
                SelectableMember bean = adapter.getMember(getAdapterPosition());
                if (bean == null) {
                    return;
                }

                SelectableMemberFilter callback = adapter.getSelectionCallback();
                // Without a filter, taps change nothing and only write a debug log.
                if (callback == null) {
                    L.d("MemberVH", "没有设置OnMemberSelectedChangeListener监听器");
                    return;
                }

                // 如果当前没有被选择，且已被选择数超过最大值
                if (!bean.isSelected && getSelectedCount() >= 30) {
                    // Example: with 30 members selected, tapping an unselected one shows the limit
                    // message and changes nothing, while tapping a selected one still deselects
                    // it, because the check applies only when isSelected is false.
                    T.ss(App.get().getString(R.string.invite_beyond_max));
                    return;
                }

                // The flag is flipped before accept, so the filter sees the proposed state; if
                // accept returns false, the next step restores the old value.
                bean.isSelected = !bean.isSelected;
                if (callback.accept(bean)) {
                    // 值变化
                    adapter.notifyItemChanged(getAdapterPosition());
                } else {
                    // 值回退
                    bean.isSelected = !bean.isSelected;
                }
            }
        });
    }

    public abstract void bind(SelectableMember bean);

    /**
     * Scans every entry in adapter.getMembers() on each tap and casts each one to
     * SelectableMember; a null adapter counts as 0.
     */
    private int getSelectedCount() {
        int count = 0;
        if (adapter != null) {
            for (Object member : adapter.getMembers()) {
                if (((SelectableMember) member).isSelected) {
                    count++;
                }
            }
        }
        return count;
    }
}
