/*
 * Bootstraps the app process: onCreate wires the content, language, UI, quiz and messaging
 * libraries in dependency order and keeps each resulting settings object in a static field, which
 * activities read through the static getters. The content library's update callback reloads the
 * app model and language whenever new content is downloaded. Language selection comes from the
 * language files found in local content storage, or from bundled assets when that directory is
 * absent, matched against the device locale. The remaining public methods cover Wi-Fi state,
 * default preferences, home-country detection and the HTTP User-Agent string.
 */
package com.garmerex.gdpc;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.garmerex.gdpc.fa.BuildConfig;
import com.garmerex.gdpc.fa.R;
import com.garmerex.helper.LegacyViewHelper;
import com.garmerex.lib.helper.AnalyticsHelper;
import com.garmerex.lib.helper.BusHelper;
import com.garmerex.lib.helper.PermissionHelper;
import com.garmerex.lib.listener.DeviceRegistrationListener;
import com.garmerex.lib.listener.OnCountryResolverListener;
import com.garmerex.lib.provider.AppIntentProvider;
import com.garmerex.lib.resolver.NativeResolver;
import com.garmerex.lib.task.ResolveCountryTask;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.MessageSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.content.developer.lib.helper.DeveloperHelper;
import com.garmerex.storm.content.lib.Environment;
import com.garmerex.storm.content.lib.listener.UpdateListener;
import com.garmerex.storm.language.lib.processor.LanguageTextProcessor;
import com.garmerex.storm.message.lib.service.TokenService;
import com.garmerex.storm.ui.QuizSettings;
import com.garmerex.storm.ui.data.ContentSize;
import com.garmerex.storm.ui.lib.migration.LegacyImageViewProcessor;
import com.garmerex.storm.ui.lib.processor.TextProcessor;
import com.garmerex.storm.ui.lib.provider.DefaultIntentProvider;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.TextProperty;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.lib.provider.QuizIntentProvider;
import com.facebook.FacebookSdk;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import net.atomcode.bearing.Bearing;
import net.atomcode.bearing.location.LocationListener;
import net.callumtaylor.asynchttp.AsyncHttpClient;

public class MainApplication extends Application
{
    /**
     * The static settings fields are null until onCreate has run; after that they hold the
     * instances built there for the life of the process.
     */
    private static ContentSettings contentSettings;
    private static UiSettings uiSettings;
    private static LanguageSettings languageSettings;
    private static MessageSettings messageSettings;
    private static QuizSettings quizSettings;
    /**
     * Assigned inline while the UI image loader configuration is built in onCreate, so this is
     * null until that step has run.
     */
    private static DisplayImageOptions imageOptions;
    private ImageLoaderConfiguration imageLoadConfig;

    public static ContentSettings getContentSettings()
    {
        return contentSettings;
    }

    public static UiSettings getUiSettings() { return uiSettings; }

    public static LanguageSettings getLanguageSettings() { return languageSettings; }

    public static MessageSettings getMessageSettings()
    {
        return messageSettings;
    }

    public static QuizSettings getQuizSettings() { return quizSettings; }

    public static DisplayImageOptions getImageOptions()
    {
        return imageOptions;
    }

    public ImageLoaderConfiguration getImageLoadConfig() {
        return imageLoadConfig;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // The User-Agent is set first so that any request issued by the libraries set up below
        // already carries it; if package info cannot be read, the client keeps its existing value.
        try
        {
            AsyncHttpClient.userAgent = getUserAgent();
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            Log.e(MainApplication.class.getSimpleName(), "Failed to set user agent string");
        }

        // Setup analytics crash logging
        Fabric.with(new Fabric.Builder(this)
                .kits(new Answers())
                .debuggable(false)
                .build());

        // Must setup Facebook SDK before any Activities try using it can be created
        FacebookSdk.sdkInitialize(this);

        // Register with the bus
        BusHelper.getInstance().register(this);

        // Setup Content library
        contentSettings = new ContentSettings.Builder(this)
                .appId("YOUR_APP_ID")
                .contentBaseUrl("https://content.example/")
                .contentVersion("v1.6")
                .contentEnvironment(Environment.LIVE)
                .updateListener(new UpdateListener()
                {
                    // Runs after a content update lands, so the app model is rebuilt from the new
                    // cached files first and the language is reloaded afterwards.
                    @Override
                    public void onUpdateDownloaded()
                    {
                        loadApp();

                        // re-load the language
                        LanguageSettings.getInstance().reloadLanguage(MainApplication.this);
                    }
                })
                .build();

        // The default SharedPreferences are read here only to check whether a "locale" choice has
        // been stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Setup the developer helper
        DeveloperHelper.wrapSettings(this, ContentSettings.getInstance());

        // Setup the language library (required by the UI library)
        languageSettings = new LanguageSettings.Builder(this)
                .registerUriResolver("cache", ContentSettings.getInstance().getUriResolvers().get("cache"))
                .defaultLanguage((prefs.contains("locale")) ? Uri.parse("cache://languages/" + prefs.getString("locale", "").toLowerCase(Locale.US) + ".json") : findAutomaticLanguage())
                .fallbackLanguage(findAutomaticLanguage())
                .build();

        // Setup the UI library
        uiSettings = new UiSettings.Builder(this)

                .registerUriResolver("cache", ContentSettings.getInstance().getUriResolvers().get("cache"))
                .registerUriResolver("app", new NativeResolver(this))
                .textProcessor(new TextProcessor()
                {
                    // Text is first resolved by the base TextProcessor and the result is then
                    // passed through the language processor for localisation.
                    LanguageTextProcessor processor = new LanguageTextProcessor();

                    @Nullable
                    @Override
                    public String process(@Nullable TextProperty text)
                    {
                        return processor.process(super.process(text));
                    }
                })

                .setIntentProvider(new AppIntentProvider(), new QuizIntentProvider(), new DefaultIntentProvider())
                .contentSize(ContentSize.XLARGE)
                .registerType(new TypeToken<ArrayList<ImageProperty>>() {}.getType(), new LegacyImageViewProcessor())
                .registerViewResolver(LegacyViewHelper.getLegacyViewResolvers())

                .imageLoaderConfiguration(new ImageLoaderConfiguration
                        .Builder(this)
                        .defaultDisplayImageOptions(imageOptions = DisplayImageOptions.createSimple()))
                        .build();
        // Built from the finished uiSettings, so it must follow the UI library setup.
        quizSettings = new QuizSettings.Builder(uiSettings).skipIntentProvider(true).build();

        messageSettings = new MessageSettings.Builder(this)
                .projectNumber("YOUR_PROJECT_NUMBER")
                .tokenService(TokenService.class)
                .registerListener(new DeviceRegistrationListener())
                .build();

        //Setup the app menu and menu structure
        loadApp();

        //Load the default preference values
        loadSettings();

        AnalyticsHelper.initialise(this);
    }

    /**
     * Language files in content storage take precedence over bundled assets whenever the directory
     * exists, even if it is empty; an asset read failure leaves the empty array.
     */
    public String[] getLanguageList()
    {
        String[] languages = {};

        File languageDir = new File(ContentSettings.getInstance().getStoragePath() + "/languages/");

        if (languageDir.exists())
        {
            languages = languageDir.list();
        }
        else
        {
            try
            {
                languages = getAssets().list("languages");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return languages;
    }

    public Uri findAutomaticLanguage()
    {
        String[] languages = getLanguageList();
        String userLanguageCode = getResources().getConfiguration().locale.getLanguage();

        // get correct language_code
        if(userLanguageCode.toLowerCase().contains("iw"))
        {
            userLanguageCode = userLanguageCode.replace("iw", "he");
        }
        else if(userLanguageCode.toLowerCase().contains("in"))
        {
            userLanguageCode = userLanguageCode.replace("in", "id");
        }
        else if(userLanguageCode.toLowerCase().contains("ji"))
        {
            userLanguageCode = userLanguageCode.replace("ji", "yi");
        }

        if (languages.length > 0)
        {
            for (String language : languages)
            {
                if (language.contains("_" + userLanguageCode + ".json"))
                {
                    return Uri.parse("cache://languages/" + language);
                }
            }

            return Uri.parse("cache://languages/" + languages[0]);
        }

        return Uri.parse("cache://languages/gbr_en.json");
    }

    @Deprecated
    private Uri findFallbackLanguage()
    {
        String[] languages = getLanguageList();

        if (languages.length > 0)
        {
            for (String language : languages)
            {
                if (language.contains("_en.json"))
                {
                    return Uri.parse("cache://languages/" + language);
                }
            }

            return Uri.parse("cache://languages/" + languages[0]);
        }

        return Uri.parse("cache://languages/gbr_en.json");
    }

    /**
     * Rebuilds the app model from the cached app.json; when that build returns null, the current
     * app model is left in place and badges are not reloaded.
     */
    private void loadApp()
    {
        App appModel = UiSettings.getInstance().getViewBuilder().buildApp(Uri.parse("cache://app.json"));
        if (appModel != null)
        {
            UiSettings.getInstance().setApp(appModel);
            BadgeManager.getInstance().loadBadges(Uri.parse("cache://data/badges.json"));
        }
    }

    /**
     * A null NetworkInfo (no Wi-Fi interface) counts as not connected, while a connection still
     * being set up counts as connected.
     */
    public boolean isConnectedToWifi()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }


    public void loadSettings()
    {
        // With readAgain false, the defaults from preferences.xml are written only the first time;
        // values the user has already set are not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Stores the home country as "home_country": from the SIM when it is ready, otherwise from one
     * location fix resolved to a country code. If there is no ready SIM and no fine-location
     * permission, nothing is stored.
     */
    protected void detectHomeCountry()
    {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
        {
            String countryCode = telephonyManager.getSimCountryIso(); // ISO country code of the SIM provider

            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("home_country", countryCode).apply();
        }
        else if (PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
        {
            Bearing.with(this).locate().listen(new LocationListener()
            {
                @Override
                public void onUpdate(Location location)
                {
                    // The callback arrives asynchronously, so the context is checked before the
                    // country lookup starts.
                    if (getApplicationContext() != null)
                    {
                        new ResolveCountryTask(getApplicationContext(), location.getLatitude(), location.getLongitude(), new OnCountryResolverListener()
                        {
                            @Override
                            public void onCountryResolved(String iso2Code)
                            {
                                // Only the location path sends the "Cross Border" analytics event;
                                // the SIM path just stores the code.
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("home_country", iso2Code).apply();
                                AnalyticsHelper.sendEvent("Cross Border", "Registered Home", iso2Code);
                            }
                        }).execute();
                    }
                }
            }).start();
        }
    }

    /**
     * Returns the User-Agent string to send
     *
     * @return The user agent string
     *
     * @throws PackageManager.NameNotFoundException
     */
    protected String getUserAgent() throws PackageManager.NameNotFoundException
    {
        // Only the part after the last "-" of the app id is used, e.g. "abc-42" gives "42"; an id
        // without "-" is used whole.
        String[] appId = "YOUR_APP_ID".split("-");
        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        // Removes every "v" from the version name, so "v1.6" becomes "1.6".
        String version = pInfo.versionName.replace("v", "");
        String format = "GDPC%s/%s (Linux; Build %s; Android %s; %s %s Build/%s)";
        return String.format(
                format,
                appId[appId.length - 1],
                version,
                BuildConfig.VERSION_CODE,
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.ID
        );
    }
}
