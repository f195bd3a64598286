/*
 * Bottom sheet that shows a title and a list of instruction entries read from its arguments,
 * rendered by ItemInstructionListAdapter. newInstance stores the bundle as the fragment's
 * arguments so the fragment can be recreated with it.
 */
package com.mitera.bradelia.module.block.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.block.adapter.ItemInstructionListAdapter;
import com.mitera.bradelia.module.block.entity.instruction.InstructionBaseEntity;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具使用说明：标题加说明图文和演示视频列表（参数 ITEM_DATA、TITLE_DATA、ITEM_TYPE）
 */
public class ItemInstructionBaseFragment extends BaseBottomSheetFragment {

    private ItemInstructionListAdapter adapter;

    public static ItemInstructionBaseFragment newInstance(Bundle data) {
        ItemInstructionBaseFragment fragment = new ItemInstructionBaseFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_instruction, container, false);
        Bundle args = getArguments();
        List<InstructionBaseEntity> items = new ArrayList<>();
        // Without arguments, the title is left as inflated and the list stays empty.
        if (args != null) {
            ((MTextView) view.findViewById(R.id.tv_title)).setText(args.getString("TITLE_DATA"));
            Object data = args.getSerializable("ITEM_DATA");
            // ITEM_DATA must be a List of InstructionBaseEntity; its elements are not checked
            // here, and anything that is not a List is ignored. The elements are copied into a new
            // list, so the adapter does not hold the Bundle's list object.
            if (data instanceof List) {
                items.addAll((List<InstructionBaseEntity>) data);
            }
        }
        // dismissAllowingStateLoss avoids an exception when the sheet is closed after its state
        // was saved.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new ItemInstructionListAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
