/*
 * Gives typed access to the server login form: title, server, port and extra fields with their
 * labels, the submit button, the footer and the view-log link. inflate builds the view tree from
 * its layout and passes the root to bind. bind looks up each view in a fixed order and stops at
 * the first one missing, throwing an exception that names its id. A binding it returns holds every
 * view non-null, along with the root under two names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brilatro.android.R;

/**
 * View binding for res/layout/login_server.xml, written out by hand as the Android Gradle plugin would
 * generate it: aapt makes none.
 */
public final class LoginServerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText extraField;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout formContainer;

    @NonNull
    public final EditText portField;

    @NonNull
    public final TextView portLabel;

    /**
     * This is the root itself, not a child found by id, so it is never missing. It is the same
     * object getRoot returns.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText serverField;

    @NonNull
    public final TextView serverLabel;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView viewLogLink;

    private LoginServerBinding(@NonNull LinearLayout rootView, @NonNull EditText extraField, @NonNull TextView footerText, @NonNull LinearLayout formContainer, @NonNull EditText portField, @NonNull TextView portLabel, @NonNull LinearLayout rootLayout, @NonNull EditText serverField, @NonNull TextView serverLabel, @NonNull Button submitButton, @NonNull TextView titleText, @NonNull TextView viewLogLink) {
        this.rootView = rootView;
        this.extraField = extraField;
        this.footerText = footerText;
        this.formContainer = formContainer;
        this.portField = portField;
        this.portLabel = portLabel;
        this.rootLayout = rootLayout;
        this.serverField = serverField;
        this.serverLabel = serverLabel;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.viewLogLink = viewLogLink;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginServerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root is attached nowhere and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left out of the inflate call so the parent only supplies layout params.
        // When attachToParent is true the parent must not be null, since addView is then called on
        // it.
        View root = inflater.inflate(R.layout.login_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every bound view under the root; a missing one is an error, named by its id.
     */
    @NonNull
    public static LoginServerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id into id before checking the result. A break therefore leaves
        // the id of the view that was missing: if port_field is absent, the three earlier lookups
        // pass and the message names port_field.
        missingId: {
            id = R.id.extra_field;
            EditText extraField = rootView.findViewById(id);
            if (extraField == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.form_container;
            LinearLayout formContainer = rootView.findViewById(id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.port_field;
            EditText portField = rootView.findViewById(id);
            if (portField == null) {
                break missingId;
            }

            id = R.id.port_label;
            TextView portLabel = rootView.findViewById(id);
            if (portLabel == null) {
                break missingId;
            }

            // Setting rootLayout by casting leaves id unchanged and cannot break out. A root that
            // is not a LinearLayout throws ClassCastException here instead of reporting a missing
            // id.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.server_field;
            EditText serverField = rootView.findViewById(id);
            if (serverField == null) {
                break missingId;
            }

            id = R.id.server_label;
            TextView serverLabel = rootView.findViewById(id);
            if (serverLabel == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_log_link;
            TextView viewLogLink = rootView.findViewById(id);
            if (viewLogLink == null) {
                break missingId;
            }

            // By this point all ten lookups have returned non-null, so every public field of the
            // binding is set.
            return new LoginServerBinding((LinearLayout) rootView, extraField, footerText, formContainer, portField, portLabel, rootLayout, serverField, serverLabel, submitButton, titleText, viewLogLink);
        }
        // getResourceName gives the full package:type/entry name of the id. It throws if the id is
        // not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
