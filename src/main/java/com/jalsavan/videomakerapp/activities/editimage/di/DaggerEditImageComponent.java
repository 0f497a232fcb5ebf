/*
 * Wires the edit image screen: the activity feeds the navigator, the navigator feeds the view, and
 * both feed the presenter. The view and presenter are then injected into an EditImageActivity.
 * Every provider is wrapped in DoubleCheck, so one component creates each object once and the view
 * and presenter share one navigator.
 */
package com.jalsavan.videomakerapp.activities.editimage.di;

import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity;
import com.jalsavan.videomakerapp.activities.editimage.EditImageActivityInjector;
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageNavigator;
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImagePresenter;
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerEditImageComponent implements EditImageInjector {
    private Provider<EditImageActivity>                activityProvider;
    private Provider<EditImageNavigator> navigatorProvider;

    private Provider<EditImageView> viewProvider;

    private Provider<EditImagePresenter>               presenterProvider;

    private DaggerEditImageComponent(EditImageModule module) {
        initialize(module);
    }

    public static Builder builder() {return new Builder();}

    /**
     * Order follows the dependencies, because each create call takes providers assigned on earlier
     * lines. The view needs the navigator, and the presenter needs both.
     */
    private void initialize(final EditImageModule editImageModule) {
        this.activityProvider =
                DoubleCheck.provider(ActivityProvider.create(editImageModule));
        this.navigatorProvider =
                DoubleCheck
                        .provider(NavigatorProvider.create(editImageModule, activityProvider));
        this.viewProvider =
                DoubleCheck.provider(ViewProvider.create(editImageModule, navigatorProvider));
        this.presenterProvider =
                DoubleCheck.provider(
                        PresenterProvider.create(editImageModule, navigatorProvider, viewProvider));
    }

    @Override
    public void inject(EditImageActivity editImageActivity) {
        injectEditImageActivity(editImageActivity);
    }

    private EditImageActivity injectEditImageActivity(EditImageActivity instance) {
        // Injecting the view first means the presenter's later request for the view receives the
        // cached instance already set on the activity.
        EditImageActivityInjector.injectView(instance,viewProvider.get());
        EditImageActivityInjector.injectPresenter(instance,presenterProvider.get());
        return instance;

    }

    public static final class Builder {
        private EditImageModule editImageModule;

        private Builder() {
        }

        public EditImageInjector build() {
            // Fails with IllegalStateException if editImageModule was not supplied.
            checkBuilderRequirements();
            return new DaggerEditImageComponent(editImageModule);
        }

        public Builder editImageModule(EditImageModule module) {
            // Rejects a null module with NullPointerException.
            this.editImageModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(editImageModule, EditImageModule.class);
        }
    }
}
