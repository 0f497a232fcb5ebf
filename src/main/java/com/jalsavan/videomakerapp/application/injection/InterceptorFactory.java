package com.jalsavan.videomakerapp.application.injection;

/**
 * First link of the chain. It depends only on the module, so it holds no upstream provider.
 */
public final class InterceptorFactory implements e.a.a_2<g.h0.a_2> {
  private final NetworkModule module;

  public InterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static InterceptorFactory create(NetworkModule module) {
    return new InterceptorFactory(module);
  }

  public static g.h0.a_2 provideInterceptor(NetworkModule instance) {
    g.h0.a_2 interceptor = instance.provideLoggingInterceptor();
    d.a.b_2.d(interceptor);
    return interceptor;
  }

  @Override
  public g.h0.a_2 get() {
    return provideInterceptor(module);
  }
}
