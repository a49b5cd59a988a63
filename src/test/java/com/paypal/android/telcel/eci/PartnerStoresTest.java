/*
 * Tests the partner-store flow from home with a card linked. A store category in the home menu
 * lists its stores, or opens the store page directly when the category has a single store. The
 * page's chrome client grants the camera only to the store's own origin, and an Image keeps its
 * colour metadata through a Parcel. homeWithACard adds the card on the backend through a second
 * signed-in client (OtherPhone) and then brings the app to home. tapRow finds a view by its
 * visible text and clicks its nearest ancestor that has a click listener. The tests run in name
 * order, as the note on the class annotation requires.
 */
package com.paypal.android.telcel.eci;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.OtherPhone;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.eci.activity.EciStoresActivity;
import com.paypal.android.telcel.eci.activity.EciWebActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // a case that signs in first: a later sign-in needs an earlier one
public class PartnerStoresTest {

    /**
     * Kept from startBackend so that homeWithACard can change the signed-in user's data on the
     * server.
     */
    private static BackendReplacement backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendReplacement.start();
    }

    /** A tab needs a funding source: the user has linked a card (elsewhere) and is on home. */
    private static void homeWithACard(AppHost host) throws Exception {
        // The card is added on the server before the app reaches home, so home loads with a
        // funding source already present.
        OtherPhone.signedIn(backend, SignedIn.EMAIL, SignedIn.PASSWORD).addCard("4111111111111111");
        SignedIn.toHome(host);
    }

    /** Taps the list row (it takes the click, not its label) that shows this label. */
    private static Activity tapRow(AppHost host, String label) {
        // The label must be visible on the current screen: labelled returns null when nothing
        // shows it, and the loop below would then fail on the null.
        View row = labelled(host.current().getWindow().getDecorView(), label);
        // The loop's only exit is finding a view with click listeners, so a label with no
        // clickable ancestor never returns normally.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Returns whatever activity the host settles on after the click, which the tests expect to
        // be the chosen store's page.
        return host.settle();
    }

    private static View labelled(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a group; the search is depth-first, and the first match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = labelled(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void categoryListsItsStoresAndTheChosenStoreOpensWithItsTab() throws Exception {
        AppHost host = new AppHost(false);
        homeWithACard(host);
        Activity stores = HomeMenu.choose(host, "Tiendas de conveniencia");
        assertEquals(EciStoresActivity.class, stores.getClass());
        RecyclerView list = stores.findViewById(R.id.recycle_view_activity_eci_locations);
        // The category's server data holds two stores, so the list shows two rows and the category
        // does not jump straight to a store.
        assertEquals(2, list.getAdapter().getItemCount());

        Activity store = tapRow(host, "Tienda Norte");
        assertEquals(EciWebActivity.class, store.getClass());
        String page = shadowOf((WebView) store.findViewById(R.id.web_activity_eci_web_main)).getLastLoadedUrl();
        // Only the part of the URL before '?' is compared, so the query the app appends is
        // ignored; a URL without '?' would make indexOf return -1 and substring throw.
        assertEquals("https://www.paypal.com/instore/L110", page.substring(0, page.indexOf('?')));
    }

    @Test
    public void categoryWithOneStoreOpensThatStoreAtOnce() throws Exception {
        AppHost host = new AppHost(false);
        homeWithACard(host);
        // This category has one store, so choosing it goes straight to EciWebActivity and skips
        // the list.
        Activity store = HomeMenu.choose(host, "Farmacias");
        assertEquals(EciWebActivity.class, store.getClass());
        String page = shadowOf((WebView) store.findViewById(R.id.web_activity_eci_web_main)).getLastLoadedUrl();
        assertEquals("https://www.paypal.com/instore/L200", page.substring(0, page.indexOf('?')));
    }

    /** With the camera permission held, the store's own page gets the camera; a page of another origin does not. */
    @Test
    public void onlyTheStoresOwnOriginGetsTheCamera() throws Exception {
        AppHost host = new AppHost(false);
        homeWithACard(host);
        Activity store = HomeMenu.choose(host, "Farmacias");
        // The Android permission is granted first, so any denial that follows can come only from
        // the origin check.
        shadowOf(store.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebChromeClient client = shadowOf((WebView) store.findViewById(R.id.web_activity_eci_web_main)).getWebChromeClient();
        CameraRequest own = new CameraRequest("https://www.paypal.com");
        CameraRequest other = new CameraRequest("https://other.example");
        // Both requests go to the same client, and the answers are read only after host.settle().
        client.onPermissionRequest(own);
        client.onPermissionRequest(other);
        host.settle();
        assertEquals("granted", own.answer);
        assertEquals("denied", other.answer);
    }

    /** A page's request for the camera, answered by the app. */
    private static final class CameraRequest extends PermissionRequest {
        private final Uri origin;
        String answer;

        CameraRequest(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override
        public Uri getOrigin() {
            return origin;
        }

        @Override
        public String[] getResources() {
            return new String[]{RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            answer = "granted";
        }

        @Override
        public void deny() {
            answer = "denied";
        }
    }

    /** A store logo keeps its colours through a parcel (saved state, an intent). */
    @Test
    public void storeLogoKeepsItsColoursThroughAParcel() throws Exception {
        Image logo = new Image(new JSONObject(
                "{\"url\":\"https://www.paypal.com/logo.png\",\"metadata\":{\"backgroundColor\":\"#FFFFFF\"}}"), null);
        Parcel parcel = Parcel.obtain();
        logo.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what writeToParcel wrote; without the
        // rewind, reading would begin at the end of the data.
        parcel.setDataPosition(0);
        Image copy = Image.CREATOR.createFromParcel(parcel);
        assertEquals("https://www.paypal.com/logo.png", copy.getUrl());
        assertEquals("#FFFFFF", copy.getImageColor().getBackgroundColor());
    }
}
