/*
 * State shown after a video has been uploaded. It displays a thumbnail of the local file, lets the
 * user play the file in an outside app, and offers to pick another video through the host's
 * repick.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;

import java.io.File;

public class UploadSuccessState extends BaseUploadState {
    private final File videoFile;
    private final String ossKey;

    public UploadSuccessState(UploadHost host, File videoFile, String ossKey) {
        super(host);
        this.videoFile = videoFile;
        this.ossKey = ossKey;
    }

    @Override
    protected int getLayoutId() {
        return LiveResources.LayoutRes.live_upload_successful;
    }

    @Override
    protected void bindView(View view) {
        ImageView videoCover = view.findViewById(LiveResources.IdRes.videoCover);
        MTextView previewVideo = view.findViewById(LiveResources.IdRes.previewVideo);
        MTextView uploadAgain = view.findViewById(LiveResources.IdRes.uploadAgain);

        String videoPath = videoFile.getAbsolutePath();
        if (videoPath != null) {
            // MINI_KIND asks the platform for a small thumbnail taken from the local file, so no
            // network is needed.
            videoCover.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND));
        }
        previewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is shared through a FileProvider content URI whose authority comes from
                // a string resource. The authority must match a provider declared by the app, or
                // getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(getContext(), getContext().getString(LiveResources.StringRes.string_fileprovider_authority), videoFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(contentUri, "video/*");
                // Without this grant, the receiving player could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ActivityUtils.startActivity(getContext(), intent);
            }
        });
        uploadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHost().repick();
            }
        });
    }
}
