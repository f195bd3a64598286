/*
 * Shows the images passed in the launching intent as a full-screen, swipeable gallery, with an
 * optional "current/total" indicator and an optional bottom menu for saving the current image.
 * onCreate reads the list, start index and flags from intent extras, hands the list to the pager
 * adapter, and keeps the indicator in step through a page listener. Every touch reaching the
 * activity goes to the swipe helper before normal dispatch. On finish, the page index being shown
 * is returned as the activity result.
 */
package com.mitera.bradelia.module.imageviewer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.webview.ImageDownloadUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.Locale;

public class ImagePreviewActivity extends AppCompatActivity implements ImagePreviewFragment.ImageClickListener {
    private ViewPager viewPager;

    // 图片列表
    private ArrayList<Image> pictures;
    private BottomViewDialog bottomDialog;
    private View bottomView;
    /**
     * Read from "key_enable_save_button" (default false); when false, image clicks do nothing.
     */
    private boolean saveEnabled;
    private PictureSwipeHelper swipeHelper;//滑动统计
    private MTextView indicatorText;//指示条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // 布局
        setContentView(R.layout.activity_picture_preview);

        // 加载数据
        pictures = (ArrayList<Image>) getIntent().getSerializableExtra("key_picture_list");
        // This extra may be absent, in which case the gallery opens at page 0.
        ExtraParams extraParams = (ExtraParams) this.getIntent().getSerializableExtra("key_animation_params");
        saveEnabled = this.getIntent().getBooleanExtra("key_enable_save_button", false);
        boolean indicatorEnabled = this.getIntent().getBooleanExtra("key_enable_indicator", false);

        viewPager = this.findViewById(R.id.vp_pictures);
        // The adapter keeps this same list reference, so positions used by the indicator and the
        // save action match pager pages.
        viewPager.setAdapter(new ImagesPagerAdapter(getSupportFragmentManager(), pictures));
        int initialIndex = extraParams != null ? extraParams.initialIndex : 0;
        // The current item is set before the listener below is added, so that listener is not
        // called for the start page.
        viewPager.setCurrentItem(initialIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //滑动统计
        swipeHelper = new PictureSwipeHelper(viewPager);

        //指示条
        indicatorText = findViewById(R.id.indicatorText);
        if (indicatorEnabled) {
            indicatorText.setVisibility(View.VISIBLE);
        }
        // Needed because the page listener missed the initial page; the text is set even when the
        // indicator stays hidden.
        updateIndicator(initialIndex);
    }

    //指示条
    private void updateIndicator(int index) {
        // With no list there is no total to show, so the indicator text is left as laid out.
        if (pictures == null) {
            return;
        }
        // Positions are zero-based; for example, index 2 of 5 pictures renders a big bold "3"
        // followed by "/5".
        indicatorText.setText(Html.fromHtml(String.format(Locale.getDefault(),"<big><b>%d</b></big>/%d", index + 1, pictures.size())));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every event, including ones a child view later consumes; dispatch and
        // its return value are unchanged.
        swipeHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK with the current page, including when the user simply
        // backs out.
        Intent intent = new Intent();
        intent.putExtra("key_current_index", viewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    //图片点击事件
    @Override
    public void onImageClick(Image image) {
        if (saveEnabled) {
            showSaveMenu();
        }
    }

    /**
     * The caller builds the intent with the extras onCreate reads; the launch uses a fast alpha
     * transition.
     */
    public static void start(Activity context, Intent intent) {
        ActivityUtils.startActivityWithAnim(context, intent, ActivityUtils.ANIM_ALPHA_FAST);
    }

    /**
     * The menu view is re-inflated on each call, and any earlier dialog is dismissed first so only
     * one is open.
     */
    public void showSaveMenu() {
        initSaveMenu();
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, bottomView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    private void initSaveMenu() {
        bottomView = LayoutInflater.from(this).inflate(R.layout.bottom_save_image_view, null);

        bottomView.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
        bottomView.findViewById(R.id.tv_save_image).setOnClickListener(this::onSaveClicked);
    }

    //取消
    private void onCancelClicked(View v) {
        bottomDialog.dismiss();
    }

    //保存
    private void onSaveClicked(View v) {
        // The menu closes first, whether or not the save goes ahead.
        bottomDialog.dismiss();

        // If storage write permission is not already granted, a message is shown instead and
        // nothing is saved.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Picks the image on the page currently shown; a null result skips the download.
            Image image = LList.getElement(pictures, viewPager.getCurrentItem());
            if (image != null) {
                ImageDownloadUtils.downloadImageToSdcardWithFresco(getApplicationContext(), image.getUrl());
            }
        } else {
            T.ss("请开启磁盘读写（存储空间）权限");
        }
    }
}
