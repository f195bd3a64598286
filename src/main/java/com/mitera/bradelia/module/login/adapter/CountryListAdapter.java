/*
 * Shows a list of LevelBean countries or regions and, when one is tapped, finishes the hosting
 * activity with it as the result. Each row is bound from the list given to the constructor. A tap
 * puts the bean under AppConstants.DATA_ENTITY with RESULT_OK, the extra that GetStartedActivity2
 * reads back to fill its country code.
 */
package com.mitera.bradelia.module.login.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 国家或地区列表：一行显示名称和区号，点击后把所选 LevelBean 作为结果返回
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.Holder> {
    private final Activity activity;
    /**
     * The adapter keeps the caller's list object itself, so later changes to that list need a
     * RecyclerView notify call before they show.
     */
    private final List<LevelBean> levels;

    public CountryListAdapter(Activity activity, List<LevelBean> levels) {
        this.activity = activity;
        this.levels = levels;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final LevelBean bean = levels.get(position);
        holder.nameView.setText(bean.name);
        // The code gets a plus prefix, so code 852 shows as +852.
        holder.codeView.setText("+" + bean.code);
        // A new listener is set on every bind because holders are recycled, and the captured bean
        // is the one at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_ENTITY, bean);
                activity.setResult(Activity.RESULT_OK, data);
                ActivityUtils.finishActivity(activity, ActivityUtils.ANIM_EXTEND);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(levels);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView codeView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_country_name);
            codeView = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
