package com.zalroro.mobile.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the downloaded vcard.vcf, which lies in the app's private files, to the app that opens it;
 * that app reads it through a content URI with a read grant. Only that one file is served.
 */
public class VCardProvider extends ContentProvider {
    public static final String AUTHORITY = "com.zalroro.mobile.vcard";

    public static Uri getUri(File savedVCard) {
        // The path carries only the file's name. openFile does not read it, so any name under this
        // authority opens the same file.
        return Uri.parse("content://" + AUTHORITY + "/" + savedVCard.getName());
    }

    @Override
    public boolean onCreate() {
        // There is nothing to prepare, and returning true marks the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the platform's type for "vcf", which is null if the map has no entry for
        // that extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension("vcf");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Whatever path or mode is asked for, this opens vcard.vcf read-only. It throws
        // FileNotFoundException while that file has not been saved yet.
        return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), "vcard.vcf"), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The provider serves only the file, so there is no table to query, insert into, delete
        // from or update.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
