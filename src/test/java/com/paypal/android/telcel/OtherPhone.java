package com.paypal.android.telcel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.BackendReplacement;

/**
 * Another phone with the app, calling the backend replacement as its app would: the under-18 user of
 * the start data (Luis) with a client token and his EPN, or an adult who signs up on that phone.
 * Used to make a request for the signed-in user, to be asked for one, and to read what became of it.
 */
public final class OtherPhone {
    public static final String LUIS_PHONE = "5587654321";
    private static final String HOST = "http://api-m.paypal.com";

    private final Proxy proxy;
    private final String epn;
    private String userToken;

    private OtherPhone(BackendReplacement backend, String epn) {
        this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend.proxyPort()));
        this.epn = epn;
    }

    /** Luis, the under-18 user of the start data. */
    public static OtherPhone luis(BackendReplacement backend) {
        return new OtherPhone(backend, "EPN-U2-77B0");
    }

    /** An adult who signs up with this phone number on another phone (the sign-up form's fields). */
    public static OtherPhone newAdult(BackendReplacement backend, String nationalNumber, String email) throws IOException {
        OtherPhone p = new OtherPhone(backend, null);
        JsonArray fields = new JsonArray();
        String[][] values = {{"primaryPhone", nationalNumber}, {"credentials.email", email},
                {"credentials.password", "Clave-" + nationalNumber}, {"legalName.firstName", "Pedro"},
                {"legalName.lastName", "Diaz"}, {"dateOfBirth", "1985-05-10"}};
        for (String[] v : values) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldId", v[0]);
            field.addProperty("value", v[1]);
            fields.add(field);
        }
        JsonObject body = new JsonObject();
        body.addProperty("country", "MX");
        body.add("fields", fields);
        p.userToken = p.call("POST", "/v1/mfsonboardingserv/user/onboard", body).getAsJsonObject()
                .getAsJsonObject("tokenResultProxy").getAsJsonObject("firstPartyUserAccessToken").get("tokenValue").getAsString();
        return p;
    }

    /** A user who signs in with e-mail and password on another phone (e.g. the same user's tablet). */
    public static OtherPhone signedIn(BackendReplacement backend, String email, String password) throws IOException {
        OtherPhone p = new OtherPhone(backend, null);
        JsonObject body = new JsonObject();
        body.addProperty("grantType", "password");
        body.addProperty("email", email);
        body.addProperty("password", password);
        p.userToken = p.call("POST", "/v1/mfsauth/proxy-auth/token", body).getAsJsonObject()
                .getAsJsonObject("firstPartyUserAccessToken").get("tokenValue").getAsString();
        return p;
    }

    private static JsonObject phone(String nationalNumber) {
        JsonObject phone = new JsonObject();
        phone.addProperty("country_code", "52");
        phone.addProperty("national_number", nationalNumber);
        return phone;
    }

    /** Asks the owner of this phone for a top-up of one of the carrier's plans; returns its id. */
    public String requestTopupFrom(String approverPhone, String product, int amount) throws IOException {
        JsonObject sender = new JsonObject();
        sender.addProperty("type", "PHONE");
        sender.add("phone_number", phone(approverPhone));
        JsonObject money = new JsonObject();
        money.addProperty("currency_code", "MXN");
        money.addProperty("value", String.valueOf(amount * 100));
        JsonObject body = new JsonObject();
        body.add("sender", sender);
        body.add("topup_amount", money);
        body.addProperty("message", "Recarga para mi cel");
        body.addProperty("product_catalogue", product);
        call("POST", "/v1/wallet/topup-requests", body);
        JsonArray mine = call("GET", "/v1/wallet/topup-requests?role=REQUESTER", null).getAsJsonObject()
                .getAsJsonArray("topup_requests_list");
        return mine.get(mine.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    /** Tops up a phone with one of the carrier's plans, paid by this phone's user; returns the transaction id. */
    public String topUp(String nationalNumber, String product) throws IOException {
        JsonObject instrument = new JsonObject();
        instrument.addProperty("type", "PHONE");
        instrument.add("phone_number", phone(nationalNumber));
        JsonObject details = new JsonObject();
        details.addProperty("partner_product_id", product);
        details.addProperty("country_code", "MX");
        JsonObject body = new JsonObject();
        body.addProperty("topup_token", call("GET", "/v1/wallet/topups/@me/topup-token", null).getAsJsonObject()
                .get("topup_token").getAsString());
        body.add("instrument", instrument);
        body.add("product_details", details);
        return call("POST", "/v1/wallet/topups", body).getAsJsonObject().get("transaction_id").getAsString();
    }

    /** Links a card to this phone's user's wallet; returns its id. */
    public String addCard(String number) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("cardNumber", number);
        body.addProperty("cardType", "VISA");
        body.addProperty("expirationMonth", 3);
        body.addProperty("expirationYear", 2030);
        JsonObject address = new JsonObject();
        address.addProperty("line1", "Av. Reforma 222");
        address.addProperty("city", "Ciudad de M\u00e9xico");
        address.addProperty("postalCode", "06600");
        address.addProperty("countryCode", "MX");
        body.add("billingAddress", address);
        return call("POST", "/v1/mfsconsumer/wallet/@me/payment-card", body).getAsJsonObject().get("uniqueId").getAsString();
    }

    /** The cards of this phone's user's wallet. */
    public JsonArray cards() throws IOException {
        return call("GET", "/v1/mfsconsumer/wallet/@me/artifacts", null).getAsJsonObject().getAsJsonArray("paymentCards");
    }

    /** The status of a request, as this phone's app reads it. */
    public String requestStatus(String id) throws IOException {
        return call("GET", "/v1/wallet/topup-requests/" + id, null).getAsJsonObject().get("status").getAsString();
    }

    /** The requests this phone's user was asked for (role APPROVER). */
    public JsonArray requestsToMe() throws IOException {
        return call("GET", "/v1/wallet/topup-requests?role=APPROVER", null).getAsJsonObject()
                .getAsJsonArray("topup_requests_list");
    }

    private JsonElement call(String method, String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection(proxy);
        c.setRequestMethod(method);
        if (userToken != null) {
            c.setRequestProperty("Authorization", "Bearer " + userToken);
        } else if (epn != null) {
            c.setRequestProperty("Authorization", "Bearer " + clientToken(proxy));
            c.setRequestProperty("X-PAYPAL-EPN", epn);
        }
        if (body != null) {
            send(c, "application/json", body.toString());
        }
        JsonElement answer = read(c);
        // the foundation services (/v1/mfs...) wrap their answer in {"metadata", "result"}
        return path.startsWith("/v1/mfs") ? answer.getAsJsonObject().get("result") : answer;
    }

    private static String clientToken(Proxy proxy) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + "/v1/oauth2/token").openConnection(proxy);
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Basic b3RoZXItcGhvbmU6YXBw");
        send(c, "application/x-www-form-urlencoded", "grant_type=client_credentials");
        return read(c).getAsJsonObject().get("access_token").getAsString();
    }

    private static void send(HttpURLConnection c, String type, String text) throws IOException {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonElement read(HttpURLConnection c) throws IOException {
        if (c.getResponseCode() >= 300) {
            throw new IOException(c.getRequestMethod() + " " + c.getURL() + ": " + c.getResponseCode());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        String text = out.toString("UTF-8");
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
    }
}
