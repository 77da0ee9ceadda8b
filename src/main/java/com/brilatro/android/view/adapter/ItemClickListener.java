/*
 * Callback for a click on a list item, given its model and clicked view.
 */
package com.brilatro.android.view.adapter;

import android.view.View;

public interface ItemClickListener<T> {
    public void onItemClick(T model, View view);
}
