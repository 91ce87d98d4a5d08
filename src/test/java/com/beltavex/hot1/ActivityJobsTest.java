/*
 * Exercises MainActivity's jobs under Robolectric: camera and gallery image picking, the package
 * installer intent and scheduled local notifications. A fake media-store provider maps content
 * uris to files under MainActivity.MY_PATH. With it, the tests play the camera or gallery by
 * writing a JPEG and then delivering an activity result. assertSaved then checks the PNG that the
 * activity wrote and the single message it sent to the game.
 */
package com.beltavex.hot1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNotification;

public class ActivityJobsTest extends GameHost {
	/**
	 * Where a picked image ends up; tests that assert its absence delete it first.
	 */
	private final File saved = new File(MainActivity.MY_PATH, MainActivity.FILE_NAME);

	private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	/** Android's media store, as far as the app meets it: an image's DATA column is MY_PATH/(its id).jpg. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/** Scans a file: its uri is the images' uri with the file's name, less .jpg, as id. */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			// Every ".jpg" in the name is removed, so a file picked.jpg yields the uri
			// IMAGES/picked.
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(IMAGES, new File(path).getName().replace(".jpg", "")));
			return scanned;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor's columns come from the caller's projection, and MatrixCursor.addRow
			// throws when the row length differs. A query must therefore ask for exactly one
			// column, as the camera test does with DATA.
			MatrixCursor cursor = new MatrixCursor(projection);
			// The uri's last segment names the file and the selection and arguments are ignored,
			// so IMAGES/picked reads back as MY_PATH/picked.jpg.
			cursor.addRow(new Object[] { MainActivity.MY_PATH + "/" + uri.getLastPathSegment() + ".jpg" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * JUnit runs GameHost's launch before this, so the activity already exists, but the provider
	 * is in place before any test step queries it.
	 */
	@Before
	public void setUpMediaStore() {
		// Registered under MediaStore.AUTHORITY so that resolver calls on IMAGES reach
		// MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/** An image of that size, written as a JPEG, as the camera or the gallery would. */
	private static void writeImage(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		// A black RGB image, because a JPEG has no alpha channel.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/** The saved image is a PNG of that size, and the game was told its name. */
	private void assertSaved(int width, int height) throws Exception {
		BufferedImage png = ImageIO.read(saved);
		// Comparing lists shows both sizes in one failure message.
		assertEquals(Arrays.asList(width, height), Arrays.asList(png.getWidth(), png.getHeight()));
		// Checks the actual encoding, not the file name.
		assertTrue(ImageIO.getImageReaders(ImageIO.createImageInputStream(saved)).next().getFormatName()
				.equalsIgnoreCase("png"));
		// An exact list: the game must have received this one message and no other.
		assertEquals(Arrays.asList("Obj.Fn(" + MainActivity.FILE_NAME + ")"), logs("Unity"));
	}

	@Test
	public void cameraPickScalesImageAndNamesIt() throws Exception {
		activity.PickImage("Camera", "Obj", "Fn");
		// Removes and returns the intent that the activity started for a result.
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Android hands the camera the media store's uri of the file that the app asked for.
		Cursor output = activity.getContentResolver().query(
				(Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		output.moveToFirst();
		// Resolves the uri through the fake provider's DATA column back to the temporary file that
		// the camera should write.
		File temp = new File(output.getString(0));
		assertEquals(new File(MainActivity.MY_PATH, MainActivity.CAMERA_PIC_NAME), temp);
		// Plays the camera: the image has to exist before the result arrives.
		writeImage(temp, 4000, 3000);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		// Both sides are quartered: 4000x3000 becomes 1000x750.
		assertSaved(1000, 750);
	}

	@Test
	public void cancelledCameraWritesAndSendsNothing() {
		// Removes output from an earlier test so that assertFalse checks this run only.
		saved.delete();
		activity.PickImage("Camera", "Obj", "Fn");
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// Android delivers no data intent with a cancelled result.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertFalse(saved.exists());
		assertEquals(Arrays.asList(), logs("Unity"));
	}

	@Test
	public void unreadableOrUnsavableImageDoesNotCrash() throws Exception {
		// As on a device, a file that is missing or no image decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File temp = new File(MainActivity.MY_PATH, MainActivity.CAMERA_PIC_NAME);
		// Case one: the camera reports success but wrote no file, so decoding yields null.
		temp.delete();
		activity.PickImage("Camera", "Obj", "Fn");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		writeImage(temp, 20, 10);
		saved.delete();
		// Case two: a directory in the output's place makes saving fail, and the assertion shows
		// that nothing replaced it.
		saved.mkdirs();
		activity.PickImage("Camera", "Obj", "Fn");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertTrue(saved.isDirectory());
		// Empties the path again for case three, a gallery uri whose authority has no registered
		// provider.
		saved.delete();
		activity.PickImage("Photo", "Obj", "Fn");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://nowhere/1")));
		// Passing means that none of the three failures threw and none produced output.
		assertFalse(saved.exists());
	}

	@Test
	public void galleryPickResolvesDataColumn() throws Exception {
		// An unknown source name starts no activity at all.
		activity.PickImage("Unknown", "Obj", "Fn");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		activity.PickImage("Photo", "Obj", "Fn");
		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		// Android returns no result for a negative request code.
		assertTrue(chooser.requestCode >= 0);
		// The chooser wraps the actual GET_CONTENT request in EXTRA_INTENT.
		Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(Arrays.asList(Intent.ACTION_GET_CONTENT, "image/*"), Arrays.asList(content.getAction(), content.getType()));

		// The name picked.jpg matches the path that the provider gives for IMAGES/picked.
		writeImage(new File(MainActivity.MY_PATH, "picked.jpg"), 2000, 1000);
		Uri uri = Uri.withAppendedPath(IMAGES, "picked");
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
		// 2000x1000 is halved to 1000x500.
		assertSaved(1000, 500);
	}

	@Test
	public void updatePackageStartsInstaller() {
		activity.UpdatePackage("/sdcard/hot1-2.apk");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/hot1-2.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Tests only the NEW_TASK bit, so other flags may be set as well.
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void localNotificationIsScheduledAndPosted() throws Exception {
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Truncated JSON: nothing may be scheduled, and a later system broadcast may post nothing.
		NotificationEmitter.scheduleLocal("{\"when\":");
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		// An explicit broadcast to SystemEventReceiver; idle then runs its onReceive.
		activity.sendBroadcast(new Intent(activity, SystemEventReceiver.class));
		idle();
		assertEquals(0, shadowOf(notifications).size());

		long when = System.currentTimeMillis() + 60000;
		NotificationEmitter.scheduleLocal("{\"when\":" + when + ",\"pushid\":7,\"title\":\"Energy\",\"info\":\"Full\"}");
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// Arrays.<Object>asList keeps the int type and the long time boxed as Integer and Long on
		// both sides, so equals compares like with like.
		assertEquals(Arrays.asList(AlarmManager.RTC_WAKEUP, when), Arrays.<Object>asList(alarm.type, alarm.triggerAtTime));
		// Fires the PendingIntent as the alarm would at its time.
		alarm.operation.send();
		idle();
		// The notification id is the JSON's pushid, 7.
		ShadowNotification posted = shadowOf(shadowOf(notifications).getNotification(7));
		assertEquals(Arrays.asList("Energy", "Full"), Arrays.asList(posted.getContentTitle(), posted.getContentText()));
	}
}
