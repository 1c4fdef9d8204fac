/*
 * Binds each DailiLstBean to a row by writing its name, phone and count strings into three text
 * views of the given layout; these rows have no tap action.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

import android.view.View;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.data.bean.EtcBean;

/**
 * Team member rows: name, phone and count.
 */
public class EtcAdapter extends BaseListAdapter<EtcBean.DataBean.DailiLstBean> {
    public EtcAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(View itemView, EtcBean.DataBean.DailiLstBean item) {
        // The bean's values are already Strings, so they go into the views without any conversion.
        setText(itemView, R.id.Text_Name, item.getName());
        setText(itemView, R.id.Text_Phone, item.getPhone());
        setText(itemView, R.id.Text_Count, item.getCount());
    }
}
