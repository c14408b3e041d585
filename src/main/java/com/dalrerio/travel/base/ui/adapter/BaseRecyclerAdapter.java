package com.dalrerio.travel.base.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    /**
     * null until setItems is called.
     */
    public List<T> itemList;
    private OnItemClickListener listener;
    /**
     * Given to the view holders; passes clicks to the listener set at the time of the click.
     */
    protected final OnItemClickListener onItemClickListener = position -> {
        if (listener != null) listener.onItemClick(position);
    };

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        itemList = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the adapter without touching the list given to setItems.
     */
    public void clearItems() {
        itemList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
