package com.garmerex.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garmerex.geojson.GeoJson;
import com.garmerex.geojson.MultiPolygon;
import com.garmerex.geojson.Point;
import com.garmerex.geojson.Polygon;
import com.garmerex.model.Country;
import com.garmerex.model.CountryCollection;
import com.garmerex.model.CountryPolygon;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.UiSettings;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * CrossBorderHelper
 * <p/>
 * Helper methods to support cross border info
 */
public abstract class CrossBorderHelper {

    private static final String FILE_CROSS_BORDER_INFO = "cache://data/cross_borders.json";

    private static String loadFile(Context context) throws IOException {
        InputStream inputStream = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(FILE_CROSS_BORDER_INFO));
        // A missing file is raised as an IOException so getAllCountries catches it and returns
        // null.
        if (inputStream == null) {
            throw new FileNotFoundException();
        }
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one token; an empty stream has no token and yields "".
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        String result = s.hasNext() ? s.next() : "";
        s.close();
        inputStream.close();
        return result;
    }

    /**
     * Get the name of a country, displayed in the given language
     * @param countryCode       Alpha-2 code for country
     * @param localLanguageCode language to display the name in
     * @return           Localised name for country
     */
    public static String getCountryName(String countryCode, String localLanguageCode) {
        // The first Locale carries only the country and the second only the language, so the name
        // is the country's name in that language, e.g. ("FR", "en") gives "France".
        return new Locale("", countryCode).getDisplayCountry(new Locale(localLanguageCode));

    }

    /**
     * Get the country code set for the current device (From OS settings)
     * @param context
     * @return   Country code or empty string if not set
     */
    public static String getDeviceCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Get the language code set for the current device (From OS settings)
     * @param context
     * @return   Language code or empty string if not set
     */
    public static String getDeviceLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Takes the part after the last underscore of the stored "locale" preference, e.g. "a_b" gives
     * "b"; a value with no underscore, including the device language default, is returned whole.
     */
    public static String getUserLanguageCodePreference(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String fullLanguageCode = sharedPreferences.getString("locale", getDeviceLanguageCode(context));
        String[] languageCodeParts = fullLanguageCode.split("_");
        return languageCodeParts[languageCodeParts.length-1];
    }

    /**
     * Retrieve a country by country code
     * <p/>
     * <b>WARNING</b>: this is an expensive operation.
     * Make sure to call it asyncronously!
     *
     * @param country the native 2 letter country code
     * @return the country
     */
    public static Country getCountry(Context context, String country) {
        List<Country> countries = getAllCountries(context);

        // An unreadable file and an empty list both give null, the same result as no matching
        // code.
        if (countries == null || countries.size() == 0) {
            return null;
        }

        for (Country c : countries) {
            // Codes match case-insensitively, and the first match in file order is returned.
            if (c.getCode().equalsIgnoreCase(country)) {
                return c;
            }
        }

        return null;
    }

    /**
     * Get all defined countries
     * @param context
     * @return  List of countries or null
     */
    public static List<Country> getAllCountries(Context context) {

        List<Country> countries;

        try {

            String jsonString = loadFile(context);

            Type type = new TypeToken<ArrayList<Country>>() {
            }.getType();

            countries = (List<Country>) UiSettings.getInstance().getViewBuilder().build(jsonString, type);

        } catch (IOException e) {
            countries = null;
            e.printStackTrace();
        }

        return countries;
    }

    /**
     * Compares the SIM or preset home country with the network or last known country, ignoring
     * case; when both lookups fall through to an empty value they compare equal and this returns
     * true.
     */
    public static boolean isInHomeCountry(Context context) {
        String simCountryIso = getUserHomeCountryCode(context);
        String lastVisited = getCurrentCountryCode(context);
        return simCountryIso.equalsIgnoreCase(lastVisited);
    }

    /**
     * Retrieve the user's home country via SIM card information
     *
     * @param context application context
     * @return the sim card country
     */
    public static String getUserHomeCountryCode(Context context) {

        String simCountryIso;

        // The service can be absent, so a null manager falls through to the stored preference.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // check for sim card
        if (manager != null && !TextUtils.isEmpty(manager.getSimCountryIso())) {

            simCountryIso = manager.getSimCountryIso();

            // backup: preset preference
        } else {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The device locale's country is used only when no "home_country" preference has been
            // stored.
            simCountryIso = preferences.getString("home_country", getDeviceCountryCode(context));
        }

        return simCountryIso;
    }

    /**
     * Retrieve the user's current country via network information
     *
     * @param context application context
     * @return the carrier country
     */
    public static String getCurrentCountryCode(Context context) {

        String networkCountryIso;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // check for network connection
        if (manager != null && !TextUtils.isEmpty(manager.getNetworkCountryIso())) {

            networkCountryIso = manager.getNetworkCountryIso();

            // backup: last known country
        } else {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            // With no network country and no stored "last_country", this returns an empty string
            // rather than null.
            networkCountryIso = preferences.getString("last_country", "");
        }

        return networkCountryIso;
    }

    /**
     * Retrieve the country code having parsed the supplied location
     * <p/>
     * <b>WARNING</b>: Blocking operation. Use async.
     *
     * @param context   application context
     * @param latitude  the location latitude
     * @param longitude the location longitude
     * @return the country code
     */
    public static String getCountryCodeForLocation(Context context, double latitude, double longitude) {

        CountryPolygon[] countryPolygons = getCountryPolygons(context);

        return getCountryCodeForLocation(countryPolygons, latitude, longitude);
    }

    /**
     * Retrieve the country code having parsed the supplied location
     * <p/>
     * <b>WARNING</b>: Blocking operation. Use async.
     *
     * @param countryPolygons A list of geoJson structures describing countries
     * @param latitude        the location latitude
     * @param longitude       the location longitude
     * @return the country code
     */
    public static String getCountryCodeForLocation(CountryPolygon[] countryPolygons, double latitude, double longitude) {

        // Stays null when no polygons are loaded or none contains the point.
        String country = null;
        if (countryPolygons != null && countryPolygons.length > 0) {

            // Point takes longitude first, the GeoJSON x/y order; swapping the arguments would
            // test the wrong location.
            Point point = new Point(longitude, latitude);

            // compare the supplied point against individual country polygons
            for (CountryPolygon countryPolygon : countryPolygons) {

                // if this is a single geometry, compare it with the point
                if (countryPolygon.getGeometry() instanceof Polygon) {

                    if (((Polygon) countryPolygon.getGeometry()).contains(point)) {

                        country = countryPolygon.getProperties().getIso2Code();
                        // The first containing polygon wins, so where shapes overlap the array
                        // order decides the result.
                        break;
                    }

                    // for multiple geometries, cycle through checking each
                } else if (countryPolygon.getGeometry() instanceof MultiPolygon) {

                    if (((MultiPolygon) countryPolygon.getGeometry()).contains(point)) {

                        country = countryPolygon.getProperties().getIso2Code();
                        break;
                    }
                }
            }
        }

        return country;
    }

    /**
     * Retrieve the country polygons from a predefined file
     *
     * @param context application context
     * @return array of country polygons
     */
    private static CountryPolygon[] getCountryPolygons(Context context) {
        InputStream inputStream = ContentSettings.getInstance().getFileFactory()
                .loadFromUri(Uri.parse("cache://data/all_countries.json"));
        if (inputStream != null) {

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            GsonBuilder gson = new GsonBuilder();
            // Adapters must be registered before create(), since the Gson instance is built from
            // the builder's state at that moment.
            GeoJson.registerAdapters(gson);

            CountryCollection countryCollection = gson.create().fromJson(reader, CountryCollection.class);
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (countryCollection != null) {
                return countryCollection.getCountries();
            }
        }

        return null;
    }

    /**
     * Check if the user is currently in their home country
     * @param context   Application context
     * @param currentCountryCode
     * @return True if the user is in their home country or no home country is known, false otherwise
     */
    public static boolean isInHomeCountry(Context context, String currentCountryCode) {
        String homeCountryCode = CrossBorderHelper.getUserHomeCountryCode(context);

        // An unknown home country counts as being at home, so cross-border behaviour is not
        // triggered without one.
        return TextUtils.isEmpty(homeCountryCode) || homeCountryCode.equalsIgnoreCase(currentCountryCode);
    }


    public static boolean isEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to enabled when the preference has never been set.
        return preferences.getBoolean("cross_border_enabled", true);
    }


}
