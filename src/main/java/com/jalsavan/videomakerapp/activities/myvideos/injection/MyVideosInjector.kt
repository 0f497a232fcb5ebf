/*
 * Declares the single inject entry point that fills a MyVideosActivity's dependencies.
 */
package com.jalsavan.videomakerapp.activities.myvideos.injection

import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity

interface MyVideosInjector {
  fun inject(activity : MyVideosActivity)
}
