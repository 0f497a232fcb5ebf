/*
 * Adapts NetworkModule.provideLoggingInterceptor to the Provider interface, as the first link of
 * the chain in AppComponentImpl.
 */
package com.jalsavan.videomakerapp.application.injection;

public final class InterceptorFactory implements javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> {
  private final NetworkModule module;

  public InterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static InterceptorFactory create(NetworkModule module) {
    return new InterceptorFactory(module);
  }

  public static okhttp3.logging.HttpLoggingInterceptor provideInterceptor(NetworkModule instance) {
    okhttp3.logging.HttpLoggingInterceptor interceptor = instance.provideLoggingInterceptor();
    // A null from the module is rejected here rather than passed on to the OkHttp client factory.
    dagger.internal.Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }

  @Override
  public okhttp3.logging.HttpLoggingInterceptor get() {
    // Calls the module on each get. Caching comes only from the SingleCheck wrapper in
    // AppComponentImpl.
    return provideInterceptor(module);
  }
}
