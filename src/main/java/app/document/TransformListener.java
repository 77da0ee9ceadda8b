/*
 * Forwards the first value of each onChange call to applyAt, together with the index fixed at
 * construction.
 */
package app.document;

import ui.BaseFragment;

public class TransformListener implements BaseFragment {
    final int index;

    public TransformListener(final int index) {
        this.index = index;
    }

    @Override
    public void onChange(final float f, final float f2, final float f3) {
        applyAt(f, index);
    }

    public void applyAt(float f, int i) {
        throw null;
    }
}
