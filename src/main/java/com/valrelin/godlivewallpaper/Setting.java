/*
 * Shows the wallpaper settings screen defined in R.xml.setting. A checkbox sets the flowerShow
 * flag, both in a static field and in the default shared preferences. Tapping the background item
 * shows an interstitial when one is ready and opens CountrycodeActivity after it closes, or opens
 * that activity at once otherwise. When it returns RESULT_OK, onActivityResult reads
 * WallpaperShareConstants.value, stores a marker for that choice in the "livewall" file, and
 * decodes and scales the matching bg drawable into GodLiveWallpaperService.scaledBackground.
 */
package com.valrelin.godlivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class Setting extends PreferenceActivity {

    /**
     * Holds the decoded, unscaled bitmap of the last choice until the next result replaces it.
     */
    private Bitmap selectedBitmap;
    /**
     * Editor on the "livewall" file, created once in onCreate and reused for every result.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Static, so the value is shared across instances and readable from other classes. It holds
     * the last value the checkbox listener set, and is false until then.
     */
    public static boolean flowerShow;
    /**
     * After onCreate this points at the default shared preferences, and only the checkbox listener
     * writes through it.
     */
    SharedPreferences prefs;
    private InterstitialAd interstitialAd;

    /**
     * Skips the request while one is running or an ad is already waiting, so at most one ad is
     * pending.
     */
    private void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
        }
    }

    /**
     * Starts CountrycodeActivity for a result with request code 1, the code onActivityResult
     * checks for. Any failure to start is only logged.
     */
    private void openCountryPicker()
    {
        try {


            Intent in = new Intent(getApplicationContext(), CountrycodeActivity.class);
            startActivityForResult(in, 1);

        } catch (Exception er) {

            // The nested try keeps a failure of the logging call itself from escaping the handler.
            try {
                Log.i("Photos to Collage", er.getMessage());
            } catch (Exception logError) {
                logError.printStackTrace();
            }

        }

    }

    /**
     * When the interstitial is ready it is shown, and its onAdClosed then opens the picker, so the
     * picker appears in both branches.
     */
    private void onSettingClick() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openCountryPicker();

        }


    }

    /**
     * Acts only on request 1 with RESULT_OK. A cancelled or other result leaves the preferences
     * and the background untouched. The choice is read from the static
     * WallpaperShareConstants.value, not from the data Intent. Thirteen separate checks map value
     * 1 to bg1 through value 13 to bg13. For any other value nothing is committed and
     * scaledBackground is left as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The "livewall" file holds only the current choice, so a new one replaces it.
                prefsEditor.clear();

                // Worked case, value 1: key "Krishna" gets "1" and is committed. R.drawable.bg1 is
                // decoded and scaled to GodLiveWallpaperService.screenWidth by screenHeight. The
                // result becomes the service's static scaledBackground. Every other value follows
                // the same steps with its own key and drawable.
                if (WallpaperShareConstants.value == 1) {
                    // The toast is shown before the try, so it appears even if storing or scaling
                    // then fails.
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully ", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Krishna", "1");

                        // commit runs before decoding, so the choice stays saved even if the later
                        // steps throw. createScaledBitmap throws IllegalArgumentException when
                        // either screen dimension is zero or less, and the catch only prints it.
                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg1);
                        // Passing false scales without filtering. The full-size decode stays
                        // referenced by selectedBitmap.
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Value 2 is the only case that writes two entries: a string and the boolean
                // "lordshiva".
                if (WallpaperShareConstants.value == 2) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Sarswati", "hi");


                        prefsEditor.putBoolean("lordshiva", true);
                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg2);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (WallpaperShareConstants.value == 3) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();

                    try {
                        prefsEditor.putString("Krishna3", "3");

                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg3);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (WallpaperShareConstants.value == 4) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();

                    try {
                        prefsEditor.putString("Jesus", "4");

                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg4);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (WallpaperShareConstants.value == 5) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Ganesha", "5");

                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg5);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (WallpaperShareConstants.value == 6) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();

                    try {
                        prefsEditor.putString("Load_Shiva", "6");

                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg6);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (WallpaperShareConstants.value == 7) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Devi_Ambe", "7");

                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg7);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (WallpaperShareConstants.value == 8) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Hanuman", "8");
                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg8);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                if (WallpaperShareConstants.value == 9) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Swaminarayan", "9");

                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg9);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                // Value 10 shows a different toast text from the other cases, while storing and
                // scaling follow the same steps.
                if (WallpaperShareConstants.value == 10) {
                    Toast.makeText(Setting.this, "Shiva Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Khodiyarma", "10");
                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg10);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (WallpaperShareConstants.value == 11) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Geliambe", "11");

                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg11);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (WallpaperShareConstants.value == 12) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("Ram_Sita", "12");

                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg12);
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (WallpaperShareConstants.value == 13) {
                    Toast.makeText(Setting.this, "God Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                    try {
                        prefsEditor.putString("SaiBaba", "13");
                        prefsEditor.commit();
                        selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.bg13);
                        // Value 13 is the highest one handled. Anything above it falls through
                        // every check.
                        GodLiveWallpaperService.scaledBackground = Bitmap.createScaledBitmap(
                                selectedBitmap, GodLiveWallpaperService.screenWidth, GodLiveWallpaperService.screenHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // R.xml.setting must be loaded first, since findPreference below looks up "checkboxPref"
        // and the background item in it.
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
        prefs = getSharedPreferences("livewall", MODE_PRIVATE);
        prefsEditor = getSharedPreferences("livewall",
                MODE_PRIVATE).edit();

        // prefs is reassigned here to the default shared preferences, which is where flowerShow is
        // stored. The "livewall" file is reached only through prefsEditor.
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // The cast expects the "checkboxPref" entry in R.xml.setting to be a CheckBoxPreference.
        CheckBoxPreference onOffPreference = (CheckBoxPreference) getPreferenceManager()
                .findPreference("checkboxPref");
        onOffPreference
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        // A checkbox reports a Boolean, so the text is "true" or "false". Any
                        // other text counts as false.
                        if (newValue.toString().equals("true")) {
                            flowerShow = true;
                        } else {
                            flowerShow = false;
                        }

                        // Stores the flag under "flowerShow" in the default preferences. Returning
                        // true also lets the checkbox save its own new state.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("flowerShow", flowerShow);
                        editor.commit();
                        return true;
                    }

                });


        // The background item's key is the string resource R.string.bg_Settingtitle. Returning
        // true marks the click as handled.
        findPreference(getString(R.string.bg_Settingtitle)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {


                onSettingClick();
                return true;
            }
        });




        // Uses the same ad unit resource as MainActivity's interstitials. The listener must be set
        // before the load so that closing the ad opens the picker.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openCountryPicker();

            }
        });

        // The guard in loadInterstitial keeps this from adding a request when one is already
        // pending or loaded.
        loadInterstitial();


    }


}
