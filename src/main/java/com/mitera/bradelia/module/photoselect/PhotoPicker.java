/*
 * Opens Matisse choosers for camera capture, gallery images and videos, but only after
 * PermissionRequester reports that every requested runtime permission was granted. Each entry
 * point builds a SelectionCreator chain, many of them starting from buildImageGallery or
 * buildVideoGallery, then registers an ActivityResultHelper.ResultCallback. That callback turns
 * the returned Intent into paths or File objects for one of the nested listener interfaces. Three
 * methods compress with Luban on ThreadHelper.scheduledExecutor and post the result back through
 * the application's main handler. When a permission is denied, a message is shown and no listener
 * or callback is called.
 */
package com.mitera.bradelia.module.photoselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.common.ActivityResultHelper;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.live.boss.reservation.activity.upload.filter.FileSizeFilter;
import com.mitera.bradelia.module.photoselect.util.FileTypeUtils;
import com.mitera.bradelia.module.webview.PhotoParamsBean;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 文件描述：独立的照片选择封装器
 */
public final class PhotoPicker {

    /**
     * 拍摄照片并压缩
     */
    public static void takePhoto(FragmentActivity context, final CameraCallback callback) {
        // Capture needs both the camera and storage permissions; the chooser opens only when
        // isAllGranted is true, and needShowRationale is never read.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, (isAllGranted, needShowRationale) -> {
            if (isAllGranted) {
                // The first chooser argument is MimeType.ofImage(). CaptureStrategy gets the
                // FileProvider authority from the string resource, as every chain in this class
                // does.
                Matisse.from(context).choose(MimeType.ofImage(), true)
                        .a(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                        .a(new ActivityResultHelper.ResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // A result other than RESULT_OK, or a null Intent, returns without
                                // calling callback, so the caller hears nothing for a cancelled
                                // capture. The other callbacks built in this class make the same
                                // early return.
                                if (resultCode != Activity.RESULT_OK || data == null) {
                                    return;
                                }
                                // Only the first returned path is used. A null path reports null
                                // at once and never starts compression.
                                final String path = LList.getElement(Matisse.obtainPathResult(data), 0);
                                if (path == null) {
                                    callback.onCameraCallback(null);
                                    return;
                                }
                                // Luban compression reads and writes files, so it runs on the
                                // shared executor and not on the thread that delivered the
                                // activity result.
                                ThreadHelper.scheduledExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The compressor is built from the application context
                                            // App.get(), not from the activity; get(path) returns
                                            // the compressed File.
                                            File file = Luban.with(App.get()).get(path);
                                            // Success and IOException both post to the main
                                            // handler, so callback always runs on the main thread
                                            // and receives null when compression fails.
                                            App.get().getMainHandler().post(() -> callback.onCameraCallback(file));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            App.get().getMainHandler().post(() -> callback.onCameraCallback(null));
                                        }
                                    }
                                });
                            }
                        });
            } else {
                // On denial only this message is shown; callback is not called.
                T.ss("没有拍照和存储权限");
            }
        });
    }

    /**
     * 拍摄照片不压缩
     */
    public static void takePhotoUncompressed(FragmentActivity context, final CameraCallback callback) {
        // This takes the same permission pair as takePhoto, but the path becomes a File directly,
        // with no compression and no background thread.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    Matisse.from(context).choose(MimeType.ofImage(), true)
                            .a(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                            .a()
                            .a(new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode != Activity.RESULT_OK || data == null) {
                                        return;
                                    }
                                    String path = LList.getElement(Matisse.obtainPathResult(data), 0);
                                    // A null first path is reported as a null File rather than
                                    // being skipped.
                                    callback.onCameraCallback(path == null ? null : new File(path));
                                }
                            });
                } else {
                    T.ss("没有拍照和存储权限");
                }
            }
        });
    }

    /**
     * 带有PhotoParamsBean 帮助类的拍摄照片和裁剪
     */
    public static void takePhotoWithParams(FragmentActivity context, final PhotoParamsBean photoParams,
                                           final PhotoSelectListener photoSelectListener) {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, (isAllGranted, needShowRationale) -> {
            if (isAllGranted) {
                // The crop branch runs only when cutInfo is set and both parts are positive. For
                // example, a null cutInfo or a cutInfo of (0, 400) falls through to the plain
                // capture branch.
                if (photoParams.cutInfo != null && photoParams.cutInfo.first > 0 && photoParams.cutInfo.second > 0) {
                    // The builder is kept in a local variable so the crop values and the callback
                    // can be added in separate statements.
                    com.zhihu.matisse.c.a_2 builder = Matisse.from(context).choose(MimeType.ofImage(), true)
                            .a(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                            .a();
                    // cutInfo is passed twice, first as floats and then as ints. For cutInfo (3,
                    // 4) the calls receive 3.0f and 4.0f, then 3 and 4.
                    builder.a(1.0f * photoParams.cutInfo.first, 1.0f * photoParams.cutInfo.second);
                    builder.a(photoParams.cutInfo.first, photoParams.cutInfo.second);
                    builder.a(new ActivityResultHelper.ResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode != Activity.RESULT_OK || data == null) {
                                return;
                            }
                            String path = LList.getElement(Matisse.obtainPathResult(data), 0);
                            // The crop branch always reports through onCompleteListener, whatever
                            // onlySelect holds.
                            photoSelectListener.onCompleteListener(path == null ? null : new File(path));
                        }
                    });
                    return;
                } else {
                    Matisse.from(context).choose(MimeType.ofImage(), true)
                            .a(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                            .a(new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    // As in the other branches, a cancelled or empty result
                                    // returns without calling the listener.
                                    if (resultCode != Activity.RESULT_OK || data == null) {
                                        return;
                                    }
                                    String path = LList.getElement(Matisse.obtainPathResult(data), 0);
                                    // Without cropping, onlySelect decides which listener method
                                    // gets the File; both methods may receive null.
                                    if (photoParams.onlySelect) {
                                        photoSelectListener.onOneSelectListener(path == null ? null : new File(path));
                                    } else {
                                        photoSelectListener.onCompleteListener(path == null ? null : new File(path));
                                    }

                                }
                            });
                }
            } else {
                T.ss("没有拍照和存储权限");
            }
        });
    }

    /**
     * 带有PhotoParamsBean 帮助类的选取相册图片
     */
    public static void pickPhotoWithParams(FragmentActivity context, final PhotoParamsBean photoParams,
                                           final PhotoSelectListener photoSelectListener) {
        // Gallery picking asks only for the storage permission, with no camera permission.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    // The same cutInfo test as takePhotoWithParams picks the crop branch: both
                    // parts must be positive.
                    if (photoParams.cutInfo != null && photoParams.cutInfo.first > 0 && photoParams.cutInfo.second > 0) {
                        int targetWidth = photoParams.cutInfo.first;
                        int targetHeight = photoParams.cutInfo.second;
                        // radio is width divided by height, scaled by 100 before the cast. For
                        // cutInfo (750, 500) it is 1.5, so the call receives 150 and 100.0f; the
                        // int cast truncates, so (1000, 300) gives 333.
                        float radio = 1.0f * targetWidth / targetHeight;
                        // Both branches pass minwidth and minheight into an ImageDimenFilter, so
                        // these dimension limits apply with or without cropping.
                        buildImageGallery(context)
                                .b(true)
                                .e(4)
                                .a(R.style.BossGallery)
                                .a(new ImageDimenFilter(photoParams.minwidth, photoParams.minheight))
                                .a()
                                .a((int) (radio * 100), 100.0f)
                                .a(targetWidth, targetHeight)
                                .a(100, new ActivityResultHelper.ResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        if (resultCode != Activity.RESULT_OK || data == null) {
                                            return;
                                        }
                                        String path = LList.getElement(Matisse.obtainPathResult(data), 0);
                                        // As in takePhotoWithParams, a cropped result always goes
                                        // to onCompleteListener.
                                        photoSelectListener.onCompleteListener(path == null ? null : new File(path));
                                    }
                                });
                        return;
                    } else {
                        // Without a crop size the base gallery gets the dimension filter and the
                        // value 1. The result is then routed by onlySelect.
                        buildImageGallery(context)
                                .a(new ImageDimenFilter(photoParams.minwidth, photoParams.minheight))
                                .b(1)
                                .a(100, new ActivityResultHelper.ResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        if (resultCode != Activity.RESULT_OK || data == null) {
                                            return;
                                        }
                                        String path = LList.getElement(Matisse.obtainPathResult(data), 0);
                                        if (photoParams.onlySelect) {
                                            photoSelectListener.onOneSelectListener(path == null ? null : new File(path));
                                        } else {
                                            photoSelectListener.onCompleteListener(path == null ? null : new File(path));
                                        }
                                    }
                                });
                    }
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }


    /**
     * 带有PhotoParamsBean 帮助类的选取相册图片或视频，返回路径
     */
    public static void pickPhotosWithParams(FragmentActivity context, final PhotoParamsBean photoParams,
                                            int pickAccount, final PathsResultListener photoSelectListener) {
        // This takes the same storage-only permission as pickPhotoWithParams; pickAccount is used
        // only in the non-crop branch.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    // A positive cutInfo selects the crop chain, which is shaped the same as in
                    // pickPhotoWithParams.
                    if (photoParams.cutInfo != null && photoParams.cutInfo.first > 0 && photoParams.cutInfo.second > 0) {
                        int targetWidth = photoParams.cutInfo.first;
                        int targetHeight = photoParams.cutInfo.second;
                        // The ratio is computed inline: targetWidth 750 and targetHeight 500 give
                        // (int)(1.5 * 100) = 150, passed with 100.0f.
                        buildImageGallery(context)
                                .b(true)
                                .e(4)
                                .a(R.style.BossGallery)
                                .a(new ImageDimenFilter(photoParams.minwidth, photoParams.minheight))
                                .a()
                                .a((int) (targetWidth * 1.0f / targetHeight * 100), 100.0f)
                                .a(targetWidth, targetHeight)
                                .a(100, new ActivityResultHelper.ResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        if (resultCode != Activity.RESULT_OK || data == null) {
                                            return;
                                        }
                                        // The whole path list from Matisse is forwarded as
                                        // strings, without File conversion and without checking
                                        // onlySelect.
                                        photoSelectListener.onCompletePaths(Matisse.obtainPathResult(data));
                                    }
                                });
                    } else {
                        // This chain is built here instead of through buildImageGallery because
                        // that method fixes the MIME set to four image types. Here supportvideo
                        // widens it to MimeType.ofAll(). pickAccount is passed to b, and a
                        // FileSizeFilter is added alongside the dimension filter.
                        Matisse.from(context).choose(photoParams.supportvideo ? MimeType.ofAll() : MimeType.ofImage(), false)
                                .a(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                                .d(1)
                                .e(4)
                                .b(true)
                                .a(R.style.BossGallery)
                                .a(new ImageDimenFilter(photoParams.minwidth, photoParams.minheight))
                                .a(new FileSizeFilter(104857600L))
                                .b(pickAccount)
                                .a(100, new ActivityResultHelper.ResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        if (resultCode != Activity.RESULT_OK || data == null) {
                                            return;
                                        }
                                        // onlySelect picks onOneSelectPaths or onCompletePaths;
                                        // either receives the list exactly as Matisse returned it.
                                        if (photoParams.onlySelect) {
                                            photoSelectListener.onOneSelectPaths(Matisse.obtainPathResult(data));
                                        } else {
                                            photoSelectListener.onCompletePaths(Matisse.obtainPathResult(data));
                                        }
                                    }
                                });
                    }
                } else {
                    // This method shows its denial message through ToastUtils.showText, where the
                    // others in the class use T.ss.
                    ToastUtils.showText("没有存储权限");
                }
            }
        });
    }
///////////////////////////////////////////////////////////////////////////
// 选择某一部分图片
///////////////////////////////////////////////////////////////////////////

    /**
     * 选择单张照片
     */
    public static void pickSinglePhoto(FragmentActivity context, final GallerySingleListener listener) {
        // Only storage is requested; the chooser comes from buildImageGallery.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    // On top of the base gallery this chain adds the fixed values 1.0f, 1.0f and
                    // 1024, 1024 before the callback.
                    buildImageGallery(context)
                            .a()
                            .a(1.0f, 1.0f)
                            .a(1024, 1024)
                            .a(100, new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode != Activity.RESULT_OK || data == null) {
                                        return;
                                    }
                                    // Only the first path is read, and a null path reaches the
                                    // listener as null.
                                    String path = LList.getElement(Matisse.obtainPathResult(data), 0);
                                    listener.onGalleryListener(path == null ? null : new File(path));
                                }
                            });
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * 选择多张照片并压缩
     */
    public static void pickCompressedPhotos(FragmentActivity context, int maxSelectable, final ReportListener listener) {
        // Storage only; maxSelectable is passed unchanged to b on the base gallery.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    // No cropping values are added here, only maxSelectable and the callback.
                    buildImageGallery(context)
                            .b(maxSelectable)
                            .a(100, new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode != Activity.RESULT_OK || data == null) {
                                        return;
                                    }
                                    // Compression of the whole selection runs on the shared
                                    // executor so the result thread is not blocked.
                                    ThreadHelper.scheduledExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The path list is read inside the runnable from the
                                                // captured data Intent.
                                                List<String> paths = Matisse.obtainPathResult(data);
                                                // Unlike takePhoto, this uses the activity as the
                                                // Luban context; load(paths).get() compresses the
                                                // list and returns the files.
                                                final List<File> files = Luban.with(context).load(paths).get();
                                                // The files are handed to listener on the main
                                                // thread through the application's main handler.
                                                App.get().getMainHandler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        listener.onReportListener(files);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                // On IOException only the stack trace is printed,
                                                // and listener is not called at all.
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * 挑选单张图片不压缩
     */
    public static void pickSingleImage(FragmentActivity context, final GallerySingleListener listener) {
        // Storage only; this method never compresses the chosen image.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    // The chain adds b(1) and the fixed values 1.0f, 1.0f and 220, 220 to the base
                    // gallery.
                    buildImageGallery(context)
                            .b(1)
                            .a()
                            .a(1.0f, 1.0f)
                            .a(220, 220)
                            .a(100, new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode != Activity.RESULT_OK || data == null) {
                                        return;
                                    }
                                    String path = LList.getElement(Matisse.obtainPathResult(data), 0);
                                    // A null first path is reported as null and the type check is
                                    // skipped.
                                    if (path == null) {
                                        listener.onGalleryListener(null);
                                        return;
                                    } else {
                                        // FileTypeUtils.getFileType is lower-cased and compared
                                        // against a gif suffix. Either way the listener receives
                                        // new File(path), uncompressed.
                                        String type = FileTypeUtils.getFileType(path);
                                        if (type != null && type.toLowerCase().endsWith("gif")) {
                                            listener.onGalleryListener(new File(path));
                                            return;
                                        } else {
                                            listener.onGalleryListener(new File(path));
                                        }
                                    }
                                }
                            });
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * 选择多张照片
     */
    public static void pickMultiplePhotos(FragmentActivity context, final GalleryListListener listener) {
        // Storage only; a lambda replaces the anonymous listener class used elsewhere, with the
        // same behaviour.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, (isAllGranted, needShowRationale) -> {
            if (isAllGranted) {
                // The base gallery gets the fixed value 9 through b.
                buildImageGallery(context)
                        .b(9)
                        .a(100, new ActivityResultHelper.ResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode != Activity.RESULT_OK || data == null) {
                                    return;
                                }
                                // The full path list is kept for compression, not just the first
                                // element.
                                final List<String> paths = Matisse.obtainPathResult(data);
                                // An empty selection is reported as null, not as an empty list,
                                // and no work is sent to the executor.
                                if (LList.isEmpty(paths)) {
                                    listener.onGalleryListener(null);
                                    return;
                                }

                                // Compression runs on the shared executor, and the files are
                                // posted back on the main handler.
                                ThreadHelper.scheduledExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // load(paths).get() compresses every selected path in
                                            // one call, using the activity as context.
                                            final List<File> files = Luban.with(context).load(paths).get();
                                            App.get().getMainHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onGalleryListener(files);
                                                }
                                            });
                                        } catch (IOException e) {
                                            // A compression failure only prints the stack trace,
                                            // and listener is not called.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
            } else {
                T.ss("没有存储权限");
            }
        });
    }

    /**
     * 选择多张照片
     */
    public static void pickPhotos(FragmentActivity context, int maxSelectable, final ActivityResultHelper.ResultCallback callback) {
        // The caller's callback is passed straight through, so it sees the raw resultCode and
        // Intent, including cancels, and must call Matisse.obtainPathResult itself.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    // Only maxSelectable is added to the base gallery before the caller's
                    // callback.
                    buildImageGallery(context)
                            .b(maxSelectable)
                            .a(100, callback);
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * 挑选裁剪照片后返回
     */
    public static void pickCroppedPhotos(FragmentActivity context, float width, float height, int maxSelectable,
                                         final ActivityResultHelper.ResultCallback callback) {
        // Storage only; as in pickPhotos, the caller's callback gets the unprocessed result.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    // width and height go in as floats after a(), followed by the fixed 1024, 1024
                    // also used by pickSinglePhoto.
                    buildImageGallery(context)
                            .b(maxSelectable)
                            .a()
                            .a(width, height)
                            .a(1024, 1024)
                            .a(100, callback);
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * 挑选视频
     */
    public static void pickVideosWithFilter(FragmentActivity context, final com.zhihu.matisse.a.a_2 filter,
                                            final ActivityResultHelper.ResultCallback callback) {
        // Storage only; the video chooser comes from buildVideoGallery.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(context).requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean isAllGranted, boolean needShowRationale) {
                if (isAllGranted) {
                    SelectionCreator builder = buildVideoGallery(context);
                    // filter is optional: a null filter is simply not added, which is how
                    // pickVideoWithCallback calls this method.
                    if (filter != null) {
                        builder.a(filter);
                    }
                    // The video chooser passes 101 with the callback, where the image pickers pass
                    // 100.
                    builder.a(101, callback);
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * 挑选视频后返回
     */
    public static void pickVideoWithCallback(FragmentActivity context, final ActivityResultHelper.ResultCallback callback) {
        // Opens the video chooser with no filter.
        pickVideosWithFilter(context, null, callback);
    }

///////////////////////////////////////////////////////////////////////////
// 内部
///////////////////////////////////////////////////////////////////////////

    private static SelectionCreator buildImageGallery(FragmentActivity context) {
        // This is the shared base for the image pickers. It limits the MIME set to JPEG, PNG, BMP
        // and WEBP and sets the usual CaptureStrategy. Callers chain more settings onto the
        // returned SelectionCreator before the final call that registers the callback.
        return Matisse.from(context).choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP), true)
                .a(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                .d(1)
                .c(10)
                .e(4)
                .b(true)
                .a(R.style.BossGallery);
    }


    /**
     * This is the base for the video chooser, used only by pickVideosWithFilter.
     */
    private static SelectionCreator buildVideoGallery(FragmentActivity context) {
        // MimeType.ofVideo() restricts the chooser to videos, and the chain adds the same
        // CaptureStrategy authority as the image chains.
        return Matisse.from(context).choose(MimeType.ofVideo(), true)
                .a(true)
                .a(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                .b(1)
                .b(false);
    }

    /**
     * Receives the captured file, or null when the capture returned no path or compression failed.
     */
    public interface CameraCallback {
        void onCameraCallback(File file);
    }

    /**
     * Receives the single File from takePhotoWithParams and pickPhotoWithParams. Either method may
     * receive null when no path came back.
     */
    public interface PhotoSelectListener {
        /**
         * Called only from the non-crop branches, and only when photoParams.onlySelect is true.
         */
        void onOneSelectListener(File file);

        /**
         * Called for every cropped result, and for non-crop results when onlySelect is false.
         */
        void onCompleteListener(File file);
    }

    /**
     * Receives raw path lists from pickPhotosWithParams; the paths are never converted to File or
     * compressed.
     */
    public interface PathsResultListener {
        /**
         * Called only from the non-crop branch when onlySelect is true.
         */
        void onOneSelectPaths(List<String> path);

        /**
         * Called for cropped results, and for non-crop results when onlySelect is false.
         */
        void onCompletePaths(List<String> path);
    }

    /**
     * Used by pickSinglePhoto and pickSingleImage to pass one uncompressed File, or null when the
     * first path is null.
     */
    public interface GallerySingleListener {
        void onGalleryListener(File file);
    }

    /**
     * Used by pickMultiplePhotos: null for an empty selection, otherwise the Luban-compressed
     * files delivered on the main thread.
     */
    public interface GalleryListListener {
        void onGalleryListener(List<File> files);
    }

    /**
     * Used by pickCompressedPhotos to deliver the Luban-compressed files on the main thread; it is
     * not called when compression throws.
     */
    public interface ReportListener {
        void onReportListener(List<File> files);
    }

}
