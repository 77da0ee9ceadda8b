package app.support;

import javax.inject.Provider;

/**
 * Factory for ApprovalView, the options-menu helper of the list screens; each get() builds a new
 * one (it keeps no state).
 */
public final class ListCallbacksFactory implements Provider<ApprovalView> {
  private static final ListCallbacksFactory INSTANCE = new ListCallbacksFactory();

  @Override
  public ApprovalView get() {
    return newInstance();
  }

  public static ListCallbacksFactory create() {
    return INSTANCE;
  }

  public static ApprovalView newInstance() {
    return new ApprovalView();
  }
}
