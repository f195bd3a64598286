/*
 * Lets the user write a text post with optional pictures and publish it. The title bar's publish
 * action checks the text, then uploads any chosen pictures through ImageUploadTask and passes the
 * URL string it reports to publish; with no pictures it publishes at once with an empty URL
 * string. The request is chosen from the launching intent: key_is_boss picks the home-page dynamic
 * request, otherwise the geek dynamic request is sent, and key_lid goes to either one. On success
 * the activity sets RESULT_OK and finishes.
 */
package com.mitera.bradelia.get.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.helper.ImageUploadTask;
import com.mitera.bradelia.get.helper.PostRequestHelper;
import com.mitera.bradelia.get.net.request.GetPostResponse;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.ImageChooserView2;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布个人主页动态（路由 /path_circle_homepage_post，我的发布页的动态页签打开）：正文与最多 9 张图，
 * 图先上传；Boss（key_is_boss）发到主页动态，牛人发到牛人动态，带着列表的 lid
 */
public class CircleHomePagePostActivity extends BaseActivity2 {

    private EditText contentEditor;
    /**
     * Holds the picked images; its remaining count caps how many more the picker may return.
     */
    private ImageChooserView2<Image> imageChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_circle_homepage_post);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("发布动态");
        titleView.setBackClickListener();
        titleView.setActionButton("发布", v -> onPublishClick());
        contentEditor = findViewById(R.id.et_circle_post_content);
        imageChooser = findViewById(R.id.igv_circle_post_pics);
        // Only the add tile does anything; image clicks and removals are left empty.
        imageChooser.setCallback(new ImageChooserView2.ImageChooserCallback<Image>() {
            @Override
            public void onImageClick(ArrayList<Image> images, int position) {
            }

            @Override
            public void onAddClick(int position) {
                // The picker is limited to the chooser's remaining slots, and its result goes to
                // onImagePicked with the request code ignored.
                PhotoPicker.pickPhotos(CircleHomePagePostActivity.this, imageChooser.getRemainingImagesCount(),
                        (requestCode, resultCode, data) -> onImagePicked(resultCode, data));
            }

            @Override
            public void onImageRemoved(Image image, int position) {
            }
        });
    }

    private void onImagePicked(int resultCode, Intent data) {
        // A cancelled pick or a missing result intent leaves the current images as they are.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = com.zhihu.matisse.Matisse.obtainPathResult(data);
        // Only a non-empty path list is handed to the chooser.
        if (LList.getCount(paths) > 0) {
            imageChooser.setImages(ImageChooserView2.toImages(new ArrayList<>(paths)));
        }
    }

    private void onPublishClick() {
        // Trimmed, so text made only of whitespace is rejected as empty.
        final String content = contentEditor.getText().toString().trim();
        if (LText.empty(content)) {
            ToastUtils.showText("请输入动态内容");
            return;
        }
        // The chooser's final images are copied into a new list and turned back into path strings,
        // which are what the upload task takes.
        ArrayList<String> paths = ImageChooserView2.getUrlsFromImages(new ArrayList<>(imageChooser.getFinalSelectImages()));
        if (paths.isEmpty()) {
            publish(content, "");
            return;
        }
        // Shown before the upload so it covers both steps: an upload failure dismisses it at once,
        // while after a successful upload publish's onComplete dismisses it.
        showProgressDialog();
        new ImageUploadTask(paths, new ImageUploadTask.UploadCallback() {
            @Override
            public void onSuccess(String urls, String firstUrl) {
                // content is final so this callback can capture it.
                publish(content, urls);
            }

            @Override
            public void onFailed(String msg) {
                dismissProgressDialog();
                ToastUtils.showText(msg);
            }
        }).execute();
    }

    private void publish(String content, String picUrls) {
        ApiRequestCallback<GetPostResponse> callback = new ApiRequestCallback<GetPostResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetPostResponse> extras) {
                ToastUtils.showText("发布成功");
                // Reports success to the launching activity before closing.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        };
        // May be null when the extra was not set; it is forwarded unchanged.
        String lid = getIntent().getStringExtra("key_lid");
        // A missing flag defaults to false, so the geek request is sent.
        if (getIntent().getBooleanExtra("key_is_boss", false)) {
            PostRequestHelper.publishHomePageDynamic(content, picUrls, 0, lid, callback);
        } else {
            PostRequestHelper.publishGeekDynamic(content, picUrls, "1", lid, callback);
        }
    }
}
