package app.listener

import com.jalsavan.videomakerapp.datalayers.model.theme.Theme

/**
 * Implementers are told when a theme load begins and receive the loaded Theme.
 */
interface ThemeLoadListener {
    fun onLoadStart()
    fun onThemeLoaded(theme: Theme)

}
