/*
 * Binds certificate rows showing type, name and receive time, with one action label shared by the
 * whole list.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.model.MyCertificateModel;

import java.util.List;

public class MyCertificateAdapter extends BaseQuickAdapter<MyCertificateModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Adapter-wide flag: 0 labels every row 点击领取 and any other value labels it 点击查看. The setter
     * does not redraw rows already bound.
     */
    private int is_receive;

    public void setIs_receive(int is_receive) {
        this.is_receive = is_receive;
    }

    public MyCertificateAdapter(List<MyCertificateModel> mList) {
        super(R.layout.item_my_certificate, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCertificateModel item) {
        holder.setText(R.id.txv_title, item.getCert_type_str())
                .setText(R.id.txv_name, item.getName())
                .setText(R.id.txv_time, item.getReceive_at());
        // Hides the time line when the receive time is null or empty. Otherwise it shows the line
        // again, so reused rows stay correct.
        if (TextUtils.isEmpty(item.getReceive_at())) {
            holder.setGone(R.id.txv_time, true);
        } else {
            holder.setGone(R.id.txv_time, false);
        }
        if (is_receive == 0) {
            holder.setText(R.id.txv_see, "点击领取");
        } else {
            holder.setText(R.id.txv_see, "点击查看");
        }
    }
}
