/*
 * Wraps the VersionModel under the version key, or null.
 */
package com.jalsavan.videomakerapp.datalayers.model.api

import com.google.gson.annotations.SerializedName

class VersionDataModel {

    @SerializedName("version")
    var version: VersionModel? = null

}
