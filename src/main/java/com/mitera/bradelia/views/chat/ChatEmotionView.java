/*
 * Shows a bottom emotion panel: a pager of emotion pages with a horizontal tab strip beneath it,
 * plus a press-and-slide preview popup. The host calls setCategories, setInputView and
 * setOnGifClickListener, then setup, which builds the pager and tab adapters and keeps the pager
 * page and the selected tab in step. Touch moves reported by the pager are hit-tested through the
 * pager adapter when it implements EmotionHitTester. The popup for the hit emotion is attached to
 * the activity's decor view until the finger is released. As the adapter's EmotionPanelListener,
 * the view appends emotion names to the input box, deletes the character before the cursor, and
 * forwards clicks and panel end to the host listener.
 */
package com.mitera.bradelia.views.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.emotion.EmotionPagerAdapter2;
import com.mitera.bradelia.module.contacts.emotion.EmotionTabAdapter;
import com.mitera.bradelia.module.contacts.emotion.GifCategory;
import com.mitera.bradelia.module.contacts.emotion.GifItem;

import java.util.List;

/**
 * 底部表情view
 */
public class ChatEmotionView extends LinearLayout implements EmotionPanelListener {

    private EmotionViewPager emotionViewPager; // 表情页
    private RecyclerView tabRecyclerView;


    /**
     * Emotion under the finger during the current slide. It is null when nothing is hit or after
     * release, so the same-item check in handleTouch resets between gestures.
     */
    private GifItem currentEmotion; // 当前选中的表情

    private PreviewEmotionView previewView; // 表情弹窗预览


    private EmotionPagerAdapter2 emotionPagerAdapter; // 表情pager适配器
    private EmotionTabAdapter tabAdapter; // 表情tab

    private GifClickListener gifClickListener;

    private EditText inputView; // 输入框

    private List<GifCategory> categories;


    public ChatEmotionView(Context context) {
        super(context);
        initView(context);
    }

    public ChatEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatEmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's layout attributes are ignored and addView
        // applies this LinearLayout's default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_emotion, null);
        emotionViewPager = view.findViewById(R.id.mViewPager);
        tabRecyclerView = view.findViewById(R.id.bottom_tab_recyclerview);

        addView(view);

        // 表情触摸事件
        emotionViewPager.setTouchCallBack(new EmotionViewPager.TouchListener() {
            @Override
            public void onTouchMove(float x, float y) {
                handleTouch(x, y);
            }

            @Override
            public void onTouchRelease() {
                hidePreview();
                // Clearing this lets the next gesture show the preview again, even on the same
                // emotion.
                currentEmotion = null;
            }
        });
    }

    /**
     * Runs for each move, and the popup is rebuilt only when the hit emotion changes. It stays
     * hidden when the point misses, has no bounds, or the emotion is disabled. Coordinates go
     * unchanged to the hit tester, which reads them relative to the emotion page.
     */
    private void handleTouch(float x, float y) {
        GifItem newEmotion = findEmotionAt(x, y);
        if (currentEmotion == newEmotion) {
            // 在相同表情上滑动，不处理
            return;
        }

        // 隐藏之前弹窗
        hidePreview();

        // 记录当前触摸的表情
        currentEmotion = newEmotion;

        if (currentEmotion == null) {
            // 当前没有触摸到表情
            return;
        }

        // 获取当前触摸的表情的显示矩形
        Rect previewRect = getEmotionBounds(x, y);
        if (previewRect == null) {
            // 当前没有触摸到表情，不做处理
            return;
        }

        if (!currentEmotion.isEnabled()) {
            // 表情不可用，直接不处理
            return;
        }

        // 显示弹窗
        showPreview();
        getPreviewEmotionView().show(currentEmotion, previewRect);
    }

    /**
     * Adds the single cached popup to the activity's decor view so it can draw above the panel.
     * handleTouch hides first, since adding a view that already has a parent throws. Nothing is
     * shown when the context is not an Activity.
     */
    private void showPreview() {
        if (getContext() instanceof Activity) {
            ((ViewGroup) (((Activity) getContext()).getWindow().getDecorView())).addView(getPreviewEmotionView());
        }
    }

    /**
     * removeView does nothing for a view that is not a child, so this is safe to call on every
     * emotion change and on release.
     */
    private void hidePreview() {
        if (getContext() instanceof Activity) {
            ((ViewGroup) (((Activity) getContext()).getWindow().getDecorView())).removeView(getPreviewEmotionView());
        }
    }

    /**
     * Created on first use and reused for every later preview.
     */
    private PreviewEmotionView getPreviewEmotionView() {
        if (previewView == null) {
            previewView = new PreviewEmotionView(getContext());
        }
        return previewView;
    }

    /**
     * 根据点坐标，获取当前触摸的表情
     * <p>
     * 坐标是相对于表情页的坐标
     *
     * @param x 事件点坐标x
     * @param y 事件点坐标y
     * @return 点坐标的表情
     */
    private GifItem findEmotionAt(float x, float y) {
        // Null is returned when the pager adapter does not implement EmotionHitTester or could not
        // be built, and handleTouch treats that as a miss.
        EmotionPagerAdapter2 adapter = getEmotionPageAdapter2();
        if (adapter instanceof EmotionHitTester) {
            return ((EmotionHitTester) adapter).findEmotionAt(x, y, emotionViewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * 获取某个触摸点的表情显示矩形
     */
    private Rect getEmotionBounds(float x, float y) {
        // Uses the same dispatch as findEmotionAt; a null rectangle stops the preview from
        // showing.
        EmotionPagerAdapter2 emotionViewAdapter = getEmotionPageAdapter2();
        if (emotionViewAdapter instanceof EmotionHitTester) {
            return ((EmotionHitTester) emotionViewAdapter).getEmotionBounds(x, y, emotionViewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * Must be called before setup. getDefaultIndex reads this list, and the tab adapter captures
     * the list passed on its first creation.
     */
    public void setCategories(List<GifCategory> categories) {
        this.categories = categories;
    }

    /**
     * Needed before the panel sends insert or delete callbacks, because those write to this box
     * directly.
     */
    public void setInputView(EditText editText) {
        this.inputView = editText;
    }

    /**
     * Built on first use only when the context is a FragmentActivity, because the adapter needs
     * its support fragment manager; otherwise null is returned. The adapter reports panel events
     * back to this view.
     */
    private EmotionPagerAdapter2 getEmotionPageAdapter2() {
        if (emotionPagerAdapter == null && getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            emotionPagerAdapter = new EmotionPagerAdapter2(activity.getSupportFragmentManager(), 0);
            emotionPagerAdapter.setEmotionPanelListener(this);
        }
        return emotionPagerAdapter;
    }

    private EmotionTabAdapter getEmotionTabAdapter() {
        if (tabAdapter == null) {
            tabAdapter = new EmotionTabAdapter(getContext(), categories);
        }
        return tabAdapter;
    }

    /**
     * The default index is found first so that the pager and the tab start on the same page. Tab
     * wiring runs only when the layout supplies the tab RecyclerView.
     */
    public void setup() {
        int index = getDefaultIndex();
        emotionViewPager.setAdapter(getEmotionPageAdapter2());
        getEmotionPageAdapter2().setCategories(categories);

        if (tabRecyclerView != null) {
            tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            tabRecyclerView.setAdapter(getEmotionTabAdapter());
            emotionViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A pager swipe marks the same tab and scrolls the strip so the selected tab
                    // stays visible.
                    getEmotionTabAdapter().setSelectedPosition(position);
                    tabRecyclerView.smoothScrollToPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The tab is marked here and the pager is moved to the same index.
            getEmotionTabAdapter().setSelectedPosition(index);
            emotionViewPager.setCurrentItem(index);

            getEmotionTabAdapter().setOnItemClickLitsener(new EmotionTabAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tab tap moves the pager, whose onPageSelected then updates the tab
                    // selection.
                    emotionViewPager.setCurrentItem(position);
                }
            });
        }
    }

    /**
     * Returns the position of the first non-null category whose id equals the fixed constant
     * below, and 0 otherwise. For example, ids [1, 2147483645] give 1, and an empty list gives 0.
     */
    private int getDefaultIndex() {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i) != null && categories.get(i).getId() == 2147483645L) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onGifClick(GifItem gifItem, long categoryId, boolean isFrequent) {
        // With no listener set, the click is dropped. With one, the click and then an insert
        // request for the same emotion go to the host listener, not to this view's
        // onEmotionInsert.
        if (gifClickListener != null) {
            gifClickListener.onGifClick(gifItem, categoryId, isFrequent);
            gifClickListener.onEmotionInsert(gifItem, categoryId);
        }
    }

    @Override
    public void onEmotionInsert(GifItem gifItem, long categoryId) {
        // Appends the emotion's name to the end of the text and puts the cursor after it, wherever
        // the cursor was before. For example, "hi" plus the name "[a]" gives "hi[a]" with
        // selection 5.
        String oldContent = inputView.getText() + gifItem.getName();
        inputView.setText(oldContent);
        inputView.setSelection(oldContent.length());
    }

    @Override
    public void onPanelStop() {
        // Deletes one character before the cursor: "abc" with the cursor at 3 becomes "ab" with
        // the cursor at 2. A cursor at 0, at -1 when there is no selection, or past the end leaves
        // the text untouched.
        int index = inputView.getSelectionStart();
        if (index > inputView.getText().toString().length() || index <= 0) {
            return;
        }
        // setText replaces the whole text and resets the cursor, so the cursor is placed again on
        // the next line.
        inputView.setText(new StringBuilder(inputView.getText().toString()).deleteCharAt(index - 1));
        inputView.setSelection(index - 1);
    }

    @Override
    public void onPanelEnd() {
        if(gifClickListener!=null){
            gifClickListener.onPanelEnd();
        }
    }


    /**
     * Host callbacks: a gif click is followed by an insert request for the same item, and panel
     * end is passed straight through.
     */
    public interface GifClickListener {

        void onGifClick(GifItem gifItem, long categoryId, boolean isFrequent);

        void onEmotionInsert(GifItem gifItem, long categoryId);

        void onPanelEnd();
    }

    /**
     * 触摸点的命中测试。用于描述触摸是否命中表情内容。
     * <p>
     * 如果触摸到了表情内容，返回某个表情;否则不返回任何东西
     */
    public interface EmotionHitTester {
        GifItem findEmotionAt(float x, float y, int adapterPosition);

        /**
         * Returns the rectangle handed to the preview popup for the emotion at the point on page
         * currentItem, or null when the point hits none.
         */
        Rect getEmotionBounds(float x, float y, int currentItem);
    }

    public void setOnGifClickListener(ChatEmotionView.GifClickListener gifClickListener) {
        this.gifClickListener = gifClickListener;
    }
}
