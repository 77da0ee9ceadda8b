/*
 * Base fragment that holds the host as a PageLoadView callback only between attach and detach, and
 * keeps three ids for subclasses.
 */
package com.brilatro.android.view.fragment;

import android.content.Context;

import app.ui.contract.PageLoadView;

import java.util.UUID;

public class CallbackFragment extends BaseFragment {
    protected PageLoadView callback;
    protected UUID entityId;
    protected UUID ownerId;
    protected UUID parentId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a PageLoadView leaves callback null, so getCallback() can return
        // null.
        if (context instanceof PageLoadView)
            callback = (PageLoadView) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    protected PageLoadView getCallback() {
        return callback;
    }
}
