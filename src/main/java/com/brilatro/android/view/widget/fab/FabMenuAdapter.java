/*
 * An abstract item source for a menu: subclasses supply the item count, build the item for each
 * position, and report per-item enabled state plus whole-menu enabled and visible state.
 */
package com.brilatro.android.view.widget.fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class FabMenuAdapter {
	protected abstract FabMenuItem createItem(Context context, int carouselPosition);
	protected abstract int getItemCount();
	protected abstract boolean isItemEnabled(int position);

	protected abstract boolean isEnabled();
	protected abstract boolean isVisible();
	protected int getDefaultColor(int position) {
		return 0xFFFFFF;
	}

	/**
	 * Holds one item's views, icon, label and colours; the defaults are a white background and an
	 * icon resource id of -1.
	 */
	public static class FabMenuItem {
		public View view;
		public Drawable icon;
		public View labelView;
		public String label;
		public int backgroundColor = Color.WHITE;
		public int iconResId = -1;
	}
}
