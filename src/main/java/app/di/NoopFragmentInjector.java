/*
 * Implements FragmentMembersInjector with an inject that leaves the fragment untouched. The
 * builder still requires a non-null AppProvider and build throws IllegalStateException without
 * one, although the constructor discards it.
 */
package app.di;

import com.brilatro.android.view.fragment.SessionViewContainerFragment;

public final class NoopFragmentInjector implements FragmentMembersInjector {
    private NoopFragmentInjector(AppProvider appComponent) {
    }

    public static NoopFragmentInjectorBuilder builder() {
        return new NoopFragmentInjectorBuilder();
    }

    @Override
    public void inject(SessionViewContainerFragment fragment) {}

    public static final class NoopFragmentInjectorBuilder {
        private AppProvider appComponent;

        private NoopFragmentInjectorBuilder() {
        }

        public NoopFragmentInjectorBuilder appComponent(AppProvider appComponent) {
            // Rejects null immediately with NullPointerException.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public FragmentMembersInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
            return new NoopFragmentInjector(appComponent);
        }
    }
}
