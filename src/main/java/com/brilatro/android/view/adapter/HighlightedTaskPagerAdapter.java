/*
 * Three-page task pager with profile at 0, recorder at 1 and attachments at 2. Page widths are
 * fractions of the pager width.
 */
package com.brilatro.android.view.adapter;

import androidx.fragment.app.FragmentManager;

import java.util.UUID;

public class HighlightedTaskPagerAdapter extends TaskPagerAdapter2 {
    boolean compact = false;
    public HighlightedTaskPagerAdapter(FragmentManager fm, UUID taskId, UUID formId, boolean editable, boolean compact, boolean readOnly) {
        super(fm, taskId, formId, editable, readOnly);
        this.compact = compact;
    }

    @Override
    protected void initPositions(){
        // These values write the base class's static fields, so they apply to every pager
        // instance.
        attachmentPage = 2;
        recorderPage = 1;
        profilePage = 0;
    }

    @Override
    public float getPageWidth(int position){
        if (!compact) {
            if (position == attachmentPage) return 0.2f;
            else return 0.4f;
        }
        else {
            if (position == recorderPage) return 0.4f;
            else return 0.3f;
        }
    }
}
