package com.jalsavan.videomakerapp.activities.license.di;

import com.jalsavan.videomakerapp.activities.license.LicenseDetailActivity;
import com.jalsavan.videomakerapp.activities.license.LicenseFieldInjector;
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseModel;
import com.jalsavan.videomakerapp.activities.license.mvp.LicensePresenter;
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseView;

/**
 * Wires license model, view and presenter from one module into LicenseDetailActivity.
 */
public final class LicenseComponentImpl implements LicenseComponent {
  private e.a.a_2<LicenseModel> modelProvider;

  private e.a.a_2<LicenseView> viewProvider;

  private e.a.a_2<LicensePresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Built in dependency order: the view needs the model provider, the presenter needs both.
   */
  private void initialize(final LicenseModule builder) {
    this.modelProvider = d.a.a_2.a(LicenseModelProvider.create(builder));

    this.viewProvider = d.a.a_2.a(LicenseViewProvider.create(builder, modelProvider));

    this.presenterProvider = d.a.a_2.a(LicensePresenterProvider.create(builder, modelProvider, viewProvider));
  }

  /**
   * The view is set before the presenter; onCreate uses both right after inject.
   */
  private LicenseDetailActivity injectMembers(LicenseDetailActivity instance) {
    LicenseFieldInjector.setView(instance, viewProvider.get());
    LicenseFieldInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(LicenseDetailActivity target) {
    injectMembers(target);
  }

  private LicenseComponentImpl(LicenseModule builder) {

    initialize(builder);
  }

  public static final class Builder {
    private LicenseModule module;

    private Builder() {
    }

    /**
     * setModule must be called first, or a null module reaches the component.
     */
    public LicenseComponent build() {
      d.a.b_2.a(module, LicenseModule.class);
      return new LicenseComponentImpl(module);
    }

    public Builder setModule(LicenseModule module) {
      d.a.b_2.b(module);
      this.module = (LicenseModule) module;
      return this;
    }
  }
}
