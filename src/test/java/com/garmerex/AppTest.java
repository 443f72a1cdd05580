package com.garmerex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmerex.gdpc.fa.BootActivity;
import com.garmerex.storm.ContentSettings;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its manifest under Robolectric; helpers to start, look at and wait for its screens
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected final Application app = RuntimeEnvironment.getApplication();
	protected final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Launches the app and opens the screen that BootActivity starts
	 */
	public static Activity boot() throws Exception
	{
		return open(shadowOf(Robolectric.buildActivity(BootActivity.class).setup().get()).getNextStartedActivity());
	}

	/**
	 * What the home screen shows
	 */
	public static View home() throws Exception
	{
		return boot().findViewById(android.R.id.content);
	}

	public static Activity open(Intent intent) throws Exception
	{
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName(), true, AppTest.class.getClassLoader()).asSubclass(Activity.class), intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * The activity that the app started last
	 */
	public static Intent started()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits up to ten seconds, running the main looper, for background work to make the condition true
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		for (int wait = 0; wait < 200 && !condition.call(); wait++)
		{
			Thread.sleep(50);
			idle();
		}

		assertTrue(condition.call());
	}

	/**
	 * Puts a content file where a downloaded update puts it
	 */
	public static void store(String name, String content) throws Exception
	{
		write(new File(ContentSettings.getInstance().getStoragePath()), name, content);
	}

	public static void write(File folder, String name, String content) throws Exception
	{
		File file = new File(folder, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
	}

	/**
	 * A location, just now, from this provider
	 */
	public static Location location(String provider, double latitude, double longitude)
	{
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/**
	 * The shown views of this type in the tree
	 */
	public static <T extends View> ArrayList<T> views(View view, Class<T> type)
	{
		ArrayList<T> views = new ArrayList<>();
		if (type.isInstance(view) && view.isShown())
		{
			views.add(type.cast(view));
		}

		for (int index = 0; view instanceof ViewGroup && index < ((ViewGroup) view).getChildCount(); index++)
		{
			views.addAll(views(((ViewGroup) view).getChildAt(index), type));
		}

		return views;
	}

	public static ArrayList<String> texts(View root)
	{
		ArrayList<String> texts = new ArrayList<>();
		for (TextView view : views(root, TextView.class))
		{
			texts.add(view.getText().toString());
		}

		return texts;
	}

	public static View find(View root, String text)
	{
		return views(root, TextView.class).get(texts(root).indexOf(text));
	}

	/**
	 * Taps the view showing this text, or the nearest of its parents that takes taps
	 */
	public static void tap(View root, String text)
	{
		View view = find(root, text);
		while (!view.hasOnClickListeners())
		{
			view = (View) view.getParent();
		}

		view.performClick();
		idle();
	}
}
