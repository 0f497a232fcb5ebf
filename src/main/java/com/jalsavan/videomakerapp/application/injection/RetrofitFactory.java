package com.jalsavan.videomakerapp.application.injection;

import g.x;
import retrofit2.Retrofit;

/**
 * Middle link: pulls the client from its provider on every get and hands it to the module's
 * provideRetrofit.
 */
public final class RetrofitFactory implements e.a.a_2<Retrofit> {
  private final NetworkModule module;

  private final e.a.a_2<x> provider;

  public RetrofitFactory(NetworkModule module, e.a.a_2<x> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static RetrofitFactory create(NetworkModule module, e.a.a_2<x> provider) {
    return new RetrofitFactory(module, provider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, x client) {
    Retrofit retrofit = instance.provideRetrofit(client);
    d.a.b_2.d(retrofit);
    return retrofit;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, provider.get());
  }
}
