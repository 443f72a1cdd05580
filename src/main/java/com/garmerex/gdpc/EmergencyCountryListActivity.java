/*
 * Lists every country from CrossBorderHelper by its processed name in a plain ListView built in
 * code. Tapping a row opens CrossBorderActivity with that country's code as "country_code", and up
 * finishes the activity.
 */
package com.garmerex.gdpc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garmerex.lib.helper.CrossBorderHelper;
import com.garmerex.model.Country;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

import java.util.ArrayList;
import java.util.List;

public class EmergencyCountryListActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(LocalisationHelper.localise("_EMERGENCIES_ABROAD_TITLE"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		final List<Country> countries = CrossBorderHelper.getAllCountries(this);
		// Names are added in the order of countries, so one list position indexes both: row 3 is
		// countries.get(3).
		ArrayList<String> names = new ArrayList<>();
		for (Country country : countries)
		{
			names.add(UiSettings.getInstance().getTextProcessor().process(country.getCountry()));
		}

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The extra set here is what CrossBorderActivity.getCountryCode prefers over the
				// current country; countries is final so this listener can read it.
				startActivity(new Intent(EmergencyCountryListActivity.this, CrossBorderActivity.class).putExtra("country_code", countries.get(position).getCode()));
			}
		});

		setContentView(list);
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}
}
