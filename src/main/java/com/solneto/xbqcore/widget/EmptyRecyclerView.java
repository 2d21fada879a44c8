/*
 * Shows a given empty view while the adapter has no items. setEmptyView needs the adapter set
 * first and updates only on onChanged, as sent by notifyDataSetChanged.
 */
package com.solneto.xbqcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        getAdapter().registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
            }
        });
    }
}
