/*
 * Builds the force-update screen's model, view and presenter from a ForceUpdateModule and injects
 * the view and presenter into a ForceUpdateActivity. A caller goes through builder(), sets a
 * module and calls build(). The constructor then chains three providers, each wrapped by
 * DoubleCheck so its object is made once per component. The model provider feeds both the view and
 * presenter providers, so all three share one model, and the presenter receives the same view that
 * inject stores in the activity.
 */
package com.jalsavan.videomakerapp.activities.forceupdate.di;

import com.jalsavan.videomakerapp.activities.forceupdate.ForceUpdateActivity;
import com.jalsavan.videomakerapp.activities.forceupdate.ForceUpdateFieldInjector;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateModel;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdatePresenter;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateView;

public final class ForceUpdateComponentImpl implements ForceUpdateInjector {
  private javax.inject.Provider<ForceUpdateModel> modelProvider;

  private javax.inject.Provider<ForceUpdateView> viewProvider;

  private javax.inject.Provider<ForceUpdatePresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Must assign in this order, because each provider is built from the ones above it; assigning a
   * later one first would hand it a null provider.
   */
  private void initialize(final ForceUpdateModule module) {
    this.modelProvider = dagger.internal.DoubleCheck.provider(ForceUpdateModelProvider.create(module));

    this.viewProvider = dagger.internal.DoubleCheck.provider(ForceUpdateViewProvider.create(module, modelProvider));

    this.presenterProvider = dagger.internal.DoubleCheck.provider(ForceUpdatePresenterProvider.create(module, modelProvider, viewProvider));
  }

  private ForceUpdateActivity injectMembers(ForceUpdateActivity instance) {
    ForceUpdateFieldInjector.setView(instance, viewProvider.get());
    ForceUpdateFieldInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(ForceUpdateActivity target) {
    injectMembers(target);
  }

  private ForceUpdateComponentImpl(ForceUpdateModule module) {

    initialize(module);
  }

  public static final class Builder {
    private ForceUpdateModule module;

    private Builder() {
    }

    public ForceUpdateInjector build() {
      // Throws IllegalStateException when setModule was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(module, ForceUpdateModule.class);
      return new ForceUpdateComponentImpl(module);
    }

    public Builder setModule(ForceUpdateModule module) {
      // A null module fails here with NullPointerException, before build is reached.
      dagger.internal.Preconditions.checkNotNull(module);
      this.module = (ForceUpdateModule) module;
      return this;
    }
  }
}
