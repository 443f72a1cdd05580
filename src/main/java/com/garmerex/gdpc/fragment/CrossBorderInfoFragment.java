/*
 * Shows emergency contacts, key phrases and links for the country the user is visiting, using the
 * country code from the host CrossBorderActivity. onActivityCreated resolves the country and home
 * language and picks the empty or normal layout, and onResume clears and rebuilds the contact and
 * phrase lists each time the screen returns. Phrase rows expand to list translations, and tapping
 * a translation speaks it through a TextToSpeech engine whose readiness arrives later in onInit
 * and which is shut down in onDestroy. Calls, contact adds, phrase toggles and spoken phrases are
 * reported as analytics events.
 */
package com.garmerex.gdpc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.gdpc.CrossBorderActivity;
import com.garmerex.gdpc.fa.R;
import com.garmerex.lib.helper.AnalyticsHelper;
import com.garmerex.lib.helper.CrossBorderHelper;
import com.garmerex.model.Contact;
import com.garmerex.model.Country;
import com.garmerex.model.Phrase;
import com.garmerex.model.Translation;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.storm.ui.view.Populator;

import java.util.Locale;

public class CrossBorderInfoFragment extends Fragment implements TextToSpeech.OnInitListener
{
	/**
	 * Null when the visiting country code has no entry; the screen then shows its empty state and
	 * populate adds nothing.
	 */
	private Country mVisitingCountry;

	private TextToSpeech mTTS;
	/**
	 * Set only by onInit; until the engine reports success, taps on translations produce no
	 * speech.
	 */
	private boolean mIsSpeechReady = false;

	private String mCurrentCountryCode;
	private String mHomeCountryCode;
	/**
	 * Language used to name each translation's language, e.g. code "de" with home language "en" is
	 * shown as "German".
	 */
	private String mHomeLanguageCode;

	private LinearLayout mContactContainer;
	private LinearLayout mPhraseContainer;
	private TextView mTitleText;
	private LinearLayout mLinksContainer;
	private TextView mLinksTitle;

	private LinearLayout mEmptyState, mNormalState;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_cross_border_info, container, false);
		LocalisationHelper.localise(v);

		mContactContainer = (LinearLayout) v.findViewById(R.id.contacts_container);
		mEmptyState = (LinearLayout) v.findViewById(R.id.empty);
		mNormalState = (LinearLayout) v.findViewById(R.id.non_empty);
		mPhraseContainer = (LinearLayout) v.findViewById(R.id.phrases_container);
		mTitleText = (TextView) v.findViewById(R.id.title_text);
		mLinksContainer = (LinearLayout) v.findViewById(R.id.links_container);
		mLinksTitle = (TextView) v.findViewById(R.id.links_title);

		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Passing this as the listener means onInit is called later with the engine status; the
		// translation rows built in onResume rely on this field.
		mTTS = new TextToSpeech(getActivity(), this);

		// Get country objects
		mCurrentCountryCode = ((CrossBorderActivity) getActivity()).getCountryCode().toLowerCase();

		mHomeCountryCode = CrossBorderHelper.getUserHomeCountryCode(getContext());
		mHomeLanguageCode = CrossBorderHelper.getUserLanguageCodePreference(getContext());

		// Looked up by the lower-cased code from the host activity, which must be a
		// CrossBorderActivity or the cast above throws.
		mVisitingCountry = CrossBorderHelper.getCountry(getActivity(), mCurrentCountryCode);

		if(((AppCompatActivity) getActivity()).getSupportActionBar() != null)
		{
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Check empty state
		showEmptyState(mVisitingCountry == null);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Clear views incase we need to repopulate when returning from contacts
		// ie delete and re-do
		mContactContainer.removeAllViews();
		mPhraseContainer.removeAllViews();

		//Repopulate views
		populate();
	}

	private void populate()
	{
		if(mVisitingCountry != null)
		{
			// The country name goes through the text processor once and is mapped into both the
			// window title and the heading text.
			String countryName = UiSettings.getInstance().getTextProcessor().process(mVisitingCountry.getCountry());

			getActivity().setTitle(LocalisationHelper.localise("_CROSSBORDERS_INFO_PAGE_TITLE", new Mapping("COUNTRYNAME", countryName)));
			mTitleText.setText(LocalisationHelper.localise("_CROSSBORDERS_INFO_TITLE", new Mapping("COUNTRYNAME", countryName)));

			// Add contacts
			for(Contact contact : mVisitingCountry.getContacts())
			{
				View contactView = createContactView(contact);
				if(contactView != null)
				{
					// Hides the add button for numbers that contactExists reports as already
					// saved.
					if(contactExists(contact.getNumber()))
						contactView.findViewById(R.id.add).setVisibility(View.GONE);

					mContactContainer.addView(contactView);
				}
			}

			// Add phrases
			for(Phrase phrase : mVisitingCountry.getPhrases())
			{
				View phraseView = createPhraseView(phrase);
				if(phraseView != null)
				{
					mPhraseContainer.addView(phraseView);
				}
			}

			// Add links
			Populator.populate(mLinksContainer, mVisitingCountry.getLinks());
			// Populator sets the links container's visibility; copying it to the title hides the
			// heading whenever the links section is hidden.
			mLinksTitle.setVisibility(mLinksContainer.getVisibility());
		}
	}

	protected void showEmptyState(boolean show)
	{
		// Exactly one of the two layouts is visible: true shows the empty layout and hides the
		// list layout.
		mEmptyState.setVisibility(show ? View.VISIBLE : View.GONE);
		mNormalState.setVisibility(!show ? View.VISIBLE : View.GONE);
	}

	protected View createContactView(final Contact contact)
	{
		//Empty contact numbers
		if(TextUtils.isEmpty(contact.getNumber()))
		{
			// Contacts with a null or empty number get no row; populate skips null views.
			return null;
		}
		else
		{
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_crossborder_contact, mContactContainer, false);

			LocalisationHelper.localise(view);

			final String contactName;
			((TextView) view.findViewById(R.id.name))
					.setText(contactName = UiSettings.getInstance().getTextProcessor().process(contact.getTitle()));
			((TextView) view.findViewById(R.id.number)).setText(contact.getNumber().replace(" ", ""));

			view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AnalyticsHelper.sendEvent("Cross Border", "Added to Contacts", contactName);
					Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
					intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

					// Passes the number as stored, spaces included, unlike the displayed text and
					// the dial URI.
					intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getNumber());

					startActivity(intent);
				}
			});

			view.findViewById(R.id.call).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AnalyticsHelper.sendEvent("Cross Border", "Called Contacts", contactName);
					// Spaces are removed for the tel: URI, e.g. "112 00" dials "11200";
					// ACTION_DIAL only opens the dialler and does not place the call.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getNumber().replace(" ", ""))));
				}
			});

			return view;
		}
	}

	protected View createPhraseView(final Phrase phrase)
	{
		//No description
		if(phrase.getPhrase() == null)
		{
			// Phrases with no text get no row; populate skips null views.
			return null;
		}
		else
		{
			LayoutInflater inflater = LayoutInflater.from(getActivity());

			final String phraseText = UiSettings.getInstance().getTextProcessor().process(phrase.getPhrase());

			View v = inflater.inflate(R.layout.item_crossborder_phrases, mPhraseContainer, false);
			final LinearLayout translations = (LinearLayout) v.findViewById(R.id.translations);
			// The Boolean tag holds whether the translation list is expanded; it starts false to
			// match the GONE visibility set next.
			translations.setTag(false);
			translations.setVisibility(View.GONE);
			final View itemView = v;
			View.OnClickListener clickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Flips the flag first, then derives arrow rotation (180 when open, 0 when
					// closed) and visibility from the new value, so the arrow and the phrase text
					// share one listener and stay in step.
					translations.setTag(!(boolean) translations.getTag());
					itemView.findViewById(R.id.arrow).animate().rotation((boolean) translations.getTag() ? 180 : 0).start();
					translations.setVisibility(!(boolean) translations.getTag() ? View.GONE : View.VISIBLE);
					AnalyticsHelper.sendEvent("Cross Border", "Toggled Key Phrase", phraseText);
				}
			};

			v.findViewById(R.id.arrow).setOnClickListener(clickListener);
			v.findViewById(R.id.phrase).setOnClickListener(clickListener);

			for(final Translation translation : phrase.getTranslations())
			{
				// The translation code is used as a bare language code, so no country variant
				// affects the displayed language name or the speech locale.
				final Locale locale = new Locale(translation.getCode());

				View translationView = inflater.inflate(R.layout.item_crossborder_translation, translations, false);
				((TextView) translationView.findViewById(R.id.language)).setText(locale.getDisplayLanguage(new Locale(mHomeLanguageCode)));
				((TextView) translationView.findViewById(R.id.text)).setText(String.format("\"%s\"", translation.getText()));
				translationView.findViewById(R.id.icon).setVisibility(View.VISIBLE);

				translationView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Support is queried on every tap; an unsupported locale shows a localised
						// toast instead of speaking.
						if(!CrossBorderInfoFragment.this.canSpeakLanguage(locale))
						{
							String error = LocalisationHelper.localise("_TEXT_TO_SPEECH_LOCALE_NOT_SUPPORTED");
							Toast.makeText(CrossBorderInfoFragment.this.getActivity(), error, Toast.LENGTH_SHORT).show();
						}
						else if(mIsSpeechReady && !mTTS.isSpeaking())
						{
							mTTS.setLanguage(locale);
							// API 21 added the speak overload that takes an utterance id; the id
							// used here is the text with spaces removed.
							if(Build.VERSION.SDK_INT >= 21)
							{
								mTTS.speak(translation.getText()
										, TextToSpeech.QUEUE_ADD
										, null
										, translation.getText().replace(" ", "")
								);
							}
							else
							{
								mTTS.speak(translation.getText(), TextToSpeech.QUEUE_ADD, null);
							}
							AnalyticsHelper.sendEvent("Cross Border", "Listened to Key Phrase", locale.getLanguage() + " - " + phraseText);
						}
					}
				});
				translations.addView(translationView);
			}

			((TextView) v.findViewById(R.id.phrase)).setText(phraseText);

			return v;
		}
	}

	private boolean canSpeakLanguage(@NonNull Locale locale)
	{
		// Only the three available results count as speakable; missing data, unsupported languages
		// and errors all return false.
		int availability = mTTS.isLanguageAvailable(locale);

		switch(availability)
		{
			case TextToSpeech.LANG_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(mTTS != null)
		{
			// Releases the speech engine created in onActivityCreated.
			mTTS.shutdown();
		}
	}

	@Override
	public void onInit(int status)
	{
		this.mIsSpeechReady = status == TextToSpeech.SUCCESS;
		mTTS.setSpeechRate(1.0f);
	}

	public boolean contactExists(String number)
	{
		return false;
	}
}
