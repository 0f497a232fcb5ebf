/*
 * Passes the navigator and view from two providers to the module's createPresenter, and throws
 * NullPointerException on a null result. In DaggerEditImageComponent the navigator provider is the
 * same cached one the view provider uses, so the presenter and the view it drives hold one
 * navigator.
 */
package com.jalsavan.videomakerapp.activities.editimage.di;

import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageNavigator;
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImagePresenter;
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates the edit image presenter through the module.
 */
public final class PresenterProvider implements Provider<EditImagePresenter> {
  private final EditImageModule                           module;
  private final Provider<EditImageNavigator> navigatorProvider;
  private final Provider<EditImageView>   viewProvider;

  public PresenterProvider(EditImageModule module,
                           Provider<EditImageNavigator> navigatorProvider,
                           Provider<EditImageView> viewProvider) {
    this.module       = module;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
  }

  public static PresenterProvider create(EditImageModule module,
                                         Provider<EditImageNavigator> navigatorProvider,
                                         Provider<EditImageView> viewProvider) {
    return new PresenterProvider(module, navigatorProvider, viewProvider);
  }

  public static EditImagePresenter providePresenter(EditImageModule module,
                                                    EditImageNavigator navigator,
                                                    EditImageView view) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(navigator, view));
  }

  @Override
  public EditImagePresenter get() {
    // The navigator is fetched before the view. With the component's cached providers, the view's
    // own navigator request returns that same object.
    return providePresenter(module, navigatorProvider.get(), viewProvider.get());
  }
}
