package app.di2;

import android.content.Context;
import c7.a_2;
import r6.b;

/**
 * Exposes AppModule's application Context. Every get() asks the module again.
 */
public final class ContextFactory implements a_2<Context> {
  private final AppModule component;

  public ContextFactory(AppModule component) {
    this.component = component;
  }

  public static ContextFactory create(AppModule component) {
    return new ContextFactory(component);
  }

  public static Context provideContext(AppModule component) {
    return b.d(component.provideAppContext());
  }

  @Override
  public Context get() {
    return provideContext(component);
  }
}
