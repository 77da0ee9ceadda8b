/*
 * Supplies the android Context returned by AppModule.provideAppContext and has no other
 * dependencies; every get() calls that module method again and rejects a null result with
 * NullPointerException.
 */
package app.di2;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ContextFactory implements Provider<Context> {
  private final AppModule component;

  public ContextFactory(AppModule component) {
    this.component = component;
  }

  public static ContextFactory create(AppModule component) {
    return new ContextFactory(component);
  }

  public static Context provideContext(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideAppContext());
  }

  @Override
  public Context get() {
    return provideContext(component);
  }
}
