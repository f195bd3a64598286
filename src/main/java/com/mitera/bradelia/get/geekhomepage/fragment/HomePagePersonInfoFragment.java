/*
 * Shows a profile as a list of text rows, with a title and content on each row. The fragment owns
 * the row list and hands that same instance to the adapter and to the view model. Each content
 * signal makes the adapter redraw everything. Loading starts once the view exists and runs again
 * whenever the home-refresh signal fires. If the host activity implements the callback, it is
 * registered as the view model's listener.
 */
package com.mitera.bradelia.get.geekhomepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.geekhomepage.data.GeekInfoEduExpBean;
import com.mitera.bradelia.get.geekhomepage.data.GeekInfoItemData;
import com.mitera.bradelia.get.geekhomepage.data.GeekInfoWorkExpBean;
import com.mitera.bradelia.get.net.request.GetGeekUserInfoResponse;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人主页的个人资料页签：介绍与标签、工作经历、教育经历、我擅长的
 */
public class HomePagePersonInfoFragment extends Fragment {

    /**
     * Optional hook for the host. It is wired only when the activity implements it.
     */
    public interface UserInfoCallback {
        void onUserInfoLoaded(GetGeekUserInfoResponse response);
    }

    /**
     * Shared by reference with the adapter and the view model, so it must be changed in place.
     * Replacing it would leave the adapter reading the old list.
     */
    private final ArrayList<GeekInfoItemData> infoItems = new ArrayList<>();
    private HomePagePersonInfoViewModel viewModel;

    public static HomePagePersonInfoFragment newInstance(long geekId) {
        Bundle args = new Bundle();
        // The id travels in the arguments so it survives the fragment being recreated.
        args.putLong("key_geek_id", geekId);
        HomePagePersonInfoFragment fragment = new HomePagePersonInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.get_fragment_home_page_person_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final InfoAdapter adapter = new InfoAdapter(infoItems);
        list.setAdapter(adapter);
        // Scoped to this fragment, so a recreated view gets the same view model instance back.
        viewModel = new ViewModelProvider(this).get(HomePagePersonInfoViewModel.class);
        viewModel.setInfoItems(infoItems);
        // Falls back to 0 when there are no arguments.
        viewModel.setGeekId(getArguments() != null ? getArguments().getLong("key_geek_id") : 0);
        if (getActivity() instanceof UserInfoCallback) {
            viewModel.setListener((UserInfoCallback) getActivity());
        }
        // Observers are bound to the view lifecycle, so they stop once the view is destroyed and
        // never touch a dead adapter.
        viewModel.getContentLiveData().observe(getViewLifecycleOwner(), changed -> adapter.notifyDataSetChanged());
        // Each refresh signal repeats the full request.
        viewModel.getHomeRefreshLiveData().observe(getViewLifecycleOwner(), refresh -> viewModel.requestGeekInfo());
        // Runs on every onViewCreated, including when the view is rebuilt for the same fragment.
        viewModel.requestGeekInfo();
    }

    private static class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.Holder> {

        private final List<GeekInfoItemData> items;

        InfoAdapter(List<GeekInfoItemData> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.get_item_home_page_person_info, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Each case fills title and content for its type. Anything it leaves null is hidden
            // below.
            GeekInfoItemData item = items.get(position);
            String title = null;
            String content = null;
            switch (item.getItemType()) {
                case 256:
                    title = item.getTitle();
                    break;
                case 1280:
                    // Intro, common tags and other tags become up to three lines, and empty parts
                    // are dropped. For example, no intro and common tags [a, b] gives "a · b".
                    content = join("\n", item.getIntroduction(),
                            joinTags(item.getCommonTags()), joinTags(item.getOtherTags()));
                    break;
                case 512:
                    GeekInfoWorkExpBean work = item.getWorkExpBean();
                    title = work.company;
                    // The dates join first, then follow the position. For example, position "PM"
                    // with start S and end E gives "PM S-E". If only S is set, it gives "PM S".
                    content = join(" ", work.positionName, join("-", work.startDate, work.endDate));
                    break;
                case 768:
                    GeekInfoEduExpBean edu = item.getEduExpBean();
                    title = edu.school;
                    content = join(" ", edu.major, edu.degreeName);
                    break;
                case 1024:
                    content = item.getAdvantage();
                    break;
                // An unknown type sets nothing, so both views end up hidden.
                default:
                    break;
            }
            holder.titleView.setText(title);
            // Visibility is set on every bind because holders are recycled across row types.
            holder.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            holder.contentView.setText(content);
            holder.contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private static String joinTags(List<String> tags) {
            // A null or empty list returns null so that join skips it.
            return LList.isEmpty(tags) ? null : TextUtils.join(" · ", tags);
        }

        /**
         * Skips null or empty parts and puts the separator only between the parts it keeps. If
         * every part is empty, it returns "", which the row treats as hidden.
         */
        private static String join(String separator, String... parts) {
            StringBuilder builder = new StringBuilder();
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) continue;
                if (builder.length() > 0) builder.append(separator);
                builder.append(part);
            }
            return builder.toString();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView contentView;

            Holder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                contentView = itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
