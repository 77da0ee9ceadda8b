package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brilatro.android.R;

/**
 * View binding for res/layout/activity_view_log.xml, written out by hand as the Android Gradle plugin would
 * generate it: aapt makes none.
 */
public final class ActivityViewLogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView logText;

    @NonNull
    public final Button okButton;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final TextView title;

    private ActivityViewLogBinding(@NonNull LinearLayout rootView, @NonNull TextView logText, @NonNull Button okButton, @NonNull Button shareButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.logText = logText;
        this.okButton = okButton;
        this.shareButton = shareButton;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViewLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_view_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every bound view under the root; a missing one is an error, named by its id.
     */
    @NonNull
    public static ActivityViewLogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.log_text;
            TextView logText = rootView.findViewById(id);
            if (logText == null) {
                break missingId;
            }

            id = R.id.ok_button;
            Button okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.share_button;
            Button shareButton = rootView.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new ActivityViewLogBinding((LinearLayout) rootView, logText, okButton, shareButton, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
