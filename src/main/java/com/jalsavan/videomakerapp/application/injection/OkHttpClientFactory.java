/*
 * Builds the OkHttp client from NetworkModule, taking its logging interceptor from an upstream
 * provider. It is the second link of the chain in AppComponentImpl, fed by the interceptor
 * provider and feeding RetrofitFactory.
 */
package com.jalsavan.videomakerapp.application.injection;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements javax.inject.Provider<OkHttpClient> {
  private final NetworkModule module;

  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> provider;

  public OkHttpClientFactory(NetworkModule module, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static OkHttpClientFactory create(NetworkModule module, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> provider) {
    return new OkHttpClientFactory(module, provider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, okhttp3.logging.HttpLoggingInterceptor interceptor) {
    OkHttpClient client = instance.provideOkHttpClient(interceptor);
    // A null client from the module is rejected here instead of reaching Retrofit construction.
    dagger.internal.Preconditions.checkNotNullFromProvides(client);
    return client;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the interceptor on every call. Wrapped in SingleCheck, as AppComponentImpl does,
    // both the interceptor and this client are created on first use and then reused.
    return provideOkHttpClient(module, provider.get());
  }
}
