/*
 * Shows company welfare entries as rows built in code: a 24dp square logo loaded from the bean's
 * logo string, with a title above an introduction text. setData fills a list owned by the adapter,
 * and binding reads each bean straight from it.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.job.ServerBrandWelfareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位详情的公司福利列表：每行图标、福利名和说明
 */
public class JobBrandWelfareAdapter extends RecyclerView.Adapter<JobBrandWelfareAdapter.Holder> {

    private final Activity activity;
    /**
     * Owned by the adapter; setData copies elements into it, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<ServerBrandWelfareBean> data = new ArrayList<>();

    public JobBrandWelfareAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null list clears all rows. This method does not call any notify method itself.
     */
    public void setData(List<ServerBrandWelfareBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The logo is sized to a fixed square of 24dp, converted to pixels for the screen.
        int size = Scale.dip2px(activity, 24);
        SimpleDraweeView logo = new SimpleDraweeView(activity);
        row.addView(logo, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        TextView intro = new TextView(activity);
        texts.addView(title);
        texts.addView(intro);
        row.addView(texts);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, logo, title, intro);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerBrandWelfareBean bean = data.get(position);
        // SimpleDraweeView loads the image from the bean's logo string as a URI.
        holder.logo.setImageURI(bean.logo);
        holder.title.setText(bean.title);
        holder.intro.setText(bean.introduce);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView logo;
        final TextView title;
        final TextView intro;

        Holder(LinearLayout row, SimpleDraweeView logo, TextView title, TextView intro) {
            super(row);
            this.logo = logo;
            this.title = title;
            this.intro = intro;
        }
    }
}
