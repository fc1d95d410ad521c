/*
 * getItemViewType turns each row's item type into a small view-type number, kept in the pool's
 * type map and handed out in order of first appearance. onCreateViewHolder maps that number back
 * to the item type so createItem can make a new AdapterItem. onBindViewHolder records the position
 * as currentPos and passes the converted row data to the holder's item.
 */
package com.rensavex.buscustomerapp.utils.myadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.utils.myadapter.util.IAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter whose rows are AdapterItems: each created view gets its item's layout,
 * bindViews and setViews once, and handleData on every bind. Subclasses give createItem, and
 * getItemType where a list has more than one kind of row.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> implements IAdapter<T> {

    private List<T> data;

    /**
     * Item type of the last row asked about in getItemViewType. onCreateViewHolder falls back to
     * it when the view type is not found in the map.
     */
    private Object type;

    /**
     * Position of the row bound last, which is what getCurrentPosition returns; during handleData
     * it is that row's position.
     */
    private int currentPos;

    /**
     * Item types (what getItemType returns) to view types; the pool is also the list's view pool.
     */
    private final RecycledViewPool pool = new RecycledViewPool();

    public CommonRcvAdapter(@NonNull List<T> data) {
        this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Gives the list this adapter's pool, so the type map and reused views live in the same
        // place.
        recyclerView.setRecycledViewPool(pool);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public List<T> getData() {
        return data;
    }

    @Override
    public void setData(@NonNull List<T> list) {
        // Only swaps the list; the caller still has to call a notify method before the list
        // redraws.
        data = list;
    }

    @Override
    public Object getItemType(T t) {
        // Unless a subclass overrides this, every row shares the type -1, so a single view type is
        // used.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        type = getItemType(data.get(position));
        HashMap<Object, Integer> typePool = pool.getTypePool();
        Integer viewType = typePool.get(type);
        // A new item type gets the map's current size as its number: the first type seen gets 0,
        // the second 1. From then on the same type always gets the same number.
        if (viewType == null) {
            viewType = typePool.size();
            typePool.put(type, viewType);
        }
        return viewType;
    }

    @NonNull
    @Override
    public Object getConvertedData(T data, Object type) {
        return data;
    }

    @Override
    public int getCurrentPosition() {
        return currentPos;
    }

    @NonNull
    @Override
    public RcvAdapterItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object itemType = type;
        for (java.util.Map.Entry<Object, Integer> entry : pool.getTypePool().entrySet()) {
            // Integer == int unboxes, so view types are compared by value.
            if (entry.getValue() == viewType) {
                itemType = entry.getKey();
            }
        }
        AdapterItem item = createItem(itemType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        // bindViews and setViews run once for each created view. Only handleData runs on every
        // bind, so per-row state must be set there.
        item.bindViews(view);
        item.setViews();
        return new RcvAdapterItem(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RcvAdapterItem holder, int position) {
        currentPos = position;
        T t = data.get(position);
        // getItemType is asked again for this row, and getConvertedData passes the row object on
        // unchanged unless a subclass overrides it.
        holder.item.handleData(getConvertedData(t, getItemType(t)), position);
    }

    /**
     * Holds the AdapterItem made for its view.
     */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        final AdapterItem item;

        RcvAdapterItem(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
        }
    }
}
