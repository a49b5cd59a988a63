package com.paypal.android.telcel.commonFromBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class Utils {

    public static interface ImageLoadListener {
        public void onImageLoadComplete(Bitmap bitmap);
    }

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Shared by the overloads that take no mapper, so changing its configuration affects every
     * such caller.
     */
    private static final ObjectMapper defaultMapper = new ObjectMapper();

    /**
     * Let's not instantiate an instance.
     */
    private Utils() {
        // Also stops construction through reflection.
        throw new AssertionError("Instantiating utility class");
    }

    /**
     * Parses a JSON string into an instance of the given class.
     *
     * @param onInputForReflection the JSON string; null throws a JsonParseException
     */
    public static <T> T inflateJson(String onInputForReflection, Class<T> clazz, ObjectMapper mapper) throws IOException {

        // Null is rejected before Jackson sees it, so callers always get a JsonParseException,
        // which is an IOException.
        if (onInputForReflection == null) {
            throw new JsonParseException("Cannot parse null string.", JsonLocation.NA);
        }

        try {
            return mapper.readValue(onInputForReflection, clazz);
        } catch (IOException e) {
            // Logs and rethrows the same exception, so the caller still has to handle it.
            Log.e(TAG, "JSON parse exception.", e);
            throw  e;
        }
    }

    /**
     * Parses a JSON string into an instance of the given class.
     * Using default object mapper.
     *
     * @param onInputForReflection the JSON string; null throws a JsonParseException
     */
    public static <T> T inflateJson(String onInputForReflection, Class<T> clazz) throws IOException {
        return inflateJson(onInputForReflection, clazz, defaultMapper);
    }

    /**
     * Converts from an object to a JSON representation.
     *
     * @param toConvert an object that needs to be converted to JSON.
     * @return a string representing the object.
     */
    public static String convertToJson(Object toConvert, ObjectMapper mapper)
            throws IOException {
        try {
            return mapper.writeValueAsString(toConvert);
        } catch (IOException e) {
            // Same log-and-rethrow as parsing; a serialization error still reaches the caller.
            Log.e(TAG, "JSON parse exception.", e);
            throw  e;
        }
    }

    /**
     * Converts from an object to a JSON representation. Using default object mapper.
     *
     * @param toConvert an object that needs to be converted to JSON.
     * @return a string representing the object.
     */
    public static String convertToJson(Object toConvert)
            throws IOException {
        return convertToJson(toConvert, defaultMapper);
    }

    // Keeps strong references to the targets so they are not collected while loading
    private static final Set<Target> pendingTargets = new HashSet<>();

    /**
     * A convenience method to use picasso to load an image from a URL.
     * The listener receives the image once it is loaded.
     *
     * @param context           if null, the placeholder is delivered instead.
     * @param imageUrl          if null, the placeholder is delivered instead.
     * @param imageLoadListener receives the loaded image, or the placeholder on failure.
     * @param placeholder       image delivered when loading fails or is not started.
     * @return true if picasso started loading the image, false otherwise.
     */
    public static boolean loadImage(final Context context,
                                    String imageUrl,
                                    final ImageLoadListener imageLoadListener,
                                    final Bitmap placeholder) {

        // imageLoadListener must not be null, since it is called on this early path as well. It
        // gets the placeholder synchronously.
        if (context == null || imageUrl == null) {
            // you can use placeholders.
            imageLoadListener.onImageLoadComplete(placeholder);
            //return false to indicate that picasso didnt do its main task
            return false;
        }

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                imageLoadListener.onImageLoadComplete(bitmap);
            }

            // Any load failure delivers the placeholder, so the listener is called on both success
            // and failure.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
                imageLoadListener.onImageLoadComplete(placeholder);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso holds targets only weakly; without this set the anonymous target could be
        // collected before a callback runs. Each target removes itself when its callback runs.
        pendingTargets.add(target);

        Picasso.with(context)
                .load(imageUrl)
                .into(target);
        return true;
    }

    /**
     * Never returns null. The result is an empty string when there is no profile or it has no
     * unique id.
     */
    public static String getPayerID(){

        AccountProfile profile = AppHandles.getProfileOrchestrator(TopupApplication.getContext()).getAccountProfile();
        String payerID="";
        if((profile!=null)&&(profile.getUniqueId()!=null)){
            payerID = profile.getUniqueId().getValue();
        }
        return payerID;
    }

    public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        if(bitmap == null)
            return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();

    }

    public static Bitmap getBitmapFromByteArray(byte[] byteA){
        if(byteA == null)
            return null;
        // Returns null both for null input and for bytes that BitmapFactory cannot decode.
        return BitmapFactory.decodeByteArray(byteA, 0, byteA.length);
    }
}
