/*
 * Gives typed access to the templates screen's toolbar, list and empty-state text. inflate creates
 * the view tree from its layout and passes the root to bind. bind finds the three views by id and
 * throws, naming the id, at the first one missing. A binding it returns never holds a null view,
 * and getRoot gives the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.brilatro.android.R;

/**
 * View binding for res/layout/templates.xml, written out by hand as the Android Gradle plugin would
 * generate it: aapt makes none.
 */
public final class TemplatesBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    private TemplatesBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplatesBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params but is not attached to here. With attachToParent true
        // the parent must be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.templates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every bound view under the root; a missing one is an error, named by its id.
     */
    @NonNull
    public static TemplatesBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its id in id first, so a break leaves exactly the failing id. If
        // recycler_view is absent, empty_view passes and the message names recycler_view.
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; any other type throws ClassCastException.
            return new TemplatesBinding((LinearLayout) rootView, emptyView, recyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
