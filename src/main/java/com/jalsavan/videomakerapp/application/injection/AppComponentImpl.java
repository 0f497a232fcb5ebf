/*
 * Wires a dependency graph by hand that ends in a ThemeApiInterface. The builder collects a
 * NetworkModule, defaulting it if unset, and a required ContextHolder. The constructor then chains
 * four providers: logging interceptor, OkHttp client, Retrofit, theme API. Each factory takes the
 * provider before it, and each is wrapped in SingleCheck so its value is cached after the first
 * get. Nothing is built until getThemeApi is first called, which resolves the chain from its end
 * backwards.
 */
package com.jalsavan.videomakerapp.application.injection;

import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AppComponentImpl implements ThemeApiProvider {
    private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider;

    private javax.inject.Provider<OkHttpClient> clientProvider;

    private javax.inject.Provider<Retrofit> retrofitProvider;

    private javax.inject.Provider<ThemeApiInterface> themeApiProvider;

    private AppComponentImpl(NetworkModule appModuleParam, ContextHolder contextModuleParam) {
        initialize(appModuleParam, contextModuleParam);
    }

    // Each provider is wrapped so that its value is created only once.
    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule appModuleParam, final ContextHolder contextModuleParam) {
        // Order matters: each line passes the field set on the line above. Moving a line up would
        // hand its factory a null provider, which would fail on the first get.
        this.interceptorProvider = (javax.inject.Provider) dagger.internal.SingleCheck.provider(InterceptorFactory.create(appModuleParam));
        this.clientProvider = (javax.inject.Provider) dagger.internal.SingleCheck.provider(OkHttpClientFactory.create(appModuleParam, interceptorProvider));
        this.retrofitProvider = (javax.inject.Provider) dagger.internal.SingleCheck.provider(RetrofitFactory.create(appModuleParam, clientProvider));
        this.themeApiProvider = (javax.inject.Provider) dagger.internal.SingleCheck.provider(ThemeApiFactory.create(appModuleParam, retrofitProvider));
    }

    @Override
    public ThemeApiInterface getThemeApi() {
        // The first call builds the interceptor, client, Retrofit and API in turn. Later calls
        // return the cached API object.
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
         * through Preconditions.checkBuilderRequirement before construction.
         */
        public ThemeApiProvider build() {
            // Only the network module gets a default. The context module must be supplied through
            // setContextModule.
            if (appModule == null) {
                this.appModule = new NetworkModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(contextModule, ContextHolder.class);
            return new AppComponentImpl(appModule, contextModule);
        }

        /**
         * The argument passes through Preconditions.checkNotNull before it is stored; returns this so calls can be
         * chained.
         */
        public AppComponentBuilder setAppModule(NetworkModule appModule) {
            dagger.internal.Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        /**
         * Rejects null the same way as setAppModule. This setter must be called before build,
         * since there is no fallback for the context module.
         */
        public AppComponentBuilder setContextModule(ContextHolder contextModule) {
            dagger.internal.Preconditions.checkNotNull(contextModule);
            this.contextModule = contextModule;
            return this;
        }
    }
}
