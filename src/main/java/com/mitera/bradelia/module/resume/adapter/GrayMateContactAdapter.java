/*
 * Shows contact progress remarks as rows, each with an icon picked by remark type, a title, a
 * remark, a formatted time and an avatar loaded from the remark's bossTiny value. Unlike the two
 * "my contact" adapters, it does not change icons, colors or dividers by position.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.bean.ServerRemarkBean;

public class GrayMateContactAdapter extends BaseQuickAdapter<ServerRemarkBean, BaseViewHolder> {

    public GrayMateContactAdapter(List<ServerRemarkBean> data) {
        super(R.layout.view_mate_contact_progress_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerRemarkBean item) {
        bindContact(helper, item);
    }

    protected void bindContact(BaseViewHolder viewHolder, ServerRemarkBean item) {
        // The position is passed to getIconRes, but only the type decides the icon.
        final int position = viewHolder.getAdapterPosition();

        ImageView mIcon = viewHolder.getView(R.id.mIcon);
        MTextView mTitleText = viewHolder.getView(R.id.mTitleText);
        MTextView mSubText = viewHolder.getView(R.id.mSubText);
        MTextView mDate = viewHolder.getView(R.id.mDate);
        SimpleDraweeView mAvatar = viewHolder.getView(R.id.mAvatar);

        mIcon.setImageResource(getIconRes(item.type, position));
        // An empty value hides its view instead of leaving a blank gap.
        mTitleText.setText(item.title, View.GONE);
        mSubText.setText(item.remark, View.GONE);
        // addTime is read as epoch milliseconds. A time of 0 still formats to a non-empty string,
        // so the date view stays visible.
        mDate.setText(formatDate(item.addTime), View.GONE);
        mAvatar.setImageURI(StringUtils2.toUri(item.bossTiny));
    }

    private String formatDate(long pTime) {
        // A new formatter is built on each call. It uses the device's default locale and time
        // zone, giving text such as "yyyy-MM-dd HH:mm".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(pTime));
    }

    /**
     * Types 7, 6 and 3 map to the completed, interview and accepted icons. Any other type returns
     * 0, which leaves the ImageView with no image.
     */
    private int getIconRes(int type, int position) {
        if (type == 7) {
            return R.mipmap.ic_complete_bule;
        } else if (type == 6) {
            return R.mipmap.ic_interview_green;
        } else if (type == 3) {
            return R.mipmap.ic_accept_green;
        } else {
            return 0;
        }
    }
}
