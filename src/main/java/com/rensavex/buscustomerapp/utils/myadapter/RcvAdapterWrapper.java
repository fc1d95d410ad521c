/*
 * Wraps another adapter and shows an optional header at position 0. Every position of the wrapped
 * adapter is shifted by getHeaderCount, which is 1 while a header view is set and 0 otherwise. An
 * observer on the wrapped adapter forwards its change events with that shift, so owners keep
 * calling notify on the wrapped adapter. View types pass through unchanged, except TYPE_HEADER.
 */
package com.rensavex.buscustomerapp.utils.myadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Puts a header view in front of another adapter's rows. Changes the wrapped adapter announces
 * are passed on shifted by the header; in a grid the header takes a whole row.
 */
@SuppressWarnings("unchecked")
public class RcvAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type kept for the header; a wrapped view type with this value would be treated as the
     * header.
     */
    private static final int TYPE_HEADER = 99930;

    private final RecyclerView.Adapter wrapped;

    private View headerView;

    public RcvAdapterWrapper(@NonNull RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        wrapped = adapter;
        // Each wrapped change is passed on at its position plus the header count, so with a header
        // an insert at wrapped position 2 becomes an insert at 3.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not shifted; it is sent on as a full refresh.
                notifyDataSetChanged();
            }
        });
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // Replaces any span lookup the grid had before; every row but the header takes one
            // span.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 columns the header takes all 3 spans and so fills the first row
                    // alone.
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Adding or removing the header shifts every row, hence the full refresh.
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, getHeaderCount is 0 and this branch never runs.
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        return wrapped.getItemViewType(position - getHeaderCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A header without layout params gets full width and wraps its height; params set by
            // the caller are kept.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Every header holder wraps the same headerView instance. The empty body is there
            // because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind; every other row is bound by the wrapped adapter at its
        // unshifted position.
        if (getItemViewType(position) != TYPE_HEADER) {
            wrapped.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (getItemViewType(position) != TYPE_HEADER) {
            // Payloads are passed on so the wrapped adapter can do partial binds.
            wrapped.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Forwards the attach so the wrapped adapter still does its own setup, such as
        // CommonRcvAdapter handing its pool to the list.
        wrapped.onAttachedToRecyclerView(recyclerView);
    }
}
