/*
 * Checks the set-as-ringtone path of the playback screen against a small in-memory provider
 * registered for the media authority, with sound 5 playing in every test. With storage access, a
 * yes copies the raw sound to external storage, inserts the copy as a provider row and makes that
 * row's URI the system ringtone. In the failure tests nothing is inserted and a failure toast
 * shows. These cover a stored sound that no longer opens, a refused storage permission and a
 * write-settings screen left cancelled.
 */
package com.melsaro.soundapp.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import com.melsaro.sparrow.sounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    /** A plain MediaStore: keeps the inserted rows. */
    static class Media extends ContentProvider {
        /**
         * A LinkedHashMap keeps insertion order, so the first row inserted is the first entry.
         */
        final Map<Uri, ContentValues> rows = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids count from 1 in insertion order, so the first insert returns the given URI with
            // /1 appended.
            Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
            rows.put(row, values);
            return row;
        }

        @Override
        public String getType(Uri uri) {
            // Only inserted rows have a type, taken from their MIME column; any other URI gets
            // null.
            return rows.containsKey(uri) ? rows.get(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Delete, query and update change nothing, so rows only ever grow through insert.
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    Application app = RuntimeEnvironment.getApplication();
    Media media = new Media();
    ListenActivity screen;

    @Before
    public void setUp() throws Exception {
        // Registered before the screen opens, so any resolver call for the media authority reaches
        // this provider.
        ShadowContentResolver.registerProviderInternal("media", media);
        // Sound 5 plays with no effects.
        screen = new Host(app).play(5);
    }

    void answerYes() {
        // Opens the confirmation dialog and accepts it, idling after each click so that posted
        // work runs.
        screen.tvSetRingtone.performClick();
        Host.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want set sound as ringtone?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    @Test
    public void yesWithAccessMakesACopyOfTheSoundTheDefaultRingtone() throws Exception {
        // With storage permission granted and write-settings access left as the default, a yes
        // goes on to copy the sound.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerYes();

        File copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/sound_ringtone.mp3");
        try (InputStream raw = app.getResources().openRawResource(R.raw.sparrow_5)) {
            // The copy must match the raw resource byte for byte.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        // The first and only row inserted.
        Map.Entry<Uri, ContentValues> row = media.rows.entrySet().iterator().next();
        assertEquals(copy.getAbsolutePath(), row.getValue().getAsString(MediaStore.MediaColumns.DATA));
        // The ringtone setting must hold that row's URI, e.g. the provider URI with /1.
        assertEquals(row.getKey().toString(), Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Set ringtone successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredSoundThatNoLongerOpensSetsNoRingtone() {
        SharedPreferences prefs = app.getSharedPreferences("soundapp", 0);
        // Replaces the resource id at the end of the stored URI with 0, so the stored sound can no
        // longer be opened as a raw resource.
        prefs.edit().putString("sound_obj", prefs.getString("sound_obj", "").replace("/" + R.raw.sparrow_5, "/0")).commit();
        // Reopens the screen so it reads the edited stored sound.
        screen = new Host(app).open(new Intent(app, ListenActivity.class));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerYes();
        assertEquals("Set ringtone failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, media.rows.size());
    }

    @Test
    public void aRefusedStoragePermissionSetsNoRingtone() {
        // No permission was granted, so a yes asks for storage permission instead of copying.
        answerYes();
        // The code of the request must match the one passed back below, or the result is not tied
        // to this request.
        assertEquals(12345, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(12345, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You can not set sound as ringtone.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, media.rows.size());
    }

    @Test
    public void writeSettingsRefusedOnTheSystemScreenSetsNoRingtone() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Errors the write-settings app op, so the screen cannot change system settings and sends
        // the user to the system screen first.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        answerYes();

        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // Coming back cancelled must leave the ringtone unset and show the failure toast.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Set ringtone failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, media.rows.size());
    }
}
