/*
 * Robolectric tests that drive MainActivity through its buttons, options menu and Back/Up
 * handling, then check the Intents it starts, the toasts it shows, the broadcasts it sends and the
 * rate dialog. launch() runs before each test and fills the shared app and activity fields. The
 * two helpers fire one click or menu selection and then pop the next started Intent from the
 * activity's shadow. The rate-dialog tests set preference state first and idle the main looper
 * after a button click, because the result only appears after that.
 */
package com.valrelin.godlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private Application app;
    private MainActivity activity;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // The launcher Intent is resolved from the manifest, and the next line checks it points at
        // MainActivity, so a manifest change fails every test here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views are laid out and listeners are attached.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Each call consumes one Intent from the shadow's queue; it returns null if the click started
     * nothing.
     */
    private Intent clickAndGetStarted(int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent selectAndGetStarted(int itemId) {
        // A RoboMenuItem carries only the id, so this calls the handler directly without inflating
        // the options menu.
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithTitlePreviewAndButtons() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        assertTrue(title instanceof MetaFont);
        assertEquals("God Live Wallpaper", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.previewimage).getVisibility());
        for (int id : new int[] {R.id.setwallpaper, R.id.setting, R.id.share, R.id.rate}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        // The loadAd methods on this classpath have empty bodies, so no ad arrives and both
        // containers are expected to stay GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.llnative).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        assertTrue(activity.getLayoutInflater().inflate(R.layout.ad_unified, null) instanceof UnifiedNativeAdView);
    }

    @Test
    public void titleUsesTheBundledFont() {
        Paint bundled = new Paint();
        bundled.setTypeface(Typeface.createFromAsset(app.getAssets(), "AVENIRLTSTD-MEDIUM.OTF"));
        bundled.setTextSize(100);
        Paint plain = new Paint();
        plain.setTextSize(100);
        // A copy is taken so that setTextSize does not change the title view's own paint.
        Paint title = new Paint(((TextView) activity.findViewById(R.id.toolbar_title)).getPaint());
        title.setTextSize(100);
        String text = "God Live Wallpaper";
        // This proves the bundled font changes the width by more than 0.5 px at size 100; without
        // it, the next assertion could pass with the default font.
        assertNotEquals(plain.measureText(text), bundled.measureText(text), 0.5f);
        assertEquals(bundled.measureText(text), title.measureText(text), 0.01f);
    }

    @Test
    public void setWallpaperOpensThePreviewOfThisWallpaper() {
        Intent started = clickAndGetStarted(R.id.setwallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        ComponentName wallpaper = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(activity, GodLiveWallpaperService.class), wallpaper);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaperFallsBackToTheChooser() {
        // With checkActivities on, starting an Intent that nothing resolves throws
        // ActivityNotFoundException, so the live-wallpaper change action fails and the activity
        // has to fall back.
        shadowOf(app).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "Chooser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        // Implicit startActivity Intents only match filters that carry CATEGORY_DEFAULT, so
        // without it the chooser would not resolve either.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);

        Intent started = clickAndGetStarted(R.id.setwallpaper);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingButtonOpensSettings() {
        Intent started = clickAndGetStarted(R.id.setting);
        assertEquals(Setting.class.getName(), started.getComponent().getClassName());
        // The mask checks that CLEAR_TOP is set, whatever other flags are present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheTextAndStoreLink() {
        // The share text and the store URL are joined with no separator between them.
        String text = WallpaperShareConstants.shareText + WallpaperShareConstants.appStoreUrl;
        // The array initializer runs the button click first and then the menu item, and each one
        // pops its own Intent.
        for (Intent started : new Intent[] {clickAndGetStarted(R.id.share), selectAndGetStarted(R.id.share_app)}) {
            assertEquals(Intent.ACTION_SEND, started.getAction());
            assertEquals("text/plain", started.getType());
            assertEquals(text, started.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() {
        for (Intent started : new Intent[] {clickAndGetStarted(R.id.rate), selectAndGetStarted(R.id.rate_us)}) {
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(WallpaperShareConstants.appStoreUrl, started.getDataString());
        }
        Intent more = selectAndGetStarted(R.id.moreapp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(WallpaperShareConstants.developerUrl, more.getDataString());
    }

    @Test
    public void menuStoreLinksToastWhenNoAppHandlesThem() {
        // Nothing resolves the ACTION_VIEW store Intents here, so no activity is recorded (null)
        // and a toast is shown instead. The expected text, leading space included, is matched
        // exactly.
        shadowOf(app).checkActivities(true);
        for (int item : new int[] {R.id.rate_us, R.id.moreapp}) {
            // The reset makes sure the toast checked for the second item is not the one left over
            // from the first.
            ShadowToast.reset();
            assertEquals(null, selectAndGetStarted(item));
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
    }

    private AlertDialog rateDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("God Live Wallpaper", shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.rate_app_message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void backShowsTheRateDialogWhoseRateButtonOpensTheStore() {
        // Clearing the AppPrefs singleton makes it read app_prefs again, so it sees the value
        // written on the next line.
        ReflectionHelpers.setStaticField(AppPrefs.class, "instance", null);
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("pref_app_rate", true).commit();
        activity.onBackPressed();
        rateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the posted work on the main looper lets the button's effects, the started Intent
        // and the cleared pref, take place before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperShareConstants.appStoreUrl, started.getDataString());
        assertFalse(app.getSharedPreferences("app_prefs", 0).getBoolean("pref_app_rate", true));
    }

    @Test
    public void rateDialogOtherButtonsBroadcastCloseAndFinish() {
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            // Each pass needs a new activity, because the previous pass finished the old one.
            launch();
            // Old broadcasts are cleared so that get(0) is the one sent by this button.
            shadowOf(app).clearBroadcastIntents();
            // Up goes the same way as Back.
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            AlertDialog dialog = rateDialog();
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(dialog.isShowing());
            assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
            assertTrue(activity.isFinishing());
        }
    }
}
