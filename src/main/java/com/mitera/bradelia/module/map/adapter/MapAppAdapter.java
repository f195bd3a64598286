/*
 * Feeds a grid of map apps, each cell showing one app's icon and name. The adapter keeps the list
 * it was given rather than its own copy, so changes to that list appear after
 * notifyDataSetChanged. Count and lookup go through the LList helpers, and the row ID is the
 * position.
 */
package com.mitera.bradelia.module.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.AppInfoUtils;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 选择导航地图应用的宫格
 */
public class MapAppAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfoUtils.AppInfoEntity> apps;

    public MapAppAdapter(Context context, List<AppInfoUtils.AppInfoEntity> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return LList.getCount(apps);
    }

    @Override
    public AppInfoUtils.AppInfoEntity getItem(int position) {
        return LList.getElement(apps, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, and only a new one is inflated from item_map_app.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_map_app, parent, false);
        }
        AppInfoUtils.AppInfoEntity app = getItem(position);
        ImageView icon = convertView.findViewById(R.id.iv_app_icon);
        TextView name = convertView.findViewById(R.id.tv_app_name);
        // When the lookup gives no entry, the icon and name views are not touched.
        if (app != null) {
            icon.setImageDrawable(app.icon);
            name.setText(app.appName);
        }
        return convertView;
    }
}
