/*
 * Creates the slideshow view by giving the navigator from the supplied provider to the module's
 * createView, and rejects a null view with NullPointerException. get fetches the navigator on
 * every call, while provideView takes one directly.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.di;

import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowMakerView;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowNavigator;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewFactory implements Provider<SlideShowMakerView>  {
  private final SlideShowMakerModule module;

  private final Provider<SlideShowNavigator> navigatorProvider;

  public ViewFactory(SlideShowMakerModule module, Provider<SlideShowNavigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  @Override 
  public SlideShowMakerView get() {
    // Inside the component the navigator provider is cached, so this view and the presenter
    // receive the same navigator.
    return provideView(module, navigatorProvider.get());
  }

  public static ViewFactory create(SlideShowMakerModule module,
      Provider<SlideShowNavigator> navigatorProvider) {
    return new ViewFactory(module, navigatorProvider);
  }

  public static SlideShowMakerView provideView(SlideShowMakerModule instance,
      SlideShowNavigator navigator) {
    SlideShowMakerView result = instance.createView(navigator);
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }
}
