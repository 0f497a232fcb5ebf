/*
 * Contract for anything that can hand out the ThemeApiInterface instance.
 */
package com.jalsavan.videomakerapp.application.injection

import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface

interface ThemeApiProvider{
    fun getThemeApi(): ThemeApiInterface
}
