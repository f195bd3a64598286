/*
 * Shows the brands the user follows, capped at the first four, in one of two layouts chosen by
 * count. With fewer than four brands, a RecyclerView backed by CompanyConcernedFewAdapter lists
 * them. With four, a fixed layout binds four slots and adds an entry that opens
 * CompanyAllConcernedActivity. In both layouts, tapping a brand with new jobs hides its red dot
 * and broadcasts the brand id, and then the brand page opens through CompanyBrandTracker. The list
 * comes from the constructor or, after recreation, from the copy kept in the arguments.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.activity.CompanyAllConcernedActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.FocusedBrandBean;

public class GRecommendConcernedFragment extends BaseFragment {

    /**
     * Holds at most four brands when set by the list constructor; it is null after recreation
     * until onCreateView reads the arguments.
     */
    private List<FocusedBrandBean> focusedBrands;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle paramBundle) {
        View view;
        // The list constructor has already set the field, so the arguments are read only when the
        // no-argument constructor was used.
        if (focusedBrands == null) {
            focusedBrands = (List<FocusedBrandBean>) getArguments().getSerializable("focusedBrands");
        }
        // The list constructor caps the list at four, so on that path this branch sees exactly
        // four entries; e.g. 6 brands are cut to 4 and use the four-slot layout, while 3 brands
        // use the recycler.
        if (focusedBrands.size() < 4) {
            view = inflater.inflate(R.layout.fragment_geek_recommend_concerned_few, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.rv_list);
            recyclerView.setAdapter(new CompanyConcernedFewAdapter(getActivity(), focusedBrands));
        } else {
            view = inflater.inflate(R.layout.fragment_geek_recommend_concerned, container, false);
            LinearLayout llItem1 = view.findViewById(R.id.ll_item1);
            LinearLayout llItem2 = view.findViewById(R.id.ll_item2);
            LinearLayout llItem3 = view.findViewById(R.id.ll_item3);
            LinearLayout llItem4 = view.findViewById(R.id.ll_item4);
            LinearLayout llAllConcern = view.findViewById(R.id.ll_concern_all);

            SimpleDraweeView brandPicture1 = view.findViewById(R.id.iv_brand_picture1);
            SimpleDraweeView brandPicture2 = view.findViewById(R.id.iv_brand_picture2);
            SimpleDraweeView brandPicture3 = view.findViewById(R.id.iv_brand_picture3);
            SimpleDraweeView brandPicture4 = view.findViewById(R.id.iv_brand_picture4);

            MTextView brandName1 = view.findViewById(R.id.tv_brand_name1);
            MTextView brandName2 = view.findViewById(R.id.tv_brand_name2);
            MTextView brandName3 = view.findViewById(R.id.tv_brand_name3);
            MTextView brandName4 = view.findViewById(R.id.tv_brand_name4);

            MTextView redPoint1 = view.findViewById(R.id.red_point1);
            MTextView redPoint2 = view.findViewById(R.id.red_point2);
            MTextView redPoint3 = view.findViewById(R.id.red_point3);
            MTextView redPoint4 = view.findViewById(R.id.red_point4);

            // Indices 0 to 3 rely on the size check above; a null slot is left unbound and gets no
            // click listener.
            FocusedBrandBean brand1 = focusedBrands.get(0);
            if (brand1 != null) {
                bindBrand(brand1, brandPicture1, brandName1, redPoint1);
                llItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBrandClick(brand1, redPoint1);
                    }
                });
            }

            FocusedBrandBean brand2 = focusedBrands.get(1);
            if (brand2 != null) {
                bindBrand(brand2, brandPicture2, brandName2, redPoint2);
                llItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBrandClick(brand2, redPoint2);
                    }
                });
            }

            FocusedBrandBean brand3 = focusedBrands.get(2);
            if (brand3 != null) {
                bindBrand(brand3, brandPicture3, brandName3, redPoint3);
                llItem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBrandClick(brand3, redPoint3);
                    }
                });
            }

            FocusedBrandBean brand4 = focusedBrands.get(3);
            if (brand4 != null) {
                bindBrand(brand4, brandPicture4, brandName4, redPoint4);
                llItem4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBrandClick(brand4, redPoint4);
                    }
                });
            }

            // The all-brands entry exists only in the four-slot layout.
            llAllConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.create()
                            .setAction("attention-brand-all")
                            .send();
                    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), CompanyAllConcernedActivity.class));
                }
            });
        }

        return view;
    }

    /**
     * Shared by the four slots: an empty logo or name is skipped, and the red dot shows only when
     * hasNewJob is set, matching CompanyConcernedFewAdapter.bindHolder.
     */
    private void bindBrand(FocusedBrandBean brand, SimpleDraweeView brandPicture, MTextView brandName, MTextView redPoint) {
        if(!TextUtils.isEmpty(brand.logo)) {
            CommonUiUtils.loadAvatar(brandPicture,0,brand.logo);
        }

        if(!TextUtils.isEmpty(brand.name)) {
            brandName.setText(brand.name);
        }

        if(brand.hasNewJob) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    private void handleBrandClick(FocusedBrandBean brand, MTextView redPoint) {
        // The dot is hidden here and the broadcast carries brandId so that receivers registered
        // for this action can react; hasNewJob on the bean is left unchanged, so the launch below
        // still reports it as true.
        if (brand.hasNewJob) {
            redPoint.setVisibility(View.GONE);
            Intent intent = new Intent("RECEIVER_HAS_NEW_JOB_CHANGE_ACTION");
            intent.putExtra("brandId", brand.brandId);
            BroadcastUtils.sendBroadcast(getActivity(), intent);
        }

        // This layout reports position 5, while the recycler layout reports 4.
        CompanyBrandTracker.builder()
                .setBrandId(brand.brandId)
                .setLid(brand.lid)
                .setHasNewJob(brand.hasNewJob)
                .setSourceType(1)
                .setChannel("3")
                .pageFrom(1)
                .setPosition(5)
                .setSecurityId(brand.securityId)
                .setContext(activity)
                .launch();
    }

    /**
     * Used when the system recreates the fragment; the brands then come from the arguments.
     */
    public GRecommendConcernedFragment() {
    }

    /**
     * The brands list must not be null. The constructor keeps a subList view of the first 4, not a
     * copy, so changes to the source list show through it; the arguments keep a copy for restore.
     */
    public GRecommendConcernedFragment(List<FocusedBrandBean> brands) {
        this.focusedBrands = brands.size() > 4 ? brands.subList(0, 4) : brands;
        Bundle args = new Bundle();
        // The copy is needed because a subList view of an ArrayList is not Serializable, while
        // ArrayList is.
        args.putSerializable("focusedBrands", new ArrayList<>(focusedBrands));
        setArguments(args);
    }


    // RecyclerView选项
    private static class CompanyConcernedViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView picture;
        MTextView name;
        MTextView redPoint;

        /**
         * Looks up the three views of item_company_concerned once per holder, so binding does not
         * search the view tree again.
         */
        CompanyConcernedViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_brand_picture);
            name = itemView.findViewById(R.id.tv_brand_name);
            redPoint = itemView.findViewById(R.id.red_point);
        }
    }

    /**
     * Adapter for the fewer-than-four case. It keeps the fragment's list reference rather than a
     * copy and uses the raw Adapter type, so onBindViewHolder casts to CompanyConcernedViewHolder,
     * which createHolder always returns.
     */
    private class CompanyConcernedFewAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<FocusedBrandBean> brands;

        /**
         * context is the hosting activity; it is used for inflating rows and for sending the
         * broadcast.
         */
        public CompanyConcernedFewAdapter(Context context, List<FocusedBrandBean> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((CompanyConcernedViewHolder) holder, position);
        }

        public CompanyConcernedViewHolder createHolder(ViewGroup parent, int viewType) {

            View cellView = LayoutInflater.from(context)
                    .inflate(R.layout.item_company_concerned, parent, false);
            return new CompanyConcernedViewHolder(cellView);
        }

        /**
         * Each bind installs a fresh click listener that captures this position's brand and
         * holder, replacing the listener from the holder's previous use.
         */
        public void bindHolder(CompanyConcernedViewHolder holder, int position) {
            FocusedBrandBean brand = getBrand(position);
            // A null brand skips binding and click handling.
            if (brand != null) {
                if(!TextUtils.isEmpty(brand.logo)) {
                    CommonUiUtils.loadAvatar(holder.picture,0,brand.logo);
                }

                if(!TextUtils.isEmpty(brand.name)) {
                    holder.name.setText(brand.name);
                }

                if(brand.hasNewJob) {
                    holder.redPoint.setVisibility(View.VISIBLE);
                } else {
                    holder.redPoint.setVisibility(View.GONE);
                }
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (brand == null) {
                        return;
                    }
                    // Same steps as handleBrandClick, but it uses the adapter's context for the
                    // broadcast and position 4 for the launch.
                    if (brand.hasNewJob) {
                        holder.redPoint.setVisibility(View.GONE);
                        Intent intent = new Intent("RECEIVER_HAS_NEW_JOB_CHANGE_ACTION");
                        intent.putExtra("brandId", brand.brandId);
                        BroadcastUtils.sendBroadcast(context, intent);
                    }

                    CompanyBrandTracker.builder()
                            .setBrandId(brand.brandId)
                            .setLid(brand.lid)
                            .setHasNewJob(brand.hasNewJob)
                            .setSourceType(1)
                            .setChannel("3")
                            .pageFrom(1)
                            .setPosition(4)
                            .setSecurityId(brand.securityId)
                            .setContext(activity)
                            .launch();
                }
            });
        }

        @Override
        public int getItemCount() {
            return LList.getCount(brands);
        }

        /**
         * Rows map one-to-one onto list indices, with no header or footer rows.
         */
        private FocusedBrandBean getBrand(int index) {
            return LList.getElement(brands, index);
        }
    }
}
