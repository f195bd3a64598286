/*
 * Shows one page per colleague in a RecyclerView, binding each ColleagueBean's avatar, name, job,
 * description and certification badge into a scrollable card. Each holder also ties a compact
 * header (small portrait, small name and divider) to that card's scroll, fading it in as the user
 * scrolls down. The list is kept by reference, so the caller's later changes show once the adapter
 * is notified.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.AvatarIcons;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.bradelia.api.bean.ColleagueBean;

// 首页 - 同事信息页
public class ColleagueInfoAdapter extends RecyclerView.Adapter<ColleagueInfoAdapter.ViewHolder> {

    private List<ColleagueBean> colleagues;

    public ColleagueInfoAdapter(List<ColleagueBean> data) {
        // A null list becomes an empty one, so getItemCount and binding never see null. A non-null
        // list is kept as the same object, not copied.
        colleagues = data == null ? new ArrayList<>() : data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, as RecyclerView requires.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colleague_info, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final ColleagueBean bean = colleagues.get(position);
        // The head value is either a numeric index into the built-in avatars or an image address;
        // empty leaves the portraits blank.
        viewHolder.smallPortrait.setImageURI((android.net.Uri) null);
        viewHolder.portrait.setImageURI((android.net.Uri) null);
        // Both portraits were cleared above, so a recycled holder never keeps the previous
        // colleague's image when no branch below sets one.
        if (!TextUtils.isEmpty(bean.colleaguesHead)) {
            // An all-digit value such as "3" is read as a built-in avatar index. Anything else,
            // such as an image address, goes to toUri.
            Pattern pattern = Pattern.compile("[0-9]*");
            if (pattern.matcher(bean.colleaguesHead).matches()) {
                int i = Integer.parseInt(bean.colleaguesHead);
                // An index at or past the table length is skipped and the portraits stay blank.
                if (i < AvatarIcons.AVATARS.length) {
                    viewHolder.smallPortrait.setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[i]));
                    viewHolder.portrait.setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[i]));
                }
            } else {
                viewHolder.smallPortrait.setImageURI(StringUtils2.toUri(bean.colleaguesHead));
                viewHolder.portrait.setImageURI(StringUtils2.toUri(bean.colleaguesHead));
            }
        }
        // The badge is set both ways because holders are reused; setting only VISIBLE would leave
        // it showing for uncertified colleagues.
        if (bean.certification) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }
        viewHolder.smallName.setText(bean.colleaguesName);
        viewHolder.name.setText(bean.colleaguesName);
        viewHolder.position.setText(bean.colleaguesJob);
        viewHolder.intro.setText(bean.colleaguesDesc);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(colleagues);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NestedScrollView scrollView;
        SimpleDraweeView smallPortrait;
        TextView smallName;
        View divider;

        SimpleDraweeView portrait;
        MTextView name;
        MTextView position;
        MTextView intro;
        ImageView vipIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            scrollView = itemView.findViewById(R.id.nsv);
            // The listener reads the small header fields only when a scroll happens, by which time
            // the constructor below has assigned them.
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly with scroll offset: scrollY 0 gives 0 (hidden), 250
                    // gives 0.5, and 500 gives fully opaque.
                    float alpha = 1.0f * scrollY / 500;
                    smallPortrait.setAlpha(alpha);
                    smallName.setAlpha(alpha);
                    divider.setAlpha(alpha);
                }
            });
            smallPortrait = itemView.findViewById(R.id.iv_small_portrait);
            smallName = itemView.findViewById(R.id.tv_small_name);
            divider = itemView.findViewById(R.id.divider);

            portrait = itemView.findViewById(R.id.iv_portrait);
            name = itemView.findViewById(R.id.tv_name);
            position = itemView.findViewById(R.id.tv_position);
            intro = itemView.findViewById(R.id.tv_intro);
            vipIcon = itemView.findViewById(R.id.iv_vip);

        }
    }
}
