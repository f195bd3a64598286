/*
 * Drives a list with two kinds of row: text-and-image rows and video rows. The item type each
 * entity reports picks the row kind, and the constructor maps each type to a layout. Binding a
 * video row either autoplays on Wi-Fi or, on other networks, shows a cover with a play button, and
 * it stores that row's player in a shared field. The play button goes through a confirmation
 * dialog before starting. The full-screen button hands the current position both to a separate
 * player screen and to the registered listener. The host forwards pause, resume, seek and release
 * through the public methods, which act on the stored player.
 */
package com.mitera.bradelia.module.block.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.export.player.VideoBean;
import com.mitera.bradelia.get.export.player.VideoConfig;
import com.mitera.bradelia.module.block.entity.instruction.InstructionBaseEntity;
import com.mitera.bradelia.module.block.entity.instruction.InstructionContentEntity;
import com.mitera.bradelia.module.block.entity.instruction.InstructionVideoEntity;
import com.mitera.bradelia.module.block.views.VideoPlayView;
import com.mitera.bradelia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerItemHeadRotateBean;
import net.bradelia.api.bean.ServerItemVideoBean;

public class ItemInstructionListAdapter extends BaseMultiItemQuickAdapter<InstructionBaseEntity, BaseViewHolder> {

    private Activity activity;


    /**
     * Holds only the player from the most recently bound or play-tapped video row, so the pause, resume, seek and
     * release calls act on that row alone.
     */
    private VideoPlayView videoPlayView;
    private OnVideoPlayerActionListener actionListener;


    /**
     * Receives the position exactly as the row player reports it, whereas openVideoPlayer divides
     * its copy by 1000.
     */
    public interface OnVideoPlayerActionListener {
        void onFullScreenRequested(ServerItemVideoBean bean, long progress);
    }


    /**
     * Each row-type code from InstructionBaseEntity gets its own layout, so the type an entity
     * reports decides which layout is inflated.
     */
    public ItemInstructionListAdapter(Activity activity, List<InstructionBaseEntity> data) {
        super(data);
        this.activity = activity;
        addItemType(InstructionBaseEntity.ITEM_INSTRUCTION, R.layout.item_demonstration_instruction);
        addItemType(InstructionBaseEntity.ITEM_VIDEO, R.layout.item_demonstration_video);
    }

    public void setOnVideoPlayerActionListener(OnVideoPlayerActionListener listener) {
        this.actionListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, InstructionBaseEntity item) {
        bindByType(helper, item);
    }

    /**
     * The holder's view type and the entity's class must both match; if either does not, nothing
     * is bound and the row keeps whatever its views already showed.
     */
    protected void bindByType(BaseViewHolder holder, InstructionBaseEntity entity) {
        int viewType = holder.getItemViewType();
        if (viewType == InstructionBaseEntity.ITEM_INSTRUCTION && entity instanceof InstructionContentEntity) {
            bindContent(holder, (InstructionContentEntity) entity);
        } else if (viewType == InstructionBaseEntity.ITEM_VIDEO && entity instanceof InstructionVideoEntity) {
            bindVideo(holder, (InstructionVideoEntity) entity);
        }
    }

    private void bindContent(BaseViewHolder holder, InstructionContentEntity entity) {

        ServerItemHeadRotateBean bean = entity.bean;
        // A missing bean returns early, so the title, content and image keep their previous
        // content.
        if (bean == null) {
            return;
        }

        holder.setText(R.id.tv_title, bean.headTitle)
                .setText(R.id.tv_content, bean.content);
        SimpleDraweeView draweeView = holder.getView(R.id.iv_image);

        draweeView.setImageURI(bean.imgUrl);


    }

    private void bindVideo(BaseViewHolder holder, InstructionVideoEntity entity) {

        ServerItemVideoBean bean = entity.videoBean;
        if (bean == null) {
            return;
        }
        final VideoPlayView rowPlayer = holder.getView(R.id.vpv_player);
        videoPlayView = rowPlayer;
        ImageView mIvVoice = holder.getView(R.id.iv_voice_control);
        final SimpleDraweeView mCoverView = holder.getView(R.id.iv_video_cover);
        ImageView mIvPlay = holder.getView(R.id.iv_play_video);
        ImageView mIvFullScreen = holder.getView(R.id.iv_full_screen_control);
        Group group = holder.getView(R.id.group);
        // With no connection the cover group is shown and binding stops before the player gets a
        // URL or any button gets a click handler.
        if (!NetworkUtils.isConnected()) {
            group.setVisibility(View.VISIBLE);
            return;
        }

        // autoplay only on WIFI, otherwise show the cover with a play button
        if (NetworkUtils.isWifi()) {
            group.setVisibility(View.GONE);
            videoPlayView.setPlayUrlAutoPlay(bean.url);
        } else {
            group.setVisibility(View.VISIBLE);
            mCoverView.setImageURI(bean.coverImg);
            // The URL is set without starting; playback begins only when the dialog's confirm
            // action calls start().
            videoPlayView.setPlayUrl(bean.url);
        }

        // The icon is set from the player's actual mute state rather than assuming it is unmuted.
        mIvVoice.setImageResource(videoPlayView.isMute() ? R.mipmap.ic_video_mute : R.mipmap.ic_video_open_voice);

        // Hides the cover once the first frame renders, so on mobile data the cover stays up until
        // playback really begins.
        videoPlayView.setOnRenderingStartListener(new VideoPlayView.OnRenderingStartListener() {
            @Override
            public void onRenderingStart2() {
                mCoverView.setVisibility(View.GONE);
            }
        });


        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the shared field back at this row's player before opening the dialog,
                // because confirm starts whatever the field holds; without this, a later bind of
                // another row would make confirm start that other player.
                videoPlayView = rowPlayer;
                showMobileDataDialog(group);
            }
        });


        mIvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    if (rowPlayer.isMute()) {
                        rowPlayer.setMute(false);
                        mIvVoice.setImageResource(R.mipmap.ic_video_open_voice);
                    } else {
                        rowPlayer.setMute(true);
                        mIvVoice.setImageResource(R.mipmap.ic_video_mute);
                    }
                }
            }
        });

        // Reads the position separately for the player screen and for the listener; the screen
        // gets it divided by 1000, the listener gets it unchanged.
        mIvFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.setVisibility(View.GONE);
                //播放器
                openVideoPlayer(bean, rowPlayer.getmCurrentPosition());
                if (actionListener != null) {
                    actionListener.onFullScreenRequested(bean, rowPlayer.getmCurrentPosition());
                }
            }
        });

    }

    /**
     * Builds a one-item playlist at index 0 from the bean's URL and duration, and opens it through
     * GetRouter with the adapter's inherited context.
     */
    private void openVideoPlayer(ServerItemVideoBean videoBean, long pos) {
        VideoBean video = new VideoBean();
        video.url = videoBean.url;
        video.duration = videoBean.duration;
        // Integer division truncates, so a position of 65,400 becomes 65.
        video.progress = pos / 1000;


        List<VideoBean> videos = new ArrayList<>();
        videos.add(video);

        VideoConfig config = VideoConfig.single()
                .seek()
                .setIndex(0)
                .setSpeed(1)
                .setVideos(videos)
                .gesture()
                .loop()
                .backProgress()
                .setDataSourceType(1)
                .setScaleMode(1)
                .setScreenOrientation(3);

        GetRouter.openVideoPlayer(mContext, config);
    }


    /**
     * Confirm hides the cover group and starts the player held in the shared field, which the play
     * tap has just set to the tapped row.
     */
    private void showMobileDataDialog(final Group group) {
        new DialogUtils.Builder(activity)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc("您正在使用非WIFI网络，是否继续？")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        group.setVisibility(View.GONE);
                        if (videoPlayView != null) {
                            videoPlayView.start();
                        }
                    }
                })
                .build()
                .show();
    }


    /**
     * This and the next three host hooks do nothing until a video row with a non-null bean has
     * been bound.
     */
    public void pauseVideo() {
        if (videoPlayView != null) {
            videoPlayView.onHostPause();
        }

    }


    public void resumeVideo() {
        if (videoPlayView != null) {
            videoPlayView.onHostResume();
        }

    }


    /**
     * Passes progress straight to the player with no unit conversion.
     */
    public void seekVideo(long progress) {
        if (videoPlayView != null) {
            videoPlayView.seekTo(progress);
        }
    }

    /**
     * Releases only the stored player; players of rows bound earlier are not touched here.
     */
    public void releaseVideo() {
        if (videoPlayView != null) {
            videoPlayView.release();
        }
    }
}
