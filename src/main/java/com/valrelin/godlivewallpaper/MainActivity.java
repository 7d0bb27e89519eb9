/*
 * Runs the app's home screen: a toolbar, buttons to set the live wallpaper, open settings, share
 * and rate, plus a native ad, a banner and two interstitials. onCreate wires every view and starts
 * all ad loads. The wallpaper and settings buttons show their own interstitial when one is ready
 * and act in that ad's onAdClosed; otherwise they act at once, so setLiveWallpaper or openSettings
 * runs either way. Back and the toolbar home item open a rate dialog, whose buttons open the store
 * page or finish the activity.
 */
package com.valrelin.godlivewallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {

    ImageView rateButton, shareButton, setWallpaperButton, settingButton;
    LinearLayout nativeAdLayout;
    ImageView previewImage;


    /**
     * Latest loaded native ad, null until the first load succeeds. It is destroyed when a newer ad
     * arrives and again in onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    private AdView bannerAd;
    /**
     * Two separate interstitials with the same unit id, so each button has its own ready ad and
     * its own close action.
     */
    private InterstitialAd homeInterstitial, settingInterstitial;

    /**
     * Skips the request while one is in flight or an ad is already waiting, so repeated calls
     * never stack requests. homeInterstitial must already exist, as it does after onCreate.
     */
    private void loadHomeInterstitial() {
        if (!homeInterstitial.isLoading() && !homeInterstitial.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            homeInterstitial.loadAd(request);
        }
    }


    /**
     * Same guard as loadHomeInterstitial, for the ad shown before settings open.
     */
    private void loadSettingInterstitial() {
        if (!settingInterstitial.isLoading() && !settingInterstitial.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            settingInterstitial.loadAd(request);
        }
    }


    /**
     * First tries the system screen that previews this app's own wallpaper service. If that start
     * throws, for example ActivityNotFoundException when nothing handles the action, it falls back
     * to the general live wallpaper chooser. After either successful start, this activity
     * finishes. If both starts fail, the error is only logged and the activity stays open.
     */
    private void setLiveWallpaper() {

        try {

            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // Naming GodLiveWallpaperService in EXTRA_LIVE_WALLPAPER_COMPONENT opens the preview
            // on that service rather than on a list.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, GodLiveWallpaperService.class));
            startActivity(intent);
            try {
                // Finishing after the start leaves the wallpaper screen on top with this activity
                // gone from the back stack.
                finish();
            } catch (Exception e) {

                // The nested try keeps any failure of the logging call itself from escaping the
                // handler.
                try {
                    Log.i("Photos to Collage", e.getMessage());
                } catch (Exception logError) {
                    logError.printStackTrace();
                }

            }

        } catch (Exception previewError) {


            try {
                // Fallback path: the chooser lists the installed live wallpapers, and the user
                // picks one.
                Intent intent = new Intent();
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
                try {
                    finish();
                } catch (Exception e) {

                    try {
                        Log.i("Photos to Collage", e.getMessage());
                    } catch (Exception logError) {
                        logError.printStackTrace();
                    }

                }

            } catch (Exception chooserError) {
                // Both starts failed. Nothing else is tried and finish is not called.
                try {
                    Log.i("Photos to Collage", chooserError.getMessage());

                } catch (Exception logError) {

                    logError.printStackTrace();

                }

            }

        }

    }


    /**
     * If Setting is already in the task, FLAG_ACTIVITY_CLEAR_TOP clears the activities above it
     * instead of stacking another copy. This activity then finishes, and any exception is only
     * printed.
     */
    private void openSettings() {
        try {
            Intent settingsIntent = new Intent(getApplicationContext(), Setting.class);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(settingsIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds, without showing, the three-button dialog used on back press. The positive button
     * opens the store page through openRatePage and then stores false under pref_app_rate via
     * AppPrefs. The negative and neutral buttons both broadcast an "ACTION_CLOSE" intent and
     * finish this activity; the neutral one dismisses the dialog first.
     */
    private AlertDialog buildRateDialog(String title, String msg) {
        return new AlertDialog.Builder(this)
                .setPositiveButton(this.getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.openRatePage(MainActivity.this);
                        AppPrefs.getInstance(getApplicationContext()).setAppRated(false);
                    }
                })
                .setNegativeButton(this.getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                        MainActivity.this.finish();
                    }
                })
                .setNeutralButton(this.getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                        MainActivity.this.finish();
                    }
                })
                .setMessage(msg)
                .setTitle(title)
                .create();
    }


    /**
     * Static so it can be called with any Context. It views WallpaperShareConstants.appStoreUrl
     * with ACTION_VIEW, so whichever installed app handles that link opens it.
     */
    public static void openRatePage(Context context) {
        Intent goMarket = new Intent(Intent.ACTION_VIEW,
                Uri.parse(WallpaperShareConstants.appStoreUrl));

        context.startActivity(goMarket);
    }

    /**
     * Binds the ad's assets into an inflated ad_unified layout. Each asset view is first
     * registered with the UnifiedNativeAdView, then filled, and any asset the ad lacks is hidden.
     * setNativeAd comes last, after every view is registered and filled, so the ad attaches to the
     * finished layout.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // INVISIBLE rather than GONE keeps the empty body's space, so the surrounding views do not
        // shift. The same holds for the call to action, price, store, rating and advertiser views
        // below.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);

            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // Set the button text and visibility depending on whether or not we
        // have one
        if (nativeAd.getCallToAction() == null) {

            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        }

        // Set the icon image and visibility depending on whether or not we
        // have one
        if (nativeAd.getIcon() == null) {
            // Unlike the other assets, the icon uses GONE, so a missing icon takes no space at
            // all.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Set the price text and visibility depending on whether or not we
        // have one
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());

        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        // getStarRating returns a Double, while RatingBar takes a float, hence floatValue.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);


        }

        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();

        // The callback only forwards onVideoEnd to its base class, so video ads get no extra
        // handling here.
        if (vc.hasVideoContent()) {

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * Requests one native ad for the R.string.ad_id_native unit. On success it destroys the
     * previous ad, inflates a fresh ad_unified view, fills it, makes it the only child of
     * fl_adplaceholder, shows nativeAdLayout and hides previewImage. On failure the listener does
     * nothing, so both views keep whatever visibility they had.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_id_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Only one native ad is held at a time, so the old one is released before the
                // field is overwritten.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = unifiedNativeAd;

                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);


                UnifiedNativeAdView view = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAd(unifiedNativeAd, view);
                // Clearing first keeps exactly one ad view in the placeholder when a later load
                // also succeeds.
                frameLayout.removeAllViews();
                frameLayout.addView(view);

                nativeAdLayout.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.GONE);


            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        };

        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * If the home interstitial is ready, it is shown, and its onAdClosed listener then calls
     * setLiveWallpaper, so the wallpaper screen follows the ad. With no ready ad, the wallpaper
     * screen opens at once.
     */
    private void onSetWallpaperClick() {
        if (homeInterstitial != null && homeInterstitial.isLoaded()) {
            homeInterstitial.show();
        } else {
            setLiveWallpaper();

        }


    }


    /**
     * Same pattern as onSetWallpaperClick, using settingInterstitial and openSettings.
     */
    private void onSettingClick() {
        if (settingInterstitial != null && settingInterstitial.isLoaded()) {
            settingInterstitial.show();
        } else {
            openSettings();

        }

    }

    /**
     * The title is the app name and the message is R.string.rate_app_message.
     */
    private void showRateDialog() {

        AlertDialog rateDialog = this.buildRateDialog(getString(R.string.app_name), this.getString(R.string.rate_app_message));
        rateDialog.show();
    }

    /**
     * Back never finishes the activity by itself. It only shows the rate dialog, and only that
     * dialog's negative and neutral buttons finish it.
     */
    @Override
    public void onBackPressed() {
        showRateDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Several steps here depend on order. Views are found before listeners use them.
        // previewImage and nativeAdLayout are assigned before loadNativeAd, whose callback changes
        // them. Each interstitial gets its close listener before its first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        getSharedPreferences("livewall", MODE_PRIVATE);
        setWallpaperButton = findViewById(R.id.setwallpaper);
        settingButton = findViewById(R.id.setting);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The name goes on both the Toolbar and its custom toolbar_title TextView.
        toolbar.setTitle(R.string.app_name);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(R.string.app_name);
        // The toolbar must be installed as the support action bar before getSupportActionBar() is
        // used on the following lines.
        setSupportActionBar(toolbar);
        // Clearing the action bar title leaves toolbar_title as the only visible title.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        // The elevation is in pixels and is applied only on Lollipop (API 21) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25);
        }


        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onSetWallpaperClick();

            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSettingClick();
            }
        });


        // Sends shareText followed by appStoreUrl as a text/plain ACTION_SEND to whichever app
        // handles it. A failure to start is printed, not shown to the user.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    String shareBody = WallpaperShareConstants.shareText + WallpaperShareConstants.appStoreUrl;


                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_SEND);
                    intent1.setType("text/plain");
                    intent1.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(intent1);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Opens appStoreUrl just as openRatePage does, but without the AppPrefs write the dialog's
        // positive button makes.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse(WallpaperShareConstants.appStoreUrl));
                startActivity(rate);

            }
        });
        // These must be set before loadNativeAd, since its load callback changes their visibility.
        previewImage = findViewById(R.id.previewimage);
        nativeAdLayout = findViewById(R.id.llnative);


        loadNativeAd();


        // The banner keeps its layout visibility until onAdLoaded makes it visible. A failed load
        // changes nothing.
        bannerAd = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
            }
        });


        // Closing this ad is what triggers setLiveWallpaper, so a shown ad delays the wallpaper
        // screen until the user dismisses it.
        homeInterstitial = new InterstitialAd(this);
        homeInterstitial.setAdUnitId(getString(R.string.ad_id_interstitial));
        homeInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                setLiveWallpaper();

            }
        });
        loadHomeInterstitial();


        // Closing this ad opens Setting, mirroring the home interstitial's flow.
        settingInterstitial = new InterstitialAd(this);
        settingInterstitial.setAdUnitId(getString(R.string.ad_id_interstitial));
        settingInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openSettings();

            }
        });

        loadSettingInterstitial();


    }

    /**
     * Releases the native ad and the banner when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        // nativeAd stays null if no native ad ever loaded, hence the check. bannerAd is always
        // assigned in onCreate.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        bannerAd.destroy();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates menu_main; returning true lets the menu show.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item returns true directly. Share, more apps and rate start their intent
        // and then fall through to the superclass result.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return true;
        } else if (item.getItemId() == R.id.share_app) {

            // Same ACTION_SEND text as the share button.
            String shareBody = WallpaperShareConstants.shareText + WallpaperShareConstants.appStoreUrl;


            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_SEND);
            intent1.setType("text/plain");
            intent1.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(intent1);


        } else if (item.getItemId() == R.id.moreapp) {
            Uri uri = Uri.parse(WallpaperShareConstants.developerUrl);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);

            // ActivityNotFoundException, thrown when no app handles the link, becomes a long toast
            // instead of a crash. The rate branch below does the same.
            try {
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {

            Uri uri = Uri.parse(WallpaperShareConstants.appStoreUrl);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(myIntent);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }


        return super.onOptionsItemSelected(item);

    }


}
