/*
 * Shows one numbered round button per document in a ViewPager, with different backgrounds for the
 * selected, read and unread documents. The current position is stored here and changes on paging,
 * on a button tap or through setCurrentSelection. Each change goes through refreshPager, which
 * rebuilds every page because getItemPosition returns POSITION_NONE. Paging and taps report the
 * new position to the listener; setCurrentSelection does not. setTotalDocuments resizes the read
 * flags to match the count.
 */
package com.brilatro.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilatro.android.R;

import res.Styleable;

public class RoundButtonBar extends RelativeLayout implements View.OnClickListener {
	private ViewPager pager;
	private RoundButtonAdapter adapter;
	private int currentPosition = 0;
	private int totalDocuments;
	private DocumentIndicatorView.OnDocumentChangeListener documentChangeListener;
	/**
	 * When this array is null or shorter than the count, positions without a flag are drawn as
	 * read.
	 */
	private boolean[] markedRead = null;

	public RoundButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        initAttributes(attrs, 0);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, Styleable.RoundButtonBar, defStyle, 0);

        // The styled attributes give the starting count and selection, both defaulting to 0, so no
        // buttons appear until a count is set.
        totalDocuments = a.getInt(1, 0);
        currentPosition = a.getInt(0, 0);
        
        // Release typed array
        a.recycle();
        
		// The layout must be inflated into this view first so that the pager lookup below can find
		// the pager.
		RelativeLayout.inflate(getContext(), R.layout.widget_roundbuttons_bar, this);

		pager = (ViewPager) findViewById(R.id.horizontalScrollView);

		adapter = new RoundButtonAdapter(getContext());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
	    		// Swiping also moves the selection, and the adapter refresh redraws the highlight
	    		// on the new page.
	    		currentPosition = position;
	    		adapter.notifyDataSetChanged();
    			if ( documentChangeListener != null )
    				documentChangeListener.onDocumentChanged(currentPosition, true);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
        	
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				
			}
		});
		
        refreshPager();
	}
	
	private void refreshPager() {
		adapter.notifyDataSetChanged();
        // Passing false jumps to the page without scroll animation.
        pager.setCurrentItem(currentPosition, false);
	}
	
	private void notifyDocumentChanged() {
		if ( documentChangeListener != null )
			documentChangeListener.onDocumentChanged(currentPosition, true);
	}
	
	public class RoundButtonAdapter extends PagerAdapter {
        private final Context context;

        public RoundButtonAdapter(Context context) {
            this.context = context;
        }

		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return totalDocuments;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
        	return "" + (position+1);
        }
        
        @Override
        public float getPageWidth(int position) {
        	// With three or more documents, about three buttons fit across the pager; with fewer,
        	// each button takes half its width.
        	if ( totalDocuments > 2 )
        		return 0.33f;
        	return totalDocuments > 1 ? 0.5f : 0.5f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup container1 = (ViewGroup) inflater.inflate(R.layout.widget_round_button, container, false);
            TextView buttonText = ((TextView) container1.findViewById(R.id.textViewRound));
            buttonText.setText("" + (position+1));
            container1.setOnClickListener(RoundButtonBar.this);
            // The selection takes priority over the read state: with flags {true, false} and
            // position 0 selected, button 1 is drawn with the normal unread background.
            if ( currentPosition == position ) {
            	buttonText.setBackgroundResource(R.drawable.document_round_circle_selected);
            }
            else if ( markedRead == null || position >= markedRead.length || markedRead[position] ) {
            	buttonText.setBackgroundResource(R.drawable.document_round_circle_read);
            }
            else {
            	buttonText.setBackgroundResource(R.drawable.document_round_circle_normal);
            }
            container.addView(container1);
            return container1;
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }
        
        @Override
        public int getItemPosition(Object object) {
            // Every notifyDataSetChanged therefore destroys and re-creates all pages, and this is
            // how background changes become visible.
            return POSITION_NONE;
        }
	}

	public void setItemRead(int position, boolean read) {
		// Positions outside the array are ignored, and so are all calls while there is no array.
		if ( markedRead != null && position < markedRead.length ) {
			markedRead[position] = read;
			refreshPager();
		}
	}

	@Override
	public void onClick(View v) {
		// The position is read back from the label that instantiateItem set to position+1, so
		// label "3" selects position 2.
		String buttonNumber = "" + ((TextView) v.findViewById(R.id.textViewRound)).getText();
		currentPosition = Integer.parseInt(buttonNumber) - 1;
		refreshPager();
		notifyDocumentChanged();
	}
	
	public void setCurrentSelection(int position) {
		this.currentPosition = position;
		refreshPager();
	}

	public void setDocumentChangeListener(DocumentIndicatorView.OnDocumentChangeListener documentChangeListener) {
		this.documentChangeListener = documentChangeListener;
	}

	public void setMarkedRead(boolean[] markedRead) {
		// The caller's array is kept by reference, so the caller's later writes show on the next
		// refresh.
		this.markedRead = markedRead;
		refreshPager();
	}

	public void setTotalDocuments(int totalDocuments) {
		this.totalDocuments = totalDocuments;
		// Existing flags are kept only when the length already matches; otherwise every position
		// starts unread.
		if ( markedRead == null || markedRead.length != totalDocuments ) {
			markedRead = new boolean[totalDocuments];
		}
		refreshPager();
	}
}
