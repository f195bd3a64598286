package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.common.ActivityResultHelper;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the matisse photo picker (a customised fork not served by a registry): the
 * selection builder. a(ResultCallback) takes a photo with the system camera; a(int, ResultCallback)
 * picks from the system document picker. Picked items are copied into the app cache, run through
 * the filters, and handed back as file paths (see Matisse.obtainPathResult).
 */
public class SelectionCreator {
    private static final int REQUEST_CAPTURE = 0x6d61;

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final List<com.zhihu.matisse.a.a_2> filters = new ArrayList<>();
    /**
     * Stored but never read: the camera returns only its thumbnail, whereas matisse writes the
     * full photo to a file under this strategy's authority.
     */
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator a(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /** theme resource: the system picker has its own look */
    public SelectionCreator a(int themeRes) {
        return this;
    }

    public SelectionCreator a(com.zhihu.matisse.a.a_2 filter) {
        filters.add(filter);
        return this;
    }

    /** capture enabled */
    public SelectionCreator a(boolean capture) {
        // Ignored, as are countable, grid size, orientation and span count below; in matisse
        // capture(true) adds a camera tile to the grid.
        return this;
    }

    /** countable */
    public SelectionCreator b(boolean countable) {
        return this;
    }

    /** max selectable count */
    public SelectionCreator b(int maxSelectable) {
        // Values below one become one here; matisse throws IllegalArgumentException for them.
        this.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    /** grid size */
    public SelectionCreator c(int size) {
        return this;
    }

    /** orientation */
    public SelectionCreator d(int orientation) {
        return this;
    }

    /** span count */
    public SelectionCreator e(int spanCount) {
        return this;
    }

    /** continue with a crop step */
    public com.zhihu.matisse.c.a_2 a() {
        return new com.zhihu.matisse.c.a_2(this);
    }

    /** take a photo */
    public void a(final ActivityResultHelper.ResultCallback callback) {
        ActivityResultHelper.of(matisse.getActivity()).startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE,
                new ActivityResultHelper.ResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        Intent result = null;
                        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                                && data.getExtras().get("data") instanceof Bitmap) {
                            String path = saveBitmap((Bitmap) data.getExtras().get("data"));
                            if (path != null) {
                                result = pathResult(singleton(path));
                            }
                        }
                        callback.onActivityResult(requestCode, resultCode, result);
                    }
                });
    }

    /** pick from the gallery */
    public void a(int requestCode, final ActivityResultHelper.ResultCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes.size() == 1 ? mimeTypes.iterator().next().getMimeTypeName() : "*/*");
        List<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            types.add(type.getMimeTypeName());
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        ActivityResultHelper.of(matisse.getActivity()).startForResult(intent, requestCode, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onActivityResult(int code, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onActivityResult(code, resultCode, null);
                    return;
                }
                List<Uri> uris = new ArrayList<>();
                if (data.getClipData() != null) {
                    // Picks beyond maxSelectable are dropped silently, while matisse stops the
                    // user at the limit.
                    for (int i = 0; i < data.getClipData().getItemCount() && uris.size() < maxSelectable; i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                ArrayList<String> paths = new ArrayList<>();
                Context context = matisse.getActivity();
                for (Uri uri : uris) {
                    Item item = new Item(uri, context.getContentResolver().getType(uri), size(context.getContentResolver(), uri));
                    IncapableCause cause = check(context, item);
                    // A refusal is always toasted whatever its form, and the whole pick is dropped
                    // without calling callback; matisse only keeps the refused item from being
                    // selected.
                    if (cause != null) {
                        Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Content items come back as paths of cache copies, not of the source files.
                    String path = copy(context.getContentResolver(), uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
                callback.onActivityResult(code, resultCode, pathResult(paths));
            }
        });
    }

    private IncapableCause check(Context context, Item item) {
        for (com.zhihu.matisse.a.a_2 filter : filters) {
            IncapableCause cause = filter.a(context, item);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }

    private static ArrayList<String> singleton(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    private static Intent pathResult(ArrayList<String> paths) {
        return new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
    }

    private static long size(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private String copy(ContentResolver resolver, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(matisse.getActivity().getCacheDir(), "matisse_" + System.nanoTime());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        File file = new File(matisse.getActivity().getCacheDir(), "capture_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
