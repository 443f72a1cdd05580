/*
 * Checks the content server for a newer content bundle and unpacks it into the storage path, and
 * drops downloaded content when the bundled assets are newer. Content age is the "timestamp"
 * number in manifest.json, read by getTimestamp. checkUpdates sends the current manifest's
 * timestamp, then calls download only when the reply names a file. download streams the reply into
 * unzip and then tells the update listener. checkMigration compares the asset manifest with the
 * downloaded one and deletes the whole storage folder when the asset is newer.
 */
package com.garmerex.storm.content.developer.lib.helper;

import android.content.Context;
import android.net.Uri;

import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.content.lib.Environment;
import com.garmerex.storm.content.lib.listener.UpdateListener;
import com.garmerex.storm.util.lib.debug.Debug;
import com.garmerex.storm.util.lib.resolver.FileFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.ClientTaskImpl;
import net.callumtaylor.asynchttp.obj.NameValuePair;
import net.callumtaylor.asynchttp.response.JsonResponseHandler;
import net.callumtaylor.asynchttp.response.ResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Headers;

/**
 * Downloads newer content bundles into the storage path; content is dated by the timestamp of its manifest.json
 */
public class ContentHelper
{
	public static void checkUpdates(final Context context)
	{
		final ContentSettings settings = ContentSettings.getInstance();
		final UpdateListener listener = settings.getUpdateListener();
		// Only the part after the last dash is used in the path, e.g. "abc-12" gives "12"; an id
		// without dashes is used whole.
		String[] appId = settings.getAppId().split("-");
		String environment = settings.getContentEnvironment().name().toLowerCase(Locale.US);
		String token = DeveloperHelper.getDeveloperToken(context);
		// The Authorization header is sent only in the TEST environment and only when a developer
		// token is stored; otherwise no extra headers are sent.
		Headers headers = settings.getContentEnvironment() == Environment.TEST && token != null ? Headers.of("Authorization", token) : null;

		// The request goes to base URL + version + "apps/<id>/update" with the current manifest
		// timestamp and the lowercase environment name; an unreadable manifest sends 0.
		new AsyncHttpClient(settings.getContentBaseUrl() + settings.getContentVersion()).get(
				"apps/" + appId[appId.length - 1] + "/update",
				Arrays.asList(new NameValuePair("timestamp", String.valueOf(getTimestamp(settings.getFileFactory().loadFromUri(Uri.parse("cache://manifest.json"))))), new NameValuePair("environment", environment)),
				headers,
				new JsonResponseHandler()
				{
					@Override
					public void onFinish()
					{
						// Integer division keeps the status class, e.g. 404 / 100 = 4, so any
						// non-2xx reply is reported as a failed check.
						if (getConnectionInfo().responseCode / 100 != 2)
						{
							listener.onUpdateCheckFailed(getConnectionInfo());
							return;
						}

						JsonElement content = getContent();
						// A null body, an array or an object without "file" all count as no
						// update, so the listener hears false and nothing is downloaded.
						boolean hasUpdates = content != null && content.isJsonObject() && content.getAsJsonObject().has("file");
						listener.onUpdateCheckFinished(hasUpdates);
						if (hasUpdates)
						{
							// The listener is told about the check before the download starts.
							download(content.getAsJsonObject().get("file").getAsString(), settings);
						}
					}
				});
	}

	private static void download(String url, final ContentSettings settings)
	{
		new AsyncHttpClient(url).get(new ResponseHandler<Void>()
		{
			@Override
			public void onReceiveStream(InputStream stream, ClientTaskImpl client, long totalLength) throws Exception
			{
				// Only a 2xx body is unzipped; an error body is left unread and onFinish reports
				// the failure.
				if (getConnectionInfo().responseCode / 100 == 2)
				{
					unzip(stream, new File(settings.getStoragePath()));
				}
			}

			// The body is consumed in onReceiveStream, so there is nothing to build here.
			@Override
			public void generateContent()
			{
			}

			@Override
			public Void getContent()
			{
				return null;
			}

			@Override
			public void onFinish()
			{
				// Download failures reuse onUpdateCheckFailed, so the listener can't tell a failed
				// check from a failed download.
				if (getConnectionInfo().responseCode / 100 == 2)
				{
					settings.getUpdateListener().onUpdateDownloaded();
				}
				else
				{
					settings.getUpdateListener().onUpdateCheckFailed(getConnectionInfo());
				}
			}
		});
	}

	private static void unzip(InputStream stream, File folder) throws Exception
	{
		// Entries are written relative to folder and overwrite existing files; files not in the
		// archive are left in place.
		ZipInputStream zip = new ZipInputStream(stream);
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
		{
			File file = new File(folder, entry.getName());
			// Directory entries are skipped; the parent folders of each file are created on demand
			// instead.
			if (!entry.isDirectory())
			{
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				// The copy stops at the end of the current entry, because ZipInputStream reports
				// end of stream there until getNextEntry is called.
				FileFactory.copy(zip, out);
				out.close();
			}
		}
	}

	/**
	 * After an app update the bundled content can be newer than the downloaded content: then the downloaded content
	 * is dropped, and the content is reloaded as after a download, so that the bundled content is read
	 */
	public static void checkMigration(Context context)
	{
		File storage = new File(ContentSettings.getInstance().getStoragePath());

		try
		{
			File manifest = new File(storage, "manifest.json");
			// Without a downloaded manifest nothing is done; e.g. asset 200 against downloaded 150
			// deletes, and an unreadable downloaded manifest reads as 0, so any positive asset
			// timestamp wins.
			if (manifest.exists() && getTimestamp(context.getAssets().open("manifest.json")) > getTimestamp(new FileInputStream(manifest)))
			{
				delete(storage);
				ContentSettings.getInstance().getUpdateListener().onUpdateDownloaded();
			}
		}
		catch (Exception e)
		{
			// An exception, such as a missing asset manifest, is only logged, and nothing is
			// deleted.
			Debug.out(e);
		}
	}

	private static void delete(File file)
	{
		// listFiles returns null for a plain file, which ends the recursion; children are deleted
		// first so each folder is empty when it is deleted.
		File[] children = file.listFiles();
		for (int index = 0; children != null && index < children.length; index++)
		{
			delete(children[index]);
		}

		file.delete();
	}

	private static long getTimestamp(InputStream manifest)
	{
		try
		{
			// The manifest must be a JSON object with a numeric "timestamp"; any failure,
			// including a null stream, gives 0.
			long timestamp = new JsonParser().parse(new InputStreamReader(manifest)).getAsJsonObject().get("timestamp").getAsLong();
			manifest.close();
			return timestamp;
		}
		catch (Exception e)
		{
			return 0;
		}
	}
}
