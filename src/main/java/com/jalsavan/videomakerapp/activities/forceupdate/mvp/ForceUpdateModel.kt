package com.jalsavan.videomakerapp.activities.forceupdate.mvp

import com.jalsavan.videomakerapp.activities.forceupdate.ForceUpdateActivity

/*
 * Model: holds the activity reference.
 */
class ForceUpdateModel(val activity: ForceUpdateActivity)
