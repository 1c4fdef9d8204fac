/*
 * Reuses TradeListActivity for one article category by setting its id extra and title.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Notices: TradeListActivity's paged list for the "notice" articles.
 */
public class NoticeActivity extends TradeListActivity {

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Set before super.init runs; the title is set only after it.
        getIntent().putExtra("id", "notice");
        super.init(savedInstanceState);
        title.getCenter_tv().setText("通知");
    }
}
