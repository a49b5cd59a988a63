/*
 * Holds one process-wide ImageProvider. The first non-null provider that is set is kept; if none
 * was set, the getter installs a DefaultImageProvider.
 */
package com.paypal.android.foundation.presentationcore.utils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.presentationcore.utils.image.DefaultImageProvider;
import com.paypal.android.foundation.presentationcore.utils.image.ImageProvider;

public class AssetManager {

    private static AssetManager assetManager = new AssetManager();
    private static final Object lock = new Object();

    public static AssetManager getAssetManager() {
        synchronized (lock) {
            return assetManager;
        }
    }

    private ImageProvider imageProvider;

    /**
     * Only the first call takes effect, and a null provider fails the contract check. Once
     * getImageProvider has installed the default, later calls are ignored.
     */
    public void setImageProvider(ImageProvider imageProvider) {
        if (this.imageProvider == null) {
            CommonContracts.requireNonNull(imageProvider);
            this.imageProvider = imageProvider;
        }
    }

    public ImageProvider getImageProvider() {
        // The default is created lazily on first access; after that, setImageProvider can no
        // longer replace it.
        if (imageProvider == null) {
            imageProvider = new DefaultImageProvider();
        }

        return imageProvider;
    }
}
