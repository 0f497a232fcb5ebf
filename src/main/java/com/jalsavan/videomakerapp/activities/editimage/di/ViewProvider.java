/*
 * Produces the EditImageView through the module's createView, using the navigator its provider
 * supplies, and fails with NullPointerException if that returns null. Each get requests the
 * navigator again, so whether views share a navigator depends on that provider, which the
 * component caches.
 */
package com.jalsavan.videomakerapp.activities.editimage.di;

import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageNavigator;
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates the edit image view through the module.
 */
public final class ViewProvider implements Provider<EditImageView> {
  private final EditImageModule module;
  private final Provider<EditImageNavigator> navigatorProvider;

  public ViewProvider(EditImageModule module,
                      Provider<EditImageNavigator> navigatorProvider) {
    this.module       = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static ViewProvider create(EditImageModule module,
                                    Provider<EditImageNavigator> navigatorProvider) {
    return new ViewProvider(module, navigatorProvider);
  }

  public static EditImageView provideView(EditImageModule module,
                                          EditImageNavigator navigator) {
    // Static path for callers that already hold the module and the navigator.
    return Preconditions.checkNotNullFromProvides(module.createView(navigator));
  }

  @Override
  public EditImageView get() {
    return provideView(module, navigatorProvider.get());
  }
}
