/*
 * Supplies RequestedByUsersHandler instances for dependency injection. get() draws a Gson,
 * preferences, a user repository and a user mapper from its four providers and passes them to
 * newInstance. newInstance calls the handler's package-private constructor. create is a static way
 * to build the factory from the same providers.
 */
package app.web;

import app.prefs.Preferences;
import app.user.UserRepository;
import javax.inject.Provider;
import mapper.UserMapper;

public final class RequestedByUsersHandlerFactory implements Provider<RequestedByUsersHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserMapper> userMapperProvider;

  public RequestedByUsersHandlerFactory(Provider<com.google.gson.Gson> gsonProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<UserMapper> userMapperProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userMapperProvider = userMapperProvider;
  }

  public static RequestedByUsersHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<UserMapper> userMapperProvider) {
    return new RequestedByUsersHandlerFactory(gsonProvider, preferencesProvider, userRepositoryProvider, userMapperProvider);
  }

  public static RequestedByUsersHandler newInstance(com.google.gson.Gson gson, Preferences preferences,
      UserRepository userRepository,
      UserMapper userMapper) {
    return new RequestedByUsersHandler(gson, preferences, userRepository, userMapper);
  }

  @Override
  public RequestedByUsersHandler get() {
    // The providers are asked again on every call. Each returned handler is a new object with its
    // own paging and search fields.
    return newInstance(gsonProvider.get(), preferencesProvider.get(), userRepositoryProvider.get(), userMapperProvider.get());
  }
}
