package compat;

import rx.Observable;
import rx.Single;
import rx.Subscription;

/**
 * Hooks that hand back their argument unchanged; subclasses may override them.
 */
public abstract class IdentityOps {

  /**
   * Returns the given on-subscribe unchanged.
   */
  @Deprecated
  public <T> Single.OnSubscribe<T> identitySingle(Single.OnSubscribe<T> onSubscribe) {
    // Returns the same reference, so any caller that compares before and after sees no change
    // unless a subclass overrides this.
    return onSubscribe;
  }

  /**
   * Returns the given operator unchanged.
   */
  @Deprecated
  public <T, R> Observable.Operator<? extends R, ? super T> identityObservable(
      Observable.Operator<? extends R, ? super T> operator) {
    return operator;
  }

  /**
   * Returns the given on-subscribe unchanged; the source is not used.
   */
  @Deprecated
  public <T> Observable.OnSubscribe<T> identityAssembly(Single<? extends T> source, Observable.OnSubscribe<T> onSubscribe) {
    return onSubscribe;
  }

  /**
   * Returns the given handler unchanged.
   */
  @Deprecated
  public <T> Subscription identityHandler(Subscription handler) {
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
