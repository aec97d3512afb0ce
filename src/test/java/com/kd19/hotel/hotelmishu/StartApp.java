/*
 * Runs one Robolectric test with native graphics: it starts MainActivity through AppRunner, walks
 * the window's view tree to print the visible texts, then draws the decor view into a bitmap and
 * writes it out as a PNG.
 */
package com.kd19.hotel.hotelmishu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import com.sytetec.hotel.base.hotel.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone does, under Robolectric: grants the install-time permissions, starts MainActivity, lets
 * its start-up work run, prints the texts the screen shows and saves a picture of it as target/screen.png. The app
 * reaches the stand-in hotel server of stubs/ on this machine, and its ad SDK the stand-in ad server.
 * Run with: mvn test -Dtest=StartApp (plain mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = AppRunner.start(MainActivity.class);
		View root = activity.getWindow().getDecorView();
		print(root, "");
		// The bitmap takes the decor view's laid-out size, so the window must already be measured;
		// a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as " + png.getAbsolutePath());
	}

	/**
	 * Walks depth-first, adding one space of indent per level; a view that is not VISIBLE is
	 * skipped together with its whole subtree.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views with empty text are passed over, so only text on screen prints.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + " ");
			}
		}
	}
}
