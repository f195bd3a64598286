/*
 * Lets the user pick contacts from a horizontal avatar list and send one greeting text to each
 * checked contact. When the view is created, a single batch request fetches both the contact list
 * and the greeting templates. On success, the beans go into geekList and into the adapter's own
 * list, and a random template is placed in the text box. Checked state is kept on the shared
 * ChaseQueryBean objects, and ContactGeekDialog receives geekList. After the dialog reports a
 * change, the list and the "已选N人" counter are redrawn. Sending resolves each checked bean to a
 * stored contact, sends the text to it, and then notifies the host activity.
 */
package com.mitera.bradelia.module.contacts.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.ContactActionListener;
import com.mitera.bradelia.module.contacts.ContactGeekDialog;
import com.mitera.bradelia.module.group.chat.GroupTextSender;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.bradelia.api.BatchGreetingRequest;
import net.bradelia.api.BatchGreetingResponse;
import net.bradelia.api.ChaseQueryRequest;
import net.bradelia.api.ChaseQueryRespone;
import net.bradelia.api.ChatLeadTemplateRequest;
import net.bradelia.api.ChatLeadTemplateRespone;
import net.bradelia.api.bean.ChaseQueryBean;
import net.bradelia.base.ApiRequestCallback;

public class YesterdayContactFragment extends BaseFragment {

    /**
     * Shows "已选N人", with N drawn in the app green colour by updateCheckCount.
     */
    private MTextView checkCountView;
    private RecyclerView recyclerView;
    private EditText greetingText;
    private View rootView;
    private GreetingAdapter adapter;

    /**
     * Set only when the host activity implements ContactActionListener. Otherwise it stays null
     * and sendGreetings skips the callback.
     */
    private ContactActionListener listener;

    /**
     * Replaced on each successful load that carries a template response. index points into this
     * list.
     */
    private final List<String> greetingTemplates = new ArrayList<>();
    /**
     * Holds the same bean objects as the adapter's items, so an isChecked flag set through one
     * list is seen through the other.
     */
    private final List<ChaseQueryBean> geekList = new ArrayList<>();


    /**
     * Position of the template shown in greetingText. It is chosen at random on load and then
     * advanced cyclically by showNextTemplate.
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity instanceof ContactActionListener) {
            listener = (ContactActionListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yesterday_contact, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The request is issued after initViews because its success callback writes into the views
        // found there.
        requestGreetingData();
    }

    private void initViews(@NonNull View view) {
        AppTitleView titleView = view.findViewById(R.id.mTitleView);
        titleView.setBackClickListener();
        titleView.clearActionButton();
        checkCountView = view.findViewById(R.id.mCheckCount);
        checkCountView.setOnClickListener(this::onCheckCountClicked);
        view.findViewById(R.id.mGreetNext).setOnClickListener(this::onNextClicked);
        rootView = view.findViewById(R.id.mRootView);
        view.findViewById(R.id.mSend).setOnClickListener(this::onSendClicked);
        greetingText = view.findViewById(R.id.mGreetingText);
        recyclerView = view.findViewById(R.id.mRecycleView);
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a 15dp gap on its left.
                outRect.left = Scale.dip2px(App.get(), 15.0F);
            }
        });
        recyclerView.setOnTouchListener(this::onListTouch);
    }

    /**
     * 点击换一组按钮事件
     */
    private void onNextClicked(View view) {
        showNextTemplate();
        AnalyticsTracker.create().setAction("action-chat-doublechat-another")
                .send();
    }

    /**
     * 点击已选人数按钮事件
     */
    private void onCheckCountClicked(View view) {
        showGeekDialog();
    }

    /**
     * 点击发送按钮事件
     */
    private void onSendClicked(View view) {
        sendGreetings();
        AnalyticsTracker.create().setAction("action-chat-doublechat-send")
                .send();
    }

    /**
     * 列表触摸事件
     */
    private boolean onListTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A null result means the press landed on empty space beside the avatars rather than
            // on an item, and that space also opens the dialog.
            boolean isClickView = recyclerView.findChildViewUnder(event.getX(), event.getY()) == null;
            if (isClickView) {
                showGeekDialog();
            }
        }
        // Returning false leaves the event to the RecyclerView, so scrolling and item clicks still
        // work.
        return false;
    }

    /**
     * 显示要打招呼的联系人弹窗
     */
    private void showGeekDialog() {
        ContactGeekDialog dialog = new ContactGeekDialog(activity);
        // The dialog is given geekList itself, whose beans are shared with the adapter.
        dialog.setChaseQueryList(geekList);
        dialog.setOnSelectChangeListener(this::refreshAfterDialog);
        dialog.show();
    }

    private void refreshAfterDialog() {
        // The whole list is redrawn because the callback does not say which items changed.
        getAdapter().notifyDataSetChanged();
        updateCheckCount();
    }

    /**
     * 批量发送打招呼信息
     */
    private void sendGreetings() {
        final String content = greetingText.getText().toString();
        // Checks run in this order: text first, then selection. Each failure shows a toast and
        // sends nothing.
        if (LText.empty(content)) {
            ToastUtils.showText("请输入招呼语");
            return;
        }
        List<ChaseQueryBean> geeks = getAdapter().getCheckedGeeks();
        if (LList.isEmpty(geeks)) {
            ToastUtils.showText("请选择打招呼的联系人");
            return;
        }
        StringBuilder friendIds = new StringBuilder();
        GroupTextSender sender = new GroupTextSender();
        for (ChaseQueryBean bean : geeks) {
            // Null beans and beans with no stored contact are skipped silently. For example, with
            // 3 checked and 1 unknown, only 2 messages go out.
            if (bean == null) continue;
            // The contact is looked up by the numeric geek id, the current user role and the
            // bean's source.
            ContactBean contact = ContactManager.getInstance().findContact(LText.getLong(bean.geekId)
                    , UserManager.getUserRole().get(), bean.fromSource);
            if (contact == null) continue;
            friendIds.append(contact.friendId).append(",");
            // Each contact gets its own message.
            sender.sendMessage(contact, content, bean.fromSource, false, null);
        }

        // The host is notified once after the loop, even if every bean was skipped.
        if (listener != null) {
            listener.onAction();
        }
    }

    /**
     * 更新已选的联系人数
     */
    private void updateCheckCount() {
        // With 3 checked, the text is "已选3人" and the span covers index 2 up to length-1, the
        // single digit. With 12 checked, it runs from 2 to 4 and covers "12".
        String source = "已选" + getAdapter().getCheckedCount() + "人";
        SpannableString spannableString = new SpannableString(source);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.get(), R.color.app_green)), 2, source.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        checkCountView.setText(spannableString);
    }

    /**
     * 随机显示一条招呼语
     */
    private void pickRandomTemplate() {
        // Guarded because Random.nextInt throws IllegalArgumentException for a bound of 0. With no
        // templates, the text box is left as it was.
        if (LList.getCount(greetingTemplates) > 0) {
            index = new Random().nextInt(LList.getCount(greetingTemplates));
            greetingText.setText(LList.getElement(greetingTemplates, index));
        }
    }

    /**
     * 显示下一条招呼语
     */
    private void showNextTemplate() {
        // Wraps around. With 3 templates, index 2 becomes 3 and is reset to 0.
        index++;
        if (index >= LList.getCount(greetingTemplates)) {
            index = 0;
        }
        greetingText.setText(LList.getElement(greetingTemplates, index));
    }

    /**
     * Lazily created on first use, so callers never see a null adapter.
     */
    private GreetingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GreetingAdapter();
        }
        return adapter;
    }


    /**
     * 请求打招呼相关的数据
     */
    private void requestGreetingData() {
        // The callback shows a progress dialog in onStart and dismisses it in onComplete. On
        // failure, rootView stays hidden and only a toast appears.
        BatchGreetingRequest request = new BatchGreetingRequest(new ApiRequestCallback<BatchGreetingResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<BatchGreetingResponse> extras) {
                BatchGreetingResponse value = extras.value;
                ChaseQueryRespone chaseQueryRespone = value.chaseQueryRespone;
                final ChatLeadTemplateRespone chatLeadTemplateRespone = value.chatLeadTemplateRespone;

                // The content stays hidden until a success arrives. On failure it stays hidden,
                // and onFailed shows a message.
                rootView.setVisibility(View.VISIBLE);
                // The contact list is replaced only when the response carries a contact part.
                // Otherwise the earlier list stays in both geekList and the adapter.
                if (chaseQueryRespone != null) {
                    List<ChaseQueryBean> items = chaseQueryRespone.geeks;
                    geekList.clear();
                    if (items != null) {
                        geekList.addAll(items);
                    }
                    // The adapter is attached to the RecyclerView only once contact data has
                    // arrived.
                    recyclerView.setAdapter(getAdapter());
                    // items may be null here; setGeeks then empties the list.
                    getAdapter().setGeeks(items);
                }

                if (chatLeadTemplateRespone != null) {
                    greetingTemplates.clear();
                    List<String> templates = chatLeadTemplateRespone.templates;
                    if (!LList.isEmpty(templates)) {
                        greetingTemplates.addAll(templates);
                    }
                    // A new random template is picked only after the list has been replaced.
                    pickRandomTemplate();
                }

                // The counter is refreshed even when neither part was present, and shows the
                // adapter's current checked count.
                updateCheckCount();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();

            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText("加载失败，请稍后重试");
            }
        });

        ChaseQueryRequest chaseQueryRequest = new ChaseQueryRequest();
        // The contact query is made for the current user's uid, and the template request is sent
        // with no fields set.
        chaseQueryRequest.bossId = UserManager.getUid();
        request.chaseQueryRequest = chaseQueryRequest;

        ChatLeadTemplateRequest chatLeadTemplateRequest = new ChatLeadTemplateRequest();
        request.chatLeadTemplateRequest = chatLeadTemplateRequest;

        // Both sub-requests go out in a single call and come back in one BatchGreetingResponse.
        HttpLauncher.execute(request);
    }

    private class GreetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter's own list, refilled by setGeeks, with beans shared with geekList.
         */
        private final List<ChaseQueryBean> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createGreetViewHolder only ever makes GreetViewHolder
            // instances.
            bindGreetViewHolder((GreetViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createGreetViewHolder(parent, viewType);
        }

        /**
         * Null entries are ignored, so the count covers only non-null checked beans.
         */
        private int getCheckedCount() {
            int count = 0;
            for (ChaseQueryBean item : items) {
                if (item == null) continue;
                if (item.isChecked) count++;
            }
            return count;
        }

        private List<ChaseQueryBean> getCheckedGeeks() {
            List<ChaseQueryBean> itemList = new ArrayList<>();
            for (ChaseQueryBean item : items) {
                if (item == null) continue;
                if (item.isChecked) itemList.add(item);
            }
            return itemList;
        }

        private void setGeeks(List<ChaseQueryBean> geeks) {
            items.clear();
            if (geeks != null) {
                items.addAll(geeks);
            }
            notifyDataSetChanged();
        }

        public GreetViewHolder createGreetViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_greeting_view, null);
            return new GreetViewHolder(view);
        }

        public void bindGreetViewHolder(@NonNull GreetViewHolder holder, int position) {
            // A null entry returns early without binding.
            final ChaseQueryBean bean = LList.getElement(items, position);
            if (bean == null) {
                return;
            }

            holder.avatarView.setImageURI(StringUtils2.toUri(bean.headIconUrl));
            holder.checkView.setImageResource(bean.isChecked ? R.mipmap.ic_greet_checked : R.mipmap.ic_greet_unchecked);
            // The listener is attached anew on each bind and captures this bean and position.
            // Tapping the check icon toggles only that contact.
            holder.checkView.setOnClickListener(view -> toggleChecked(bean, position, view));
            holder.nameView.setText(bean.name);
            // Tapping anywhere else on the item opens the selection dialog instead.
            holder.itemView.setOnClickListener(this::onItemClicked);
        }

        private void toggleChecked(@NonNull ChaseQueryBean bean, int position, View v) {
            if (bean.isChecked) {
                bean.isChecked = false;
            } else {
                bean.isChecked = true;
            }
            // Redraws only this item's check icon, then refreshes the counter above the list.
            notifyItemChanged(position);
            updateCheckCount();
        }

        private void onItemClicked(View view) {
            showGeekDialog();
        }

        @Override
        public int getItemCount() {
            // Size of the adapter's own list, which is the number of avatars shown.
            return LList.getCount(items);
        }

        private class GreetViewHolder extends RecyclerView.ViewHolder {

            private SimpleDraweeView avatarView;
            private ImageView checkView;
            private MTextView nameView;

            public GreetViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.mAvatar);
                checkView = itemView.findViewById(R.id.mChecked);
                nameView = itemView.findViewById(R.id.mName);
            }
        }
    }
}
