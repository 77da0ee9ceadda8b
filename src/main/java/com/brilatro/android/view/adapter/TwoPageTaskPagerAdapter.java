/*
 * Pager with two full-width pages: the recorder at 0, then the profile at 1.
 */
package com.brilatro.android.view.adapter;

import androidx.fragment.app.FragmentManager;

import java.util.UUID;

public class TwoPageTaskPagerAdapter extends TaskPagerAdapter2 {
    public TwoPageTaskPagerAdapter(FragmentManager fm, UUID taskId, UUID formId, boolean editable, boolean readOnly) {
        super(fm, taskId, formId, editable, readOnly);
    }

    @Override
    protected void initPositions(){
        // Attachments are placed at 2, and a count of 2 never reaches that position.
        recorderPage = 0;
        profilePage = 1;
        attachmentPage = 2;
    }

    @Override
    public float getPageWidth(int position){
        return 1f;
    }

    @Override
    public int getCount(){
        return 2;
    }
}
