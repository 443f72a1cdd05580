/*
 * Stand-in for Play services' instance ID, the push token source, which needs Google's push servers and is not
 * served here: it gives this install one stable token of its own making for each sender.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID
{
	private final Context context;

	private InstanceID(Context context)
	{
		this.context = context;
	}

	public static InstanceID getInstance(Context context)
	{
		return new InstanceID(context);
	}

	public String getToken(String authorizedEntity, String scope)
	{
		SharedPreferences preferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
		String id = preferences.getString("id", null);
		if (id == null)
		{
			id = UUID.randomUUID().toString();
			preferences.edit().putString("id", id).apply();
		}

		return id + ":" + authorizedEntity;
	}
}
