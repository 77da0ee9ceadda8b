/*
 * A tab bar whose buttons are NavigationButton views, found in its layout by each FragmentInfo's
 * tag id. setItems must run first, because it inflates the layout and collects the buttons that
 * the other methods use. Clicks and setSelected both mark one button selected. Only setSelected
 * reports onItemSelected, and only clicks report onItemClicked.
 */
package com.brilatro.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brilatro.android.R;

import java.util.List;

import ui.FragmentInfo;

public class NavigationBar extends FrameLayout implements View.OnClickListener {
    NavigationButton[] buttons;
    NavigationListener listener;
    int selectedIndex = 0;
    View contentView;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {

    }


    public void setItems(List<FragmentInfo> actions) {
        if (contentView == null) {
            // The layout is inflated once, so repeated setItems calls don't add it again.
            contentView = inflate(getContext(), R.layout.widget_navigation_bar, this);
        }
        NavigationButton[] btns = new NavigationButton[actions.size()];
        for (int i = 0; i < actions.size(); i++) {
            // Each tag id must name a NavigationButton in the layout; otherwise the lookup gives
            // null and setting its click listener fails.
            btns[i] = (NavigationButton) findViewById(actions.get(i).getTagId());
        }
        buttons = btns;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(this);
        }
        // Reapplies the earlier selection, which fires onItemSelected if a listener is already
        // set.
        setSelected(selectedIndex);
    }
    public void setTitle(String title, int id) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getId() == id) {
                buttons[i].setTitle(title); //tab text name
            }
        }
    }


    public void show() {
        setVisibility(VISIBLE);
    }


    public void showButtons(List<FragmentInfo> actions) {
        // Shows the first actions.size() buttons, so the list must not be longer than the one
        // given to setItems.
        for (int i = 0; i < actions.size(); i++) {
            buttons[i].setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < buttons.length ; i++) {
            buttons[i].setSelected(buttons[i] == v);
            if (buttons[i] == v) selectedIndex = i;
            if (buttons[i] == v && listener != null) {
                listener.onItemClicked(buttons[i].getId());
            }
        }
    }
    public void setNavigationBarChangeListener(NavigationListener listener) {
        this.listener = listener;
    }

    public void setSelected(int index) {
        for (int i = 0; i < buttons.length; i++) {
            // An index outside the array deselects every button and notifies no one, but it is
            // still stored.
            buttons[i].setSelected(index == i);
            if (index == i && listener != null) {
                listener.onItemSelected(buttons[i].getId());
            }
        }
        this.selectedIndex = index;
    }

    public interface NavigationListener {
        void onItemSelected(int id);
        void onItemClicked(int id);
    }
}
