/*
 * Reuses TradeListActivity for one article category by setting its id extra and title.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Q&A: TradeListActivity's paged list for the "interlocution" articles.
 */
public class InterlocutionActivity extends TradeListActivity {

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Set before super.init runs; the title is set only after it.
        getIntent().putExtra("id", "interlocution");
        super.init(savedInstanceState);
        title.getCenter_tv().setText("问答");
    }
}
