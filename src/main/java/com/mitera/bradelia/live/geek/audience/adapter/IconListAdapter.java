/*
 * Lists rows that each show an icon and a colored label, taken from three parallel arrays at the
 * same position. The row count comes from texts, so icons and colors need at least as many
 * entries.
 */
package com.mitera.bradelia.live.geek.audience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.live.R;

public class IconListAdapter extends BaseAdapter {
    private String[] texts;
    private int[] icons;
    private int[] colors;
    private LayoutInflater inflater;

    public IconListAdapter(Context context, int[] icons, String[] texts, int[] colors) {
        this.texts = texts;
        this.icons = icons;
        this.colors = colors;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object, so callers cannot read a row's data through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the icon's drawable resource id, not the position.
        return icons[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView.
        View itemLayout = inflater.inflate(R.layout.live_icon_list_item, parent, false);
        ImageView imageView = (ImageView) itemLayout.findViewById(R.id.alertDialogItemImageView);
        imageView.setImageResource(icons[position]);
        TextView txvContent = ((TextView) itemLayout.findViewById(R.id.alertDialogItemTextView));
        txvContent.setText(texts[position]);
        // colors holds color resource ids, which are resolved here, not ARGB values.
        txvContent.setTextColor(itemLayout.getResources().getColor(colors[position]));
        return itemLayout;
    }
}
