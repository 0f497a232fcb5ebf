/*
 * Holds the MyVideosActivity that the presenter and view both use.
 */
package com.jalsavan.videomakerapp.activities.myvideos.presenter

import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity

class ActivityHolder(
		val activity: MyVideosActivity
)
