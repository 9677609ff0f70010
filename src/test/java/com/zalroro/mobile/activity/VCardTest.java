/*
 * These tests cover the vCard button on the consultant and office detail screens. The button leads
 * to a card saved as vcard.vcf in the app's files directory. The card is then offered through a
 * content URI with a read grant. When the package manager knows a contacts importer that handles
 * the vCard MIME type, the intent is pinned to that package. Otherwise no package is set.
 */
package com.zalroro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.MimeTypeMap;

import com.zalroro.mobile.FeedTest;
import com.zalroro.mobile.R;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class VCardTest extends FeedTest {

    /** Clicks the screen's vCard button and returns the intent that opens the downloaded card. */
    private Intent openVCard(Activity screen) {
        // Runs the pending tasks first so the detail screen has finished loading and the button
        // has its card link. It runs them again after the click so the download completes before
        // the started intent is read.
        runTasks();
        screen.findViewById(R.id.consultantVCardButton).performClick();
        runTasks();
        return nextStarted(screen);
    }

    private static String card(Activity screen) throws Exception {
        // Reads the saved card from the screen's files directory as UTF-8 text.
        return new String(Files.readAllBytes(new File(screen.getFilesDir(), "vcard.vcf").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aConsultantsCardOpensInTheContactsImporterWherePresent() throws Exception {
        startApp();
        // Registers an importer activity in the contacts package with an ACTION_VIEW filter for
        // the MIME type that MimeTypeMap gives for "vcf". Intent resolution in the test can then
        // find a contacts importer.
        ComponentName importer = new ComponentName("com.android.contacts", "com.android.contacts.vcard.ImportVCardActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(importer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("vcf"));
        packages.addIntentFilterForActivity(importer, filter);
        ConsultantDetailActivity screen = open(ConsultantDetailActivity.class, new Intent().putExtra("consultantId", 11));

        Intent view = openVCard(screen);

        // vCard lines end in CRLF, so the name line is matched with "\r\n".
        assertTrue(card(screen).contains("FN:Anna Weber\r\n"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The card is shared through a content URI with FLAG_GRANT_READ_URI_PERMISSION, not a file
        // path. Reading it back through the content resolver gives the same card text.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream shared = screen.getContentResolver().openInputStream(view.getData())) {
            assertTrue(new String(shared.readAllBytes(), StandardCharsets.UTF_8).contains("FN:Anna Weber\r\n"));
        }
        assertEquals("com.android.contacts", view.getPackage());
    }

    @Test
    public void anOfficesCardOpensWithTheSystemsChoice() throws Exception {
        startApp();
        LocationDetailActivity screen = open(LocationDetailActivity.class, new Intent().putExtra("cityId", 3));

        Intent view = openVCard(screen);

        // The office card records its fax as a work fax number.
        assertTrue(card(screen).contains("TEL;TYPE=WORK,FAX:+49 30 0000 0301\r\n"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // With no importer registered, the intent names no package and the system picks the app
        // that opens it.
        assertNull(view.getPackage());
    }
}
