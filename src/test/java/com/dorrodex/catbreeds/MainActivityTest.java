/*
 * Drives the real MainActivity under Robolectric with native graphics and checks its caption,
 * picture, arrow buttons, dialogs, saved files, wallpaper and rating prompt. Each test begins from
 * a fresh activity built by start(), and helpers find views, read the drawable resource each view
 * shows and advance the paused main looper clock. A pressed button shows its p-prefixed icon for
 * 90 ms of looper time before its normal icon returns and any dialog opens, so the helpers idle
 * across that delay. reload recreates through the same controller and then fetches the new
 * activity.
 */
package com.dorrodex.catbreeds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The app's jobs, through the real MainActivity as Robolectric builds it from the manifest and resources. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Kept so reload can recreate the activity; the activity field must be re-read from it after
	 * each recreation.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before public void start() {
		// setup() takes the activity through create, start, resume and visible, so the views and
		// initial caption exist before any test runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private ImageView view(int id) {
		return activity.findViewById(id);
	}

	private static int icon(ImageView view) {
		// Returns the resource id the view's drawable was loaded from, which the assertions
		// compare with R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private String caption() {
		return ((TextView) activity.findViewById(R.id.descriptionText)).getText().toString();
	}

	private void click(int id, int times) {
		for (int i = 0; i < times; i++) {
			view(id).performClick();
			// Waits out the 90 ms pressed state after each click, so the next click meets the
			// button in its restored state.
			idle(90);
		}
	}

	private static void idle(long millis) {
		// Advances the main looper's clock and runs every task that falls due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void assertButton(int id, boolean enabled, int expectedIcon) {
		assertEquals(enabled, view(id).isEnabled());
		assertEquals(expectedIcon, icon(view(id)));
	}

	/** Presses a button, waits out its delay and returns the dialog it opens. */
	private AlertDialog openDialog(int buttonId, int passive, int active, String title) {
		// Counting shown dialogs first lets the check after 89 ms prove that no dialog has opened
		// before the delay ends.
		int shown = ShadowDialog.getShownDialogs().size();
		view(buttonId).performClick();
		// Idling 89 ms and then 1 ms brackets the 90 ms boundary: the pressed icon must still show
		// at 89 and the active one at 90.
		idle(89);
		assertEquals(passive, icon(view(buttonId)));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		idle(1);
		assertEquals(active, icon(view(buttonId)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle());
		return dialog;
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs only tasks already due, without moving the clock, so the button's handler finishes
		// before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---------------------------------------------------------------- jobs

	@Test public void startShowsFirstPictureFullScreen() {
		// The caption is one-based, padded by a space on each side, in the form " n/69: name ".
		assertEquals(" 1/69: Aegean ", caption());
		assertEquals(R.drawable.img01, icon(view(R.id.mImageView)));
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// On the first picture the backward buttons are disabled and show their pressed icons.
		assertButton(R.id.leftArrowButton, false, R.drawable.parrowl);
		assertButton(R.id.leftDoubleArrowButton, false, R.drawable.pdoublearrowl);
		assertButton(R.id.rightArrowButton, true, R.drawable.arrowr);
		assertButton(R.id.rightDoubleArrowButton, true, R.drawable.doublearrowr);
	}

	@Test public void arrowsStepOnePicture() {
		// No idle here: the picture and caption change at once, while the button still shows its
		// pressed icon.
		view(R.id.rightArrowButton).performClick();
		assertEquals(" 2/69: American Curl ", caption());
		assertEquals(R.drawable.img02, icon(view(R.id.mImageView)));
		assertEquals(R.drawable.parrowr, icon(view(R.id.rightArrowButton)));
		idle(89);
		assertEquals(R.drawable.parrowr, icon(view(R.id.rightArrowButton)));
		idle(1);
		assertButton(R.id.rightArrowButton, true, R.drawable.arrowr);
		assertButton(R.id.leftArrowButton, true, R.drawable.arrowl);

		click(R.id.leftArrowButton, 1);
		assertEquals(" 1/69: Aegean ", caption());
		assertButton(R.id.leftArrowButton, false, R.drawable.parrowl);
		// A further click on the first picture leaves the caption at 1.
		click(R.id.leftArrowButton, 1);
		assertEquals(" 1/69: Aegean ", caption());
	}

	@Test public void doubleArrowsJumpTen() {
		// Two jumps from 1 land on 1 + 10 + 10 = 21.
		click(R.id.rightDoubleArrowButton, 2);
		assertEquals(" 21/69: Chausie ", caption());
		click(R.id.leftDoubleArrowButton, 1);
		assertEquals(" 11/69: Bengal ", caption());
		click(R.id.leftDoubleArrowButton, 1);
		assertEquals(" 1/69: Aegean ", caption());
		assertButton(R.id.leftDoubleArrowButton, false, R.drawable.pdoublearrowl);

		click(R.id.rightDoubleArrowButton, 5);
		click(R.id.rightArrowButton, 8);
		// currentImage matches the caption number, and 59 is the highest one from which a jump of
		// ten stays in range: 59 + 10 = 69.
		assertEquals(59, activity.currentImage);
		click(R.id.rightDoubleArrowButton, 1);
		assertEquals(" 69/69: Turkish Van ", caption());
		assertEquals(R.drawable.img69, icon(view(R.id.mImageView)));
	}

	@Test public void setsPictureOnScreenAsWallpaper() {
		// Robolectric's device has no notification sound of its own: give it one.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
		// Used to check which resource became the wallpaper.
		WallpaperManager wallpaper = WallpaperManager.getInstance(activity);

		AlertDialog dialog = openDialog(R.id.setWallpButton, R.drawable.psetwallpaper, R.drawable.setwallpaper, "Set wallpaper");
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// Cancelling leaves the wallpaper unset.
		assertFalse(wallpaper.hasResourceWallpaper(R.drawable.img01));

		dialog = openDialog(R.id.setWallpButton, R.drawable.psetwallpaper, R.drawable.setwallpaper, "Set wallpaper");
		// Moving to the next picture while the dialog is open shows that the wallpaper is taken
		// from the picture on screen when the user confirms, not when the dialog opened.
		view(R.id.rightArrowButton).performClick();
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(wallpaper.hasResourceWallpaper(R.drawable.img02));
		assertEquals(activity.getString(R.string.picture_setwp), ShadowToast.getTextOfLatestToast());
	}

	@Test public void savesPictureAsJpeg() throws Exception {
		click(R.id.rightArrowButton, 1);
		AlertDialog dialog = openDialog(R.id.saveSDButton, R.drawable.psavesd, R.drawable.savesd, "Save to SD card");
		press(dialog, AlertDialog.BUTTON_POSITIVE);

		// The file is named after the breed in the caption and written to the external storage
		// root.
		File saved = new File(Environment.getExternalStorageDirectory(), "American Curl.jpg");
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(saved)) {
			assertEquals(2, in.read(head));
		}
		// FF D8 is the JPEG start-of-image marker, so the saved file is encoded as JPEG.
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
		assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());
	}

	/** Recreates the activity as a rotation does, saving its instance state each time. */
	private void reload(int times) {
		for (int i = 0; i < times; i++) {
			// Each recreate saves the instance state, destroys the activity and builds a new one
			// from that state.
			controller.recreate();
		}
		activity = controller.get();
		// Runs work posted by the new activity, such as showing the rating dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean storedUserAsked() {
		// Reads the activity's own preferences, so a missing "userAsked" key reads as false.
		return activity.getPreferences(MainActivity.MODE_PRIVATE).getBoolean("userAsked", false);
	}

	@Test public void asksForRatingOnThirdReload() {
		// Two recreations are not enough for the prompt; the third brings it up.
		reload(2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		reload(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please rate app", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("\"Cat Breeds\""));

		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.dorrodex.catbreeds", market.getDataString());
		// Accepting does not store the flag at once; it is present only after the next recreation.
		assertFalse(storedUserAsked());
		reload(1);
		assertTrue(storedUserAsked());
	}

	@Test public void keepsPictureWhenRecreated() {
		click(R.id.rightArrowButton, 4);
		reload(1);
		assertEquals(" 5/69: American Wirehair ", caption());
		assertEquals(R.drawable.img05, icon(view(R.id.mImageView)));
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test public void buttonsStopAtTheEnds() {
		click(R.id.rightArrowButton, 9);
		assertButton(R.id.leftDoubleArrowButton, false, R.drawable.pdoublearrowl);
		click(R.id.rightArrowButton, 1);
		assertButton(R.id.leftDoubleArrowButton, true, R.drawable.doublearrowl);

		click(R.id.rightDoubleArrowButton, 4);
		click(R.id.rightArrowButton, 8);
		assertButton(R.id.rightDoubleArrowButton, true, R.drawable.doublearrowr);
		click(R.id.rightArrowButton, 1);
		assertEquals(60, activity.currentImage);
		assertButton(R.id.rightDoubleArrowButton, false, R.drawable.pdoublearrowr);
		click(R.id.rightDoubleArrowButton, 1);
		assertEquals(60, activity.currentImage);

		click(R.id.rightArrowButton, 10);
		assertEquals(" 69/69: Turkish Van ", caption());
		assertButton(R.id.rightArrowButton, false, R.drawable.parrowr);
	}

	@Test public void saveFailureShowsTheError() throws Exception {
		File blocker = new File(Environment.getExternalStorageDirectory(), "Aegean.jpg");
		// A directory at the target path makes opening the file for writing fail with
		// FileNotFoundException; mkdirs also creates the storage root.
		assertTrue(blocker.mkdirs());
		AlertDialog dialog = openDialog(R.id.saveSDButton, R.drawable.psavesd, R.drawable.savesd, "Save to SD card");
		press(dialog, AlertDialog.BUTTON_POSITIVE);

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
		assertFalse(ShadowToast.showedToast(activity.getString(R.string.picture_saved)));

		// A full storage: compress fails to write, and that is no success either.
		click(R.id.rightArrowButton, 1);
		// Writes to /dev/full fail with "no space left", so the save meets an IOException from its
		// output stream rather than from opening the file.
		Files.createSymbolicLink(new File(blocker.getParentFile(), "American Curl.jpg").toPath(), Paths.get("/dev/full"));
		press(openDialog(R.id.saveSDButton, R.drawable.psavesd, R.drawable.savesd, "Save to SD card"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.IOException"));
		assertFalse(ShadowToast.showedToast(activity.getString(R.string.picture_saved)));
	}

	@Test public void rateWithoutMarketShowsToast() {
		// With this check on, startActivity throws when no activity resolves the market intent,
		// and Robolectric's package manager has none.
		shadowOf(activity.getApplication()).checkActivities(true);
		reload(3);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.couldnt_rate), ShadowToast.getTextOfLatestToast());
	}

	@Test public void rateNoStartsNothing() {
		reload(3);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		// Declining starts no activity, and the next recreation shows the flag stored.
		assertNull(shadowOf(activity).getNextStartedActivity());
		reload(1);
		assertTrue(storedUserAsked());
	}

	@Test public void rateAsksAgainWhenRecreatedUnanswered() {
		// The dialog shows on the third recreation and, left unanswered, again on the fourth, so
		// two dialogs have been shown in all.
		reload(4);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
