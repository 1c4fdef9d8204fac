/*
 * A generic RecyclerView adapter that inflates the same row layout for every position and leaves
 * filling each row to a subclass's convert. The data list is held by reference, so the row count
 * always follows that list's current size, and setNewData swaps the list and redraws every row.
 * Two static helpers serve the subclasses: setText writes a string into a TextView found by id,
 * and openOnClick makes a row tap start an activity with one string extra.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base of the list adapters: one row layout given by id, filled by convert for each item.
 * The list handed to setNewData is kept as it is, so the screens may add to or clear it later and
 * show the change with notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {
    private final int layoutResId;
    /**
     * Starts empty rather than null, so getItemCount returns 0 before any setNewData call.
     */
    private List<T> mData = new ArrayList<>();

    public BaseListAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Shows this list. A missing list shows no rows.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Nothing to do here: the screens' refresh layout loads further pages.
     */
    public void setEnableLoadMore(boolean enable) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout's own size params are applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from the RecyclerView and is below the count last reported. If the
        // owner shrinks the shared list without notifying, a stale position reaches get here.
        convert(holder.itemView, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Fills one row from its item.
     */
    protected abstract void convert(View itemView, T item);

    /**
     * The view with viewId must be a TextView or a subclass of it, or the cast throws
     * ClassCastException. If the row layout has no such id, findViewById returns null and setText
     * throws NullPointerException.
     */
    protected static void setText(View itemView, int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    /**
     * A tap on the row opens the given screen with the item's "id".
     */
    protected static void openOnClick(View itemView, final Class<?> screen, final String id) {
        // The listener is set again on every bind and replaces the one left by the item this
        // recycled row showed before, so a tap opens the item shown now.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is taken from the tapped view when the tap happens, so the adapter
                // never holds one.
                Context context = view.getContext();
                Intent intent = new Intent(context, screen);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
