/*
 * Fragment pager for one task's attachment, recorder and profile pages, each built in getItem from
 * the task and form ids. The factory picks a layout variant. Subclasses move pages by overriding
 * initPositions, which the constructor calls last. instantiateItem and destroyItem keep a
 * position-to-fragment map so the typed getters can return the live fragment.
 */
package com.brilatro.android.view.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.view.fragment.AttachmentFragment;
import com.brilatro.android.view.fragment.ProfileFragment;
import com.brilatro.android.view.fragment.RecorderFragment;

import java.util.UUID;

public class TaskPagerAdapter2 extends FragmentPagerAdapter {

    /**
     * These are static, so all instances share one layout, and each constructor's initPositions
     * overwrites it.
     */
    protected static int recorderPage = 1;
    protected static int profilePage = 2;
    protected static int attachmentPage = 0;

    protected final UUID taskId;
    protected final UUID formId;
    protected final boolean editable;
    private final boolean readOnly;

    /**
     * Holds only the fragments that are currently instantiated; the getters return null for other
     * pages.
     */
    SparseArray<Fragment> fragments= new SparseArray<>();

    public TaskPagerAdapter2(FragmentManager fm, UUID taskId, UUID formId, boolean editable, boolean readOnly) {
        super(fm);
        this.taskId = taskId;
        this.formId = formId;
        this.editable = editable;
        this.readOnly = readOnly;
        initPositions();
    }

    /**
     * inFormContext is checked first, then singleDocType. singleDocType is what each constructor
     * receives as editable. Example: both false gives the two-page adapter.
     */
    public static TaskPagerAdapter2 createPagerAdapter(FragmentManager fm, UUID taskId, UUID formId, boolean inFormContext, boolean singleDocType, boolean compact, boolean readOnly) {
        if (inFormContext) {
            return new HighlightedTaskPagerAdapter(fm, taskId, formId, singleDocType, compact, readOnly);
        }
        else if (singleDocType && !inFormContext) {
            return new FormContext(fm, taskId, formId, singleDocType);
        }
        else {
            return new TwoPageTaskPagerAdapter(fm, taskId, formId, singleDocType, readOnly);
        }

    }

    public AttachmentFragment getAttachmentFragment(){
        return (AttachmentFragment) fragments.get(attachmentPage);
    }

    public int getAttachmentPosition(){
        return attachmentPage;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == attachmentPage) {
            return AttachmentFragment.newInstance(taskId, formId, editable, true, TaskType.Voice.toString());
        }
        else if (position == recorderPage) {
            return RecorderFragment.newInstance(taskId, formId, editable,readOnly);
        }
        else if (position == profilePage) {
            return ProfileFragment.newInstance(taskId, formId, editable);
        }
        // A position that matches none of the three page fields yields null.
        return null;
    }

    @Override public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // The entry is removed before the base class destroys the fragment, so the getters stop
        // returning it.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public ProfileFragment getProfileFragment(){
        return (ProfileFragment) fragments.get(profilePage);
    }

    public int getProfilePosition(){
        return profilePage;
    }

    public RecorderFragment getRecorderFragment(){
        return (RecorderFragment) fragments.get(recorderPage);
    }


    public int getRecorderPosition(){
        return recorderPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment the FragmentManager already holds instead of a
        // new getItem result. Storing what it returns keeps the map on the shown fragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /** Subclasses assign the page positions. */
    protected void initPositions() {}
}
