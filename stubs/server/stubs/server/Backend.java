package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.BackendReplacement.Req;
import stubs.server.BackendReplacement.Resp;

/**
 * Stands in for the wallet backend's routes (top-up API, sign-in and wallet services): the state
 * lives in memory, seeded from backend-data.json; each answer is computed from the request and that
 * state, in the JSON shapes the app's value objects and foundation models read.
 */
final class Backend {

    interface Route {
        Resp run(Req r);
    }

    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();    // token -> user id ("" = client)
    private final Map<String, JsonObject> otps = new LinkedHashMap<>();
    private final Map<String, String> topupTokens = new LinkedHashMap<>(); // token -> access token it was issued to
    private final Map<String, String> clientTokens = new LinkedHashMap<>(); // braintree token -> user id
    private final Map<String, JsonObject> topups = new LinkedHashMap<>();
    private final Map<String, JsonObject> requests = new LinkedHashMap<>();
    private final Map<String, JsonObject> schedules = new LinkedHashMap<>();
    private final Map<String, JsonObject> deviceSettings = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>(); // device id -> push token
    private final Map<String, String> fingerBindings = new LinkedHashMap<>(); // user bind token -> "user device"
    private final List<JsonElement> posted = new ArrayList<>();
    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    Backend(JsonObject data) {
        this.data = data;
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(user.get("id").getAsString(), user);
        }
        // wallet API (telcel.commonFromBase / com.paypal.common.network ITopupServiceInterface)
        on("POST /v1/oauth2/token", this::clientToken);
        on("GET /airtime/app-versions", this::appVersions);
        on("GET /client_token", r -> ok(obj("client_token", issueClientToken("", new JsonObject()))));
        on("POST /v1/wallet/topup-users", this::createUser);
        on("GET /v1/wallet/topup-users", this::getUser);
        on("POST /v1/wallet/topups/carrier-details", r -> ok(obj("carrier", obj("name", carrier(phoneOf(r.obj())).get("name").getAsString()))));
        on("POST /v1/wallet/topups/product-catalogs", this::catalog);
        on("POST /v1/wallet/topups/airtime-balance", this::airtimeBalance);
        on("GET /v1/wallet/topups/@me/topup-token", this::topupToken);
        on("POST /v1/wallet/topups/verify-ba", r -> withUser(r, u -> ok(obj("billing_agreement_exist", u.has("billing_agreement") ? "YES" : "NO"))));
        on("POST /v1/wallet/topups/create-ba", this::createBa);
        on("POST /v1/wallet/topups/fetch-token", r -> withUser(r, u -> ok(obj("client_token", issueClientToken(id(u), paypalConfig(r, u))))));
        on("POST /v1/wallet/topups", this::createTopup);
        on("GET /v1/wallet/topups", this::listTopups);
        on("GET /v1/wallet/topups/([^/]+)", r -> found(topups.get(r.m.group(1)), r));
        on("GET /v1/wallet/topup-requests", this::listRequests);
        on("GET /v1/wallet/topup-requests/([^/]+)", r -> found(requests.get(r.m.group(1)), r));
        on("PATCH /v1/wallet/topup-requests/([^/]+)", this::patchRequest);
        on("POST /v1/wallet/topup-requests", this::createRequest);
        on("POST /v1/wallet/topup-schedules", this::createSchedule);
        on("GET /v1/wallet/topup-schedules", this::listSchedules);
        on("GET /v1/wallet/topup-schedules/([^/]+)", r -> found(schedules.get(r.m.group(1)), r));
        on("PATCH /v1/wallet/topup-schedules/([^/]+)", this::patchSchedule);
        on("POST /v1/wallet/topup-otps", this::createOtp);
        on("POST /v1/wallet/topup-otps/([^/]+)/confirm(?:/mock)?", this::confirmOtp);
        on("POST /v1/wallet/topup-otps/@me/auto-confirm", r -> ok(obj("otp_confirmed", phoneConfirmed(phoneOf(r.obj())))));
        on("GET /v1/customer/devices/([^/]+)/settings/?", r -> ok(settings(r.m.group(1))));
        on("PUT /v1/customer/devices/([^/]+)/settings/?", this::putSettings);
        on("POST /v1/mfsconsumer/offers-search-ads", this::offers);
        on("POST /v1/offers/offers", this::saveOffer);
        // foundation services (ServiceOperation subclasses over Volley)
        on("POST /v1/mfsauth/proxy-auth/token", this::login);
        on("POST /v1/mfsauth/proxy-auth/to_logout", this::logout);
        on("POST /v1/mfsauth/proxy-auth/to_bind-user_for_token", this::bindFinger);
        on("POST /v1/mfsauth/proxy-auth/token_to_unbind-user", r -> {
            // a finger switched off: that device's bindings go
            JsonObject b = r.obj();
            if ("biometric_fingerprint".equals(str(b, "unbindType"))) {
                String device = " " + device(b);
                fingerBindings.values().removeIf(v -> v.endsWith(device));
            }
            return ok(new JsonObject());
        });
        on("POST /v1/mfsonboardingserv/user/onboard", this::onboard);
        on("POST /v1/mfsconsumer/wallet/@me/payment-card/?", this::addCard);
        on("GET /v1/mfsconsumer/wallet/financial-instrument-metadata", this::instrumentMetadata);
        on("GET /v1/mfsconsumer/account", r -> withUser(r, u -> ok(accountContents(u))));
        on("GET /v1/mfsconsumer/wallet/@me/balance", r -> withUser(r, u -> ok(accountBalance(u))));
        on("GET /v1/mfsconsumer/wallet/@me/.*", r -> withUser(r, u -> ok(wallet(u))));
        on("DELETE /v1/mfsconsumer/wallet/@me/payment-card/([^/]+)", this::deleteCard);
        on("PUT /v1/mfsconsumer/wallet/payment-preferences", this::preferred);
        on("GET /v1/mfsconsumer/activity-summary-list", this::activitySummary);
        on("GET /v1/mfsconsumer/activity-details/([^/]+)", this::activityDetails);
        on("GET /v1/mfsinstore/categories", r -> ok(obj("categories", data.get("store_categories"))));
        on("GET /v1/mfsinstore/partner-stores", this::partnerStores);
        on("POST /v1/mfsinstore/paymentagreements/@me/tab/([^/]+)", this::tab);
        on("GET /v1/mfsconsumer/account/profile", r -> withUser(r, u -> ok(profile(u))));
        on("POST /v1/mfsconsumer/account/profile", this::modifyProfile);
        on("POST /v1/mfsconsumer/wallet/devices/([^/]+)/push-notification/(enable|disable)", this::pushNotification);
        on("POST /v1/mfsconsumer/wallet/devices(/.*)?", r -> {
            // a device just registered is not yet confirmed
            JsonObject d = obj("deviceId", r.m.group(1) == null ? uid("DEV") : r.m.group(1));
            d.addProperty("deviceConfirmed", false);
            return ok(d);
        });
        // the app's tracking and log posts are taken; any other call without a route gets an error
        on("POST /v1/(tracking/events|mfsconsumer/logs)", r -> {
            posted.add(r.body);
            return new Resp(200, new JsonObject());
        });
    }

    private void on(String spec, Route route) {
        routes.put(Pattern.compile(spec), route);
    }

    Resp handle(Req r) {
        for (Map.Entry<Pattern, Route> e : routes.entrySet()) {
            Matcher m = e.getKey().matcher(r.method + " " + r.path);
            if (m.matches()) {
                r.m = m;
                synchronized (this) {
                    return foundationEnvelope(r, e.getValue().run(r));
                }
            }
        }
        return foundationEnvelope(r, error(404, "RESOURCE_NOT_FOUND", r.method + " " + r.path));
    }

    /**
     * The foundation services (/v1/mfs...) answer {"metadata": {...}, "result": answer}; a failure's result is a
     * ServiceMessage (objectType, code, kind, title, message) made from the error body, which stays beside it.
     */
    private Resp foundationEnvelope(Req r, Resp resp) {
        if (!r.path.startsWith("/v1/mfs") || !resp.body.isJsonObject()) {
            return resp;
        }
        JsonObject meta = obj("correlationId", uid("COR"));
        meta.addProperty("executionTimeMs", 1);
        JsonObject o = obj("metadata", meta);
        if (resp.status >= 300) {
            JsonObject e = resp.body.getAsJsonObject();
            JsonObject m = obj("objectType", "ServiceMessage");
            m.addProperty("code", str(e, "name"));
            m.addProperty("kind", "Dismiss");
            m.addProperty("title", str(e, "name"));
            m.addProperty("message", str(e, "message"));
            m.addProperty("debugMessage", str(e, "debug_id"));
            o = e.deepCopy();
            o.add("metadata", meta);
            o.add("result", m);
        } else {
            o.add("result", resp.body);
        }
        Resp wrapped = new Resp(resp.status, o);
        wrapped.headers.putAll(resp.headers);
        return wrapped;
    }

    /** The error body: the top-up API's (name, message, debug_id, details) and the foundation's keys. */
    Resp error(int status, String name, String message) {
        JsonObject e = obj("name", name);
        e.addProperty("message", message);
        e.addProperty("debug_id", uid("DBG"));
        e.add("details", new JsonArray());
        e.addProperty("errorCode", name);
        e.addProperty("errorMessage", message);
        return new Resp(status, e);
    }

    // ---- sign-in and identity ----

    private Resp clientToken(Req r) {
        String auth = String.valueOf(r.header("Authorization"));
        if (!auth.startsWith("Basic ") || !"client_credentials".equals(r.form.get("grant_type"))) {
            // RFC 6749 gives a failed client-credentials call a body with error and
            // error_description members; this route answers in the top-up API's error shape (name,
            // message) instead.
            return error(401, "invalid_client", "Client Authentication failed");
        }
        String token = uid("A21");
        tokens.put(token, "");
        JsonObject o = obj("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 28800);
        return ok(o);
    }

    private Resp login(Req r) {
        JsonObject b = r.obj();
        String grant = str(b, "grantType");
        if (grant.contains("client")) {
            String token = uid("A21");
            tokens.put(token, "");
            return ok(obj("firstPartyClientAccessToken", token(token, "ClientAccessToken")));
        }
        for (JsonObject u : users.values()) {
            boolean byEmail = !str(b, "email").isEmpty() && str(b, "email").equalsIgnoreCase(str(u, "email")) && str(b, "password").equals(str(u, "password"));
            boolean byPhone = !str(b, "phone").isEmpty() && str(b, "phone").endsWith(str(u.getAsJsonObject("phone_number"), "national_number"))
                    && (str(b, "pin").equals(str(u, "pin")) || str(b, "password").equals(str(u, "password")));
            // a device the user signed in on (its id token) is known by the device grant
            boolean byDevice = grant.equals("unique_device_identifier") && str(b, "idToken").equals(id(u));
            // a finger linked on this device: the bind token it was given, sent from that device
            boolean byFinger = grant.equals("biometric_fingerprint") && (id(u) + " " + device(b)).equals(fingerBindings.get(str(b, "userBindToken")));
            if (byEmail || byPhone || byDevice || byFinger) {
                String token = uid("A21");
                tokens.put(token, id(u));
                JsonObject o = obj("firstPartyUserAccessToken", token(token, "UserAccessToken_AuthenticatedState"));
                o.addProperty("idToken", id(u));
                o.add("accountProfile", profile(u));
                if (str(b, "thirdPartyAuthorizationType").equals("token") && !str(b, "ecViewUrl").isEmpty()) {
                    // a checkout page's token for the page it was asked for
                    String ec = uid("A21");
                    tokens.put(ec, id(u));
                    o.add("ecTransactionAccessToken", token(ec, "UserAccessToken_AuthenticatedState"));
                }
                return ok(o);
            }
        }
        return error(401, "INVALID_CREDENTIALS", "The credentials are not those of a known user");
    }

    /** A foundation Token: its value, lifetime and the authentication tier it stands for. */
    private JsonObject token(String value, String tier) {
        JsonObject t = obj("tokenValue", value);
        t.addProperty("tokenType", "Bearer");
        t.addProperty("authenticationTier", tier);
        t.addProperty("expirationInSeconds", 900);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        t.addProperty("expires", iso.format(new java.util.Date(System.currentTimeMillis() + 900_000L)));
        return t;
    }

    /** Links a finger on a device to the signed-in user (its id token): a new bind token, in place of that device's last one. */
    private Resp bindFinger(Req r) {
        JsonObject b = r.obj();
        String user = str(b, "idToken");
        if (!str(b, "bindType").equals("biometric_fingerprint") || !users.containsKey(user) || !tokens.containsValue(user) || device(b).isEmpty()) {
            return error(401, "UNAUTHORIZED", "No signed-in user to bind a finger to on this device");
        }
        String binding = user + " " + device(b);
        fingerBindings.values().remove(binding);
        String token = uid("UBT");
        fingerBindings.put(token, binding);
        return ok(obj("userBindToken", token));
    }

    /** The device a sign-in service request names (its deviceInfo's identifier), or "". */
    private static String device(JsonObject b) {
        JsonElement info = new JsonParser().parse(str(b, "deviceInfo"));
        return info.isJsonObject() ? str(info.getAsJsonObject(), "device_identifier") : "";
    }

    private Resp logout(Req r) {
        // the log-out form names the user's token; its Authorization is the app's client id
        tokens.remove(r.form.get("userAccessToken"));
        return ok(new JsonObject());
    }

    private String bearer(Req r) {
        String auth = String.valueOf(r.header("Authorization"));
        return auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth;
    }

    /** The caller: the user of a user token, else the user named by the EPN header. */
    private JsonObject caller(Req r) {
        String uid = tokens.get(bearer(r));
        if (uid != null && !uid.isEmpty()) {
            return users.get(uid);
        }
        String epn = r.header("X-PAYPAL-EPN");
        for (JsonObject u : users.values()) {
            if (epn != null && epn.equals(str(u, "epn"))) {
                return u;
            }
        }
        return null;
    }

    private interface UserRoute {
        Resp run(JsonObject user);
    }

    private Resp withUser(Req r, UserRoute route) {
        if (!tokens.containsKey(bearer(r))) {
            return error(401, "AUTHORIZATION_EXCEPTION", "AUTHORIZATION_EXCEPTION");
        }
        JsonObject u = caller(r);
        return u == null ? error(404, "TOPUP_USER_EXCEPTION", "CUSTOMER_NOT_EXIST") : route.run(u);
    }

    private Resp withEpn(Resp resp, JsonObject u) {
        return resp.header("X-PAYPAL-EPN", str(u, "epn")).header("X-PAYPAL-PEPN", str(u, "pepn"));
    }

    private Resp appVersions(Req r) {
        JsonElement apps = data.getAsJsonObject("app_versions").get(String.valueOf(r.query.get("platform")).toLowerCase());
        if (apps == null) {
            return error(400, "VALIDATION_ERROR", "Unknown platform");
        }
        return ok(obj("airtime_apps", apps));
    }

    /** The holder of this e-mail cancels the billing agreement on the PayPal site (outside the app). */
    synchronized void revokeAgreement(String email) {
        for (JsonObject u : users.values()) {
            if (email.equals(str(u, "email"))) {
                u.remove("billing_agreement");
            }
        }
    }

    /** Publishes the lowest app version still served on a platform (what app-versions answers). */
    synchronized void setMinVersion(String platform, String minVersion) {
        data.getAsJsonObject("app_versions").getAsJsonArray(platform).get(0).getAsJsonObject().addProperty("min_version", minVersion);
    }

    /** Creates a user (under 18 through the top-up API, adult through onboarding) from its phone. */
    private Resp createUser(Req r) {
        JsonObject b = r.obj();
        JsonObject phone = phoneOf(b);
        if (str(phone, "national_number").isEmpty()) {
            return error(400, "VALIDATION_ERROR", "INTERNAL_VALIDATION_ERROR");
        }
        JsonObject u = userByPhone(phone);
        if (u == null) {
            u = newUser(b, phone);
            u.addProperty("under_18", true);
        }
        JsonObject o = obj("id", id(u));
        o.addProperty("status", "CREATED");
        return withEpn(new Resp(201, o), u);
    }

    private JsonObject newUser(JsonObject b, JsonObject phone) {
        JsonObject u = new JsonObject();
        u.addProperty("id", uid("U"));
        u.addProperty("epn", uid("EPN"));
        u.addProperty("pepn", uid("PEPN"));
        u.add("name", b.has("name") && b.get("name").isJsonObject() ? b.get("name") : obj("given_name", str(b, "firstName")));
        u.add("phone_number", phone);
        for (String k : new String[]{"email", "password", "pin", "birth_date"}) {
            if (b.has(k)) {
                u.add(k, b.get(k));
            }
        }
        u.add("cards", new JsonArray());
        users.put(id(u), u);
        return u;
    }

    private Resp getUser(Req r) {
        return withUser(r, u -> {
            JsonObject o = obj("name", u.get("name"));
            o.add("phone_number", u.get("phone_number"));
            return withEpn(ok(o), u);
        });
    }

    /** Onboards an adult from the sign-up form's fields ([{"fieldId": "credentials.email", "value": ...}, ...]). */
    private Resp onboard(Req r) {
        JsonObject b = r.obj();
        JsonObject f = new JsonObject();
        for (JsonElement e : b.has("fields") ? b.getAsJsonArray("fields") : new JsonArray()) {
            f.add(str(e.getAsJsonObject(), "fieldId"), e.getAsJsonObject().get("value"));
        }
        JsonObject phone = obj("country_code", String.valueOf(
                com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getCountryCodeForRegion(str(b, "country"))));
        phone.addProperty("national_number", str(f, "primaryPhone").replaceAll("\\D", ""));
        if (str(f, "credentials.email").isEmpty() || str(phone, "national_number").isEmpty() || userByPhone(phone) != null) {
            return error(400, "VALIDATION_ERROR", userByPhone(phone) != null ? "DUPLICATE_REQUEST" : "INTERNAL_VALIDATION_ERROR");
        }
        JsonObject name = obj("given_name", str(f, "legalName.firstName"));
        name.addProperty("surname", str(f, "legalName.lastName"));
        JsonObject fields = obj("name", name);
        fields.add("email", f.get("credentials.email"));
        fields.add("password", f.get("credentials.password"));
        fields.add("birth_date", f.get("dateOfBirth"));
        JsonObject u = newUser(fields, phone);
        String token = uid("A21");
        tokens.put(token, id(u));
        JsonObject t = obj("firstPartyUserAccessToken", token(token, "UserAccessToken_AuthenticatedState"));
        t.addProperty("idToken", id(u));
        t.add("accountProfile", profile(u));
        return ok(obj("tokenResultProxy", t));
    }

    // ---- OTP ----

    private Resp createOtp(Req r) {
        JsonObject phone = phoneOf(r.obj());
        if (str(phone, "national_number").isEmpty()) {
            return error(400, "VALIDATION_ERROR", "INTERNAL_VALIDATION_ERROR");
        }
        JsonObject otp = obj("phone_number", phone);
        otp.addProperty("pin", String.format("%06d", random.nextInt(1000000)));
        String id = uid("OTP");
        otps.put(id, otp);
        System.out.println("[backend] OTP " + str(otp, "pin") + " sent to " + str(phone, "national_number"));
        return new Resp(201, obj("id", id));
    }

    /** The code last sent to a phone number, as its holder reads it from the SMS. */
    public synchronized String issuedCode(String nationalNumber) {
        String pin = null;
        for (JsonObject o : otps.values()) {
            if (str(o.getAsJsonObject("phone_number"), "national_number").equals(nationalNumber)) {
                pin = str(o, "pin");
            }
        }
        return pin;
    }

    private Resp confirmOtp(Req r) {
        JsonObject otp = otps.get(r.m.group(1));
        if (otp == null) {
            return error(404, "VALIDATION_ERROR", "TRANSACTION_NOT_FOUND");
        }
        if (!str(otp, "pin").equals(str(r.obj(), "pin"))) {
            // the name the app tells a wrong code by (ui.BaseActivity.onFailure)
            return error(400, "VALIDATION_ERROR", "INVALID_OTP_PIN");
        }
        otp.addProperty("confirmed", true);
        JsonObject u = userByPhone(otp.getAsJsonObject("phone_number"));
        Resp resp = ok(obj("status", "CONFIRMED"));
        return u == null ? resp : withEpn(resp, u);
    }

    private boolean phoneConfirmed(JsonObject phone) {
        JsonObject u = userByPhone(phone);
        if (u != null && u.has("confirmed")) {
            return true;
        }
        for (JsonObject o : otps.values()) {
            if (o.has("confirmed") && samePhone(o.getAsJsonObject("phone_number"), phone)) {
                return true;
            }
        }
        return false;
    }

    // ---- catalog, tokens, billing agreement, top-ups ----

    private JsonObject carrier(JsonObject phone) {
        String n = str(phone, "national_number");
        for (JsonElement c : data.getAsJsonArray("carriers")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("prefixes")) {
                if (n.startsWith(p.getAsString())) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Resp catalog(Req r) {
        JsonObject phone = phoneOf(r.obj());
        // asked by country alone (the app's cached catalog), the country's carrier answers
        boolean byCountry = str(phone, "national_number").isEmpty() && str(r.obj(), "country_code").equals(data.get("country_code").getAsString());
        JsonObject c = byCountry ? data.getAsJsonArray("carriers").get(0).getAsJsonObject() : carrier(phone);
        if (c == null) {
            return error(400, "PARTNER_SYSTEM_ERROR", "NUMBER_UNKNOWN");
        }
        JsonObject line = obj("name", c.get("name").getAsString());
        line.add("identifier", c.get("identifier"));
        JsonArray products = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("products")) {
            JsonObject prod = obj("identifier", str(p.getAsJsonObject(), "identifier"));
            prod.add("country_code", data.get("country_code"));
            JsonObject amount = obj("amount", str(p.getAsJsonObject(), "amount"));
            amount.add("currency_code", data.get("currency_code"));
            prod.add("price", obj("amount", amount));
            products.add(prod);
        }
        line.add("products", products);
        JsonObject o = obj("product_lines", line);
        // the onboarding module's reader (vo.ProductCatalogRespVO) takes the lines as a list in "product_catalog"
        o.add("product_catalog", obj("product_lines", array(line)));
        return ok(o);
    }

    private Resp airtimeBalance(Req r) {
        JsonObject phone = phoneOf(r.obj());
        if (carrier(phone) == null) {
            return error(400, "PARTNER_SYSTEM_ERROR", "NUMBER_UNKNOWN");
        }
        int sum = 0;
        for (JsonObject t : topups.values()) {
            if (samePhone(t.getAsJsonObject("instrument").getAsJsonObject("phone_number"), phone)) {
                sum += Integer.parseInt(str(t.getAsJsonObject("topup_amount"), "value")) / 100;
            }
        }
        JsonObject balance = obj("available_balance", obj("value", String.valueOf(sum)));
        balance.getAsJsonObject("available_balance").add("unit", data.get("currency_code"));
        JsonObject o = obj("balances", array(balance));
        o.addProperty("status", "ACTIVE");
        o.addProperty("subscriber_type", "PREPAID");
        return ok(o);
    }

    /** A one-use token for the next top-up; the app asks for it with its client access token. */
    private Resp topupToken(Req r) {
        if (!tokens.containsKey(bearer(r))) {
            return error(401, "AUTHORIZATION_EXCEPTION", "AUTHORIZATION_EXCEPTION");
        }
        String t = uid("TT");
        topupTokens.put(t, bearer(r));
        return ok(obj("topup_token", t));
    }

    /** A client token carries its configuration (as the payments service's do): here the PayPal part. */
    private String issueClientToken(String userId, JsonObject paypal) {
        JsonObject config = obj("authorizationFingerprint", uid("BT"));
        config.add("paypal", paypal);
        String t = Base64.getEncoder().encodeToString(config.toString().getBytes());
        clientTokens.put(t, userId);
        return t;
    }

    /** The agreement approval page on the host the app called, and the payer: the signed-in user. */
    private static JsonObject paypalConfig(Req r, JsonObject u) {
        JsonObject paypal = obj("approvalUrl", "https://" + r.header("Host") + "/v1/billing-agreements/approve?ba_token=" + uid("BA-"));
        paypal.addProperty("payerEmail", str(u, "email"));
        return paypal;
    }

    /** Accepts the nonce that the payments service hands out for an agreement approved under a client token from fetch-token. */
    private Resp createBa(Req r) {
        return withUser(r, u -> {
            String nonce = str(r.obj(), "nonce");
            String clientToken = nonce.startsWith("nonce-") ? nonce.substring(6) : "";
            if (!id(u).equals(clientTokens.remove(clientToken))) {
                return error(400, "BRAINTREE_ERROR", "BRAINTREE_ERROR");
            }
            u.addProperty("billing_agreement", uid("B-"));
            return ok(obj("status", "SUCCESS"));
        });
    }

    private Resp createTopup(Req r) {
        return withUser(r, u -> {
            JsonObject b = r.obj();
            if (!topupTokens.containsKey(str(b, "topup_token"))) {
                return error(400, "VALIDATION_ERROR", "EXPIRED");
            }
            if (!u.has("billing_agreement")) {
                return error(400, "PARTNER_SYSTEM_ERROR", "BA_REVOKED");
            }
            JsonObject instrument = b.getAsJsonObject("instrument");
            JsonObject c = instrument == null ? null : carrier(instrument.getAsJsonObject("phone_number"));
            String productId = b.has("product_details") ? str(b.getAsJsonObject("product_details"), "partner_product_id") : "";
            JsonObject product = null;
            for (JsonElement p : c == null ? new JsonArray() : c.getAsJsonArray("products")) {
                if (productId.equals(str(p.getAsJsonObject(), "identifier"))) {
                    product = p.getAsJsonObject();
                }
            }
            if (product == null) {
                return error(400, "PARTNER_SYSTEM_ERROR", c == null ? "NUMBER_UNKNOWN" : "INVALID_AMOUNT");
            }
            String requestId = str(b, "topup_request_id");
            JsonObject request = requests.get(requestId);
            if (!requestId.isEmpty() && (request == null || !"INITIATED".equals(str(request, "status")))) {
                return error(400, "VALIDATION_ERROR", "INVALID_OPERATION");
            }
            topupTokens.remove(str(b, "topup_token")); // used up by the top-up it made
            String id = uid("T");
            JsonObject t = obj("id", id);
            t.addProperty("transaction_id", id);
            t.addProperty("status", "COMPLETED");
            t.add("instrument", instrument);
            t.add("topup_amount", amount(Integer.parseInt(str(product, "amount")) * 100));
            t.add("sender", sender(u));
            t.addProperty("merch_ref_id", uid("M"));
            t.addProperty("partner_ref_id", uid("P"));
            t.addProperty("time_updated", now());
            t.addProperty("owner", id(u));
            topups.put(id, t);
            if (request != null) {
                request.addProperty("status", "APPROVED");
                request.addProperty("time_updated", now());
            }
            JsonObject o = obj("transaction_id", id);
            o.addProperty("status", "success");
            o.addProperty("send_attempt", "1");
            o.addProperty("carrier_reference_number", str(t, "partner_ref_id"));
            return new Resp(201, o);
        });
    }

    /** SENDER: top-ups I paid; RECEIVER: top-ups to my phone. */
    private Resp listTopups(Req r) {
        return withUser(r, u -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : topups.values()) {
                boolean mine = "RECEIVER".equalsIgnoreCase(r.query.get("role"))
                        ? samePhone(t.getAsJsonObject("instrument").getAsJsonObject("phone_number"), u.getAsJsonObject("phone_number"))
                        : id(u).equals(str(t, "owner"));
                if (mine && statusMatches(r, t)) {
                    list.add(t);
                }
            }
            return ok(obj("topup_transactions_list", list));
        });
    }

    // ---- top-up requests ----

    private Resp createRequest(Req r) {
        return withUser(r, u -> {
            JsonObject b = r.obj();
            JsonObject approver = b.has("sender") ? userByPhone(b.getAsJsonObject("sender").getAsJsonObject("phone_number")) : null;
            if (approver == null) {
                return error(400, "VALIDATION_ERROR", "INVALID_APPROVER");
            }
            if (approver.has("under_18")) {
                return error(400, "TOPUP_USER_EXCEPTION", "ERROR_MESSAGE_REQUEST_TO_UNDER_AGE_USER");
            }
            String id = uid("R");
            JsonObject q = b.deepCopy();
            q.addProperty("id", id);
            q.addProperty("request_id", id);
            q.addProperty("status", "INITIATED");
            q.addProperty("requester", id(u));
            q.addProperty("approver", id(approver));
            q.add("instrument", sender(u));  // the phone to top up: the requester's
            q.addProperty("time_created", now());
            q.addProperty("time_updated", now());
            q.addProperty("reminders", 0);
            requests.put(id, q);
            return new Resp(201, null);
        });
    }

    private Resp listRequests(Req r) {
        return withUser(r, u -> {
            String role = String.valueOf(r.query.get("role")).toUpperCase();
            JsonArray list = new JsonArray();
            for (JsonObject q : requests.values()) {
                // no role: the requests of both roles, each marked with the caller's role in it
                String mine = id(u).equals(str(q, "approver")) ? "APPROVER" : id(u).equals(str(q, "requester")) ? "REQUESTER" : null;
                if (mine != null && (role.equals(mine) || "NULL".equals(role)) && statusMatches(r, q)) {
                    JsonObject e = q.deepCopy();
                    e.addProperty("role", mine);
                    list.add(e);
                }
            }
            return ok(obj("topup_requests_list", list));
        });
    }

    /** REJECTED by the approver; CANCELLED or REMIND by the requester; only from INITIATED. */
    private Resp patchRequest(Req r) {
        return withUser(r, u -> {
            JsonObject q = requests.get(r.m.group(1));
            if (q == null) {
                return error(404, "VALIDATION_ERROR", "TRANSACTION_NOT_FOUND");
            }
            for (JsonElement op : r.arr()) {
                String value = str(op.getAsJsonObject(), "value");
                String who = "REJECTED".equals(value) ? "approver" : "requester";
                if (!id(u).equals(str(q, who))) {
                    return error(403, "VALIDATION_ERROR", "REJECTED".equals(value) ? "INVALID_APPROVER" : "INVALID_REQUESTER");
                }
                if (!"INITIATED".equals(str(q, "status")) || !str(op.getAsJsonObject(), "from").equals(str(q, "status"))) {
                    return error(400, "VALIDATION_ERROR", "INVALID_OPERATION");
                }
                if ("REMIND".equals(value)) {
                    q.addProperty("reminders", q.get("reminders").getAsInt() + 1);
                } else {
                    q.addProperty("status", value);
                }
                q.addProperty("time_updated", now());
            }
            return ok(obj("status", str(q, "status")));
        });
    }

    // ---- schedules ----

    private Resp createSchedule(Req r) {
        return withUser(r, u -> {
            JsonObject b = r.obj();
            if (!u.has("billing_agreement")) {
                return error(400, "PARTNER_SYSTEM_ERROR", "BA_REVOKED");
            }
            if (str(b, "recurrence").isEmpty() || str(b, "start_date").isEmpty() || !b.has("instrument")) {
                return error(400, "VALIDATION_ERROR", "INTERNAL_VALIDATION_ERROR");
            }
            String id = uid("S");
            JsonObject s = b.deepCopy();
            s.addProperty("schedule_id", id);
            s.addProperty("request_id", id);
            s.addProperty("status", "RUNNING");
            s.addProperty("owner", id(u));
            s.addProperty("time_created", now());
            s.addProperty("time_updated", now());
            schedules.put(id, s);
            return new Resp(201, null);
        });
    }

    private Resp listSchedules(Req r) {
        return withUser(r, u -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : schedules.values()) {
                if (id(u).equals(str(s, "owner")) && statusMatches(r, s)) {
                    list.add(s);
                }
            }
            JsonObject o = obj("topup_schedules_list", list);
            o.add("links", new JsonArray());
            return ok(o);
        });
    }

    /**
     * Each entry replaces one field (status, start_date, recurrence, topup_amount, product_catalogue), or on a
     * "field.member" path (topup_amount.value, topup_amount.currency_code) one member of that object. All
     * entries are checked before any is applied: a patch is applied whole or not at all.
     */
    private Resp patchSchedule(Req r) {
        return withUser(r, u -> {
            JsonObject s = schedules.get(r.m.group(1));
            if (s == null || !id(u).equals(str(s, "owner"))) {
                return error(404, "VALIDATION_ERROR", "TRANSACTION_NOT_FOUND");
            }
            for (JsonElement e : r.arr()) {
                String[] path = str(e.getAsJsonObject(), "path").replaceAll("^/", "").split("\\.", 2);
                if (path.length == 1 ? !s.has(path[0]) && !"product_catalogue".equals(path[0])
                        : !(s.get(path[0]) instanceof JsonObject && s.getAsJsonObject(path[0]).has(path[1]))) {
                    return error(400, "VALIDATION_ERROR", "INVALID_OPERATION");
                }
            }
            for (JsonElement e : r.arr()) {
                JsonObject op = e.getAsJsonObject();
                String field = str(op, "path").replaceAll("^/", "");
                JsonElement v = op.get("value");
                if ("topup_amount".equals(field) && v.isJsonPrimitive()) {
                    v = amount(Integer.parseInt(v.getAsString()));
                }
                JsonObject target = field.contains(".") ? s.getAsJsonObject(field.substring(0, field.indexOf('.'))) : s;
                target.add(field.substring(field.indexOf('.') + 1), v);
            }
            s.addProperty("time_updated", now());
            return ok(s);
        });
    }

    // ---- notification settings, offers ----

    private JsonObject settings(String device) {
        return deviceSettings.computeIfAbsent(device, d -> data.getAsJsonObject("notification_settings").deepCopy());
    }

    private Resp putSettings(Req r) {
        JsonObject s = settings(r.m.group(1));
        for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
            if (s.has(e.getKey())) {
                s.add(e.getKey(), e.getValue());
            }
        }
        return ok(s);
    }

    /** Ads of the placements asked for. */
    private Resp offers(Req r) {
        JsonArray ads = new JsonArray();
        JsonArray placements = r.obj().has("targetPlacements") ? r.obj().getAsJsonArray("targetPlacements") : new JsonArray();
        for (JsonElement p : placements) {
            JsonElement ad = data.getAsJsonObject("ads").get(str(p.getAsJsonObject(), "placementCode"));
            if (ad != null) {
                ads.add(ad);
            }
        }
        JsonObject result = obj("ads", ads);
        result.addProperty("objectType", "result");
        result.add("warnings", new JsonArray());
        // its path is a foundation one: the envelope adds "metadata" and puts this under "result"
        return ok(result);
    }

    private Resp saveOffer(Req r) {
        JsonObject b = r.obj();
        if (str(b, "offer_program_id").isEmpty()) {
            return error(400, "VALIDATION_ERROR", "INVALID_REQUEST_DATA");
        }
        return withUser(r, u -> {
            JsonObject o = obj("offer_id", uid("OF"));
            o.add("offer_type", b.get("offer_type"));
            o.add("offer_program_id", b.get("offer_program_id"));
            o.addProperty("redemption_code", uid("RC"));
            o.addProperty("lifecycle_status", "SAVED");
            if (!u.has("offers")) {
                u.add("offers", new JsonArray());
            }
            u.getAsJsonArray("offers").add(o);
            return new Resp(201, o);
        });
    }

    /** The offer programs a user (by e-mail) has saved. */
    public synchronized List<String> savedOfferPrograms(String email) {
        List<String> programs = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (email.equals(str(u, "email")) && u.has("offers")) {
                for (JsonElement o : u.getAsJsonArray("offers")) {
                    programs.add(str(o.getAsJsonObject(), "offer_program_id"));
                }
            }
        }
        return programs;
    }

    // ---- wallet: cards, preference, balance ----

    private JsonObject wallet(JsonObject u) {
        JsonObject w = obj("paymentCards", u.getAsJsonArray("cards"));
        w.add("accountBalance", obj("total", obj("value", balanceOf(u))));
        w.getAsJsonObject("accountBalance").getAsJsonObject("total").add("currencyCode", data.get("currency_code"));
        return w;
    }

    /** The account's funding instruments as the foundation reads them: each linked card and bank account an artifact. */
    private JsonObject accountContents(JsonObject u) {
        JsonObject availability = new JsonObject();
        for (String k : new String[]{"accountDetails", "deviceDetails", "creditAccounts", "privateLabelCreditCards",
                "loyaltyCards", "giftCards", "paypalSpecificBalance"}) {
            availability.addProperty(k + "Available", false);
        }
        for (String k : new String[]{"bankAccounts", "credebitCards", "paymentPreferences"}) {
            availability.addProperty(k + "Available", true);
        }
        JsonArray artifacts = new JsonArray();
        java.util.Calendar now = java.util.Calendar.getInstance();
        for (JsonElement e : u.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            JsonElement t = card.get("cardType");
            String type = t != null && t.isJsonObject() ? str(t.getAsJsonObject(), "type") : str(card, "cardType");
            JsonObject a = obj("objectType", "CredebitCard");
            a.add("uniqueId", card.get("uniqueId"));
            JsonObject cardType = obj("uniqueId", type);
            cardType.addProperty("name", type);
            cardType.addProperty("type", type);
            cardType.addProperty("shortName", type);
            a.add("cardType", cardType);
            a.add("cardNumberPartial", card.get("cardNumberPartial"));
            int month = card.get("expirationMonth").getAsInt();
            int year = card.get("expirationYear").getAsInt();
            // the app sends the year in two digits (28), others in four (2028)
            int thisYear = year < 100 ? now.get(java.util.Calendar.YEAR) % 100 : now.get(java.util.Calendar.YEAR);
            a.addProperty("expirationMonth", month);
            a.addProperty("expirationYear", year);
            a.addProperty("expired", year < thisYear
                    || year == thisYear && month < now.get(java.util.Calendar.MONTH) + 1);
            a.addProperty("cardHolderFirstName", str(u.getAsJsonObject("name"), "given_name"));
            a.addProperty("cardHolderLastName", str(u.getAsJsonObject("name"), "surname"));
            a.add("largeImage", obj("front", obj("url", "https://www.paypal.com/airtime/cards/" + type.toLowerCase() + ".png")));
            if (card.has("billingAddress")) {
                JsonObject address = card.getAsJsonObject("billingAddress").deepCopy();
                address.addProperty("uniqueId", "AD-" + str(card, "uniqueId"));
                address.addProperty("primary", true);
                a.add("billingAddress", address);
            }
            a.addProperty("usable", true);
            a.addProperty("userOnlinePreferred", false);
            a.addProperty("userOnlinePreferable", true);
            a.add("userOfflinePreferred", card.get("isPreferred"));
            a.addProperty("userOfflinePreferable", true);
            artifacts.add(a);
        }
        for (JsonElement e : u.has("bank_accounts") ? u.getAsJsonArray("bank_accounts") : new JsonArray()) {
            JsonObject account = e.getAsJsonObject();
            JsonObject a = obj("objectType", "BankAccount");
            a.add("uniqueId", account.get("uniqueId"));
            a.add("bank", account.get("bank"));
            JsonObject accountType = obj("uniqueId", account.get("accountType"));
            accountType.add("name", account.get("accountType"));
            accountType.add("type", account.get("accountType"));
            a.add("accountType", accountType);
            a.add("accountNumberPartial", account.get("accountNumberPartial"));
            a.add("currencyCode", data.get("currency_code"));
            a.add("confirmed", account.get("confirmed"));
            a.addProperty("usable", true);
            a.addProperty("userOnlinePreferred", false);
            a.addProperty("userOnlinePreferable", true);
            a.addProperty("userOfflinePreferred", false);
            a.addProperty("userOfflinePreferable", true);
            artifacts.add(a);
        }
        JsonObject o = obj("availability", availability);
        o.add("artifacts", artifacts);
        return o;
    }

    private static long balanceOf(JsonObject u) {
        return u.has("balance") ? u.get("balance").getAsLong() : 0;
    }

    /** The user's PayPal balance (start data "balance", in cents; top-ups are paid through the billing agreement). */
    private JsonObject accountBalance(JsonObject u) {
        JsonObject zero = obj("value", 0);
        zero.add("currencyCode", data.get("currency_code"));
        JsonObject own = obj("value", balanceOf(u));
        own.add("currencyCode", data.get("currency_code"));
        JsonObject balance = obj("currencyCode", data.get("currency_code"));
        for (String k : new String[]{"total", "available", "pending"}) {
            balance.add(k, "pending".equals(k) ? zero : own);
        }
        JsonObject o = obj("convertedBalance", balance);
        o.add("currencyBalances", array(balance));
        o.addProperty("usable", true);
        o.addProperty("userOnlinePreferred", false);
        o.addProperty("userOnlinePreferable", true);
        o.addProperty("userOfflinePreferred", false);
        o.addProperty("userOfflinePreferable", false);
        return o;
    }

    private Resp addCard(Req r) {
        return withUser(r, u -> {
            JsonObject b = r.obj();
            String number = str(b, "cardNumber").replaceAll("\\D", "");
            if (number.length() < 12 || !luhn(number)) {
                return error(400, "INVALID_CARD", "The card number is not valid");
            }
            JsonObject card = obj("uniqueId", uid("CC"));
            card.addProperty("cardNumberPartial", number.substring(number.length() - 4));
            // the app names the brand under "type"
            card.add("cardType", b.has("type") ? b.get("type") : b.get("cardType"));
            card.add("expirationMonth", b.get("expirationMonth"));
            card.add("expirationYear", b.get("expirationYear"));
            if (b.has("billingAddress") && b.get("billingAddress").isJsonObject()) {
                card.add("billingAddress", b.get("billingAddress"));
            }
            card.addProperty("isPreferred", u.getAsJsonArray("cards").size() == 0);
            u.getAsJsonArray("cards").add(card);
            // answered as the wallet lists it (a CredebitCard artifact; the cards come first)
            JsonArray artifacts = accountContents(u).getAsJsonArray("artifacts");
            return ok(artifacts.get(u.getAsJsonArray("cards").size() - 1).getAsJsonObject());
        });
    }

    /** The rules (brands, lengths, patterns) for adding a card in the country asked: the only kind the data holds. */
    private Resp instrumentMetadata(Req r) {
        return withUser(r, u -> {
            if (!"CARD".equals(r.query.get("instrument-type")) || !"ADD".equals(r.query.get("instrument-action"))
                    || !data.get("country_code").getAsString().equals(r.query.get("country"))) {
                return ok(new JsonObject());
            }
            JsonObject action = obj("actionType", displayable("type", "ADD", "Agregar"));
            action.add("financialInstrumentMetadataDefinitionList", data.get("card_brands"));
            JsonObject type = obj("instrumentType", displayable("type", "CARD", "Tarjeta"));
            type.add("financialInstrumentMetadataActionList", array(action));
            return ok(obj("financialInstrumentMetadataTypeList", array(type)));
        });
    }

    private static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private Resp deleteCard(Req r) {
        return withUser(r, u -> {
            JsonArray cards = u.getAsJsonArray("cards");
            for (int i = 0; i < cards.size(); i++) {
                if (r.m.group(1).equals(str(cards.get(i).getAsJsonObject(), "uniqueId"))) {
                    cards.remove(i);
                    return ok(new JsonObject());
                }
            }
            return error(404, "RESOURCE_NOT_FOUND", "No such card");
        });
    }

    private Resp preferred(Req r) {
        return withUser(r, u -> {
            String want = r.body.toString();
            boolean found = false;
            for (JsonElement c : u.getAsJsonArray("cards")) {
                boolean is = want.contains(str(c.getAsJsonObject(), "uniqueId"));
                c.getAsJsonObject().addProperty("isPreferred", is);
                found |= is;
            }
            return found ? ok(wallet(u)) : error(404, "RESOURCE_NOT_FOUND", "No such funding instrument");
        });
    }

    // ---- profile (foundation AccountProfile keys), push subscriptions ----

    private JsonObject profile(JsonObject u) {
        JsonObject name = u.getAsJsonObject("name");
        JsonObject p = obj("uniqueId", id(u));
        p.add("countryCode", data.get("country_code"));
        p.addProperty("firstName", str(name, "given_name"));
        p.addProperty("lastName", str(name, "surname"));
        p.addProperty("displayName", (str(name, "given_name") + " " + str(name, "surname")).trim());
        JsonArray emails = new JsonArray();
        if (!str(u, "email").isEmpty()) {
            JsonObject e = obj("uniqueId", "EM" + id(u));
            e.add("emailAddress", u.get("email"));
            e.addProperty("confirmed", true);
            e.addProperty("primary", true);
            emails.add(e);
        }
        p.add("emails", emails);
        JsonObject phone = obj("uniqueId", "PH" + id(u));
        phone.add("phoneNumber", u.getAsJsonObject("phone_number").get("national_number"));
        phone.add("countryCode", u.getAsJsonObject("phone_number").get("country_code"));
        JsonObject type = obj("uniqueId", "MOBILE");
        type.addProperty("name", "MOBILE");
        phone.add("phoneType", type);
        phone.addProperty("linked", true);
        phone.addProperty("primary", true);
        phone.addProperty("confirmed", u.has("confirmed") && u.get("confirmed").getAsBoolean());
        JsonArray phones = new JsonArray();
        phones.add(phone);
        p.add("phones", phones);
        p.add("addresses", u.has("addresses") ? u.get("addresses") : new JsonArray());
        if (u.has("photo")) {
            p.add("photo", u.get("photo"));
        }
        return p;
    }

    /** Applies the photo updates and address additions of a profile modify call: an image must be one the server can read. */
    private Resp modifyProfile(Req r) {
        return withUser(r, u -> {
            JsonArray results = new JsonArray();
            for (JsonElement item : r.obj().has("profileItems") ? r.obj().getAsJsonArray("profileItems") : new JsonArray()) {
                JsonObject i = item.getAsJsonObject();
                if ("ADD".equals(str(i, "action")) && i.has("address")) {
                    JsonObject address = i.getAsJsonObject("address").deepCopy();
                    address.addProperty("uniqueId", uid("AD"));
                    if (!u.has("addresses")) {
                        u.add("addresses", new JsonArray());
                    }
                    for (JsonElement a : u.getAsJsonArray("addresses")) {
                        if (address.has("primary") && address.get("primary").getAsBoolean()) {
                            a.getAsJsonObject().addProperty("primary", false);
                        }
                    }
                    u.getAsJsonArray("addresses").add(address);
                    results.add(obj("success", true));
                    continue;
                }
                if (!"UPDATE".equals(str(i, "action")) || !i.has("photo")) {
                    return error(400, "VALIDATION_ERROR", "Unsupported profile change");
                }
                java.awt.image.BufferedImage image;
                try {
                    image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                            Base64.getMimeDecoder().decode(str(i.getAsJsonObject("photo"), "data"))));
                } catch (java.io.IOException | IllegalArgumentException e) {
                    image = null;
                }
                if (image == null) {
                    return error(400, "INVALID_IMAGE", "The photo is not a readable image");
                }
                JsonObject photo = obj("url", "https://www.paypal.com/v1/mfsconsumer/account/photo/" + uid("IMG"));
                photo.addProperty("width", String.valueOf(image.getWidth()));
                photo.addProperty("height", String.valueOf(image.getHeight()));
                u.add("photo", photo);
                results.add(obj("success", true));
            }
            return ok(obj("profileResults", results));
        });
    }

    private Resp pushNotification(Req r) {
        return withUser(r, u -> {
            String token = str(r.obj(), "deviceToken");
            if (token.isEmpty()) {
                return error(400, "VALIDATION_ERROR", "deviceToken");
            }
            boolean enable = "enable".equals(r.m.group(2));
            if (enable) {
                pushTokens.put(r.m.group(1), token);
            } else {
                pushTokens.remove(r.m.group(1));
            }
            JsonObject o = obj("deviceToken", token);
            o.addProperty("status", enable ? "ENABLED" : "DISABLED");
            return ok(o);
        });
    }

    /** The profile photo of the user with this e-mail as "WIDTHxHEIGHT", or null. */
    synchronized String photoSize(String email) {
        for (JsonObject u : users.values()) {
            if (email.equals(str(u, "email")) && u.has("photo")) {
                JsonObject photo = u.getAsJsonObject("photo");
                return str(photo, "width") + "x" + str(photo, "height");
            }
        }
        return null;
    }

    /** The push token a device has enabled notifications with, or null. */
    synchronized String pushToken(String deviceId) {
        return pushTokens.get(deviceId);
    }

    // ---- PayPal activity: each top-up the user paid is a completed payment to the carrier ----

    /** One page per filter sent (by its filterId), newest first. */
    private Resp activitySummary(Req r) {
        return withUser(r, u -> {
            JsonArray results = new JsonArray();
            for (JsonElement f : new JsonParser().parse(r.query.getOrDefault("filters", "[]")).getAsJsonArray()) {
                List<JsonObject> paid = new ArrayList<>(topups.values());
                java.util.Collections.reverse(paid);
                JsonArray items = new JsonArray();
                for (JsonObject t : paid) {
                    if (id(u).equals(str(t, "owner"))) {
                        items.add(activity(u, t, false));
                    }
                }
                JsonObject page = obj("filterId", str(f.getAsJsonObject(), "filterId"));
                page.add("items", items);
                results.add(page);
            }
            return ok(obj("results", results));
        });
    }

    private Resp activityDetails(Req r) {
        return withUser(r, u -> {
            JsonObject t = topups.get(r.m.group(1));
            return t == null || !id(u).equals(str(t, "owner")) ? error(404, "RESOURCE_NOT_FOUND", "No such activity") : ok(activity(u, t, true));
        });
    }

    /** The activity of a top-up: a summary, or details with its funding (the preferred card, else the balance). */
    private JsonObject activity(JsonObject u, JsonObject t, boolean details) {
        JsonObject money = obj("value", Long.parseLong(str(t.getAsJsonObject("topup_amount"), "value")));
        money.add("currencyCode", data.get("currency_code"));
        JsonObject debit = displayable("type", "Debit", "Debit");
        JsonObject completed = displayable("status", "Completed", "Completado");
        JsonObject o = obj("objectType", details ? "PaymentActivityDetails" : "PaymentActivitySummary");
        o.addProperty("uniqueId", str(t, "id"));
        o.add("netAmount", money);
        o.add("grossAmount", money);
        o.add("transactionType", debit);
        JsonObject c = carrier(t.getAsJsonObject("instrument").getAsJsonObject("phone_number"));
        JsonObject merchant = obj("displayName", c == null ? "" : str(c, "name"));
        merchant.addProperty("registered", true);
        o.add("counterParty", merchant);
        if (details) {
            JsonObject source = obj("type", displayable("type", "Balance", "Saldo PayPal"));
            for (JsonElement card : u.getAsJsonArray("cards")) {
                if (card.getAsJsonObject().get("isPreferred").getAsBoolean()) {
                    source = obj("type", displayable("type", "CreditCard", str(card.getAsJsonObject(), "cardType")));
                    source.add("number", card.getAsJsonObject().get("cardNumberPartial"));
                }
            }
            JsonObject funding = obj("transactionType", debit);
            funding.add("status", completed);
            funding.add("source", source);
            funding.add("grossAmount", money);
            funding.add("totalAmount", money);
            o.add("fundings", array(funding));
        }
        JsonObject item = obj("uniqueId", str(t, "id"));
        item.addProperty("type", "Payment");
        item.add("status", completed);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        item.addProperty("timeCreated", iso.format(new java.util.Date(Long.parseLong(str(t, "time_updated")) * 1000)));
        item.add("object", o);
        return item;
    }

    private static JsonObject displayable(String key, String value, String text) {
        JsonObject e = obj(key, value);
        e.addProperty("displayText", text);
        return e;
    }

    // ---- partner stores ----

    /** The stores of the asked categories ("categoryIds=1,2"; none: all), as a search result. */
    private Resp partnerStores(Req r) {
        JsonArray relevances = new JsonArray();
        String asked = r.query.get("categoryIds");
        List<String> categories = asked == null ? null : java.util.Arrays.asList(asked.split(","));
        for (JsonElement s : data.getAsJsonArray("partner_stores")) {
            if (categories == null || categories.contains(str(s.getAsJsonObject(), "categoryId"))) {
                JsonObject relevance = obj("store", s.getAsJsonObject().get("store"));
                relevance.addProperty("relevanceScore", 1);
                relevances.add(relevance);
            }
        }
        JsonObject result = obj("storeRelevances", relevances);
        result.addProperty("totalStores", relevances.size());
        result.addProperty("pageIndex", 0);
        result.addProperty("pageSize", relevances.size());
        return ok(result);
    }

    /** A tab at a store location: its agreement's value is the store's check-in page for it. */
    private Resp tab(Req r) {
        return withUser(r, u -> {
            if (u.getAsJsonArray("cards").size() == 0) {
                return error(400, "TabNoFundingSource", "102");
            }
            for (JsonElement s : data.getAsJsonArray("partner_stores")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonObject("store").getAsJsonArray("experiences")) {
                    JsonObject experience = e.getAsJsonObject();
                    if (r.m.group(1).equals(str(experience, "locationId"))) {
                        JsonObject tab = obj("id", uid("TAB"));
                        tab.addProperty("type", "TAB");
                        tab.addProperty("status", "ACTIVE");
                        tab.addProperty("value", str(experience.getAsJsonObject("enhancedCheckinExperience"), "url")
                                + "?paymentAgreementId=" + str(tab, "id"));
                        return ok(tab);
                    }
                }
            }
            return error(404, "RESOURCE_NOT_FOUND", "No such store location");
        });
    }

    // ---- helpers ----

    private Resp found(JsonObject o, Req r) {
        return withUser(r, u -> o == null ? error(404, "VALIDATION_ERROR", "TRANSACTION_NOT_FOUND") : ok(o));
    }

    private static boolean statusMatches(Req r, JsonObject o) {
        String s = r.query.get("status");
        return s == null || s.isEmpty() || s.equalsIgnoreCase(str(o, "status"));
    }

    private JsonObject userByPhone(JsonObject phone) {
        for (JsonObject u : users.values()) {
            if (samePhone(u.getAsJsonObject("phone_number"), phone)) {
                return u;
            }
        }
        return null;
    }

    private static boolean samePhone(JsonObject a, JsonObject b) {
        String x = str(a, "national_number");
        return !x.isEmpty() && x.equals(str(b, "national_number"));
    }

    /** The phone of a body: phone_number as an object, a plain number, or the instrument's. */
    private static JsonObject phoneOf(JsonObject b) {
        JsonElement p = b.get("phone_number");
        if (p == null && b.has("instrument")) {
            p = b.getAsJsonObject("instrument").get("phone_number");
        }
        if (p != null && p.isJsonObject()) {
            return p.getAsJsonObject();
        }
        return obj("national_number", p == null || p.isJsonNull() ? "" : p.getAsString().replaceAll("\\D", ""));
    }

    private JsonObject sender(JsonObject u) {
        JsonObject s = obj("type", "PHONE");
        s.add("phone_number", u.get("phone_number"));
        return s;
    }

    private JsonObject amount(int minorUnits) {
        JsonObject a = obj("value", String.valueOf(minorUnits));
        a.add("currency_code", data.get("currency_code"));
        return a;
    }

    /** Times of the top-up API: epoch seconds, as the app's lists and details read them. */
    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String uid(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
    }

    private static String id(JsonObject u) {
        return str(u, "id");
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else {
            o.add(k, v == null ? null : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static Resp ok(JsonObject o) {
        return new Resp(200, o);
    }
}
