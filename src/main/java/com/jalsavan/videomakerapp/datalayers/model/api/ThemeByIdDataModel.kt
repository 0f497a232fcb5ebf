/*
 * Wraps the single ThemeModel under the theme key, or null.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.SerializedName

class ThemeByIdDataModel {
    @SerializedName("theme")
    var theme: ThemeModel? = null

}
