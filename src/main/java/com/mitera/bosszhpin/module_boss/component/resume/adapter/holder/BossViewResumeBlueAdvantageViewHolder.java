/*
 * Fills a tag flow layout with the geek's advantage strings through a StringTagAdapter.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bosszhpin.module_boss.ResourceIds.BossIdRes;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.List;

public class BossViewResumeBlueAdvantageViewHolder extends RecyclerView.ViewHolder {

    private TagFlowLayout flowLayout;

    public BossViewResumeBlueAdvantageViewHolder(View itemView) {
        super(itemView);
        flowLayout = itemView.findViewById(BossIdRes.flow_layout);
    }

    public void bindAdvantages(Activity activity, List<String> advantages){
        // A null or empty list returns early and leaves the layout as it was.
        if (LList.isEmpty(advantages)){
            return;
        }
        StringTagAdapter adapter = new StringTagAdapter(activity,advantages);
        flowLayout.setAdapter(adapter);
    }
}
