/*
 * Sizes a page image to the screen width minus two dimension-resource margins and 4 dp of padding
 * on each side. Until a bitmap is set, the height is 1.414 times that width; after that it follows
 * the bitmap's aspect ratio. setImageBitmap records the bitmap size and requests a layout so
 * onMeasure uses it. The view also stores a Picasso Target for callers.
 */
package com.brilatro.android.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.brilatro.android.R;
import com.squareup.picasso.Target;

import androidx.appcompat.widget.AppCompatImageView;

public class PageImageView extends AppCompatImageView {

	private int imageHeight = 0;
	private int imageWidth = 0;

	Target target;

	public PageImageView(Context ctx, @Nullable AttributeSet attrs) {
		super(ctx, attrs);
		init();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		this.invalidate();
	}

	public Target getTarget() {
		return target;
	}

	private void init() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// This is 4 dp in pixels, so at density 2.0 it is 8 px, and it is counted once for each
		// side.
		int padding = (int) (4.f * getContext().getResources().getDisplayMetrics().density);
		int separators = getContext().getResources().getDimensionPixelSize(R.dimen.approval_margin_left) +
				getContext().getResources().getDimensionPixelSize(R.dimen.approval_margin_right) + padding * 2;

		int defaultWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		int targetWidth = defaultWidth - separators;
		// For example, a 1000 px width gives a height of 1414 px; the parent's measure specs are
		// not consulted.
		int targetHeight = (int) (targetWidth * 1.414f);

		// Follow the bitmap's aspect ratio once its size is known
		if ( imageHeight != 0 && imageWidth != 0 ) {
			// For a 600x800 bitmap the ratio is 1.333, so a 1000 px width measures 1333 px high.
			float aspectRatio = imageHeight / (float) imageWidth;
			targetHeight = (int) (aspectRatio * targetWidth);
		}

		setMeasuredDimension(targetWidth, targetHeight);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// A null bitmap keeps the previous size, so the old aspect ratio still applies.
		if ( null != bm ) {
			imageHeight = bm.getHeight();
			imageWidth = bm.getWidth();
		}
		super.setImageBitmap(bm);
		requestLayout();
		invalidate();
	}

	public void setTarget(Target target) {
		this.target = target;
	}
}
