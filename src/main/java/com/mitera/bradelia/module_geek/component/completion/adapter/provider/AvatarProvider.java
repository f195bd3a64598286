/*
 * Binds the avatar-selection row of the completion list. It shows the current avatar, passes taps
 * on it to the entity's callback, and fills a grid of default avatars chosen by the entity's
 * isMale flag. Tapping a grid cell sends an UpdateDefaultHeadImageRequest carrying a numeric
 * index. Only after that request succeeds is the callback told and the large avatar switched to
 * the picked image. A progress dialog is shown around the request when the row's context is a
 * BaseActivity.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.DefaultAvatarAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectAvatarEntity;
import com.mitera.bradelia.utils.AvatarIcons;
import com.mitera.bradelia.utils.StringUtils2;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.UpdateDefaultHeadImageRequest;
import net.bradelia.api.UpdateDefaultHeadImageResponse;
import net.bradelia.base.ApiRequestCallback;

public class AvatarProvider extends BaseItemAdapter<GeekCompletionSelectAvatarEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_select_avatar;
    }

    @Override
    public int getViewType() {
        return 88;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionSelectAvatarEntity entity, int position) {
        holder.setText(R.id.tv_avatar_tips, entity.tips);
        final SimpleDraweeView avatarView = holder.getView(R.id.sdv_avatar);
        String avatarUrl = entity.avatarUrl;
        // A URL takes precedence over a resource id, and with no URL and a non-positive id the
        // image is cleared. Any exception thrown while building or setting the URI is ignored, so
        // the click and grid setup below still run.
        try {
            if (avatarUrl != null) {
                avatarView.setImageURI(StringUtils2.toUri(avatarUrl));
            } else if (entity.avatarResId > 0) {
                avatarView.setImageURI(StringUtils2.getResourceUri(entity.avatarResId));
            } else {
                avatarView.setImageURI((Uri) null);
            }
        } catch (Exception e) {
            // do nothing
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.callback.onPickAvatar(avatarView);
            }
        });

        final GridView defaultAvatarGv = holder.getView(R.id.gv_default_avatar);
        // A fresh adapter is made on every bind, so a recycled row always shows the set that
        // matches the current entity's isMale value.
        DefaultAvatarAdapter adapter = new DefaultAvatarAdapter(defaultAvatarGv.getContext(),
                entity.isMale ? AvatarIcons.AVATARS_13_TO_16 : AvatarIcons.AVATARS_9_TO_12);
        defaultAvatarGv.setAdapter(adapter);

        defaultAvatarGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items are Integer drawable ids; the same id is later shown directly through
                // a resource URI on success.
                Integer imageId = (Integer) ((GridView) parent).getItemAtPosition(position);
                selectDefaultAvatar(position, imageId);
            }

            private void selectDefaultAvatar(final int positionIndex, final int imageId) {
                // The index sent is the grid position offset by 13 for the male set and by 9
                // otherwise. For example, tapping the third cell (position 2) of the male grid
                // gives 15, which is sent as headImg "15".
                final int avatarIndex = positionIndex + (entity.isMale ? 13 : 9);
                UpdateDefaultHeadImageRequest request =
                        new UpdateDefaultHeadImageRequest(new ApiRequestCallback<UpdateDefaultHeadImageResponse>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The dialog is shown only when the grid's context is a
                                // BaseActivity; with any other context the request runs without
                                // one.
                                Context context = defaultAvatarGv.getContext();
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).showProgressDialog();
                                }
                            }

                            @Override
                            public void onSuccess(RequestExtras<UpdateDefaultHeadImageResponse> response) {
                                // The callback receives both the index that was sent and the local
                                // resource id. The large avatar changes only here, so a failed
                                // request leaves it as it was.
                                entity.callback.onUploadDefaultAvatar(avatarIndex, imageId);
                                avatarView.setImageURI(StringUtils2.getResourceUri(imageId));
                            }

                            @Override
                            public void onComplete() {
                                Context context = defaultAvatarGv.getContext();
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).dismissProgressDialog();
                                }
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                // On failure the error reason is shown as a toast and the
                                // selection is not applied.
                                ToastUtils.showText(error.getErrorReason());
                            }
                        });
                request.headImg = String.valueOf(avatarIndex);
                request.execute();
            }
        });
    }
}
