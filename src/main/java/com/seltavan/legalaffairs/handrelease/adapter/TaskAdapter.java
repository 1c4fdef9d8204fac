/*
 * Binds each TaskItemBean to a row by writing its title and ctime into two text views. A tap on
 * the row starts DetailsActivity with the item's id as the "id" extra. The class is not final, so
 * the three grid adapters reuse it unchanged.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

import android.view.View;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.data.bean.TaskBean;
import com.seltavan.legalaffairs.handrelease.view.activity.DetailsActivity;

/**
 * Task rows of the task hall (title and time); a tap opens the task's details. The senior,
 * intermediate and primary grids each use a subclass of it.
 */
public class TaskAdapter extends BaseListAdapter<TaskBean.DataBean.TaskItemBean> {
    public TaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(View itemView, TaskBean.DataBean.TaskItemBean item) {
        setText(itemView, R.id.Text_Title, item.getTitle());
        setText(itemView, R.id.Text_Time, item.getCtime());
        // The listener is set on every bind, so a recycled row opens the task it shows now, not an
        // earlier one.
        openOnClick(itemView, DetailsActivity.class, item.getId());
    }
}
