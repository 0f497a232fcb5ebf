package com.jalsavan.videomakerapp.application.injection;

import g.x;

/**
 * Builds the client from the interceptor provider's value. Each get call asks the module again;
 * only the wrapping in AppComponentImpl shares one instance.
 */
public final class OkHttpClientFactory implements e.a.a_2<x> {
  private final NetworkModule module;

  private final e.a.a_2<g.h0.a_2> provider;

  public OkHttpClientFactory(NetworkModule module, e.a.a_2<g.h0.a_2> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static OkHttpClientFactory create(NetworkModule module, e.a.a_2<g.h0.a_2> provider) {
    return new OkHttpClientFactory(module, provider);
  }

  public static x provideOkHttpClient(NetworkModule instance, g.h0.a_2 interceptor) {
    x client = instance.provideOkHttpClient(interceptor);
    d.a.b_2.d(client);
    return client;
  }

  @Override
  public x get() {
    return provideOkHttpClient(module, provider.get());
  }
}
