package app.listener

import com.jalsavan.videomakerapp.datalayers.model.theme.Theme

/**
 * Implementers are told when a theme fails to load, or receive the loaded Theme.
 */
interface ThemeLoadListener {
    fun onLoadFailed()
    fun onThemeLoaded(theme: Theme)

}
