/*
 * Binds each ArticleLstBean to a row by writing its title and add_time into two text views. A tap
 * on the row starts TradeDetailsActivity with the article's id as the "id" extra.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

import android.view.View;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.data.bean.TradeListBean;
import com.seltavan.legalaffairs.handrelease.view.activity.TradeDetailsActivity;

/**
 * Article rows: title and time; a tap opens the article.
 */
public class TradeAdapter extends BaseListAdapter<TradeListBean.DataBean.ArticleLstBean> {
    public TradeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(View itemView, TradeListBean.DataBean.ArticleLstBean item) {
        setText(itemView, R.id.Text_Title, item.getTitle());
        setText(itemView, R.id.Text_Time, item.getAdd_time());
        // The id is read here at bind time and kept by the listener until the row is bound again.
        openOnClick(itemView, TradeDetailsActivity.class, item.getId());
    }
}
