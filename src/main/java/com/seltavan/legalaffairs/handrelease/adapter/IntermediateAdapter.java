/*
 * Adds nothing to TaskAdapter; it only gives the intermediate grid an adapter type of its own.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

/**
 * Rows of the task hall's intermediate grid.
 */
public class IntermediateAdapter extends TaskAdapter {
    public IntermediateAdapter(int layoutResId) {
        super(layoutResId);
    }
}
