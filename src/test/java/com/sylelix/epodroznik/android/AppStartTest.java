/*
 * Robolectric test that builds MainActivity through setup(), which runs create, start and resume.
 * It checks that the header, a menu button labelled Menu and the hotline button are there, then
 * renders the whole window into a bitmap. NATIVE graphics mode is what makes the drawing produce
 * real pixels.
 */
package com.sylelix.epodroznik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: launches MainActivity as Android does, prints its texts and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherScreenShowsHeader() throws Exception {
		// Passes only if the manifest's application class is EPApplication, which Robolectric
		// creates before any activity.
		assertTrue(RuntimeEnvironment.getApplication() instanceof EPApplication);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View header = activity.findViewById(R.id.header);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("Menu", ((TextView) activity.findViewById(R.id.quickActionButton)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hotline_button).getVisibility());
		printTexts(activity.getWindow().getDecorView());

		View root = activity.getWindow().getDecorView();
		// Measuring and laying out at exactly 480x320 gives the views the bitmap's size before
		// drawing, whatever size the test window had.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 320);
		Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// The path is relative to the working directory; if the target folder is missing,
		// FileOutputStream throws FileNotFoundException and the test fails.
		try (FileOutputStream out = new FileOutputStream(new File("target/main-activity.png"))) {
			// PNG is lossless, so the quality value of 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printTexts(View view) {
		// isShown() leaves out texts inside hidden or gone branches. Buttons are TextViews too, so
		// their labels are printed as well.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("screen: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
