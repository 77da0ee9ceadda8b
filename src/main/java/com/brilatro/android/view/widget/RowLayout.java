/*
 * A horizontal LinearLayout whose weight sum equals a column count, read from styled attributes or
 * set later. With 3 columns, for example, a child of weight 1 takes a third of the width.
 */
package com.brilatro.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import res.Styleable;

public class RowLayout extends LinearLayout {
	int columns = 1;

	public RowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}
	
	private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, Styleable.RowLayout, defStyle, 0);

		// If unset, this defaults to 0; a weight sum that is not positive makes LinearLayout use
		// the sum of the children's weights instead.
		columns = a.getInt(0, 0);

        // Release typed array
        a.recycle();

        setOrientation(HORIZONTAL);
        updateWeightSum();
	}

	private void updateWeightSum() {
		setWeightSum(columns);
	}
	
	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
		updateWeightSum();
	}
}
