/*
 * Runs AppStart against the local school server without resetting it or clearing saved data, so
 * the route taken depends on whatever user is already saved.
 */
package com.brivolor.jlcollege;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivolor.jlcollege.ui.splash.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

/** Starts the school-server replacement and launches AppStart under Robolectric: mvn -B test -Dtest=LaunchApp */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		SchoolServer.start();
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		// AppStart starts its next screen inside onCreate, so the intent is already recorded once
		// setup returns.
		Intent next = shadowOf(start).getNextStartedActivity();
		AppTestSupport.open(next);
		System.out.println("AppStart opened " + next.getComponent().getClassName());
	}
}
