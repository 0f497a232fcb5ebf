package com.jalsavan.videomakerapp.application.injection;

import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

import g.x;
import retrofit2.Retrofit;

/**
 * Chains interceptor, client, Retrofit and theme API providers; getThemeApi is the only way out.
 */
public final class AppComponentImpl implements ThemeApiProvider {
    private e.a.a_2<g.h0.a_2> interceptorProvider;

    private e.a.a_2<x> clientProvider;

    private e.a.a_2<Retrofit> retrofitProvider;

    private e.a.a_2<ThemeApiInterface> themeApiProvider;

    private AppComponentImpl(NetworkModule appModuleParam, ContextHolder contextModuleParam) {
        initialize(appModuleParam, contextModuleParam);
    }

    // Each provider is wrapped so that its value is created only once.
    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule appModuleParam, final ContextHolder contextModuleParam) {
        // Each line consumes the field set by the line before it. Reordering would hand a null
        // provider to the next factory.
        this.interceptorProvider = (e.a.a_2) d.a.c_2.a(InterceptorFactory.create(appModuleParam));
        this.clientProvider = (e.a.a_2) d.a.c_2.a(OkHttpClientFactory.create(appModuleParam, interceptorProvider));
        this.retrofitProvider = (e.a.a_2) d.a.c_2.a(RetrofitFactory.create(appModuleParam, clientProvider));
        this.themeApiProvider = (e.a.a_2) d.a.c_2.a(ThemeApiFactory.create(appModuleParam, retrofitProvider));
    }

    @Override
    public ThemeApiInterface getThemeApi() {
        return (ThemeApiInterface) themeApiProvider.get();
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        private NetworkModule appModule;

        private ContextHolder contextModule;

        private AppComponentBuilder() {
        }

        /**
         * appModule falls back to a new NetworkModule, but contextModule has no default and goes
         * through d.a.b_2.a before construction.
         */
        public ThemeApiProvider build() {
            if (appModule == null) {
                this.appModule = new NetworkModule();
            }
            d.a.b_2.a(contextModule, ContextHolder.class);
            return new AppComponentImpl(appModule, contextModule);
        }

        /**
         * The argument passes through d.a.b_2.b before it is stored; returns this so calls can be
         * chained.
         */
        public AppComponentBuilder setAppModule(NetworkModule appModule) {
            d.a.b_2.b(appModule);
            this.appModule = appModule;
            return this;
        }

        public AppComponentBuilder setContextModule(ContextHolder contextModule) {
            d.a.b_2.b(contextModule);
            this.contextModule = contextModule;
            return this;
        }
    }
}
