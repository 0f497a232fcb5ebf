/*
 * Ends the provider chain by asking NetworkModule to create the ThemeApiInterface from the
 * Retrofit given by the upstream provider. AppComponentImpl.getThemeApi reaches it through a
 * SingleCheck wrapper.
 */
package com.jalsavan.videomakerapp.application.injection;

import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

import retrofit2.Retrofit;

public final class ThemeApiFactory implements javax.inject.Provider<ThemeApiInterface> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public ThemeApiFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ThemeApiFactory create(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    return new ThemeApiFactory(module, provider);
  }

  public static ThemeApiInterface provideThemeApi(NetworkModule instance, Retrofit retrofit) {
    ThemeApiInterface themeApi = instance.provideThemeApiService(retrofit);
    // A null service from the module is rejected here, so getThemeApi returns a non-null API or
    // throws.
    dagger.internal.Preconditions.checkNotNullFromProvides(themeApi);
    return themeApi;
  }

  @Override
  public ThemeApiInterface get() {
    // Pulling Retrofit here transitively builds the client and interceptor on the first call.
    return provideThemeApi(module, provider.get());
  }
}
