package com.valrelin.godlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperServiceTest {

    /** The colours of the placeholder art: bg1 and the flowers f1 and f9. */
    static final int BG1 = 0xFF1A237E, F1 = 0xFFFFFFFF, F9 = 0xFFFFCDD2;

    /** A surface that the engine draws on: a bitmap of the screen's size. */
    static class BitmapSurface extends BaseSurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

        @Override
        public Canvas lockCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public void onUpdateSurface() {
        }

        @Override
        public void onRelayoutContainer() {
        }

        @Override
        public boolean onAllowLockCanvas() {
            return true;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }

    /** Gives the engine a surface to draw on. */
    static BitmapSurface attach(WallpaperService.Engine engine) {
        BitmapSurface surface = new BitmapSurface();
        ReflectionHelpers.setField(engine, "mSurfaceHolder", surface);
        return surface;
    }

    /** Shows the wallpaper and lets its first frame draw. */
    static void show(WallpaperService.Engine engine) {
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run this many more frames, about 5 ms apart. */
    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    private GodLiveWallpaperService.WallpaperEngine engine;
    private BitmapSurface surface;

    @Before
    public void startEngine() {
        Setting.flowerShow = false;
        engine = (GodLiveWallpaperService.WallpaperEngine) Robolectric
                .setupService(GodLiveWallpaperService.class).onCreateEngine();
        surface = attach(engine);
    }

    @Test
    public void drawsTheBackgroundAndFallingFlowers() {
        assertEquals(320, GodLiveWallpaperService.screenWidth);
        assertEquals(470, GodLiveWallpaperService.screenHeight);
        assertTrue("flowers are on when nothing is stored", Setting.flowerShow);

        show(engine);
        assertEquals(BG1, surface.bitmap.getPixel(0, 0));
        // Flower 1 was drawn at (32 - 25, 14), then fell 4 px.
        assertEquals(F1, surface.bitmap.getPixel(7 + 12, 14 + 12));
        assertEquals(58 + 2, engine.flower5Y);
        assertEquals(14 + 4, engine.flower1Y);

        // Side flowers show once flower 5 is past 470 / 2 + 35 = 270, then start to fall.
        frames(106);
        assertEquals(272, engine.flower5Y);
        assertEquals(14, engine.sideFlower1Y);
        frames(1);
        assertEquals(14 + 3, engine.sideFlower1Y);
        int sideX = 32 - 12;
        assertEquals(F9, surface.bitmap.getPixel(sideX + 12, 14 + 12));

        // Flower 5 passes the bottom at 472, and the row is laid out again.
        frames(100);
        assertEquals(58 + 2, engine.flower5Y);
        assertEquals(14 + 4, engine.flower1Y);
    }

    @Test
    public void stopsWhenHiddenOrDestroyedAndDrawsOnOffsetChange() {
        show(engine);
        frames(2);
        assertEquals(64, engine.flower5Y);

        engine.onVisibilityChanged(false);
        frames(10);
        assertEquals(64, engine.flower5Y);

        engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 160, 0);
        frames(10);
        assertEquals("one frame on the offset change", 66, engine.flower5Y);

        show(engine);
        frames(1);
        assertEquals(70, engine.flower5Y);

        engine.onSurfaceDestroyed(surface);
        frames(10);
        assertEquals(70, engine.flower5Y);
    }
}
