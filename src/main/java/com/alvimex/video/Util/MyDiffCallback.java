package com.alvimex.video.Util;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares a list snapshot with the list after a page was appended. Loaded items are the same
 * objects in both, so identity tells an item and equality its contents.
 */
public class MyDiffCallback extends DiffUtil.Callback {

    private final List<Object> oldItems;
    private final List<Object> newItems;

    public MyDiffCallback(List<Object> oldItems, List<Object> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition) == newItems.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
