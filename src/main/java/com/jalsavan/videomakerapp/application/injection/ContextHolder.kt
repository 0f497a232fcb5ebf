/*
 * Dagger module that takes a Context but declares no provider methods.
 */
package com.jalsavan.videomakerapp.application.injection

import android.content.Context

import dagger.Module

@Module
class ContextHolder(context: Context)
