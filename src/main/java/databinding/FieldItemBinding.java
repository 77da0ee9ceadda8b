/*
 * Gives typed access to the views of one field row. inflate builds the row from its layout and
 * hands the root to bind. bind looks up the two image buttons, the divider and the two texts, and
 * stores them with the root in a new instance. bind also works on a row inflated elsewhere, and
 * because any failed lookup throws, a returned binding holds no null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brilatro.android.R;

/**
 * View binding for res/layout/field_item.xml, written out by hand as the Android Gradle plugin would
 * generate it: aapt makes none.
 */
public final class FieldItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView addButton;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    private FieldItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButton, @NonNull ImageView deleteButton, @NonNull View divider, @NonNull TextView labelText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FieldItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FieldItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent's layout params apply to the root, but it is never attached here. When
        // attachToParent is true the parent must be non-null, because the root is then added to it
        // by hand.
        View root = inflater.inflate(R.layout.field_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every bound view under the root; a missing one is an error, named by its id.
     */
    @NonNull
    public static FieldItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so breaking out of the block lets the code below
        // name that exact id. For example, with delete_button absent, the add_button check passes
        // and the message ends in delete_button's full resource name.
        missingId: {
            id = R.id.add_button;
            ImageView addButton = rootView.findViewById(id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.delete_button;
            ImageView deleteButton = rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new FieldItemBinding((LinearLayout) rootView, addButton, deleteButton, divider, labelText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
