/*
 * Builds the license screen's model, view and presenter from a LicenseModule and injects the view
 * and presenter into a LicenseDetailActivity. Each provider is wrapped by DoubleCheck so its
 * object is created once per component. The model provider feeds both of the others, so the view
 * and presenter share one model, and the presenter gets the same view that the activity stores.
 */
package com.jalsavan.videomakerapp.activities.license.di;

import com.jalsavan.videomakerapp.activities.license.LicenseDetailActivity;
import com.jalsavan.videomakerapp.activities.license.LicenseFieldInjector;
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseModel;
import com.jalsavan.videomakerapp.activities.license.mvp.LicensePresenter;
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseView;

public final class LicenseComponentImpl implements LicenseComponent {
  private javax.inject.Provider<LicenseModel> modelProvider;

  private javax.inject.Provider<LicenseView> viewProvider;

  private javax.inject.Provider<LicensePresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Must assign in this order: each provider is built from the ones above it, and an unassigned
   * field would hand a null provider down.
   */
  private void initialize(final LicenseModule module) {
    this.modelProvider = dagger.internal.DoubleCheck.provider(LicenseModelProvider.create(module));

    this.viewProvider = dagger.internal.DoubleCheck.provider(LicenseViewProvider.create(module, modelProvider));

    this.presenterProvider = dagger.internal.DoubleCheck.provider(LicensePresenterProvider.create(module, modelProvider, viewProvider));
  }

  private LicenseDetailActivity injectMembers(LicenseDetailActivity instance) {
    LicenseFieldInjector.setView(instance, viewProvider.get());
    LicenseFieldInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(LicenseDetailActivity target) {
    injectMembers(target);
  }

  private LicenseComponentImpl(LicenseModule module) {

    initialize(module);
  }

  public static final class Builder {
    private LicenseModule module;

    private Builder() {
    }

    public LicenseComponent build() {
      // Throws IllegalStateException if setModule was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(module, LicenseModule.class);
      return new LicenseComponentImpl(module);
    }

    public Builder setModule(LicenseModule module) {
      dagger.internal.Preconditions.checkNotNull(module);
      this.module = (LicenseModule) module;
      return this;
    }
  }
}
