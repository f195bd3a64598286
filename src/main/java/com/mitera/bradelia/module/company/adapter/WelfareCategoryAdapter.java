/*
 * RecyclerView adapter for welfare modules. Each row holds a module title and a FlexboxLayout of
 * tag views, one per BrandWelfareBean in that module. Tags are inflated fresh on every bind after
 * the old ones are cleared, and each is marked selected from the bean's choice flag. Tapping a tag
 * passes the welfare, its module name and its index within the module to
 * BrandWelfareListener.onWelfareShown.
 */
package com.mitera.bradelia.module.company.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.BrandWelfareListener;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.api.bean.BrandWelfareModuleBean;

/**
 * 福利分类列表：每个分类一行，行内是该分类的福利标签（已选的置为选中态），点标签打开福利编辑
 */
public class WelfareCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BrandWelfareListener listener;
    private final List<BrandWelfareModuleBean> modules = new ArrayList<>();

    public WelfareCategoryAdapter(BrandWelfareListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the modules into the adapter's own list but does not notify the RecyclerView, so rows
     * redraw only after a notify call or rebind.
     */
    public void setWelfareModules(List<BrandWelfareModuleBean> welfareModules) {
        modules.clear();
        if (welfareModules != null) {
            modules.addAll(welfareModules);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null module returns early, which leaves that holder's old title and tags in place.
        final BrandWelfareModuleBean module = LList.getElement(modules, position);
        if (module == null) {
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        vh.titleView.setText(module.module);
        // A recycled holder still carries tags from an earlier module, so they are removed before
        // the new ones are added.
        vh.tagsLayout.removeAllViews();
        List<BrandWelfareBean> welfares = module.welfares;
        int count = LList.getCount(welfares);
        for (int i = 0; i < count; i++) {
            final BrandWelfareBean welfare = welfares.get(i);
            // Captured per tag so each click reports its own index within the module; the third
            // tag reports 2.
            final int index = i;
            TextView tag = (TextView) LayoutInflater.from(vh.itemView.getContext()).inflate(R.layout.item_welfare_tag, vh.tagsLayout, false);
            tag.setText(welfare.title);
            tag.setSelected(welfare.choice);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // module.module is the same title text shown in the row.
                        listener.onWelfareShown(welfare, module.module, index);
                    }
                }
            });
            vh.tagsLayout.addView(tag);
        }
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final FlexboxLayout tagsLayout;

        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            tagsLayout = view.findViewById(R.id.layout_item_tags);
        }
    }
}
