package com.brilatro.android.view.widget.fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * A round action button at the bottom end of its (full-size) frame, with a menu that opens above
 * it. The menu's rows come from a {@link FabMenuAdapter}; while it is open a cover in the content
 * cover colour lies over the content, and a tap on the cover closes the menu. A tap on a row asks
 * the adapter whether the row is enabled (the adapter runs the row's action there) and closes the
 * menu when it is.
 */
public class FloatingActionButton extends FrameLayout {
	private static final int BUTTON_DP = 56;
	private static final int ITEM_DP = 40;
	private static final int MARGIN_DP = 16;

	private final View cover;
	private final LinearLayout menu;
	private final ImageButton button;
	private final GradientDrawable buttonBackground = new GradientDrawable();
	private FabMenuAdapter adapter;
	private boolean menuOpen;

	public FloatingActionButton(Context context) {
		this(context, null);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		cover = new View(context);
		cover.setVisibility(GONE);
		cover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		int margin = dp(MARGIN_DP);
		int buttonSize = dp(BUTTON_DP);
		menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setGravity(Gravity.END);
		menu.setVisibility(GONE);
		LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.END);
		menuParams.setMargins(margin, margin, margin + (buttonSize - dp(ITEM_DP)) / 2, margin + buttonSize + margin);
		addView(menu, menuParams);

		button = new ImageButton(context);
		buttonBackground.setShape(GradientDrawable.OVAL);
		buttonBackground.setColor(Color.WHITE);
		button.setBackground(buttonBackground);
		button.setScaleType(ImageView.ScaleType.CENTER);
		LayoutParams buttonParams = new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END);
		buttonParams.setMargins(margin, margin, margin, margin);
		addView(button, buttonParams);
	}

	public void setIcon(@DrawableRes int iconRes) {
		button.setImageResource(iconRes);
	}

	public void setContentCoverColour(int colour) {
		cover.setBackgroundColor(colour);
	}

	public void setBackgroundColour(int colour) {
		buttonBackground.setColor(colour);
	}

	public void setMenuAdapter(FabMenuAdapter adapter) {
		this.adapter = adapter;
		if (menuOpen) {
			fillMenu();
		}
	}

	/** The listener hears taps on the round button, not on the frame around it. */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		button.setOnClickListener(listener);
	}

	public boolean isMenuOpen() {
		return menuOpen;
	}

	public void toggleMenu() {
		if (menuOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	/** Opens the menu unless there is no adapter or the adapter is disabled or hidden. */
	public void openMenu() {
		if (adapter == null || !adapter.isEnabled() || !adapter.isVisible()) {
			return;
		}
		fillMenu();
		menuOpen = true;
		cover.setVisibility(VISIBLE);
		menu.setVisibility(VISIBLE);
	}

	public void closeMenu() {
		menuOpen = false;
		cover.setVisibility(GONE);
		menu.setVisibility(GONE);
	}

	private void fillMenu() {
		menu.removeAllViews();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			menu.addView(createRow(adapter.createItem(getContext(), i), i));
		}
	}

	private View createRow(FabMenuAdapter.FabMenuItem item, final int position) {
		Context context = getContext();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.gravity = Gravity.END;
		rowParams.bottomMargin = dp(MARGIN_DP);
		row.setLayoutParams(rowParams);

		View label = item.labelView;
		if (label == null && item.label != null) {
			TextView text = new TextView(context);
			text.setText(item.label);
			label = text;
		}
		if (label != null) {
			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			labelParams.rightMargin = dp(8);
			row.addView(label, labelParams);
		}

		View icon = item.view;
		if (icon == null) {
			ImageView image = new ImageView(context);
			if (item.icon != null) {
				image.setImageDrawable(item.icon);
			} else if (item.iconResId != -1) {
				image.setImageResource(item.iconResId);
			}
			icon = image;
		}
		if (icon instanceof ImageView) {
			((ImageView) icon).setScaleType(ImageView.ScaleType.CENTER);
		}
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(item.backgroundColor);
		icon.setBackground(circle);
		row.addView(icon, new LinearLayout.LayoutParams(dp(ITEM_DP), dp(ITEM_DP)));

		boolean enabled = adapter.isEnabled();
		row.setEnabled(enabled);
		row.setAlpha(enabled ? 1f : 0.5f);
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter.isItemEnabled(position)) {
					closeMenu();
				}
			}
		});
		icon.setClickable(false);
		return row;
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
