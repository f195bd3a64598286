/*
 * Keeps a list of feed cards for the home page in step with card events broadcast elsewhere in the
 * app. A receiver registered in the constructor and removed in onCleared checks each broadcast's
 * action. Count and attention events update one card, a delete removes it, and an add-question
 * event inserts a new card at the top. Every change ends by setting dataChangedLiveData. An add
 * event missing its id or content sets publishFailedLiveData instead. Cards are found by card id
 * through indexOfCardId.
 */
package com.mitera.bradelia.get.geekhomepage.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;

public class HomePageDynamicListViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    /**
     * Changed only by the receiver and its helpers, each of which sets dataChangedLiveData after a
     * change.
     */
    private ArrayList<FeedItemModel> feedItems = new ArrayList<>();
    private final int pageSize = 15;
    private int pageIndex = 1;
    private MutableLiveData<Boolean> dataChangedLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> publishFailedLiveData = new MutableLiveData<>();
    private BroadcastReceiver circleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The first two checks are separate ifs, tested before the delete, answer and add
            // chain below; each action reaches whichever branch names it.
            if (LText.equal(CircleActionBroadcaster.actionRefreshCommon, action)) {
                String cardId = intent.getStringExtra(AppConstants.DATA_STRING);
                // A missing int extra arrives as -1 and is written to the card unchanged.
                int peopleCount = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updatePeopleCount(cardId, peopleCount);
            }
            if (LText.equal(CircleActionBroadcaster.actionAttention, action)) {
                String cardId = intent.getStringExtra(AppConstants.DATA_STRING);
                int likeCount = intent.getIntExtra(AppConstants.DATA_INT, -1);
                // An attention broadcast carries a like count here, not a status.
                updateLikeCount(cardId, likeCount);
            }

            if (LText.equal(CircleActionBroadcaster.actionRefreshDelete, action)) {
                String cardId = intent.getStringExtra(AppConstants.DATA_STRING);
                removeItem(cardId);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshAnswer, action)) {
                String cardId = intent.getStringExtra(AppConstants.DATA_STRING);
                int peopleCount = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updatePeopleCount(cardId, peopleCount);
            } else if (LText.equal(CircleActionBroadcaster.actionAddQuestion, action)) {

                String cardId = intent.getStringExtra(AppConstants.DATA_STRING);
                String content = intent.getStringExtra(AppConstants.DATA_STRING2);

                // Both extras must be non-empty; for example, an id with an empty content string
                // goes to publishFailedLiveData and the list is left as it was.
                if (!TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(content)) {
                    GetFeed newFeed = new GetFeed();
                    // Index 0 puts the new card first, so every existing card's index shifts by
                    // one.
                    feedItems.add(0, FeedItemModel.fromFeed(newFeed));
                    dataChangedLiveData.setValue(true);
                } else {
                    publishFailedLiveData.setValue(true);
                }
            }

        }
    };

    public HomePageDynamicListViewModel(Application application) {
        super(application);
        BroadcastUtils.registerReceiver(application, circleReceiver, CircleActionBroadcaster.actionRefreshCommon,
                CircleActionBroadcaster.actionRefreshDelete, CircleActionBroadcaster.actionRefreshAnswer,
                CircleActionBroadcaster.actionAddQuestion, CircleActionBroadcaster.actionAttention);
    }

    /**
     * Does nothing for an empty id or a card not in the list, so dataChangedLiveData fires only
     * when a card was actually changed.
     */
    private void updateLikeCount(String cardId, int likeCount) {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        int index = indexOfCardId(cardId);
        if (index == -1) {
            return;
        }
        // The null check guards against an empty slot, which indexOfCardId already skips.
        FeedItemModel model = LList.getElement(feedItems, index);
        if (model == null) {
            return;
        }
        model.getFeed().setLikeCount(likeCount);
        dataChangedLiveData.setValue(true);
    }

    /**
     * Same lookup and guards as updateLikeCount; answer and common-refresh events both end here.
     */
    private void updatePeopleCount(String cardId, int peopleCount) {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        int index = indexOfCardId(cardId);
        if (index == -1) {
            return;
        }
        FeedItemModel model = LList.getElement(feedItems, index);
        if (model == null) {
            return;
        }
        model.getFeed().setPeopleCount(peopleCount);
        dataChangedLiveData.setValue(true);
    }

    /**
     * Removes only the first card with this id; dataChangedLiveData is set only after a removal.
     */
    private void removeItem(String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        int index = indexOfCardId(cardId);
        if (index == -1) {
            return;
        }
        feedItems.remove(index);
        dataChangedLiveData.setValue(true);
    }

    // 查询指定卡片的索引
    private int indexOfCardId(String cardId) {
        // Linear scan returning the first matching index or -1; null entries are skipped, and a
        // card counts only if its liked value is not negative and its own card id is non-empty.
        // Every caller checks cardId for emptiness first, so the equals call never gets a null.
        for (int i = 0; i < feedItems.size(); i++) {
            FeedItemModel model = LList.getElement(feedItems, i);
            if (model == null) {
                continue;
            }
            if (model.getFeed().getLiked() >= 0 && !TextUtils.isEmpty(model.getFeed().getCardId()) && cardId.equals(model.getFeed().getCardId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removing the receiver here stops broadcasts from reaching a model that has been cleared.
        BroadcastUtils.unregisterReceiver(getApplication(), new BroadcastReceiver[]{circleReceiver});
    }

}
