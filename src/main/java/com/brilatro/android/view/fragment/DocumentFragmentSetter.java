/*
 * Writes a DocumentPresenter into the presenter field of the given DocumentFragment.
 */
package com.brilatro.android.view.fragment;

import app.presenter.DocumentPresenter;

public final class DocumentFragmentSetter {

    public static void setDocumentPresenter(DocumentFragment target, DocumentPresenter value) {
        target.presenter = value;
    }
}
