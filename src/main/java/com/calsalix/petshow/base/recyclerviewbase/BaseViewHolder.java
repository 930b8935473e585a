package com.calsalix.petshow.base.recyclerviewbase;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for BaseQuickAdapter: finds child views by id once and offers the setters the
 * adapters use.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseQuickAdapter adapter;
    public SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * A tap on this control goes to the adapter's item long-click listener with the control as
     * the view, so the screens' switch on the control's id runs.
     */
    @SuppressWarnings("unchecked")
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(v -> {
            int pos = getBindingAdapterPosition();
            if (adapter != null && adapter.onItemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                adapter.onItemLongClickListener.onItemLongClick(adapter, v, pos);
            }
        });
        return this;
    }
}
