/*
 * Runs the first-launch tutorial. A ViewPager shows one fragment per drawable in PAGES, and the
 * start button appears only on the last page. Tapping start or skip clears the first-open flag and
 * opens the get-started screen with the incoming extras passed along.
 */
package com.mitera.bradelia.module.tutorial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.tutorial.adapter.TutorialVpAdapter;
import com.mitera.bradelia.module.tutorial.fragment.TempTutorialFragment;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户第一次打开的引导页，看完后进入开始页
 */
public class TutorialActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Page order and count come from this array; the last-page check uses its length, so adding a
     * page moves the start button along with it.
     */
    private static final int[] PAGES = {R.drawable.bg_tutorial_page1, R.drawable.bg_tutorial_page2, R.drawable.bg_tutorial_page3};

    private ViewPager viewPager;
    private View startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial2);
        viewPager = findViewById(R.id.vp_tutorial);
        startButton = findViewById(R.id.btn_tutorial_start);
        List<Fragment> fragments = new ArrayList<>();
        for (int page : PAGES) {
            fragments.add(TempTutorialFragment.newInstance(page));
        }
        viewPager.setAdapter(new TutorialVpAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages only position 2 shows the button; onPageSelected does not run
                // for the initial page, so the button's starting visibility comes from the layout.
                startButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startButton.setOnClickListener(this);
        findViewById(R.id.tv_tutorial_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 引导只展示一次
        SP.get().putBoolean("IS_FIRST_OPEN_KEY", false);
        Intent intent = new Intent(this, GetStartedActivity2.class);
        // Extras are forwarded so anything passed to the tutorial reaches the next screen
        // unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityUtils.startActivityWithFinish(this, intent, true);
    }
}
