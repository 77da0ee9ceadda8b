package com.brilatro.android.view.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;

import app.di.AppProvider;

/**
 * Base of the app's fragments: the application's component, which each fragment's own component
 * is built on, and whether the tablet layouts are in use.
 */
public class BaseFragment extends Fragment {

    public AppProvider getAppComponent() {
        return ((BrilaTroGoApplication) requireActivity().getApplication()).getAppComponent();
    }

    /** Tablet resources (R.bool.isTablet) are in use; the task screen then opens in landscape. */
    public boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    public boolean isPhoneInterface() {
        return !isTablet();
    }

    public boolean isTabletLayout() {
        return isTablet();
    }

    /** Two panes (tablet layouts): the task screen shows list and form side by side. */
    public boolean isTwoPane() {
        return isTablet();
    }

    /** The form's send button is shown; in two-pane mode the activity sends, so it stays hidden. */
    public boolean isSendFabEnabled() {
        return !isTwoPane();
    }

    /** The fragment is attached and its views exist, so they may be changed. */
    public boolean isViewAvailable() {
        return isAdded() && getView() != null;
    }

    /** The device has no network connection at the moment. */
    public boolean isOffline() {
        ConnectivityManager connectivity =
                (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }
}
