/*
 * Adds nothing to TaskAdapter; it only gives the senior grid an adapter type of its own.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

/**
 * Rows of the task hall's senior grid.
 */
public class SeniorAdapter extends TaskAdapter {
    public SeniorAdapter(int layoutResId) {
        super(layoutResId);
    }
}
