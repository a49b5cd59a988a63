/*
 * Builds operations that upload an image as a multipart form POST to the media container asset
 * endpoint and return an ImageUploadResult. The public overloads take a File or a Uri, with or
 * without a psid, and work out a file extension, a media type and a request body. Every path ends
 * in the private overload, which puts together a metadata part and a binary part, writes the whole
 * multipart body into memory, and hands the bytes and their content type to a
 * SecureServiceOperationBuilder. UriRequestBody streams a non-file Uri through the ContentResolver
 * at the moment the multipart body is written.
 */
package com.paypal.android.foundation.wallet.operations;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.data.DataObjectDeserializer;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.util.Base64;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.model.ImageUploadResult;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperationBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaServOperationFactory {
    public final static String MEDIA_SERV_UPLOAD_URL = "/v1/content/media-containers/PICS/assets";

    private MediaServOperationFactory() {
    }

    /**
     * Same as the psid overload but with no psid, so the metadata carries no psid key.
     */
    public static Operation<ImageUploadResult> newImageUploadOperation(@NonNull File image, ChallengePresenter challengePresenter) throws MalformedURLException, JSONException {
        return newImageUploadOperation(image, null, challengePresenter);
    }

    public static Operation<ImageUploadResult> newImageUploadOperation(@NonNull File image, String psid, ChallengePresenter challengePresenter) throws MalformedURLException, JSONException {
        CommonContracts.requireAny(challengePresenter);
        // The extension comes from the file's URI string and the MIME type from Android's
        // extension map, so a file ending in .png gives extension png and media type image/png.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(image.toURI().toURL().toString());
        MediaType mediaType = MediaType.parse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension));

        return newImageUploadOperation(fileExtension, RequestBody.create(mediaType, image), psid, challengePresenter);
    }

    public static Operation<ImageUploadResult> newImageUploadOperation(@NonNull ContentResolver contentResolver, @NonNull Uri uri, ChallengePresenter challengePresenter) throws MalformedURLException, JSONException {
        return newImageUploadOperation(contentResolver, uri, null, challengePresenter);
    }

    public static Operation<ImageUploadResult> newImageUploadOperation(@NonNull ContentResolver contentResolver, @NonNull Uri uri, @Nullable String psid, ChallengePresenter challengePresenter) throws MalformedURLException, JSONException {
        CommonContracts.requireAny(challengePresenter);
        Operation<ImageUploadResult> newImageUploadOp;

        // Uris with the file scheme are handled as plain files through the path-based overload;
        // any other scheme is resolved through the ContentResolver.
        if (uri.getScheme().equals("file")) {
            newImageUploadOp = newImageUploadOperation(new File(uri.getPath()), psid, challengePresenter);

        } else {
            // For non-file Uris the resolver supplies the MIME type, and the extension is derived
            // back from that type; it is used only to name the uploaded part.
            String mimeType = contentResolver.getType(uri);
            String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

            newImageUploadOp = newImageUploadOperation(fileExtension, new UriRequestBody(MediaType.parse(mimeType), contentResolver, uri), psid, challengePresenter);
        }

        return newImageUploadOp;
    }

    private static Operation<ImageUploadResult> newImageUploadOperation(@NonNull String fileExtension, @NonNull RequestBody body, @Nullable String psid, ChallengePresenter challengePresenter) throws JSONException {
        // The form has two parts in this order: "metadata" holding a JSON string, then "binary"
        // holding the image under the file name image.<extension>, for example image.png.
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("metadata", buildMetadataString(psid))
                .addFormDataPart("binary", String.format("image.%s", fileExtension), body);

        RequestBody requestBody = requestBodyBuilder.build();

        // The whole body, including the image stream, is written into memory here. The content is
        // therefore read when the operation is created, not when it runs, and a read failure comes
        // out as an IllegalStateException.
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read image content", e);
        }

        // The raw body's content type is taken from the same built multipart body, so the boundary
        // it names matches the one inside the buffered bytes. Context headers are switched off for
        // this upload.
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, MEDIA_SERV_UPLOAD_URL, ImageUploadResult.class)
                .authenticationChallengePresenter(challengePresenter)
                .tier(AuthenticationTier.UserAccessToken_AuthenticatedState)
                .responseDeserializer(new DataObjectDeserializer<>(ImageUploadResult.class))
                .shouldSetContextHeaders(false)
                .rawBody(requestBody.contentType().toString(), buffer.readByteArray()).build();
    }

    /**
     * Builds the metadata JSON: an asset_id made by Base64-encoding a fresh random UUID string on
     * each call, cache invalidation off, a DYNAMIC read policy, and a psid only when one is
     * non-empty.
     */
    private static String buildMetadataString(@Nullable String psid) throws JSONException {
        JSONObject metadataObject = new JSONObject();
        metadataObject.put("asset_id", Base64.encode(UUID.randomUUID().toString()));
        metadataObject.put("invalidate_cache", false);
        metadataObject.put("asset_read_policy", "DYNAMIC");

        if (!TextUtils.isEmpty(psid)) {
            metadataObject.put("psid", psid);
        }

        return metadataObject.toString();
    }

    /**
     * Request body that reads a Uri through a ContentResolver each time it is written, without
     * knowing the size in advance.
     */
    public static class UriRequestBody extends RequestBody {
        private final MediaType contentType;
        private final ContentResolver contentResolver;
        private final Uri uri;

        UriRequestBody(@Nullable MediaType contentType, @NonNull ContentResolver contentResolver, @NonNull Uri uri) {
            this.contentType = contentType;
            this.contentResolver = contentResolver;
            this.uri = uri;
        }

        @Override
        @Nullable
        public MediaType contentType() {
            return this.contentType;
        }

        @Override
        public long contentLength() throws IOException {
            // A length of -1 tells OkHttp the size is unknown, which fits a stream opened from a
            // resolver.
            return -1L;
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            Source source = null;

            try {
                // If the resolver returns no stream, nothing is written and the part stays empty.
                // The source is closed in finally, even when copying fails.
                InputStream inputStream = this.contentResolver.openInputStream(this.uri);
                if (inputStream != null) {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                }
            } finally {
                Util.closeQuietly(source);
            }

        }
    }
}
