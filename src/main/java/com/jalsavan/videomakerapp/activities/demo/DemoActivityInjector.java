/*
 * Writes the injected controller and view straight into DemoActivity's package-private fields,
 * which is why it lives in the activity's package.
 */
package com.jalsavan.videomakerapp.activities.demo;

import com.jalsavan.videomakerapp.activities.demo.core.DemoController;
import com.jalsavan.videomakerapp.activities.demo.core.DemoView;

public final class DemoActivityInjector {
    public static void injectController(DemoActivity instance, DemoController controller) {
        instance.controller=controller;
    }
    public static void injectView(DemoActivity instance,DemoView view){
        instance.view=view;
    }
}
