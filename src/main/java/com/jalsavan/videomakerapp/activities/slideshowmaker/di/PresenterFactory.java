/*
 * Builds the slideshow presenter from the module out of a navigator and a view. On each get both
 * are drawn from providers and passed to createPresenter, and a null result throws
 * NullPointerException. The static providePresenter skips the providers for callers that hold both
 * objects.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.di;

import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowMakerView;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowNavigator;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowPresenter;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Provider<SlideShowPresenter>  {
  private final SlideShowMakerModule module;

  private final Provider<SlideShowNavigator> navigatorProvider;

  private final Provider<SlideShowMakerView> viewProvider;

  public PresenterFactory(SlideShowMakerModule module, Provider<SlideShowNavigator> navigatorProvider,
      Provider<SlideShowMakerView> viewProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
  }

  @Override 
  public SlideShowPresenter get() {
    // The navigator is fetched before the view. Since the view is itself built from the navigator,
    // inside the component both refer to the same cached navigator.
    return providePresenter(module, navigatorProvider.get(), viewProvider.get());
  }

  public static PresenterFactory create(SlideShowMakerModule module,
      Provider<SlideShowNavigator> navigatorProvider, Provider<SlideShowMakerView> viewProvider) {
    return new PresenterFactory(module, navigatorProvider, viewProvider);
  }

  public static SlideShowPresenter providePresenter(SlideShowMakerModule instance,
      SlideShowNavigator navigator, SlideShowMakerView view) {
    SlideShowPresenter result = instance.createPresenter(navigator, view);
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }
}
