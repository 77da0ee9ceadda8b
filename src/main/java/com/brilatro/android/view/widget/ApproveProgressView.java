/*
 * Shows a 3-2-1 countdown inside a circular progress ring, an approving label once progress
 * reaches 100, and a fading-in image on completion. setProgress picks the digit and rebuilds the
 * ring drawable as the countdown's background. animateComplete fades the image in and then hides
 * the view, and hiding through setVisibility(GONE) resets progress and the child views for the
 * next use.
 */
package com.brilatro.android.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brilatro.android.R;

import res.Styleable;

import drawable.ProgressDrawable;

public class ApproveProgressView extends FrameLayout {
    private TextView countdownView;
    private TextView approvingView;
    private ImageView imageView;
    private float progress;
    Paint backgroundPaint;
    Paint progressPaint;
    int strokeWidth = 0;

    public ApproveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips its own drawing by default; this turns drawing on.
        setWillNotDraw(false);

        initAttributes(attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.ApproveProgressView, defStyleAttr, 0);
        // Initial progress comes from styleable index 0, default 0. setProgress applies it only
        // after the child views are found.
        int progress = a.getInt(0, 0);
        a.recycle();
        inflate(getContext(), R.layout.widget_approve_progress, this);

        countdownView = (TextView) ApproveProgressView.this.findViewById(R.id.textView);
        approvingView = (TextView) ApproveProgressView.this.findViewById(R.id.textViewApproving);
        imageView = (ImageView) ApproveProgressView.this.findViewById(R.id.imageView);

        int progressColor = ContextCompat.getColor(getContext(), R.color.approve_progress_color);
        int colorWhite = ContextCompat.getColor(getContext(), R.color.white);
        // Three density-independent pixels rounded up: at density 2.625 that is 7.875, so both
        // paints get an 8 px stroke.
        strokeWidth = (int)Math.ceil(3 * getResources().getDisplayMetrics().density);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(colorWhite);

        setProgress(progress);
    }


    public void animateComplete(final AnimatorListenerAdapter listener) {
        imageView.setVisibility(VISIBLE);
        countdownView.setVisibility(GONE);
        approvingView.setVisibility(GONE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        anim.setDuration(1000);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding runs the overridden setVisibility reset before the caller's listener is
                // told the animation ended.
                setVisibility(GONE);
                listener.onAnimationEnd(animation);
            }
        });
        anim.start();
    }

    public float getProgress() {
        return progress;
    }


    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
        // Below 33 shows 3, below 66 shows 2 and below 99 shows 1, so 50 shows 2. From 99 to just
        // under 100 the previous digit stays, and 100 or more swaps the countdown for the
        // approving label.
        if (this.progress >= 100) {
            countdownView.setVisibility(GONE);
            approvingView.setVisibility(VISIBLE);
        } else if (this.progress < 33) {
            countdownView.setText("3");
        } else if (this.progress < 66) {
            countdownView.setText("2");
        } else if (this.progress < 99) {
            countdownView.setText("1");
        }

        // A new drawable is built on every call, with the current progress and both paints.
        ProgressDrawable progressDrawable = new ProgressDrawable(this.progress, strokeWidth, progressPaint, backgroundPaint);
        countdownView.setBackground(progressDrawable);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (GONE == visibility) {
            // Only the field is reset; the digit and the ring keep their last values until the
            // next setProgress.
            progress = 0;
            imageView.setVisibility(GONE);
            countdownView.setVisibility(VISIBLE);
            approvingView.setVisibility(GONE);
        }
    }
}
