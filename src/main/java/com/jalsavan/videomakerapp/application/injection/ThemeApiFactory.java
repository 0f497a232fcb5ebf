package com.jalsavan.videomakerapp.application.injection;

import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

import retrofit2.Retrofit;

/**
 * Final link: turns the Retrofit value into the API interface. Each get calls the module again,
 * and single creation comes only from the wrapper applied in AppComponentImpl.
 */
public final class ThemeApiFactory implements e.a.a_2<ThemeApiInterface> {
  private final NetworkModule module;

  private final e.a.a_2<Retrofit> provider;

  public ThemeApiFactory(NetworkModule module, e.a.a_2<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ThemeApiFactory create(NetworkModule module, e.a.a_2<Retrofit> provider) {
    return new ThemeApiFactory(module, provider);
  }

  public static ThemeApiInterface provideThemeApi(NetworkModule instance, Retrofit retrofit) {
    ThemeApiInterface themeApi = instance.provideThemeApiService(retrofit);
    d.a.b_2.d(themeApi);
    return themeApi;
  }

  @Override
  public ThemeApiInterface get() {
    return provideThemeApi(module, provider.get());
  }
}
