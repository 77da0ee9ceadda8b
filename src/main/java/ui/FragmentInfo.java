/*
 * Holds a tag id and a layout id for a fragment, exposed through getters. The three-argument
 * constructor passes null arguments to the four-argument one, which stores the two ids.
 */
package ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentInfo {

    private final int tagId;
    private final int layoutId;
    private int index;

    public FragmentInfo(int tagId, int layoutId, Class<? extends Fragment> fragmentClass) {
        this(tagId, layoutId, fragmentClass, null);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTagId() {
        return tagId;
    }

    public FragmentInfo(int tagId, int layoutId, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.tagId = tagId;
        this.layoutId = layoutId;
        this.index = index;
    }

}
