/*
 * Binds each SeriesLstBean to a row by writing its title into one text view. A tap on the row
 * starts TradeListActivity with the category's id as the "id" extra.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

import android.view.View;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.data.bean.TradeClassificationBean;
import com.seltavan.legalaffairs.handrelease.view.activity.TradeListActivity;

/**
 * Trade category rows; a tap opens the category's articles.
 */
public class TradeClassificationAdapter extends BaseListAdapter<TradeClassificationBean.DataBean.SeriesLstBean> {
    public TradeClassificationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(View itemView, TradeClassificationBean.DataBean.SeriesLstBean item) {
        setText(itemView, R.id.Text_Title, item.getTitle());
        // The listener is replaced on every bind, so the extra always matches the category the row
        // shows.
        openOnClick(itemView, TradeListActivity.class, item.getId());
    }
}
