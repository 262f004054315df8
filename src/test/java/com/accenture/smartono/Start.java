/*
 * A single test that launches the app to its first real screen, lets pending answers arrive,
 * prints the visible texts and writes a PNG of the drawn window.
 */
package com.accenture.smartono;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the backend replacement, then the app from the manifest's launcher to the screen it
 * opens. Prints that screen's texts and saves its picture to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHarness {

	@Test
	public void start() throws Exception {
		Activity screen = home();
		settle();
		View root = screen.getWindow().getDecorView();
		System.out.println(screen.getClass().getSimpleName() + ": " + String.join(" | ", texts(root)));
		// NATIVE graphics mode makes the draw produce real pixels; the size comes from the
		// laid-out decor view.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
