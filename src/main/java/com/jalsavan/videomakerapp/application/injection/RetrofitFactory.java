/*
 * Produces the Retrofit instance from NetworkModule, using a client taken from the upstream OkHttp
 * provider. It sits between OkHttpClientFactory and ThemeApiFactory in the chain built by
 * AppComponentImpl.
 */
package com.jalsavan.videomakerapp.application.injection;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements javax.inject.Provider<Retrofit> {
  private final NetworkModule module;

  private final javax.inject.Provider<OkHttpClient> provider;

  public RetrofitFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static RetrofitFactory create(NetworkModule module, javax.inject.Provider<OkHttpClient> provider) {
    return new RetrofitFactory(module, provider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client) {
    Retrofit retrofit = instance.provideRetrofit(client);
    // A null Retrofit from the module is rejected here, before the theme API factory would try to
    // use it.
    dagger.internal.Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }

  @Override
  public Retrofit get() {
    // Each call pulls the client first. Without the SingleCheck wrapper, every get would ask the
    // module for a new Retrofit.
    return provideRetrofit(module, provider.get());
  }
}
