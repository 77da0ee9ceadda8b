package com.brilatro.android.view.adapter;

import androidx.fragment.app.FragmentManager;

import java.util.UUID;

/**
 * The pager for a task opened read-only outside form context: recorder, profile and attachments,
 * one full-width page each.
 */
public class FormContext extends TaskPagerAdapter2 {
    public FormContext(FragmentManager fm, UUID taskId, UUID formId, boolean readOnly) {
        super(fm, taskId, formId, !readOnly, readOnly);
    }

    @Override
    protected void initPositions(){
        recorderPage = 0;
        profilePage = 1;
        attachmentPage = 2;
    }

    @Override
    public float getPageWidth(int position){
        return 1f;
    }
}
