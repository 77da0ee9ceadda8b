/*
 * Writes an AttachmentPresenter straight into the presenter field of the given AttachmentFragment.
 */
package com.brilatro.android.view.fragment;

import app.presenter.AttachmentPresenter;

public final class AttachmentFragmentSetter {

    public static void setAttachmentPresenter(AttachmentFragment target, AttachmentPresenter value) {
        target.presenter = value;
    }
}
