/*
 * A RecyclerView adapter that shows the picked LocalMedia pictures, each loaded by its path with
 * Glide. While fewer than selectMax pictures are picked, one add cell follows them. The caller
 * keeps the list and changes it, then notifies the adapter itself. Both kinds of cell use the same
 * layout, and binding switches which of its image view and add text view is visible.
 */
package com.seltavan.legalaffairs.handrelease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.seltavan.legalaffairs.handrelease.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures. While fewer than the maximum are picked, a last "+" cell follows;
 * a tap on it asks for more pictures, a tap on a picture reports its position.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; once the list reaches this count, the add cell is no longer shown.
     */
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        mContext = context;
        mOnAddPicClickListener = onAddPicClickListener;
    }

    /**
     * Keeps this list itself; call notifyDataSetChanged after changing it.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 pictures give 4 cells, and the fourth is the add cell; 9 pictures
        // give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the index equal to list.size() is the add cell, and it exists only when
        // getItemCount added the extra slot. Clearing the Glide request first keeps a load started
        // while this holder showed a picture from landing in the hidden image view.
        if (position == list.size()) {
            // The add cell.
            Glide.with(mContext).clear(holder.fiv);
            holder.fiv.setVisibility(View.GONE);
            holder.textAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener comes from the constructor and is called without a null check,
                    // so it must not be null.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.textAdd.setVisibility(View.GONE);
            holder.fiv.setVisibility(View.VISIBLE);
            // Calling into on the same view replaces Glide's earlier request for it, so a recycled
            // cell never ends up with the previous picture.
            Glide.with(mContext).load(list.get(position).getPath()).into(holder.fiv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        // getAdapterPosition is read when the tap happens instead of capturing
                        // position at bind time. The reported index therefore stays right after
                        // inserts or removals that did not rebind this row. It can be NO_POSITION
                        // (-1) while a layout is pending.
                        mItemClickListener.onItemClick(holder.getAdapterPosition(), view);
                    }
                }
            });
        }
    }

    /**
     * Looks up the two views of item_grid_image once per holder, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        TextView textAdd;

        ViewHolder(View itemView) {
            super(itemView);
            fiv = itemView.findViewById(R.id.fiv);
            textAdd = itemView.findViewById(R.id.Text_Add);
        }
    }
}
