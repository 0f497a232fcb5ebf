package app.core.base.utils;

/**
 * Gives Glide the model to load for a transition's thumbnail.
 */
public final class TransitionImageProvider {

    private TransitionImageProvider() {
    }

    /**
     * Transition thumbnails are drawable resources, so the model is the resource id itself, which
     * Glide loads from the app's resources. 0 is no resource and gives null, so Glide shows its
     * fallback instead of failing on a missing resource.
     */
    public static Object getImageModel(int imageRes) {
        if (imageRes == 0) {
            return null;
        }
        return Integer.valueOf(imageRes);
    }
}
