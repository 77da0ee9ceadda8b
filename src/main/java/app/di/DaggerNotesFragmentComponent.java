/*
 * Injects a NotesFragment with a newly created ViewUpdater on each inject call; Builder.build
 * still requires a non-null AppProvider to be set first.
 */
package app.di;

import com.brilatro.android.view.fragment.NotesFragment;
import com.brilatro.android.view.fragment.NotesFragmentInjector;

import app.presenter.ViewUpdater;

public final class DaggerNotesFragmentComponent implements NotesFragmentComponent {

  private DaggerNotesFragmentComponent(AppProvider component) {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No caching, so two injected fragments receive separate ViewUpdater objects.
   */
  private NotesFragment injectNotesFragment(NotesFragment instance) {
    NotesFragmentInjector.injectPresenter(instance, new ViewUpdater());
    return instance;
  }

  @Override
  public void inject(NotesFragment arg0) {
    injectNotesFragment(arg0);
  }

  public static final class Builder {
    private AppProvider component;

    private Builder() {
    }

    /**
     * Null is rejected here; skipping this call makes build throw.
     */
    public Builder appComponent(AppProvider component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    public NotesFragmentComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppProvider.class);
      return new DaggerNotesFragmentComponent(component);
    }
  }
}
