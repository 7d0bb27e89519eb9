/*
 * Robolectric tests for the Setting screen. They cover the background flow (preference click,
 * CountrycodeActivity picker, result back into Setting) and the flower checkbox. Results are read
 * from state that the preference screen shares with the wallpaper: GodLiveWallpaperService's
 * static screen size and scaledBackground, and Setting.flowerShow. Tests reset that static state
 * before each run and reuse WallpaperServiceTest's surface and frame helpers.
 */
package com.valrelin.godlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest {

    /** The colours of the placeholder backgrounds bg1 to bg13. */
    private static final int[] BACKGROUNDS = {0x1A237E, 0x004D40, 0x4A148C, 0xB71C1C, 0xE65100,
            0x263238, 0x880E4F, 0xBF360C, 0x1B5E20, 0x0D47A1, 0x3E2723, 0x006064, 0x33691E};

    private Setting setting;

    @Before
    public void openSettings() {
        // No wallpaper has run in this process yet.
        GodLiveWallpaperService.screenWidth = 0;
        GodLiveWallpaperService.screenHeight = 0;
        setting = Robolectric.buildActivity(Setting.class).setup().get();
    }

    private void click(String key) {
        Preference preference = setting.findPreference(key);
        // Passing the screen runs the preference's own click handling, as a tap would.
        preference.performClick(setting.getPreferenceScreen());
    }

    /** Opens the picker from Setting's background preference. */
    private CountrycodeActivity openPicker() {
        click(setting.getString(R.string.bg_Settingtitle));
        // Setting is expected to start the picker for a result; the request is popped here and the
        // picker is built from the same Intent.
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(CountrycodeActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(CountrycodeActivity.class, request.intent).setup().get();
    }

    /** Opens the picker, picks the row and hands its result back to Setting. */
    private void choose(int row) {
        CountrycodeActivity picker = openPicker();
        ListView list = picker.getListView();
        // The row index is passed as both position and id, and getView builds the row view the
        // click refers to.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // receiveResult feeds the picker's result into Setting's onActivityResult for the matching
        // request Intent.
        shadowOf(setting).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** The background that a wallpaper engine created now starts on. */
    private int newEngineBackground() {
        Robolectric.setupService(GodLiveWallpaperService.class).onCreateEngine();
        // Creating an engine sets the static scaledBackground; masking with 0xFFFFFF drops alpha
        // so the pixel compares to the RGB values in BACKGROUNDS.
        return GodLiveWallpaperService.scaledBackground.getPixel(0, 0) & 0xFFFFFF;
    }

    @Test
    public void pickerListsThirteenBackgrounds() {
        ListView list = openPicker().getListView();
        assertEquals(13, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(12, null, list).findViewById(R.id.name);
        assertEquals("Background 13", name.getText().toString());
        // Codes are one-based: row 12 carries code 13.
        assertEquals(13, ((CountrycodeActivity.CountryItem) list.getAdapter().getItem(12)).getCode());
    }

    @Test
    public void aLaterChoiceReplacesAnEarlierOneForTheNextWallpaper() {
        assertEquals("bg1 when nothing was chosen", BACKGROUNDS[0], newEngineBackground());
        choose(1);
        // Row index equals BACKGROUNDS index: choosing row 1 and then row 4 must leave
        // BACKGROUNDS[4], so only the last choice counts.
        choose(4);
        assertEquals("God Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(BACKGROUNDS[4], newEngineBackground());
    }

    @Test
    public void aRunningWallpaperTakesTheChoiceAtOnce() {
        newEngineBackground();
        choose(12);
        // An engine created first sets the screen width to 320, so the new background is rescaled
        // to that width at once.
        assertEquals(320, GodLiveWallpaperService.scaledBackground.getWidth());
        assertEquals(BACKGROUNDS[12], GodLiveWallpaperService.scaledBackground.getPixel(0, 0) & 0xFFFFFF);
    }

    @Test
    public void choiceThreeComesBackAsItsOwnBackground() {
        choose(2);
        assertEquals(BACKGROUNDS[2], newEngineBackground());
    }

    @Test
    public void choiceTenWithNoWallpaperRunningDoesNotCrash() {
        choose(9);
        // The toast text depends on the row: row 4 names God, row 9 names Shiva.
        assertEquals("Shiva Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(BACKGROUNDS[9], newEngineBackground());
    }

    @Test
    public void flowersSwitchOffForTheRunningAndTheNextWallpaper() {
        click("checkboxPref");
        assertFalse(Setting.flowerShow);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("flowerShow", true));

        // Setting the static back to true shows that a new engine reads the stored preference, not
        // the static.
        Setting.flowerShow = true;
        GodLiveWallpaperService.WallpaperEngine engine = (GodLiveWallpaperService.WallpaperEngine) Robolectric
                .setupService(GodLiveWallpaperService.class).onCreateEngine();
        assertFalse("a new engine starts from the stored value", Setting.flowerShow);
        WallpaperServiceTest.BitmapSurface surface = WallpaperServiceTest.attach(engine);
        WallpaperServiceTest.show(engine);
        WallpaperServiceTest.frames(5);
        // Flower 5 starts at 58 and moves 2 px a frame when shown, so 58 after five frames means
        // flowers are not drawn. The point inside flower 1 shows background.
        assertEquals(58, engine.flower5Y);
        assertEquals(WallpaperServiceTest.BG1, surface.bitmap.getPixel(7 + 12, 14 + 12));

        click("checkboxPref");
        assertTrue(Setting.flowerShow);
        WallpaperServiceTest.frames(1);
        // One frame after switching back on, flower 5 moves to 60 and flower 1 is drawn over that
        // point.
        assertEquals(60, engine.flower5Y);
        assertEquals(WallpaperServiceTest.F1, surface.bitmap.getPixel(7 + 12, 14 + 12));
    }
}
