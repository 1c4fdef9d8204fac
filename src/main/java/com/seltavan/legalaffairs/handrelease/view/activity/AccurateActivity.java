/*
 * Reuses TradeListActivity for one article category by setting its id extra and title.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Precise follower gain: TradeListActivity's paged list for the "accurate" articles.
 */
public class AccurateActivity extends TradeListActivity {

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Set before super.init runs; the title is set only after it.
        getIntent().putExtra("id", "accurate");
        super.init(savedInstanceState);
        title.getCenter_tv().setText("精准加粉");
    }
}
