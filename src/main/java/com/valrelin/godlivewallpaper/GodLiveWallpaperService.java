/*
 * Runs a live wallpaper that paints a chosen background scaled to the screen and animates two rows
 * of flower images falling down it. The service's onCreate stores the display size in static
 * fields. Each engine built by onCreateEngine reads that size to scale its background and lay out
 * the rows, and publishes the scaled image in the static scaledBackground. Inside the engine,
 * drawFrame draws one frame, moves the flowers and requeues itself through a Handler about every 5
 * ms while the animating flag is true; visibility and surface callbacks switch that flag and the
 * queue. Whether flowers are drawn follows the static Setting.flowerShow, read from default shared
 * preferences when the engine is built.
 */
package com.valrelin.godlivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public class GodLiveWallpaperService extends WallpaperService {

	SharedPreferences preferences;
	private Bitmap background;
	/**
	 * Static, so every engine and other classes see the same scaled image; each newly built engine
	 * overwrites it with its own choice.
	 */
	public static Bitmap scaledBackground;

	/**
	 * Set by onCreate before any engine exists; the engine constructor, both layout methods and
	 * drawFrame all depend on them.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/*
	 * Create onCreate() function for WallpaperService and get the WindowManager
	 * instance. Using the instance of WindowManager, get Default Display and
	 * call method of Display class which is used to get the Screen Width and
	 * Height.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	/*
	 * Create inner class called WallpaperEngine which extends with Engine
	 * Create Runnable type anonymous object and create Handler type variable.
	 */
	class WallpaperEngine extends Engine {

		/**
		 * Top-left coordinates of the nine main flowers, set by layoutFlowers and pushed down
		 * every frame by drawFrame.
		 */
		int flower1X;
		int flower1Y;
		int flower2X;
		int flower2Y;
		int flower3X;
		int flower3Y;
		int flower4X;
		int flower4Y;
		int flower5X;
		int flower5Y;
		int flower6X;
		int flower6Y;
		int flower7X;
		int flower7Y;
		int flower8X;
		int flower8Y;
		int flower9X;
		int flower9Y;

		int sideFlower1X;
		int sideFlower1Y;
		int sideFlower2X;
		int sideFlower2Y;
		int sideFlower3X;
		int sideFlower3Y;
		int sideFlower4X;
		int sideFlower4Y;
		int sideFlower5X;
		int sideFlower5Y;
		int sideFlower6X;
		int sideFlower6Y;
		int sideFlower7X;
		int sideFlower7Y;
		int sideFlower8X;
		int sideFlower8Y;
		int sideFlower9X;
		int sideFlower9Y;

		/**
		 * Frames are queued on this handler through frameRunnable, so drawing runs on the thread
		 * that built the engine.
		 */
		private final Handler handler = new Handler();
		private final Runnable frameRunnable = new Runnable() {

			public void run() {
				drawFrame();
			}
		};

		/*
		 * Side flowers start hidden; animating starts as true
		 */
		private boolean showSideFlowers = false;

		/**
		 * Cleared when the surface is destroyed or the wallpaper is hidden; drawFrame only queues
		 * the next frame while it is true.
		 */
		private boolean animating = true;

		private Bitmap flower1Bitmap;
		private Bitmap flower2Bitmap;
		private Bitmap flower3Bitmap;
		private Bitmap flower4Bitmap;
		private Bitmap flower5Bitmap;
		private Bitmap flower6Bitmap;
		private Bitmap flower7Bitmap;
		private Bitmap flower8Bitmap;
		private Bitmap flower9Bitmap;

		private Bitmap sideFlower1Bitmap;
		private Bitmap sideFlower2Bitmap;
		private Bitmap sideFlower3Bitmap;
		private Bitmap sideFlower4Bitmap;
		private Bitmap sideFlower5Bitmap;
		private Bitmap sideFlower6Bitmap;
		private Bitmap sideFlower7Bitmap;
		private Bitmap sideFlower8Bitmap;
		private Bitmap sideFlower9Bitmap;

		/**
		 * Decodes every bitmap and sets the first layout once, so each new engine costs a full set
		 * of resource decodes.
		 */
		WallpaperEngine() {

			// The background chosen in Setting is stored in the "livewall" file.
			SharedPreferences livewall = getSharedPreferences("livewall", MODE_PRIVATE);
			// Keys are tested in a fixed order and the first one holding any non-null string wins,
			// whatever its value; if both "Jesus" and "Hanuman" are set, bg4 is used. With none
			// set, the final else falls back to bg1.
			if (livewall.getString("Krishna", null) != null) {
				background = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
			} else {

				if (livewall.getString("Sarswati", null) != null) {
					background = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
				}

				else {

					if (livewall.getString("Krishna3", null) != null) {
						background = BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
					}

					else {

						if (livewall.getString("Jesus", null) != null) {
							background = BitmapFactory.decodeResource(getResources(), R.drawable.bg4);
						}

						else {

							if (livewall.getString("Ganesha", null) != null) {
								background = BitmapFactory.decodeResource(getResources(), R.drawable.bg5);
							}

							else {
								if (livewall.getString("Load_Shiva", null) != null) {
									background = BitmapFactory.decodeResource(getResources(), R.drawable.bg6);
								}

								else {
									if (livewall.getString("Devi_Ambe", null) != null) {
										background = BitmapFactory.decodeResource(getResources(), R.drawable.bg7);
									}

									else {
										if (livewall.getString("Hanuman", null) != null) {
											background = BitmapFactory.decodeResource(getResources(), R.drawable.bg8);
										}

										else {
											if (livewall.getString("Swaminarayan", null) != null) {
												background = BitmapFactory.decodeResource(getResources(), R.drawable.bg9);
											}

											else {
												if (livewall.getString("Khodiyarma", null) != null) {
													background = BitmapFactory.decodeResource(getResources(),
															R.drawable.bg10);
												}

												else {
													if (livewall.getString("Geliambe", null) != null) {
														background = BitmapFactory.decodeResource(getResources(),
																R.drawable.bg11);
													}

													else {
														if (livewall.getString("Ram_Sita", null) != null) {
															background = BitmapFactory.decodeResource(getResources(),
																	R.drawable.bg12);
														} else {
															if (livewall.getString("SaiBaba", null) != null) {
																background = BitmapFactory.decodeResource(getResources(),
																		R.drawable.bg13);
															} else {
																background = BitmapFactory.decodeResource(getResources(),
																		R.drawable.bg1);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Stretched to exactly the screen size without filtering, ignoring aspect ratio, so it
			// can be drawn at 0,0 each frame.
			scaledBackground = Bitmap.createScaledBitmap(background, screenWidth, screenHeight, false);

			flower1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
			flower2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
			flower3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
			flower4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
			flower5Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
			flower6Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
			flower7Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f7);
			flower8Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f8);
			flower9Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f9);

			// The side row reuses the same flower images in another order, each decoded into a
			// separate bitmap.
			sideFlower1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f9);
			sideFlower2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
			sideFlower3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f8);
			sideFlower4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
			sideFlower5Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
			sideFlower6Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
			sideFlower7Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
			sideFlower8Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
			sideFlower9Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f8);

			layoutFlowers();
			layoutSideFlowers();
			// Copies the saved "flowerShow" choice, default true, into the static flag that
			// drawFrame checks every frame.
			Setting.flowerShow = preferences.getBoolean("flowerShow", true);
		}

		/**
		 * Spreads the nine flowers across the width in steps of a tenth of the screen and staggers
		 * them above flower 5. With 1080x1920 the step is 108 and X runs 83, 191 … 947. flower5Y
		 * is 240, flowers 4 to 1 each sit 48 higher (192, 144, 96, 48), and flowers 6 to 9 each
		 * sit 24 higher (216, 192, 168, 144). Calling it again is how drawFrame sends the row back
		 * to the top.
		 */
		private void layoutFlowers() {

			flower1X = (screenWidth / 10) - 25;
			flower2X = (screenWidth / 10) + flower1X;
			flower3X = (screenWidth / 10) + flower2X;
			flower4X = (screenWidth / 10) + flower3X;
			flower5X = (screenWidth / 10) + flower4X;
			flower6X = (screenWidth / 10) + flower5X;
			flower7X = (screenWidth / 10) + flower6X;
			flower8X = (screenWidth / 10) + flower7X;
			flower9X = (screenWidth / 10) + flower8X;

			flower5Y = screenHeight / 8;
			flower4Y = flower5Y - (flower5Y / 5);
			flower3Y = flower4Y - (flower5Y / 5);
			flower2Y = flower3Y - (flower5Y / 5);
			flower1Y = flower2Y - (flower5Y / 5);

			flower6Y = flower5Y - (flower5Y / 10);
			flower7Y = flower6Y - (flower5Y / 10);
			flower8Y = flower7Y - (flower5Y / 10);
			flower9Y = flower8Y - (flower5Y / 10);
		}

		/**
		 * Same scheme as layoutFlowers, except the first X is shifted left by half the width of
		 * sideFlower1Bitmap instead of a fixed 25 pixels.
		 */
		private void layoutSideFlowers() {
			sideFlower1X = (screenWidth / 10) - (sideFlower1Bitmap.getWidth() / 2);
			sideFlower2X = (screenWidth / 10) + sideFlower1X;
			sideFlower3X = (screenWidth / 10) + sideFlower2X;
			sideFlower4X = (screenWidth / 10) + sideFlower3X;
			sideFlower5X = (screenWidth / 10) + sideFlower4X;
			sideFlower6X = (screenWidth / 10) + sideFlower5X;
			sideFlower7X = (screenWidth / 10) + sideFlower6X;
			sideFlower8X = (screenWidth / 10) + sideFlower7X;
			sideFlower9X = (screenWidth / 10) + sideFlower8X;

			sideFlower5Y = screenHeight / 8;
			sideFlower4Y = sideFlower5Y - (sideFlower5Y / 5);
			sideFlower3Y = sideFlower4Y - (sideFlower5Y / 5);
			sideFlower2Y = sideFlower3Y - (sideFlower5Y / 5);
			sideFlower1Y = sideFlower2Y - (sideFlower5Y / 5);

			sideFlower6Y = sideFlower5Y - (sideFlower5Y / 10);
			sideFlower7Y = sideFlower6Y - (sideFlower5Y / 10);
			sideFlower8Y = sideFlower7Y - (sideFlower5Y / 10);
			sideFlower9Y = sideFlower8Y - (sideFlower5Y / 10);
		}

		/*
		 * Get surfaceHolder and create canvas instance using lockCanvas method.
		 * If canvas is not null then call draw method using canvas instance. At
		 * last you have to unlock your canvas with
		 * surfaceHolder.unlockCanvasAndPost(canvas) method
		 */
		void drawFrame() {

			final SurfaceHolder holder = getSurfaceHolder();

			// Any throwable while drawing is swallowed; if it occurs before postDelayed, no next
			// frame is queued until a visibility or offset callback calls drawFrame again.
			try {
				Canvas c = holder.lockCanvas();

				if (c != null) {
					c.drawColor(Color.BLUE);
					c.drawBitmap(scaledBackground, 0, 0, null);

					// Only flower 5 is checked, so all nine flowers restart together once it
					// passes the bottom, wherever the others are. At 2 pixels per frame from 240
					// on a 1920-pixel screen, that takes about 840 frames.
					if (flower5Y > screenHeight) {
						layoutFlowers();
					}

					if (sideFlower5Y > screenHeight) {
						layoutSideFlowers();
					}

					// The side row switches on once flower 5 passes half the screen plus 35
					// pixels, 995 on a 1920-pixel screen. It is never switched off again, so after
					// the first pass both rows keep falling.
					if (flower5Y > (screenHeight / 2 + 35)) {
						showSideFlowers = true;
					}

					// With the preference off, nothing is drawn or moved, so the flowers resume
					// from the same spot when it is turned back on.
					if (Setting.flowerShow == true) {
						c.drawBitmap(flower1Bitmap, flower1X, flower1Y, null);
						c.drawBitmap(flower2Bitmap, flower2X, flower2Y, null);
						c.drawBitmap(flower3Bitmap, flower3X, flower3Y, null);
						c.drawBitmap(flower4Bitmap, flower4X, flower4Y, null);
						c.drawBitmap(flower5Bitmap, flower5X, flower5Y, null);
						c.drawBitmap(flower6Bitmap, flower6X, flower6Y, null);
						c.drawBitmap(flower7Bitmap, flower7X, flower7Y, null);
						c.drawBitmap(flower8Bitmap, flower8X, flower8Y, null);
						c.drawBitmap(flower9Bitmap, flower9X, flower9Y, null);

						// Each flower falls at its own fixed speed of 1 to 4 pixels per frame,
						// which spreads them out on the way down. Flowers faster than flower 5
						// leave the screen before the row is reset.
						flower1Y = flower1Y + 4;
						flower2Y = flower2Y + 2;
						flower3Y = flower3Y + 3;
						flower4Y = flower4Y + 4;
						flower5Y = flower5Y + 2;
						flower6Y = flower6Y + 1;
						flower7Y = flower7Y + 3;
						flower8Y = flower8Y + 4;
						flower9Y = flower9Y + 2;

						if (showSideFlowers == true) {
							c.drawBitmap(sideFlower1Bitmap, sideFlower1X, sideFlower1Y, null);
							c.drawBitmap(sideFlower2Bitmap, sideFlower2X, sideFlower2Y, null);
							c.drawBitmap(sideFlower3Bitmap, sideFlower3X, sideFlower3Y, null);
							c.drawBitmap(sideFlower4Bitmap, sideFlower4X, sideFlower4Y, null);
							c.drawBitmap(sideFlower5Bitmap, sideFlower5X, sideFlower5Y, null);
							c.drawBitmap(sideFlower6Bitmap, sideFlower6X, sideFlower6Y, null);
							c.drawBitmap(sideFlower7Bitmap, sideFlower7X, sideFlower7Y, null);
							c.drawBitmap(sideFlower8Bitmap, sideFlower8X, sideFlower8Y, null);
							c.drawBitmap(sideFlower9Bitmap, sideFlower9X, sideFlower9Y, null);

							sideFlower1Y = sideFlower1Y + 3;
							sideFlower2Y = sideFlower2Y + 4;
							sideFlower3Y = sideFlower3Y + 2;
							sideFlower4Y = sideFlower4Y + 3;
							sideFlower5Y = sideFlower5Y + 2;
							sideFlower6Y = sideFlower6Y + 1;
							sideFlower7Y = sideFlower7Y + 4;
							sideFlower8Y = sideFlower8Y + 3;
							sideFlower9Y = sideFlower9Y + 2;

						}

					}
				}

				// unlockCanvasAndPost is only valid for a canvas that lockCanvas actually
				// returned.
				if (c != null)
					holder.unlockCanvasAndPost(c);

				// Removing pending frames first keeps at most one frame queued, even though
				// onOffsetsChanged also calls drawFrame directly. The 5 ms delay sets the gap
				// between frames.
				handler.removeCallbacks(frameRunnable);
				if (animating) {
					handler.postDelayed(frameRunnable, 5);
				}
			} catch (Throwable e) {

			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Redraws at once when the home screen scrolls; the offsets are not used, so the
			// background stays fixed.
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Stops the loop so no queued frame tries to draw on a surface that is gone.
			this.animating = false;
			handler.removeCallbacks(frameRunnable);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Becoming visible restarts the loop immediately. Hiding drops the queued frame, and
			// animating false keeps drawFrame from requeuing itself.
			this.animating = visible;
			if (visible) {
				handler.post(frameRunnable);
			} else {
				handler.removeCallbacks(frameRunnable);
			}
		}

	}

	/*
	 * Return a new WallpaperEngine
	 */
	@Override
	public Engine onCreateEngine() {
		// Each call builds a fresh engine, which re-reads preferences and decodes every bitmap
		// again.
		return new WallpaperEngine();
	}

	/*
	 * Override onDestroy() method
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
