package res;

import com.brilatro.android.R;

/**
 * The attribute sets of the app's custom views, as declared in res/values/attrs.xml. Each view
 * reads its set by index, in the order the set is declared there.
 */
public final class Styleable {

    /** [0] initial progress. */
    public static final int[] ApproveProgressView = R.styleable.ApproveProgressView;

    /** [0] current index, [1] title, [2] total documents. */
    public static final int[] DocumentIndicatorView = R.styleable.DocumentIndicatorView;

    /** [0] counter, [1] title. */
    public static final int[] NavigationButton = R.styleable.NavigationButton;

    /** [0] current position, [1] total documents. */
    public static final int[] RoundButtonBar = R.styleable.RoundButtonBar;

    /** [0] columns. */
    public static final int[] RowLayout = R.styleable.RowLayout;

    private Styleable() {
    }
}
