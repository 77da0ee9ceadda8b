/*
 * Connects a session row holder's fields to views in whichever row layout was inflated, and clears
 * them on unbind. The six text fields are required lookups, which throw an IllegalStateException
 * naming the field when the view is absent. isTablet, the three row containers and tick are looked
 * up optionally and stay null when the layout lacks them. Those nulls are what let the adapter
 * tell a tablet row from a phone row.
 */
package com.brilatro.android.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class SessionItemListAdapter$SessionListViewHolder_ViewBinding implements Unbinder {
  private SessionItemListAdapter.SessionListViewHolder target;

  @UiThread
  public SessionItemListAdapter$SessionListViewHolder_ViewBinding(
      SessionItemListAdapter.SessionListViewHolder target, View source) {
    this.target = target;

    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
    target.value4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'value4'", TextView.class);
    target.value5 = Utils.findRequiredViewAsType(source, R.id.value5, "field 'value5'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    // A plain findViewById, so null here is expected, and it sends the adapter down its phone
    // binding path.
    target.isTablet = source.findViewById(R.id.isTablet);
    target.row1 = source.findViewById(R.id.row1);
    target.row2 = source.findViewById(R.id.row2);
    target.row3 = source.findViewById(R.id.row3);
    target.tick = Utils.findOptionalViewAsType(source, R.id.tick, "field 'tick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionItemListAdapter.SessionListViewHolder target = this.target;
    // Repeating unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
    target.value4 = null;
    target.value5 = null;
    target.author = null;
    target.isTablet = null;
    target.row1 = null;
    target.row2 = null;
    target.row3 = null;
    target.tick = null;
  }
}
