/*
 * Supplies the Context from AppModule.provideContext, the base Context of the module's service.
 * Each get() asks the module again, and checkNotNullFromProvides throws if the result is null.
 */
package app.di4;

import android.content.Context;

public final class ContextFactory implements javax.inject.Provider<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {

    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
