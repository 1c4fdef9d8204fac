/*
 * Adds nothing to TaskAdapter; it only gives the primary grid an adapter type of its own.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

/**
 * Rows of the task hall's primary grid.
 */
public class PrimaryAdapter extends TaskAdapter {
    public PrimaryAdapter(int layoutResId) {
        super(layoutResId);
    }
}
