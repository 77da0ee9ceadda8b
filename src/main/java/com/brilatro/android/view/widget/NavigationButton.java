/*
 * A navigation tab with a title, a count badge and an arrow that marks the selected tab. Title and
 * count come from layout attributes and can be changed by setters, each of which redraws through
 * updateView. Selection shows the arrow and passes the selected state to the text views.
 */
package com.brilatro.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatro.android.R;

import res.Styleable;

import app.support.TabBadgeHelper;

public class NavigationButton extends FrameLayout {
	private String title;
	private int counter = 0;
	private TextView titleView;
	private TextView counterView;
	private ImageView arrowView;

	public NavigationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}
	private void initAttributes(AttributeSet attrs, int defStyleAttr) {
		if (attrs !=  null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.NavigationButton, defStyleAttr, 0);
			// Attribute 1 is the title and 0 the counter, which stays 0 when absent.
			this.title = a.getString(1);
			counter = a.getInt(0, counter);
			a.recycle();
		}
		inflate(getContext(), R.layout.widget_navigation_button, this);

		counterView = (TextView) findViewById(R.id.tv_count);
		titleView = (TextView) findViewById(R.id.textView1);
		arrowView  = (ImageView) findViewById(R.id.arrowImage);

		updateView();
	}

	private void updateView() {
		// A null or empty title leaves the previous text in place.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		// The badge is hidden only for 0; any other value, negative included, shows it.
		counterView.setVisibility(counter == 0 ? GONE : VISIBLE);
		TabBadgeHelper.updateBadge(getContext(), counterView, counter);
	}

	public int getCounter() {
		return counter;
	}
	public String getTitle() {
		return title;
	}
	@Override
	public void setSelected(boolean selected) {
		arrowView.setVisibility(selected ? VISIBLE : GONE);
		super.setSelected(selected);
		titleView.setSelected(selected);
		counterView.setSelected(selected);
	}
	public void setTitle(String title) {
		this.title = title;
		updateView();
	}
	public void setCounter(int counter) {
		this.counter = counter;
		updateView();
	}
}
