/*
 * Looks up the search list fragment's four views in the inflated layout, assigns them to its
 * fields, and nulls them again in unbind. Every lookup is required, so a layout lacking any of the
 * ids throws during binding. A second unbind throws because the stored fragment is already null.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

/**
 * Boilerplate code
 */
public class SearchListFragment_ViewBinding implements Unbinder
{

    /**
     * Null after unbind; that is how a repeated unbind is detected.
     */
    private SearchListFragment target;

    @UiThread
    public SearchListFragment_ViewBinding(SearchListFragment target, View source)
    {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'recyclerView'",
            RecyclerView.class);

        // emptyLayout is taken as a plain View, so no type check applies to it.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");

        target.emptyScreenTitle = Utils.findRequiredViewAsType(source, R.id.empty_screen_title, "field 'emptyScreenTitle'",
            TextView.class);

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind()
    {
        SearchListFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyScreenTitle = null;
        target.image = null;

    }
}
