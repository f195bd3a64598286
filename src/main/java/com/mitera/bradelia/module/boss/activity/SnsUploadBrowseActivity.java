/*
 * Shows picked local images in a ViewPager and lets the user delete the one on screen. The paths
 * list is the only data the adapter reads; a delete removes the current index and refreshes the
 * pager. When the list becomes empty or back is pressed, finishWithPaths returns what is left
 * under key_image_local_paths with RESULT_OK; the starting page comes in under key_position.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选的本地图片，可删除当前这张；返回时以 key_image_local_paths 带回剩下的图片。
 */
public class SnsUploadBrowseActivity extends BaseActivity {

    /**
     * Working copy the pager reads live, so each change must be followed by notifyDataSetChanged.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private PagerAdapter adapter;
    private ViewPager pager;

    public static void startForResult(Activity activity, List<String> imagePaths, int position, int requestCode) {
        Intent intent = new Intent(activity, SnsUploadBrowseActivity.class);
        // A null list becomes an empty ArrayList so the extra is always present, and an ArrayList
        // can be put in the Intent as Serializable.
        intent.putExtra("key_image_local_paths", imagePaths != null ? new ArrayList<>(imagePaths) : new ArrayList<String>());
        intent.putExtra("key_position", position);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("key_image_local_paths");
        // A missing extra leaves paths empty and the pager shows no pages.
        if (list != null) paths.addAll(list);

        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        // A view created in code has no id, and ViewPager needs one to save and restore its state.
        pager.setId(View.generateViewId());
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(SnsUploadBrowseActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page loads its image from the local file path as a file Uri, rebuilt
                // whenever the pager recreates the page.
                imageView.setImageURI(Uri.fromFile(new File(paths.get(position))));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged,
                // so pages after a deleted one show their new images rather than stale ones.
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        root.addView(pager);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = pager.getCurrentItem();
                // Guards the index, e.g. current 0 while paths is already empty.
                if (current >= 0 && current < paths.size()) {
                    paths.remove(current);
                    adapter.notifyDataSetChanged();
                }
                // Deleting the last image closes the screen with an empty list; with two images,
                // the second delete finishes.
                if (paths.isEmpty()) finishWithPaths();
            }
        });
        root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Set after the adapter is attached so the requested page can exist; no animation on first
        // show.
        pager.setCurrentItem(getIntent().getIntExtra("key_position", 0), false);
    }

    private void finishWithPaths() {
        Intent data = new Intent();
        // Sends a copy, so the result does not share the activity's list.
        data.putExtra("key_image_local_paths", new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    public void onBackPressed() {
        // super is not called; back always returns the current list with RESULT_OK, even when
        // nothing was deleted.
        finishWithPaths();
    }
}
