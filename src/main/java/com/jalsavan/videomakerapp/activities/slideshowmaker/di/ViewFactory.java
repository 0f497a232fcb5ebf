package com.jalsavan.videomakerapp.activities.slideshowmaker.di;

import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowMakerView;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowNavigator;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the view from the navigator, so the navigator provider must be created first.
 */
public final class ViewFactory implements Provider<SlideShowMakerView>  {
  private final SlideShowMakerModule module;

  private final Provider<SlideShowNavigator> modelProvider;

  public ViewFactory(SlideShowMakerModule module, Provider<SlideShowNavigator> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override 
  public SlideShowMakerView get() {
    // Returns a new view per call unless the caller wraps this factory in DoubleCheck.
    return provideView(module, modelProvider.get());
  }

  public static ViewFactory create(SlideShowMakerModule module,
      Provider<SlideShowNavigator> modelProvider) {
    return new ViewFactory(module, modelProvider);
  }

  public static SlideShowMakerView provideView(SlideShowMakerModule instance,
      SlideShowNavigator model) {
    SlideShowMakerView result = instance.createView(model);
    // A null view from the module raises NullPointerException.
    Preconditions.checkNotNullFromProvides(result);
    return (SlideShowMakerView) result;
  }
}
