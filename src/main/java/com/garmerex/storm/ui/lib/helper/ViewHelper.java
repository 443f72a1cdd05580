/*
 * Shows model texts and images in views and opens model links. setText runs text through the text
 * processor and hides the view when the result is empty. displayImage shows only the first image,
 * resolved through the file factory, and hides the view when there are none. openLink routes page
 * schemes through IntentFactory and anything else to a system view intent.
 */
package com.garmerex.storm.ui.lib.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * Shows texts and images of models and opens their links
 */
public class ViewHelper
{
	private static final List<String> PAGE_SCHEMES = Arrays.asList("cache", "app", "storm");

	public static void setText(TextView view, TextProperty text)
	{
		String value = UiSettings.getInstance().getTextProcessor().process(text);
		view.setText(value);
		// Null or empty text hides the view, so empty fields take no space.
		view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
	}

	public static void displayImage(ImageView view, List<ImageProperty> images)
	{
		boolean hasImage = images != null && !images.isEmpty();
		view.setVisibility(hasImage ? View.VISIBLE : View.GONE);
		if (hasImage)
		{
			// Only the first image is used, and its source is resolved through the file factory
			// before loading.
			Uri uri = UiSettings.getInstance().getFileFactory().resolveUri(Uri.parse(images.get(0).getSrc()));
			ImageLoader.getInstance().displayImage(uri.toString(), view);
		}
	}

	public static void openLink(Context context, LinkProperty link)
	{
		Uri uri = Uri.parse(link.getDestination());
		Intent intent = PAGE_SCHEMES.contains(uri.getScheme()) ? UiSettings.getInstance().getIntentFactory().getIntentForPageUri(context, uri) : new Intent(Intent.ACTION_VIEW, uri);
		// A page that no provider handles gives null, so the tap does nothing.
		if (intent != null)
		{
			try
			{
				// When no app can handle the intent, the exception is caught and the tap does
				// nothing.
				context.startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
			}
		}
	}
}
