/*
 * Binds each TaskLstBean to a row by writing its title and add_time into two text views; these
 * rows have no tap action.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

import android.view.View;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.data.bean.MeBean;

/**
 * Task record rows: title and time.
 */
public class MeAdapter extends BaseListAdapter<MeBean.DataBean.TaskLstBean> {
    public MeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(View itemView, MeBean.DataBean.TaskLstBean item) {
        // Both values are Strings straight from the bean; a null one leaves the text view empty.
        setText(itemView, R.id.Text_Title, item.getTitle());
        setText(itemView, R.id.Text_Time, item.getAdd_time());
    }
}
