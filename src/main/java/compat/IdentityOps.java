package compat;

import ha.e_2;
import ha.i_2;
import ha.l_2;

/**
 * Hooks that hand back their argument unchanged; subclasses may override them.
 */
public abstract class IdentityOps {

  /**
   * Returns the given on-subscribe unchanged.
   */
  @Deprecated
  public <T> i_2.a_2<T> identitySingle(i_2.a_2<T> onSubscribe) {
    // Returns the same reference, so any caller that compares before and after sees no change
    // unless a subclass overrides this.
    return onSubscribe;
  }

  /**
   * Returns the given operator unchanged.
   */
  @Deprecated
  public <T, R> e_2.b<? extends R, ? super T> identityObservable(
      e_2.b<? extends R, ? super T> operator) {
    return operator;
  }

  /**
   * Returns the given on-subscribe unchanged; the source is not used.
   */
  @Deprecated
  public <T> e_2.a_2<T> identityAssembly(i_2<? extends T> source, e_2.a_2<T> onSubscribe) {
    return onSubscribe;
  }

  /**
   * Returns the given handler unchanged.
   */
  @Deprecated
  public <T> l_2 identityHandler(l_2 handler) {
    // T appears in no parameter or return type, so it is never inferred and only matters if a
    // caller names it explicitly.
    return handler;
  }

  /**
   * Returns the given error unchanged.
   */
  @Deprecated
  public <T> Throwable identityError(Throwable throwable) {
    return throwable;
  }

}
