/*
 * Stand-in for the Kotlin builders of AndroidRibbon (com.skydoves.androidribbon): ribbonView { },
 * shimmerRibbonView { } and alphaShimmer { } (the last one over the served Facebook Shimmer).
 */
package com.skydoves.androidribbon

import android.content.Context
import com.facebook.shimmer.Shimmer

fun ribbonView(context: Context, block: RibbonView.Builder.() -> Unit): RibbonView =
    RibbonView.Builder(context).apply(block).build()

fun shimmerRibbonView(context: Context, block: ShimmerRibbonView.Builder.() -> Unit): ShimmerRibbonView =
    ShimmerRibbonView.Builder(context).apply(block).build()

fun alphaShimmer(block: Shimmer.AlphaHighlightBuilder.() -> Unit): Shimmer =
    Shimmer.AlphaHighlightBuilder().apply(block).build()
