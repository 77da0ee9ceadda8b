/*
 * Shows the current document's title and its place among several documents, with previous and next
 * arrows. These appear in a navigator view, a RoundButtonBar, or both, depending on which views
 * the inflated layout contains. Callers pass index, count, title and read flags through bind,
 * which then refreshes the views; the separate setters only store values. Arrow clicks move the
 * index within range, notify the OnDocumentChangeListener as a user change, and refresh the views.
 */
package com.brilatro.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatro.android.R;

import res.Styleable;

public class DocumentIndicatorView extends FrameLayout implements View.OnClickListener {
    private OnDocumentChangeListener changeListener;
    private RoundButtonBar documentBar;
    private View navigatorView;
    private String documentTitle;
    private int totalDocuments;
    /**
     * Zero-based index of the shown document.
     */
    private int currentIndex = 0;
    private TextView titleView;
    private TextView docNoView;
    private int barWidth;
    private int maxBarWidth = 0;

    public DocumentIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    private int dpToPx(int dp) {
        return (int)(dp * getResources().getDisplayMetrics().density);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.DocumentIndicatorView, defStyleAttr, 0);
        // Styleable index 1 is the title, 2 the document count and 0 the current index.
        documentTitle = a.getString(1);
        totalDocuments = a.getInt(2, 0);
        currentIndex = a.getInt(0, 0);
        a.recycle();

        inflate(getContext(), R.layout.widget_document_indicator, this);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        docNoView = (TextView) findViewById(R.id.textViewDocNo);
        navigatorView = findViewById(R.id.document_navigator);
        documentBar = (RoundButtonBar) findViewById(R.id.document_bar);
        // Arrows are looked up only inside a variant whose container was found.
        if (navigatorView != null) {
            findViewById(R.id.imageViewLeft).setOnClickListener(this);
            findViewById(R.id.imageViewRight).setOnClickListener(this);
        }
        if (documentBar != null) {
            findViewById(R.id.imageViewLeftTablet).setOnClickListener(this);
            findViewById(R.id.imageViewRightTablet).setOnClickListener(this);
        }
    }

    private void updateViews() {
        maxBarWidth = dpToPx(300);
        // Width is 44 dp per document plus 58 dp, capped at 300 dp: 5 documents give 278 dp, and 6
        // give 322 dp, which is capped to 300.
        barWidth = totalDocuments * dpToPx(44) + dpToPx(58);

        // A null or empty title clears the text.
        if (!TextUtils.isEmpty(documentTitle)) {
            titleView.setText(documentTitle);
        } else {
            titleView.setText("");
        }

        if (navigatorView != null) {
            if (totalDocuments > 1) {
                navigatorView.setVisibility(VISIBLE);
                docNoView.setVisibility(VISIBLE);
                // The position is one-based: index 1 of 5 reads 2, then a localized word, then 5.
                docNoView.setText((currentIndex + 1) + " " +
                        getContext().getString(2131823874) + " " + totalDocuments);
            } else {
                navigatorView.setVisibility(GONE);
            }
        }
        if (documentBar != null) {
            // With zero or one document the bar is hidden. Otherwise it gets the count, the
            // selection and a width, centred in its RelativeLayout parent.
            if (totalDocuments <= 1) {
                documentBar.setVisibility(GONE);
            } else {
                documentBar.setVisibility(VISIBLE);
                documentBar.setTotalDocuments(totalDocuments);
                documentBar.setCurrentSelection(currentIndex);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(barWidth > maxBarWidth ? maxBarWidth : barWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, which turns the rule on.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                documentBar.setLayoutParams(params);
            }
        }
    }

    private void notifyDocumentChanged() {
        if (changeListener != null) {
            // Always reported as a user change, since only arrow clicks call this.
            changeListener.onDocumentChanged(currentIndex, true);
        }
    }

    public void bind(int current, int total, String title, boolean[] markedReads) {
        setCurrentSelection(current);
        setTotalDocuments(total);
        setDocumentTitle(title);
        setMarkedRead(markedReads);

        // Values stored by the setters appear on screen only here and after clicks.
        updateViews();
    }

    public void setBarItemRead(int index, boolean isRead) {
        if (documentBar != null) {
            documentBar.setItemRead(index, isRead);
        }
    }

    @Override
    public void onClick(View v) {
        // At the first or last document a click changes nothing and sends no notification, but the
        // views are still refreshed.
        if (v.getId() == R.id.imageViewLeft || v.getId() == R.id.imageViewLeftTablet) {
            if (currentIndex > 0) {
                currentIndex--;
                notifyDocumentChanged();
            }
        } else if (v.getId() == R.id.imageViewRight || v.getId() == R.id.imageViewRightTablet) {
            if (currentIndex < totalDocuments - 1) {
                currentIndex++;
                notifyDocumentChanged();
            }
        }
        updateViews();
    }

    public void setCurrentSelection(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDocumentChangeListener(OnDocumentChangeListener changeListener) {
        this.changeListener = changeListener;
        if (documentBar != null) {
            // The bar gets the same listener, so both variants report to one place.
            documentBar.setDocumentChangeListener(changeListener);
        }
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public void setMarkedRead(boolean[] markedReads) {
        if (documentBar != null) {
            documentBar.setMarkedRead(markedReads);
        }
    }

    public void setTotalDocuments(int totalDocuments) {
        this.totalDocuments = totalDocuments;
        this.barWidth = totalDocuments * dpToPx(38) + dpToPx(40);
    }

    public interface OnDocumentChangeListener {
        void onDocumentChanged(int index, boolean isByUser);
    }
}
