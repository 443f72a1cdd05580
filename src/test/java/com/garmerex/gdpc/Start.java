/*
 * Lays the booted screen out at a fixed 480×800, so it can be read and drawn without a real
 * display. It then lists the action bar title, each tab and every TextView under the content view
 * that has a visible area. NATIVE graphics mode is what lets draw() fill a real bitmap.
 */
package com.garmerex.gdpc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garmerex.AppTest;
import com.garmerex.gdpc.fa.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here: boots the app from its manifest (MainApplication, then BootActivity), follows the screen
 * that BootActivity opens, prints what it shows and saves a picture of it as target/start.png
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest
{
	@Test
	public void start() throws Exception
	{
		Activity screen = boot();
		View root = screen.getWindow().getDecorView();
		// EXACTLY specs fix the size no matter what the window reports; without measure and
		// layout, views have zero size and nothing is visible or drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("Activity: " + screen.getClass().getName());
		System.out.println("Action bar: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
		TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
		// The null check skips screens that have no tab layout.
		for (int index = 0; tabs != null && index < tabs.getTabCount(); index++)
		{
			System.out.println("Tab: " + tabs.getTabAt(index).getText());
		}

		for (View view : views(screen.findViewById(android.R.id.content), TextView.class))
		{
			// Views that are hidden or outside the 480×800 area return false and are left out.
			if (view.getGlobalVisibleRect(new Rect()))
			{
				System.out.println("  " + ((TextView) view).getText());
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Throws if target does not exist; the quality value 100 is ignored for PNG.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
		System.out.println("Picture: target/start.png");
	}
}
