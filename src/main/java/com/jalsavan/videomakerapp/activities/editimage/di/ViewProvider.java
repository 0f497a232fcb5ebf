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
  private final Provider<EditImageNavigator> hostProvider;

  public ViewProvider(EditImageModule module,
                      Provider<EditImageNavigator> hostProvider) {
    this.module       = module;
    this.hostProvider = hostProvider;
  }

  public static ViewProvider create(EditImageModule module,
                                    Provider<EditImageNavigator> hostProvider) {
    return new ViewProvider(module, hostProvider);
  }

  /**
   * The view depends only on the navigator. A null from createView throws instead of being
   * injected.
   */
  public static EditImageView provideView(EditImageModule module,
                                          EditImageNavigator navigator) {
    return Preconditions.checkNotNullFromProvides(module.createView(navigator));
  }

  /**
   * Reached through the component's cache, so each component builds a single view.
   */
  @Override
  public EditImageView get() {
    return provideView(module, hostProvider.get());
  }
}
