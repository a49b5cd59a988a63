/*
 * Resolves a phone number to a contact's display name and thumbnail photo, caching results in a
 * shared map from AppHandles keyed by the raw number string. Both methods check the map first and
 * otherwise query the contacts PhoneLookup URI, reading only the first matching row.
 * getContactName caches when a name is found, while setContactImage caches only when a thumbnail
 * URI is found and then loads it circular through AppHandles' image loader. Numbers with no match
 * are never cached, so each call queries the provider again.
 */
package com.paypal.android.telcel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Pair;
import android.widget.ImageView;

import com.paypal.android.telcel.commonFromBase.AppHandles;

import java.util.HashMap;

public class ContactBookUtil {
    /**
     * Only these two columns are read, and both methods index them by name.
     */
    private static final String[] PROJECTION = {ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.PHOTO_THUMBNAIL_URI};

    public static String getContactName(final Context context, final String phoneNumber) {
        String result = null;

        // The returned instance is not used; the call comes before each static AppHandles getter.
        AppHandles.getInstance(context);
        HashMap<String, Pair<String, Uri>> contactBook = AppHandles.getContactBookHashMap(context);
        if(contactBook.containsKey(phoneNumber))
        {
            result = contactBook.get(phoneNumber).first;
        }
        else {
            ContentResolver contentResolver = context.getContentResolver();
            // Uri.encode keeps characters such as '+' or '#' inside the single path segment the
            // lookup matches on.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            Cursor cursor = contentResolver.query(uri, PROJECTION, null, null, null);

            if (cursor == null) {
                // A null cursor returns null and adds nothing to the cache.
                return null;
            } else {
                String contactName = null;
                String imageUri = null;
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    imageUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // The cached pair holds the parsed thumbnail URI, or null when the contact has no
                // photo.
                if (contactName != null) {
                    result = contactName;
                    Uri parsedUrl = imageUri != null ? Uri.parse(imageUri) : null;
                    contactBook.put(phoneNumber, new Pair<String, Uri>(contactName, parsedUrl));
                }
            }
        }

        return result;
    }

    public static void setContactImage(final Context context, final String phoneNumber, final ImageView contactImageView) {
        AppHandles.getInstance(context);
        HashMap<String, Pair<String, Uri>> contactBook = AppHandles.getContactBookHashMap(context);
        if(contactBook.containsKey(phoneNumber)){
            final Pair<String, Uri> contactInfo = contactBook.get(phoneNumber);
            // A cached contact without a thumbnail loads nothing, so the view keeps whatever image
            // it already shows.
            if (contactInfo.second != null) {
                AppHandles.getInstance(context);
                AppHandles.getImageLoader(context).loadImage(contactInfo.second, contactImageView, new CircleTransformation());
            }
        }
        else
        {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            Cursor cursor = contentResolver.query(uri, PROJECTION, null, null, null);

            if (cursor != null) {
                String contactName = null;
                String imageUri = null;
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    imageUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // With no thumbnail nothing is cached or loaded, so a later call queries the
                // provider again.
                if (imageUri != null) {
                    Uri parsedUrl = Uri.parse(imageUri);
                    contactBook.put(phoneNumber, new Pair<String, Uri>(contactName, parsedUrl));
                    AppHandles.getInstance(context);
                    AppHandles.getImageLoader(context).loadImage(parsedUrl, contactImageView, new CircleTransformation());
                }
            }
        }
    }
}
