/*
 * Drives the anchor side of a live room: it binds room data to the slot placeholders, runs the RTC
 * player, shows and syncs PPT pages, and turns server push messages into view-model updates.
 * Server messages reach the player listener's onServerMessage2 and go to the message helper, which
 * calls back into liveListener. That listener edits the AnchorRoomState singleton, the bound model
 * and three user-id lists. bindData must run first, because nearly every other method reads
 * model.liveRoom, and it only creates and joins the player for live states 0 and 3. Slot menu
 * choices go through MenuActionHandler into mute, camera, invite, kick and forbid requests, and
 * the success callbacks of those requests update the same id lists.
 */
package com.mitera.bradelia.live.bluecollar.anchor.mvp.presenter;

import android.Manifest;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bluecollar.anchor.adapter.PptAdapter;
import com.mitera.bradelia.live.bluecollar.anchor.dialog.BottomMenuDialog;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.AnchorRoomState;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.bluecollar.anchor.view.AnchorPlaceHolderManager;
import com.mitera.bradelia.live.bluecollar.anchor.view.AnchorPptView;
import com.mitera.bradelia.live.bluecollar.anchor.view.BossLivePlaceHolderView;
import com.mitera.bradelia.live.bluecollar.anchor.viewmodel.AnchorViewModel;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomWrapper;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.PptInfo;
import com.mitera.bradelia.live.bluecollar.bean.BlueCollarLiveMsgBean;
import com.mitera.bradelia.live.bluecollar.bean.CommentItemBean;
import com.mitera.bradelia.live.bluecollar.bean.GiftBean;
import com.mitera.bradelia.live.bluecollar.core.BlueCollarUtils;
import com.mitera.bradelia.live.bluecollar.core.BlueLiveMsgHelper;
import com.mitera.bradelia.live.bluecollar.widget.LivePlaceHolderView;
import com.mitera.bradelia.live.media.BlueCollarRtc;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveChangePptRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveForbiddenRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveIndexRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveInviteRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveKickingRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveLikeRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveOverRequest;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.mitera.bradelia.live.net.response.IndexQueryResponse;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.SingleDragLayout;
import com.zalsara.lbase.util.LList;
import com.lordera.http.RequestExtras;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.SimpleCallback;
import net.bradelia.base.SimpleHttpCallback;

/**
 * Slot and player-view calls go through the inherited view field, and the data type is PptInfo.
 */
public class LiveAnchorPresenter extends BaseViewHolder2<AnchorPlaceHolderManager, PptInfo> {

  private AnchorPptView pptView;
  private FragmentActivity activity;
  private BlueCollarRtc player;
  private BlueLiveMsgHelper messageManager;
  /**
   * Set by bindData and null until then; listener callbacks and request methods dereference it
   * directly, so they rely on bindData having received a non-null liveRoom.
   */
  private PptInfo model;
  /**
   * Each comment-like message is wrapped in a CommentItemBean with a fixed type code, appended to
   * the shared AnchorRoomState and posted to anchorState; postValue lets those run off the main
   * thread, while the PPT and viewer-count callbacks use setValue and must be on the main thread.
   */
  private BlueLiveMsgHelper.BlueLiveMsgListener liveListener = new BlueLiveMsgHelper.BlueLiveMsgListener() {
    @Override
    public void onEnterRoom(BlueCollarLiveMsgBean msg) {
      // Every comment-style callback fills the same id, content, sender id and sender name fields;
      // only the constructor code differs between them.
      CommentItemBean item = new CommentItemBean(11);
      item.msgId = msg.getCommentId();
      item.msg = msg.getContent();
      item.msgSenderId = msg.getUserId();
      item.msgSenderName = msg.getUserName();

      AnchorRoomState data = AnchorRoomState.getInstance();
      data.addComment(item);
      // The object from getInstance is posted, not a copy, so observers receive whatever
      // addComment has accumulated on it.
      viewModel.anchorState.postValue(data);

    }

    @Override
    public void onSystemNotice(BlueCollarLiveMsgBean msg) {
      CommentItemBean item = new CommentItemBean(12);
      item.msgId = msg.getCommentId();
      item.msg = msg.getContent();
      item.msgSenderId = msg.getUserId();
      item.msgSenderName = msg.getUserName();

      AnchorRoomState data = AnchorRoomState.getInstance();
      data.addComment(item);
      viewModel.anchorState.postValue(data);
    }

    @Override
    public void onComment(BlueCollarLiveMsgBean msg) {
      CommentItemBean item = new CommentItemBean(0);
      item.msgId = msg.getCommentId();
      item.msg = msg.getContent();
      item.msgSenderId = msg.getUserId();
      item.msgSenderName = msg.getUserName();

      AnchorRoomState data = AnchorRoomState.getInstance();
      data.addComment(item);
      viewModel.anchorState.postValue(data);
    }

    @Override
    public void onVoiceBanChanged(long uid, boolean forbidden) {
      // Only the local user's own audio goes through the player; for any other user only the id
      // list changes.
      if (uid == BlueCollarUtils.getLiveUserId()) {
        player.setSelfMute(forbidden);
      }
      // The list is keyed by the decimal string of the id, matching the String uids checked by
      // isMicOn and MenuActionHandler.
      if (forbidden) {
        micUserIds.add(String.valueOf(uid));
      } else {
        micUserIds.remove(String.valueOf(uid));
      }
    }

    @Override
    public void onToast(long uid, String content) {
      ToastUtils.showText(content);
    }

    @Override
    public void onStartLive() {
      // Sets the room to state 0 in roomInfo before asking for camera and microphone; the
      // permission result then decides whether publishing starts.
      PptInfo old = viewModel.roomInfo.getValue();
      if (old != null) {
        old.liveRoom.liveState = 0;
        viewModel.roomInfo.postValue(old);
      }
      requestPermissions();
    }

    @Override
    public void onLiveTerminate() {

      endLive();
    }

    @Override
    public void onInterviewStart(BlueCollarLiveMsgBean msg) {
      // Interview start pushes the fixed status 2 and forenotice pushes 1, whereas a job change
      // forwards the status carried by the message.
      viewModel.updateJobState(msg.getJobId(), 2);
    }

    @Override
    public void onJobChanged(BlueCollarLiveMsgBean msg) {
      viewModel.updateJobState(msg.getJobId(), msg.getJobStatus());
    }

    @Override
    public void onForenotice(BlueCollarLiveMsgBean msg) {
      viewModel.updateJobState(msg.getJobId(), 1);
    }

    @Override
    public void onOffline(BlueCollarLiveMsgBean msg) {
      ToastUtils.showText(msg.getContent());
      // For each listed user the slot video is cleared and the id is dropped from all three lists;
      // if the local user is listed and still publishing, local media stops too.
      if (!LList.isEmpty(msg.getUserIds())) {
        for (Long userId : msg.getUserIds()) {
          view.bindVideo(String.valueOf(userId), (SurfaceView) null);
          forbiddenUserIds.remove(String.valueOf(userId));
          micUserIds.remove(String.valueOf(userId));
          connectedUserIds.remove(String.valueOf(userId));
          if (userId == BlueCollarUtils.getLiveUserId() && player.isPublished()) {
            player.stopLocalMedia();
          }
        }
      }
    }

    @Override
    public void onViewNumsChanged(int num) {
      // The count is written onto the bound room and wrapped in a new LiveRoomWrapper, so the
      // audience LiveData emits a distinct object each time.
      model.liveRoom.liveViewersCnt = num;
      viewModel.audienceState.setValue(new LiveRoomWrapper(model.liveRoom));
    }

    @Override
    public void onInvitedOnStage(BlueCollarLiveMsgBean msg) {

    }

    @Override
    public void onCommentReplaced(BlueCollarLiveMsgBean msg) {
      AnchorRoomState data = AnchorRoomState.getInstance();
      // One replacement item is added per deleted comment id, each sharing the message's content
      // and sender name; a null or empty id list adds nothing but the state is still re-posted.
      List<Long> deletedIds = msg.getCommentIds();
      if (!LList.isEmpty(deletedIds)) {
        for (Long deletedId : deletedIds) {
          CommentItemBean item = new CommentItemBean(13);
          item.msgId = deletedId;
          item.msg = msg.getContent();
          item.msgSenderName = msg.getUserName();

          data.addComment(item);
        }
      }
      viewModel.anchorState.postValue(data);
    }

    @Override
    public void onGiftSent(BlueCollarLiveMsgBean msg) {
      // A full-screen gift plays the sports-car animation through pptControl and never enters the
      // comment list; any other gift becomes a gift comment item.
      if (msg.isMaxScreenGift()) {
        viewModel.pptControl.postValue(LottieConfig.createSportsCarConfig());
      } else {
        GiftBean bean = new GiftBean();
        bean.userId = msg.sendId;
        bean.userName = msg.getUserName();
        bean.giftId = msg.giftId;
        bean.name = msg.giftName;
        bean.tinyUrl = msg.giftUrl;
        bean.giftCount = msg.giftCount;

        AnchorRoomState data = AnchorRoomState.getInstance();
        CommentItemBean item = new CommentItemBean(bean);
        data.addComment(item);
        viewModel.anchorState.postValue(data);
      }
    }

    @Override
    public void onApplause() {
      // Applause animations go to pptState, a different LiveData from the one the full-screen gift
      // uses.
      viewModel.pptState.postValue(LottieConfig.createGoodConfig());
    }

    @Override
    public void onReplyComment(BlueCollarLiveMsgBean msg) {
      CommentItemBean item = new CommentItemBean(14);
      item.msgId = msg.getCommentId();
      item.msg = msg.getContent();
      item.msgSenderId = msg.getUserId();
      // replayName carries the name of the user whose comment is being answered.
      item.replayName = msg.originUserName;
      item.msgSenderName = msg.getUserName();

      AnchorRoomState data = AnchorRoomState.getInstance();
      data.addComment(item);
      viewModel.anchorState.postValue(data);
    }

    @Override
    public void onCommentBanChanged(long userId, boolean banned) {
      // forbiddenUserIds holds comment bans, separate from the voice list above.
      if (banned) {
        forbiddenUserIds.add(String.valueOf(userId));
      } else {
        forbiddenUserIds.remove(String.valueOf(userId));
      }
    }

    @Override
    public void onPptStart(BlueCollarLiveMsgBean msg) {
      // Stores the starting page and its operator, then publishes pptInfo so observers can lay out
      // the PPT.
      model.liveRoom.setPptIndex(msg.index, msg.picUrl, msg.opUid);
      model.liveRoom.supportPpt = true;
      viewModel.pptInfo.setValue(model.liveRoom.pptInfo);
    }

    @Override
    public void onPptNext(BlueCollarLiveMsgBean msg) {
      model.liveRoom.setPptIndex(msg.index, msg.picUrl, msg.opUid);
      // A page turn only updates the stored index and the image; no LiveData is emitted.
      pptView.setPptImage(msg.index, msg.picUrl);
    }

    @Override
    public void onPptOff() {
      // Releases the PPT render view, clears the PPT data, and re-emits the whole model through
      // roomInfo so observers rebuild the screen without the PPT.
      pptView.releaseRenderView();
      model.liveRoom.supportPpt = false;
      model.liveRoom.pptInfo = null;
      viewModel.roomInfo.setValue(model);
    }
  };
  /**
   * Comment-banned user ids, updated by push messages and by setMicForbidden with a negative mic
   * index. ArrayList.remove drops only the first match, so an id added twice needs two removes.
   */
  List<String> forbiddenUserIds = new ArrayList<>();
  /**
   * Ids touched by voice-ban pushes, the local mute toggle and setMicForbidden with a non-negative
   * mic index; isMicOn reads it.
   */
  List<String> micUserIds = new ArrayList<>();
  /**
   * Ids that the server placed in a slot, added in requestUserIndex and removed when a peer leaves
   * or goes offline.
   */
  List<String> connectedUserIds = new ArrayList<>();
  private AnchorViewModel viewModel;

  public LiveAnchorPresenter(AnchorPlaceHolderManager holderManager, AnchorViewModel viewModel) {
    super(holderManager);
    // The root view's context must be a FragmentActivity, or the cast below throws
    // ClassCastException.
    pptView = new AnchorPptView(holderManager.getRootView().findViewById(R.id.live_ppt_placeholder));
    // Building the helper around liveListener routes every parsed server message back into this
    // presenter.
    messageManager = new BlueLiveMsgHelper(liveListener);
    activity = (FragmentActivity) holderManager.getRootView().getContext();
    this.viewModel = viewModel;
  }

  public void setDragLayout(SingleDragLayout dragLayout) {
    pptView.bindDragLayout(dragLayout);
  }

  public void bindData(PptInfo wrapper) {
    // Data without a liveRoom is ignored and the previous model stays bound. Only live states 0
    // and 3 set up slots, PPT and the player; any other state just stores the model.
    if (wrapper.liveRoom == null) {
      return;
    }
    this.model = wrapper;
    int liveState = wrapper.liveRoom.liveState;
    if (liveState == 0 || liveState == 3) {
      setupLive(wrapper);
    }
  }

  public void pausePlayer() {
    if (player != null) {
      player.pauseVideo();
    }
  }

  public void resumePlayer() {
    if (player != null) {
      player.resumeVideo();
    }
  }

  public boolean showExitDialog() {
    // Always returns true after showing the dialog. On confirm, a room in state 0 where the
    // current user is the speaker is ended on the server first through finishLive; every other
    // case releases locally and closes the activity at once.
    new DialogUtils.DialogBuilder(activity)
      .setTitle("你确定要退出直播间吗？")
      .setDoubleButton()
      .setNegativeAction("")
      .setPositiveAction("", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (model != null && model.liveRoom != null && model.liveRoom.liveState == 0) {
            if (model.isCurrentSpeaker()) {
              finishLive();
            } else {
              releaseLive();
              activity.finish();
            }
          } else {
            releaseLive();
            activity.finish();
          }
        }
      })
      .build().show();
    return true;
  }

  public void releaseLive() {
    // Publishing stops before leaving the room, and the listener is detached so later RTC
    // callbacks no longer reach this presenter. The shared room state is reset even when no player
    // was ever created.
    if (player != null) {
      if (player.isPublished()) {
        player.stopLocalMedia();
      }
      player.leaveRoom();
      player.setListener(null);
    }
    AnchorRoomState.getInstance().reset();
  }

  private void setupLive(final PptInfo wrapper) {
    // Slots are configured first, then the PPT, and the player joins last, so each later step
    // works on slots already set up for the room type.
    setupPlaceHolders(wrapper.liveRoom);
    setupPpt(wrapper.liveRoom.pptInfo);
    initPlayer(wrapper);
  }

  public void setupPpt(ServerBlueCollarLiveRoomBean.PptBean ppt) {
    if (ppt == null) {
      pptView.hidePpt();
      return;
    } else {
      // Only the PPT operator gets the interactive pager and thumbnails; other users just see the
      // current page image.
      pptView.setPptShowing(BlueCollarUtils.isLiveUserId(ppt.opUid));
      view.hidePlayerView();
      pptView.getPptView().setVisibility(View.VISIBLE);
      pptView.setPptVisible(true);
      if (pptView.isPptShowing()) {
        RecyclerView thumbList = pptView.getThumbList();
        ViewPager2 pptPager = pptView.getPptPager();
        // Both adapters read the same pptList: a full-size layout for the pager and a small layout
        // for the thumbnail strip.
        final PptAdapter adapter = new PptAdapter(R.layout.live_item_bluecollar_ppt, model.liveRoom.pptList);
        PptAdapter pptAdapter = new PptAdapter(R.layout.live_item_bluecollar_ppt_small, model.liveRoom.pptList);
        pptPager.setAdapter(adapter);
        thumbList.setAdapter(pptAdapter);
        // The stored index is 1-based here: an index of 3 shows page label 3 and selects pager
        // item 2.
        pptView.updatePageIndex(model.getPptIndex(), adapter.getItemCount());
        pptPager.setCurrentItem(model.getPptIndex() - 1);
        pptView.showImage(LList.getElement(model.liveRoom.pptList, pptPager.getCurrentItem()));
        // position is 0-based. Selecting item 2 shows label 3 and sends index 3 to the server,
        // while the thumbnail highlight and scroll go back to item 2.
        pptPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
          @Override
          public void onPageSelected(int position) {
            String data = LList.getElement(model.liveRoom.pptList, position);
            model.liveRoom.setPptIndex(position, data, String.valueOf(BlueCollarUtils.getLiveUserId()));
            // When no page string exists for the position, the image, label, server update and
            // thumbnail sync are all skipped.
            if (data != null) {
              pptView.showImage(data);
              // The click tip appears once the pager reaches the second page.
              if (position == 1) {
                pptView.showClickTip(pptPager);
              }
              position += 1;
              pptView.updatePageIndex(position, adapter.getItemCount());
              changePpt(position, data);
              //设置页码
              pptAdapter.setSelectedPosition(position - 1);
              thumbList.scrollToPosition(position - 1);
            }
          }
        });

        // Tapping a large page shows or hides the thumbnail strip.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (thumbList.getVisibility() == View.VISIBLE) {
              thumbList.setVisibility(View.GONE);
            } else {
              thumbList.setVisibility(View.VISIBLE);
            }
          }
        });

        // A thumbnail tap moves the pager, so the page callback above handles display and server
        // sync.
        pptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pptPager.setCurrentItem(position);
          }
        });

        // Ending the PPT needs a confirmation before viewModel.stopPpt is called.
        pptView.setOnEndPptClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            new DialogUtils.DialogBuilder(activity).setTitle("")
              .setDesc("将会结束你正在演示的PPT画面")
              .setDoubleButton().setPositiveAction("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  viewModel.stopPpt();
                }
              })
              .setNegativeAction("").build().show();
          }
        });

        // The slide tip is delayed one second after setup before it appears over the pager.
        pptPager.postDelayed(new Runnable() {
          @Override
          public void run() {
            pptView.showSlideTip(pptPager);
          }
        }, 1000);
      } else {
        pptView.setPptImage(ppt.index, ppt.picUrl);
      }

      // Runs for the operator and for viewers alike, so the operator's slot hands its render view
      // to the PPT view.
      refreshPlaceHolder(ppt.opUid);
    }
  }

  private void changePpt(int position, String data) {
    // The page has already changed locally before this request is sent, and its success callback
    // does nothing.
    BossBlueCollarLiveChangePptRequest request = new BossBlueCollarLiveChangePptRequest(new SimpleCallback<EmptyResponse>() {
      @Override
      public void onSuccess(RequestExtras<EmptyResponse> extras) {

      }
    });

    request.index = position;
    request.liveId = model.liveRoom.liveRoomId;
    request.picUrl = data;
    request.execute();
  }

  private void setupPlaceHolders(final ServerBlueCollarLiveRoomBean wrapper) {
    // The slot layout follows identity and room type, and the slot update follows the live state.
    view.setLiveMode(wrapper.identity, wrapper.liveRoomType);
    view.configureSlots(wrapper.liveRoomType);
    view.getPlayerView().setVisibility(View.VISIBLE);
    view.updateSlots(wrapper.liveState);
    // attr picks the action. 0 opens a menu: the tools menu on the local user's own slot, or the
    // student menu with the slot's userName for anyone else. 1 likes the slot only if it is not
    // yet liked. 2 starts an interview only when the slot's live style is 2. 3 begins the live.
    // Clicks are ignored once the activity is no longer alive.
    view.setLivePlaceHolderListener(new BossLivePlaceHolderView.OnMoreClickListener() {
      @Override
      public void onActionClick(BossLivePlaceHolderView view, int attr, View v) {
        if (ActivityUtils.isActivityAlive(activity)) {
          // The handler captures the clicked slot's uid and index for the later menu choice.
          MenuActionHandler handler = new MenuActionHandler(view.getUid(), view.getIndex());
          if (attr == 0) {
            if (BlueCollarUtils.isLiveUserId(view.getUid())) {
              BottomMenuDialog.createToolsDialog(activity).setListener(handler);
            } else {
              BottomMenuDialog.createStudentActionDialog(activity, view.getAttribute("userName")).setListener(handler);
            }
          } else if (attr == 1) {
            if (!view.isLiked()) {
              toggleLike(view);
            }
          } else if (attr == 2) {
            if (view.getLiveStyle() == 2) {
              viewModel.beginInterview();
            }
          } else if (attr == 3) {
            viewModel.beginLive();
          }
        }
      }
    });
  }

  private void initPlayer(final PptInfo wrapper) {
    // The player is created once per presenter; later bindData calls reuse it and only join again
    // if it is not in the room. The third argument is true for identity 3 or room type 1.
    if (player == null) {
      player = new BlueCollarRtc(view.getRootView().getContext(), wrapper.liveRoom.liveRoomId, wrapper.liveRoom.identity == 3 || wrapper.liveRoom.liveRoomType == 1);
      player.setListener(new BlueCollarRtc.RtcListener() {
        @Override
        public void onLocalJoined(String uid, SurfaceView renderView) {
          // 进入房间
          if (wrapper.liveRoom.liveState == 0) {
            player.startLocalMedia();
          } else {
            player.startLocalPreview();
          }
          // Local and peer joins both ask the server for the user's slot before any video is
          // bound.
          requestUserIndex(uid, renderView);
        }

        @Override
        public void onLocalConnected(String uid, SurfaceView renderView) {
          view.setUserError(uid, null);
          view.setUserState(uid, false);
          // The PPT operator's slot is bound to the PPT view instead of showing its video
          // directly.
          if (wrapper.hasPpt() && wrapper.isPptOperator(uid)) {
            //绑定PPTView
            refreshPlaceHolder(uid);
          }
        }

        @Override
        public void onLocalConnectTimeout(String uid, SurfaceView renderView) {
          view.setUserState(uid, true);
          // A timeout marks the slot's state, then calls attachMedia.
          player.attachMedia();
        }

        @Override
        public void onLocalOffline(String uid) {
          view.setUserError(uid, "");
        }

        @Override
        public void onLocalStopPublish(String uid) {
          view.bindVideo(uid, (SurfaceView)null);
        }

        @Override
        public void onPeerJoined2(String uid, SurfaceView renderView) {
          requestUserIndex(uid, renderView);
        }

        @Override
        public void onPeerConnected2(String uid, SurfaceView renderView) {
          view.setUserError(uid, null);
          view.setUserState(uid, false);
          if (wrapper.hasPpt() && wrapper.isPptOperator(uid)) {
            refreshPlaceHolder(uid);
          } else {
            // Peers other than the PPT operator get their render view in their own slot.
            view.bindVideo(uid, renderView);
          }
        }

        @Override
        public void onPeerOffline2(String uid) {
          view.setUserError(uid, "");
        }

        @Override
        public void onPeerConnectTimeout2(String uid) {
          view.setUserState(uid, true);
        }

        @Override
        public void onPeerLeft(String uid, SurfaceView renderView) {
          view.bindVideo(uid, (SurfaceView)null);
          // Leaving clears the slot video and drops the id, so isConnected turns false for that
          // user.
          connectedUserIds.remove(uid);

        }

        @Override
        public void onServerMessage2(String uid, String msg) {
          // Every server text message goes to the helper, which dispatches it to liveListener.
          messageManager.onServerMessage(uid, msg);
        }
      });
    }
    if (!player.isInRoom()) {
      player.joinRoom();
    }
  }

  private void endLive() {
    // Sets state 2 and, if endTime is still earlier than startTime, stamps the current time; for
    // example an endTime of 0 with a real startTime becomes now. postValue lets this run from the
    // message callback thread.
    model.liveRoom.liveState = 2;
    if (model.liveRoom.endTime < model.liveRoom.startTime) {
      model.liveRoom.endTime = System.currentTimeMillis();
    }
    viewModel.roomInfo.postValue(model);
    releaseLive();
  }

  public void requestPermissions() {
    String[] permissions;
    // Audio and camera are both needed before local media can be published.
    permissions = new String[]{
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission.CAMERA,
    };
    new PermissionRequester((FragmentActivity)view.getRootView().getContext()).requestPermissions(permissions, (allGranted, foreverDenied) -> onPermissionResult(allGranted, foreverDenied));
  }

  private void onPermissionResult(boolean allGranted, boolean foreverDenied) {
    if (allGranted) {
      // Once everything is granted, a player that is already publishing stops local media and one
      // that is not starts it; a denial, including a permanent one, does nothing. The player must
      // exist by this point.
      if (player.isPublished()) {
        player.stopLocalMedia();
      } else {
        player.startLocalMedia();
      }
    }
  }

  public void requestUserIndex(final String userId, final SurfaceView renderView) {
    //每来一个人都去请求一下自己的位置信息
    BossBlueCollarLiveIndexRequest request = new BossBlueCollarLiveIndexRequest(new SimpleHttpCallback<IndexQueryResponse>() {
      @Override
      public void onSuccess(RequestExtras<IndexQueryResponse> extras) {
        // Only an index of 0 or more puts the user in a slot: the user is marked connected, the
        // slot is styled and bound, remote users are added to the player, and the PPT binding is
        // refreshed. A negative index leaves the user unplaced.
        if (extras.value.index > -1) {
          // Each successful query adds an entry, so joining twice leaves the id in the list twice.
          connectedUserIds.add(userId);
          view.setSlotStyle(extras.value.index, extras.value.identity);
          view.bindUser(extras.value, userId, renderView);
          if (!BlueCollarUtils.isLiveUserId(userId)) {
            player.addUser(userId, renderView);
          }
          refreshPlaceHolder(userId);

        }
      }
    });
    request.optUser = userId;
    request.liveId = model.liveRoom.liveRoomId;
    request.execute();
  }

  /**
   * 如果ppt管理者变化，则重新绑定对应屏
   */
  private void refreshPlaceHolder(String userId) {
    // The operator slot's render view moves into the PPT view and is cleared from the slot. With
    // pptEnabled it goes into the small window, otherwise it becomes the main live view. A missing
    // slot or render view ends the call early.
    if (model.hasPpt() && model.isPptOperator(userId)) {
      LivePlaceHolderView holderView = view.getViewByUid(model.getPptOpUid());
      if (holderView == null) {
        return;
      }
      View renderView = pptView.bindPlaceHolder(holderView);
      holderView.setRenderView(null);
      if (renderView == null)
        return;
      if (model.pptEnabled) {
        pptView.showInSmallWindow(renderView, 1);
      } else {
        pptView.setLiveRenderView(renderView);
      }
    }
  }

  private void finishLive() {
    // The progress indicator stays up until onComplete, and it is onComplete, not onSuccess, that
    // releases the room, closes the activity and hides the indicator.
    viewModel.showProgress();
    BossBlueCollarLiveOverRequest request = new BossBlueCollarLiveOverRequest(new SimpleHttpCallback<EmptyResponse>() {
      @Override
      public void onSuccess(RequestExtras<EmptyResponse> extras) {
      }

      @Override
      public void onComplete() {
        releaseLive();
        activity.finish();
        viewModel.hideProgress();
      }
    });
    request.liveId = model.liveRoom.liveRoomId;
    request.execute();
  }

  private void toggleLike(BossLivePlaceHolderView placeHolder) {
    viewModel.showProgress();
    BossBlueCollarLiveLikeRequest request = new BossBlueCollarLiveLikeRequest(new SimpleHttpCallback<EmptyResponse>() {
      @Override
      public void onSuccess(RequestExtras<EmptyResponse> extras) {
        // The like flag flips only after the server reports success.
        placeHolder.setSettingLike(!placeHolder.isLiked());
      }

      @Override
      public void onComplete() {
        viewModel.hideProgress();
      }
    });

    request.likeUserId = placeHolder.getUid();
    // type is 1 to like when the slot is not liked and 0 otherwise; the slot click handler only
    // calls this for unliked slots, so it sends 1 there.
    request.type = placeHolder.isLiked() ? 0 : 1;
    request.liveId = model.liveRoom.liveRoomId;
    request.execute();
  }

  public boolean isForbidden(String uid) {
    return forbiddenUserIds.contains(uid);
  }

  public boolean isMicOn(String uid) {
    return micUserIds.contains(uid);
  }

  public void setMicForbidden(final String userId, final int micIndex, final int status) {
    BossBlueCollarLiveForbiddenRequest request = new BossBlueCollarLiveForbiddenRequest(new SimpleHttpCallback<EmptyResponse>() {
      @Override
      public void onSuccess(RequestExtras<EmptyResponse> extras) {
        // A negative micIndex targets comment bans in forbiddenUserIds, and 0 or more targets
        // micUserIds; status 1 adds the id and any other value removes it, only after server
        // success.
        if (micIndex < 0) {
          if (status == 1) {
            forbiddenUserIds.add(userId);
          } else {
            forbiddenUserIds.remove(userId);
          }
        } else {
          if (status == 1) {
            micUserIds.add(userId);
          } else {
            micUserIds.remove(userId);
          }
        }
      }
    });

    request.opUserId = userId;
    request.micIndex = micIndex;
    request.status = status;
    request.liveId = model.liveRoom.liveRoomId;
    request.execute();
  }

  public boolean isConnected(String uid) {
    return connectedUserIds.contains(uid);
  }

  public void inviteUser(final String userId) {
    // The invite result is ignored; nothing local changes.
    BossBlueCollarLiveInviteRequest request = new BossBlueCollarLiveInviteRequest(new SimpleHttpCallback<EmptyResponse>() {
      @Override
      public void onSuccess(RequestExtras<EmptyResponse> extras) {

      }
    });
    request.opUserId = userId;
    request.liveId = model.liveRoom.liveRoomId;
    request.execute();
  }

  public void kickUser(final String userId) {
    BossBlueCollarLiveKickingRequest request = new BossBlueCollarLiveKickingRequest(new SimpleHttpCallback<EmptyResponse>() {
      @Override
      public void onSuccess(RequestExtras<EmptyResponse> extras) {
        // The user is removed from the player only after the server accepts the kick; type is
        // always 0 here.
        player.removeUser(userId);
      }
    });
    request.kickingUser = userId;
    request.liveId = model.liveRoom.liveRoomId;
    request.type = 0;
    request.execute();
  }

  /**
   * Bound to one slot's uid and index, and maps the type of the chosen menu item to an action.
   */
  public class MenuActionHandler implements BottomMenuDialog.OnMenuItemClickListener {
    String uid;
    int index;

    public MenuActionHandler(String uid, int index) {
      this.uid = uid;
      this.index = index;
    }

    @Override
    public void onMenuItemClick(BottomMenuDialog.MenuItem2 item) {
      switch (item.type) {
        case 0:
          // On the local user's own slot the mute is applied directly: a selected item calls
          // setSelfMute(false) and removes the id, while an unselected one mutes and adds it. For
          // other users a forbid request goes out with status 1 when unselected and 0 when
          // selected.
          if (BlueCollarUtils.isLiveUserId(uid)) {
            player.setSelfMute(!item.selected);
            if (item.selected) {
              micUserIds.remove(uid);
            } else {
              micUserIds.add(uid);
            }
          } else {
            setMicForbidden(uid, index, !item.selected ? 1 : 0);
          }
          break;
        case 1:
          // Turns the camera filter to the opposite of its current state.
          player.setCameraFilter(!player.isCameraFilterOn());
          break;
        case 2:
          player.switchCamera();
          break;
        case 3:
          // A selected item kicks the user; an unselected one sends an invite.
          if (item.selected) {
            kickUser(uid);
          } else {
            inviteUser(uid);
          }
          break;
        case 4:
          // Sends the same forbid request as case 0 does for remote users, with this slot's index.
          setMicForbidden(uid, index, !item.selected ? 1 : 0);
          break;
      }
    }
  }

}
