/*
 * Shows example resume entries, each an avatar, a title and a text, one at a time, and steps to
 * the next whenever the exchange text is tapped. showSamples builds the list from string-array
 * resources on its first call and shows an entry. onClick and later showSamples calls advance
 * through that same list, wrapping back to the start. currentIndex is the shared state between
 * them.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历（作品、学历、工作经验）样例展示
 */
public class ShowDataSampleView extends LinearLayout implements View.OnClickListener {

    private List<TempEntity> samples;

    /**
     * Index of the next sample to show, not the one on screen; it may equal samples.size() until
     * showNextSample wraps it back to 0.
     */
    private int currentIndex = 0;

    private SimpleDraweeView avatarView;
    private MTextView nameView;
    private MTextView contentView;
    private MTextView exchangeView;

    public ShowDataSampleView(Context context) {
        this(context, null);
    }

    public ShowDataSampleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowDataSampleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_show_work_sample, this);
        avatarView = (SimpleDraweeView) root.findViewById(R.id.iv_avatar);
        nameView = (MTextView) root.findViewById(R.id.tv_name);
        contentView = (MTextView) root.findViewById(R.id.tv_content);
        exchangeView = (MTextView) findViewById(R.id.tv_exchange);
        exchangeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showNextSample();
    }

    /**
     * Wraps before reading, so with three samples successive calls show 0, 1, 2, 0, 1 and so on.
     * It reads samples.get(currentIndex), so it requires the list to be loaded and non-empty.
     */
    private void showNextSample() {
        if (currentIndex >= samples.size()) {
            currentIndex = 0;
        }
        TempEntity sample = samples.get(currentIndex);
        avatarView.setImageURI(StringUtils2.getResourceUri(sample.avatar));
        nameView.setText(sample.name);
        contentView.setText(sample.content);

        invalidate();
        currentIndex++;
    }

    /**
     * Only showType 0, 2 and 3 select string arrays; any other value leaves names null, so the
     * list stays empty and the exchange view keeps its current visibility.
     */
    private void loadSamples(final int showType) {
        samples = new ArrayList<>();

        Resources res = getResources();
        String[] names = null;
        String[] contents = null;
        int[] avatars = getAvatars();

        // set sample items
        if (showType == 0) {
            names = res.getStringArray(R.array.show_data_sample_title);
            contents = res.getStringArray(R.array.show_data_sample_work_content);
        } else if (showType == 2) {
            names = res.getStringArray(R.array.show_data_sample_boss_edu_title);
            contents = res.getStringArray(R.array.show_data_sample_boss_edu_content);
        } else if (showType == 3) {
            names = res.getStringArray(R.array.show_data_sample_boss_work_title);
            contents = res.getStringArray(R.array.show_data_sample_boss_work_content);
        }

        if (names != null && names.length > 0 && contents != null && contents.length > 0) {
            // The exchange control is hidden only when contents holds a single entry; the number
            // of names does not affect it.
            exchangeView.setVisibility(contents.length == 1 ? GONE : VISIBLE);

            // Pairs names and contents by position and drops the extra entries of the longer
            // array, e.g. 5 titles and 3 contents give 3 samples.
            int sampleCount = names.length <= contents.length ? names.length : contents.length;
            for (int i = 0; i < sampleCount; ++i) {
                // Avatars repeat by index modulo the avatar array length of 10, so sample 12 takes
                // avatars[2].
                samples.add(new TempEntity(avatars[i % avatars.length], names[i], contents[i]));
            }
        }
    }

    private int[] getAvatars() {
        int[] avatars = new int[10];
        avatars[0] = R.mipmap.avatar_1;
        avatars[1] = R.mipmap.avatar_2;
        avatars[2] = R.mipmap.avatar_3;
        avatars[3] = R.mipmap.avatar_4;
        avatars[4] = R.mipmap.avatar_5;
        avatars[5] = R.mipmap.avatar_6;
        avatars[6] = R.mipmap.avatar_7;
        avatars[7] = R.mipmap.avatar_8;
        avatars[8] = R.mipmap.avatar_9;
        return avatars;
    }

    /**
     * 展示样例
     *
     * @param showType 展示模块的类型
     */
    public void showSamples(final int showType) {
        // The list is built only once, so the showType of the first call decides the content;
        // later calls with another type reuse that list and just advance.
        if (samples == null) {
            loadSamples(showType);
        }

        // Each call shows the next sample before making the view visible, so calling it while
        // already showing also advances to the next entry.
        if (samples != null) {
            showNextSample();
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both report false.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private static final class TempEntity {
        int avatar;
        String name;
        String content;

        public TempEntity(int avatarIcon, String title, String content) {
            this.avatar = avatarIcon;
            this.name = title;
            this.content = content;
        }
    }
}
