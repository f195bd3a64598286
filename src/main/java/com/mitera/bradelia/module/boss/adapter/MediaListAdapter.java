/*
 * Lists a boss's media entries (cover, like and view counts, description, video length) followed
 * by a single footer row. The footer is a blank ServerBossMediaBean that setItems appends, so once
 * the list is filled it always ends with that placeholder. getItemViewType marks the last position
 * as footer type 1, and getItems hands out a copy without it. Each H holder binds one bean,
 * toggles likes in place through LikeHelper, and forwards media taps, like changes and delete taps
 * to the MediaActionListener with the holder's adapter position. The visibility of the B2B widgets
 * follows the hosting activity's flags.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.activity.BossMediaListActivity;
import com.mitera.bradelia.module.boss.model.LikeHelper;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossMediaBean;

public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ServerBossMediaBean> items = new ArrayList<>();

    private final LayoutInflater inflater;
    private final MediaActionListener listener;
    /**
     * The activity is asked for its flags on every bind, so a flag change shows up as rows are
     * rebound.
     */
    private BossMediaListActivity activity;

    public MediaListAdapter(BossMediaListActivity activity, MediaActionListener listener, List<ServerBossMediaBean> initItems) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;

        setItems(initItems);
    }

    /**
     * 设置列表数据
     */
    public void setItems(List<ServerBossMediaBean> beans) {
        // When LList.isEmpty reports beans as empty, the previous contents are kept, footer
        // included; otherwise they are replaced by beans plus a new footer. No change notification
        // is sent here, so once the adapter is attached a call must be followed by a notify call.
        if (LList.isEmpty(beans)) {
            return;
        }

        items.clear();
        items.addAll(beans);

        //为列表添加尾视图占位
        items.add(new ServerBossMediaBean());
    }

    /**
     * 获取列表数据（不含尾视图占位）
     */
    public ArrayList<ServerBossMediaBean> getItems() {
        // Drops the last element, which is the footer, and copies the rest; for example, three
        // beans plus the footer yield a new three-element list that callers can change without
        // touching the adapter.
        return new ArrayList<>(items.subList(0, items.size() - 1));
    }

    /**
     * 删除指定位置数据
     */
    public ServerBossMediaBean removeItem(int index) {
        // Removes directly from the backing list, where indexes match adapter positions because
        // the footer sits after every real item; no change notification is sent.
        return items.remove(index);
    }

    /**
     * 获取指定位置数据
     */
    public ServerBossMediaBean getItem(int index) {
        return LList.getElement(items, index);
    }

    /**
     * With n beans the list holds n + 1 entries, so position n is the footer; for example, three
     * beans give media at positions 0 to 2 and the footer at 3.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一项为尾视图
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder is a bare anonymous ViewHolder with nothing to bind, since
        // onBindViewHolder skips type 1.
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_boss_media_footer, parent, false)) {
            };
        } else {
            return new H(inflater.inflate(R.layout.item_boss_media_list, parent, false), listener, this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != 1) {
            ServerBossMediaBean bean = LList.getElement(items, position);
            if (bean != null) {
                ((H) holder).bind(bean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class H extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SimpleDraweeView coverView;
        private final MTextView likeCountText;
        private final MTextView viewCountText;
        private final ImageView deleteButton;
        private final MTextView lengthText;
        private final MTextView descText;
        private ServerBossMediaBean bean;
        private final MediaActionListener listener;
        private final MediaListAdapter adapter;
        private final Group videoGroup;
        private final Group b2bGroup;

        public H(View itemView, MediaActionListener listener, MediaListAdapter adapter) {
            super(itemView);

            this.listener = listener;
            this.adapter = adapter;

            View layout = itemView.findViewById(R.id.mediaLayout);
            layout.setOnClickListener(this);

            coverView = (SimpleDraweeView) itemView.findViewById(R.id.mediaCoverView);

            likeCountText = (MTextView) itemView.findViewById(R.id.likeCountText);
            likeCountText.setOnClickListener(this);

            viewCountText = (MTextView) itemView.findViewById(R.id.viewCountText);

            deleteButton = (ImageView) itemView.findViewById(R.id.deleteImage);
            deleteButton.setOnClickListener(this);

            lengthText = (MTextView) itemView.findViewById(R.id.lengthText);
            descText = (MTextView) itemView.findViewById(R.id.mediaDescText);

            videoGroup = (Group) itemView.findViewById(R.id.videoWidgetsGroup);
            b2bGroup = (Group) itemView.findViewById(R.id.b2bWidgetsGroup);
        }

        /**
         * Binding always overwrites the cover, counts, like icon and description, but the video
         * widgets and B2B group are only changed for recognised type or flag values.
         */
        public void bind(ServerBossMediaBean bean) {
            this.bean = bean;

            coverView.setImageURI(bean.coverUrl);

            LikeHelper.refreshLikeCount(likeCountText, bean);
            updateLikeIcon(bean.liked);

            viewCountText.setText(StringUtils2.formatCount(LText.getLong(bean.viewCount)));

            descText.setLimitedText(bean.words, 8);

            // Type "1" is treated as video: the cover is dimmed, the video widgets are shown, and
            // the duration, taken as seconds, is converted to milliseconds for formatting, so "75"
            // becomes 75000. Type "2" undoes the dimming and hides the widgets; any other type
            // leaves whatever a recycled holder last showed.
            if (String.valueOf(1).equals(bean.type)) {
                coverView.setColorFilter(ContextCompat.getColor(coverView.getContext(), R.color.obscuration));
                videoGroup.setVisibility(View.VISIBLE);

                long duration = LText.getLong(bean.duration);
                lengthText.setText(DateUtil.formatHourMinuteSecond(duration * 1000L));
            } else if (String.valueOf(2).equals(bean.type)) {
                coverView.clearColorFilter();
                videoGroup.setVisibility(View.GONE);
            }

            // Bit 1 takes priority over bit 2, so flags 3 hides the B2B widgets; with neither bit
            // set, the group keeps its previous visibility.
            int flags = activity.getFlags();
            if ((flags & 1) != 0) {
                b2bGroup.setVisibility(View.GONE);
            } else if ((flags & 2) != 0) {
                b2bGroup.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The like state is drawn as the left compound drawable of the count text.
         */
        private void updateLikeIcon(boolean liked) {
            likeCountText.setCompoundDrawablesWithIntrinsicBounds(liked ? R.drawable.like_full : R.drawable.like_empty,
                    0, 0, 0);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.mediaLayout) {
                // getItems excludes the footer, and since the footer is last, a media row's
                // adapter position is also its index in that list.
                listener.onMediaClick(adapter.getItems(), getAdapterPosition());
            } else if (viewId == R.id.likeCountText) {
                // The icon reads bean.liked after LikeHelper.toggleLike, so it shows whatever
                // state that call left, and the same value goes on to the listener.
                LikeHelper.toggleLike(likeCountText, bean);
                updateLikeIcon(bean.liked);
                likeCountText.startAnimation(AnimationUtils.loadAnimation(likeCountText.getContext(), R.anim.zoom_in));

                listener.onLikeClick(getAdapterPosition(), bean.liked);
            } else if (viewId == R.id.deleteImage) {
                listener.onDeleteClick(getAdapterPosition());
            }
        }
    }

    public interface MediaActionListener {
        void onMediaClick(ArrayList<ServerBossMediaBean> medias, int index);

        void onLikeClick(int position, boolean liked);

        void onDeleteClick(int index);
    }
}
