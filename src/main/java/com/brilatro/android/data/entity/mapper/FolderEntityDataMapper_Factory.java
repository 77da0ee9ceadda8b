package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

/**
 * Builds FolderEntityDataMapper, which takes no dependencies. Each get() returns a new instance.
 */
public final class FolderEntityDataMapper_Factory implements Provider<FolderEntityDataMapper> {
  private static final FolderEntityDataMapper_Factory INSTANCE = new FolderEntityDataMapper_Factory();

  public static FolderEntityDataMapper_Factory create() {
    return INSTANCE;
  }

  public static FolderEntityDataMapper newInstance() {
    return new FolderEntityDataMapper();
  }

  @Override
  public FolderEntityDataMapper get() {
    return newInstance();
  }
}
