/*
 * Singleton collector that takes a snapshot of changing device, network, telephony, locale,
 * time-zone and location state and returns it as a JSONObject. collectWithParams fetches the
 * system services once, then refreshes the permission flags, timestamp, config version, last known
 * location, pairing id, phone type, Wi-Fi info and active network. It then calls collectValue with
 * a fixed list of attribute codes, and each code fills one field from that shared state.
 * createBaseJson then turns every field into a key. Fields live on the shared instance, so a value
 * that a later call doesn't refresh, such as deviceId once the phone-state permission is gone,
 * keeps its earlier value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lib.android.paypal.com.magnessdk.MagnesSDK;
import lib.android.paypal.com.magnessdk.MagnesSource;
import lib.android.paypal.com.magnessdk.b.a;
import lib.android.paypal.com.magnessdk.c;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RiskBlobDynamicData extends RiskBlobCollector implements LocationListener
{
    /**
     * Created lazily by getInstance and shared by every caller, so all fields carry over between
     * collections.
     */
    private static RiskBlobDynamicData instance = null;
    private String confVersion;
    private String dcId;
    private String deviceId;
    private String pairingId;
    private String localeLang;
    private String localeCountry;
    private String simOperatorName;
    private String connType;
    private String subscriberId;
    private String networkOperator;
    private String serialNumber;
    private String simSerialNumber;
    private String ssid;
    private String bssid;
    private String tzName;
    private String ipAddrs;
    private String mgId;
    private String linkerId;
    /**
     * These cell ids use -1 for "not available". The constructor sets -1, and collectValue sets it
     * again when no cell location exists. createBaseJson writes null for -1.
     */
    private int baseStationId;
    private int locationAreaCode;
    private int cdmaNetworkId;
    private int cdmaSystemId;
    /**
     * Milliseconds from UTC, filled by code 80. There is no -1 sentinel here, because 0 is a real
     * offset.
     */
    private int tzOffset;
    private int cellId;
    /**
     * Set by collectPhoneType to "none", "gsm", "cdma" or "unknown (n)".
     */
    private String phoneType;
    private String riskCompSessionId;
    /**
     * Copied from the ConnectivityManager on each collection. It is null without
     * ACCESS_NETWORK_STATE or when no network is active.
     */
    private NetworkInfo activeNetworkInfo;
    private long deviceUptime;
    private List<String> ipAddresses;
    private List<String> knownApps;
    /**
     * Decimal string of the stored launch counter. It is only refreshed when code 82's source
     * check passes.
     */
    private String riskManagerCount;
    /**
     * The three permission flags below, and hasLocationPermission, are recomputed at the start of
     * each collectWithParams. collectValue cases read them.
     */
    private boolean hasReadStoragePermission;
    private boolean hasWriteStoragePermission;
    private boolean hasPhoneStatePermission;
    /**
     * Wall-clock millis taken once per collection. Codes 81 and 85 hash it, so both ids change on
     * every call.
     */
    private long timestamp;
    /**
     * Once true, the service handles fetched from the first context are reused for every later
     * call.
     */
    private boolean managersInitialized;
    private TelephonyManager telephonyManager;
    private WifiManager wifiManager;
    private LocationManager locationManager;
    private ConnectivityManager connectivityManager;
    /**
     * These three are inputs refreshed before the collectValue calls. Several codes derive their
     * fields from them.
     */
    private WifiInfo wifiInfo;
    private GsmCellLocation gsmCellLocation;
    private CdmaCellLocation cdmaCellLocation;
    private List<String> bssidArray;
    /**
     * Holds a private copy of the newest known fix. It is only replaced when a non-null location
     * arrives.
     */
    private Location lastLocation;
    private boolean daylightSaving;
    private boolean hasLocationPermission;
    /**
     * Entries written last in createBaseJson, so they override any collected key with the same
     * name.
     */
    private Map<String, String> extraParams;
    private String proxySetting;
    private String vpnSetting;
    private boolean roaming;

    /**
     * Private, so instances only come from getInstance. The -1 values mark the cell ids and uptime
     * as not yet known.
     */
    private RiskBlobDynamicData()
    {
        this.baseStationId = -1;
        this.locationAreaCode = -1;
        this.cdmaNetworkId = -1;
        this.cdmaSystemId = -1;
        this.cellId = -1;
        this.deviceUptime = -1;
    }

    @SuppressLint({"MissingPermission"})
    private Location lastKnownLocation(LocationManager locationManager)
    {
        Location ret = null;
        if (locationManager != null)
            try
            {
                List providers = locationManager.getProviders(true);
                int size = providers.size();
                while (true)
                {
                    // Decrement comes before the check, so with 3 providers the indices read are
                    // 2, 1, 0.
                    size--;
                    if (size < 0)
                        break;

                    ret = locationManager.getLastKnownLocation((String) providers.get(size));
                    if (ret != null)
                        break;

                }

            } catch (Exception e)
            {
                a.a(getClass(), 3, e);
            }

        return ret;
    }

    /**
     * SHA-256 of the input, returned as the first 32 lowercase hex characters, which are the first
     * 16 of the 32 digest bytes.
     */
    private String sha256Hex(String toBeHashed) throws NoSuchAlgorithmException
    {
        // Null or empty input is replaced by a fixed text, so a digest is always produced.
        if ((toBeHashed == null) || (toBeHashed.isEmpty()))
            toBeHashed = "invalid input in dc method";

        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // getBytes with no charset uses the platform default encoding.
        messageDigest.update(toBeHashed.getBytes());
        byte[] arr = messageDigest.digest();
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : arr)
        {
            // Adding 256 puts every byte in 256..511, which is always three hex digits starting
            // with 1. Dropping that digit leaves a zero-padded pair. For example byte 0x0A gives
            // 266, then "10a", then "0a".
            stringBuilder.append(Integer.toString((b & 0xFF) + 256, 16).substring(1));
        }
        return stringBuilder.toString().substring(0, 32);
    }

    // Keyed hash of identifier, timestamp and pairing id, truncated to 32 hex characters.
    private String hmac(String identifier, String pairing, long time, String keySource)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException
    {
        String prefix;
        String suffix;
        String message;
        // Branch taken when c.a is true for identifier, pairing and time. Here the MAC is computed
        // over the fixed message "invalid_input", not over the inputs.
        if ((c.a((Object) identifier)) && (c.a((Object) pairing)) && (c.a(Long.valueOf(time))))
        {
            message = "invalid_input";
            // The algorithm name comes from c.a on this encoded string. The same name is used for
            // Mac.getInstance and the SecretKeySpec, so the two must match.
            String decryptedString2 = c.a("SG1hY1NIQTI1Ng==");
            if (!c.a(Long.valueOf(time)))
            {
                keySource = c.a(keySource) + time;
            } else
            {
                keySource = c.a(keySource);
            }
            Mac instance;
            byte[] arr;
            instance = Mac.getInstance(decryptedString2);
            instance.init(new SecretKeySpec(keySource.getBytes(), decryptedString2));
            arr = instance.doFinal(message.getBytes());
            StringBuilder stringBuilder;
            stringBuilder = new StringBuilder();
            for (byte b : arr)
            {
                stringBuilder.append(Integer.toString((b & 0xFF) + 256, 16).substring(1));
            }
            return stringBuilder.toString().substring(0, 32);
        } else
        {
            // Each of identifier and pairing for which c.a is true contributes an empty string to
            // the message.
            if (c.a((Object) identifier))
            {
                prefix = "";
            } else
            {
                prefix = identifier;
            }
            if (!c.a((Object) pairing))
                suffix = pairing;
            else
                suffix = "";
        }
        // The time sits between identifier and pairing. For example identifier "X", time 42 and
        // pairing "P" give the message "X42P". When c.a flags the time it is left out and the
        // message is "XP".
        if (!c.a(Long.valueOf(time)))
        {
            message = prefix + time + suffix;
        } else
        {
            message = prefix + suffix;
        }

        String decryptedString2 = c.a("SG1hY1NIQTI1Ng==");
        // The key is c.a(keySource) with the same time appended, so the key also changes with each
        // collection's timestamp.
        if (!c.a(Long.valueOf(time)))
        {
            keySource = c.a(keySource) + time;
        } else
        {
            keySource = c.a(keySource);
        }

        Mac instance = Mac.getInstance(decryptedString2);
        instance.init(new SecretKeySpec(keySource.getBytes(), decryptedString2));
        // Same hex encoding as sha256Hex. The first 32 characters are kept, which are 16 of the
        // MAC's bytes.
        byte[] arr = instance.doFinal(message.getBytes());
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : arr)
        {
            stringBuilder.append(Integer.toString((b & 0xFF) + 256, 16).substring(1));
        }
        String hex = stringBuilder.toString();
        return hex.substring(0, 32);
    }

    // Connected BSSID followed by the strongest other access point in range.
    @SuppressLint({"MissingPermission"})
    private ArrayList<String> nearbyBssids(WifiManager wifiManager)
    {
        // Returns null when there is no manager, the scan list is null or empty, or the connected
        // BSSID is null or the all-zero placeholder.
        if (wifiManager == null)
        {
            return null;
        } else
        {

            ArrayList result = new ArrayList();
            List<ScanResult> wifiList = wifiManager.getScanResults();
            if (wifiList != null && wifiList.size() != 0)
            {
                // Despite its name, this variable holds the BSSID of the current connection, which
                // is compared against each scan result's BSSID.
                String ssid = wifiManager.getConnectionInfo().getBSSID();
                if (ssid != null && !ssid.equals("00:00:00:00:00:00"))
                {
                    // Finds the highest level among results whose BSSID differs from the connected
                    // one. Strict < keeps the first of equal levels, so levels -70, -50, -50 pick
                    // index 1.
                    int maxSignalLevel = Integer.MIN_VALUE;
                    int index = -1;
                    int item = 0;
                    for (item = 0; item < wifiList.size(); ++item)
                    {
                        if (!ssid.equals(wifiList.get(item).BSSID))
                        {
                            int currentSignalLevel = wifiList.get(item).level;
                            if (maxSignalLevel < currentSignalLevel)
                            {
                                maxSignalLevel = currentSignalLevel;
                                index = item;
                            }
                        }
                    }

                    result.add(ssid);
                    // If every scan result is the connected access point, the list has only that
                    // one entry.
                    if (index != -1)
                    {
                        result.add(wifiList.get(index).BSSID);
                    }

                    return result;
                } else
                {
                    return null;
                }
            } else
            {
                return null;
            }
        }
    }

    /**
     * Collects the host address of every non-loopback address on every interface. IPv6 addresses
     * are included only when the flag is set.
     */
    private List<String> localIpAddresses(boolean includeIpv6)
    {
        List addresses = new ArrayList();

        try
        {
            Enumeration nis;
            nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements())
            {
                Enumeration interfaceAddresses = ((NetworkInterface) nis.nextElement()).getInetAddresses();

                while (interfaceAddresses != null && interfaceAddresses.hasMoreElements())
                {
                    InetAddress addr = (InetAddress) interfaceAddresses.nextElement();
                    if (!addr.isLoopbackAddress())
                    {
                        String sAddr = addr.getHostAddress();
                        if (addr instanceof Inet6Address)
                        {
                            if (includeIpv6)
                            {
                                addresses.add(sAddr);
                            }
                        } else
                        {
                            addresses.add(sAddr);
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            a.a(this.getClass(), 3, e);
        }

        // An empty list becomes null, so createBaseJson leaves the key out instead of writing an
        // empty array.
        return addresses.size() == 0 ? null : addresses;
    }

    /**
     * There is no locking here: the check-then-create is only single-instance when callers don't
     * race.
     */
    public static RiskBlobDynamicData getInstance()
    {
        if (RiskBlobDynamicData.instance == null)
        {
            RiskBlobDynamicData.instance = new RiskBlobDynamicData();
            a.a(RiskBlobDynamicData.class, 0, "creating RiskBlobDynamicData instance");
        }

        return RiskBlobDynamicData.instance;
    }

    private JSONObject locationJson(Location location)
    {
        // Stays null for a null location or when parsing the built text fails.
        JSONObject jsonLocation = null;
        try
        {
            if (location != null)
            {
                // Built as JSON text and parsed. The four numbers come straight from Location's
                // getters, with time in epoch millis.
                jsonLocation = new JSONObject("{\"lat\":" + location.getLatitude() + ",\"lng\":"
                        + location.getLongitude() + ",\"acc\":" + location.getAccuracy()
                        + ",\"timestamp\":" + location.getTime() + "}");
            }
        } catch (Exception e)
        {
            a.a(getClass(), 3, e);
        }
        return jsonLocation;
    }

    /**
     * Maps getPhoneType's value (0 none, 1 GSM, 2 CDMA) to phoneType and refreshes the matching
     * cell location. When telephonyManager is null, every field here keeps its previous value.
     */
    @SuppressLint({"MissingPermission"})
    private void collectPhoneType(TelephonyManager telephonyManager)
    {
        if (telephonyManager != null)
        {
            detection:
            {
                switch (telephonyManager.getPhoneType())
                {
                    case 0:
                        this.phoneType = "none";
                        return;
                    case 1:
                        this.phoneType = "gsm";

                        try
                        {
                            // Without location permission the cell location is cleared, so a fix
                            // from an earlier call isn't reused.
                            if (!this.hasLocationPermission)
                                this.gsmCellLocation = null;
                            else
                                this.gsmCellLocation = c.a(telephonyManager.getCellLocation(), GsmCellLocation.class);

                            return;
                        } catch (Exception e)
                        {
                            a.a(this.getClass(), 3, e);
                            // On an exception phoneType is already "gsm" and the cell location
                            // keeps its old value. Breaking out of the label skips the default
                            // case.
                            break detection;
                        }
                    case 2:
                        this.phoneType = "cdma";

                        try
                        {
                            if (!this.hasLocationPermission)
                                this.cdmaCellLocation = null;
                            else
                                this.cdmaCellLocation = c.a(telephonyManager.getCellLocation(), CdmaCellLocation.class);

                            return;
                        } catch (Exception e)
                        {
                            a.a(this.getClass(), 3, e);
                            break detection;
                        }
                    default:

                        // Any other value, such as 3, is written as "unknown (3)".
                        this.phoneType = "unknown (" + telephonyManager.getPhoneType() + ")";
                }
            }
        }
    }

    private String readCounter(Context context)
    {
        // Mode 0 is MODE_PRIVATE. A missing counter reads as 0, so this returns "0".
        SharedPreferences sharedpreferences = context.getSharedPreferences("RiskManagerCT", 0);
        return "" + sharedpreferences.getInt("RiskManagerCT", 0);
    }

    private String readSimOperator(TelephonyManager telephonyManager)
    {
        // Returns null when the call throws.
        String operatorName = null;
        try
        {
            operatorName = telephonyManager.getSimOperatorName();
        } catch (Exception e)
        {
            a.a(this.getClass(), 3, e);
        }

        return operatorName;
    }

    private void putExtras(JSONObject mainObject)
    {
        if (this.extraParams != null)
        {
            // Each entry is put on its own, so one failing entry doesn't stop the rest.
            for (Map.Entry<String, String> param : this.extraParams.entrySet())
                try
                {
                    mainObject.put(param.getKey(), param.getValue());
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
        }
    }

    private String firstIpAddress()
    {
        // IPv4 only. The first address in interface enumeration order is used, and null comes back
        // when there is none.
        List ipAddresses = this.localIpAddresses(false);
        return ipAddresses == null ? null : (String) ipAddresses.get(0);
    }

    private void incrementCounter(Context context)
    {
        // Same file and key as readCounter, which reads the value back right after this call.
        SharedPreferences sharedpreferences = context.getSharedPreferences("RiskManagerCT", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        int riskManagerInitiationCount = sharedpreferences.getInt("RiskManagerCT", 0);
        // Missing, zero, negative or Integer.MAX_VALUE values restart at 1, so the counter never
        // overflows. For example 0 becomes 1, 5 becomes 6, and 2147483647 becomes 1.
        if (riskManagerInitiationCount > 0 && riskManagerInitiationCount < 2147483647)
        {
            editor.putInt("RiskManagerCT", riskManagerInitiationCount + 1);
        } else
        {
            editor.putInt("RiskManagerCT", 1);
        }

        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the following readCounter sees the new value.
        editor.apply();
    }

    private String buildProxySetting()
    {
        String proxySetting = null;
        // Reads JVM system properties, not the system proxy. A value is produced only when both
        // host and port are set, e.g. "host=proxy,port=8080". Otherwise it is null.
        String httpProxyHost = System.getProperty("http.proxyHost");
        if (httpProxyHost != null)
        {
            String httpProxyPort = System.getProperty("http.proxyPort");
            if (httpProxyPort != null)
            {
                proxySetting = "host=" + httpProxyHost + "," + "port=" + httpProxyPort;
            }
        }

        return proxySetting;
    }

    private String vpnInterfaceName()
    {
        try
        {
            // Takes a snapshot of the interfaces into a list first, so the walk isn't affected by
            // changes during it.
            Iterator interfaceIteartor = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

            while (true)
            {
                NetworkInterface networkInterface;
                // The inner loops skip interfaces that are down or have no addresses. The outer
                // loop then checks the name of each one that remains.
                do
                {
                    do
                    {
                        if (!interfaceIteartor.hasNext())
                        {
                            return null;
                        }

                        networkInterface = (NetworkInterface) interfaceIteartor.next();
                    } while (!networkInterface.isUp());
                } while (networkInterface.getInterfaceAddresses().size() == 0);

                String interfaceName = networkInterface.getName();
                // Returns the first name with one of these prefixes. It returns null when none
                // match or when enumeration throws.
                if (interfaceName.startsWith("ppp") || interfaceName.startsWith("tun") || interfaceName.startsWith("tap"))
                {
                    return interfaceName;
                }
            }
        } catch (Exception e)
        {
            a.a(getClass(), 3, e);
        }
        return null;
    }

    private String readDeviceFingerprint() throws IOException
    {
        String fileContent = null;
        // The base directory is set outside the try, so an IOException there goes to the caller,
        // where case 25 catches it.
        lib.android.paypal.com.magnessdk.a.a orgFileManager = new lib.android.paypal.com.magnessdk.a.a();
        orgFileManager.a(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + "com.ebay.lid/");
        try
        {
            // Without either storage permission nothing is read and the result is null.
            if ((this.hasWriteStoragePermission) || (this.hasReadStoragePermission))
            {
                fileContent = orgFileManager.b("fb.bin");
            }
        } catch (FileNotFoundException e)
        {
            // A FileNotFoundException only produces a value when write permission is held. The
            // value then comes from c.a(true), is passed to orgFileManager.a under the same name,
            // and is returned.
            if (this.hasWriteStoragePermission)
            {
                fileContent = c.a(Boolean.valueOf(true).booleanValue());
                orgFileManager.a("fb.bin", fileContent.getBytes("UTF-8"));
            }
        } catch (IOException e)
        {
            // Any other IOException leaves the result null.
            a.a(this.getClass(), 3, e);
        }
        return fileContent;
    }

    @Override
    JSONObject createBaseJson()
    {
        // Android's JSONObject.put drops the key when the value is null. So every unset field, and
        // every -1 sentinel mapped to null, is left out of the output.
        JSONObject jsonObject = new JSONObject();
        try
        {
            // Boxing the int only when it isn't -1 is what makes the sentinel disappear from the
            // JSON.
            jsonObject.put("base_station_id", baseStationId == -1 ? null : baseStationId);
            jsonObject.put("bssid", bssid);
            jsonObject.put("bssid_array", (bssidArray == null ? null : new JSONArray(bssidArray)));
            jsonObject.put("cell_id", cellId == -1 ? null : cellId);
            jsonObject.put("conn_type", connType);
            jsonObject.put("conf_version", confVersion);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("dc_id", dcId);
            jsonObject.put("device_uptime", deviceUptime == -1 ? null : deviceUptime);
            jsonObject.put("ip_addrs", ipAddrs);
            jsonObject.put("ip_addresses", ipAddresses == null ? null : new JSONArray(ipAddresses));
            jsonObject.put("known_apps", knownApps == null ? null : new JSONArray(knownApps));
            jsonObject.put("locale_country", localeCountry);
            jsonObject.put("locale_lang", localeLang);
            jsonObject.put("location", locationJson(lastLocation));
            jsonObject.put("location_area_code", locationAreaCode == -1 ? null : locationAreaCode);
            jsonObject.put("phone_type", phoneType);
            jsonObject.put("risk_comp_session_id", riskCompSessionId);
            jsonObject.put("roaming", roaming);
            jsonObject.put("sim_operator_name", simOperatorName);
            jsonObject.put("sim_serial_number", simSerialNumber);
            jsonObject.put("ssid", ssid);
            jsonObject.put("cdma_network_id", cdmaNetworkId == -1 ? null : cdmaNetworkId);
            jsonObject.put("cdma_system_id", cdmaSystemId == -1 ? null : cdmaSystemId);
            jsonObject.put("subscriber_id", subscriberId);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("tz_name", tzName);
            jsonObject.put("ds", daylightSaving);
            jsonObject.put("tz", tzOffset);
            jsonObject.put("network_operator", networkOperator);
            jsonObject.put("pairing_id", pairingId);
            jsonObject.put("serial_number", serialNumber);
            jsonObject.put("VPN_setting", vpnSetting);
            jsonObject.put("proxy_setting", proxySetting);
            jsonObject.put("c", riskManagerCount);
            jsonObject.put("mg_id", mgId);
            jsonObject.put("linker_id", linkerId);
            // Extras go last so they can override collected keys. If any put above throws, the
            // object returned is partial and has no extras.
            putExtras(jsonObject);
        } catch (Exception e)
        {
            a.a(getClass(), 3, e);
        }
        return jsonObject;
    }

    @Override
    JSONObject collect(Context ctx)
    {
        // No pairing id and no extras, so collectWithParams takes the pairing id from c.a(false).
        return collectWithParams(ctx, null, null);
    }

    @SuppressLint({"MissingPermission"})
    public JSONObject collectWithParams(Context context, String paringId, HashMap<String, String> extraParams)
    {
        NetworkInfo networkInfo = null;
        a.a(getClass(), 0, "collecting RiskBlobDynamicData");
        // Service handles are fetched only on the first call. Contexts passed later are used only
        // for permission checks and preferences.
        if (!this.managersInitialized)
        {
            this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
            this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            this.locationManager = (LocationManager) context.getSystemService("location");
            this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            this.managersInitialized = true;
        }

        // Flags are refreshed before any collectValue call because many cases gate on them. Either
        // location permission is enough.
        this.hasLocationPermission = hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                || hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        this.hasReadStoragePermission = hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        this.hasWriteStoragePermission = hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        this.hasPhoneStatePermission = hasPermission(context, "android.permission.READ_PHONE_STATE");
        this.extraParams = extraParams;
        // Set before codes 81 and 85, which hash it.
        this.timestamp = System.currentTimeMillis();
        // Reads the config version from the MagnesSDK singleton's a_4 member. Code 23 reads the
        // same member.
        this.confVersion = MagnesSDK.getInstance().a_4.a();
        // When no provider has a fix, onLocationChanged ignores the null and the previous location
        // is kept.
        onLocationChanged(lastKnownLocation(locationManager));
        this.pairingId = paringId;
        if (this.pairingId == null)
        {
            this.pairingId = c.a(false);
        }

        // Must run before codes 4, 6, 30, 57 and 58, which read the cell locations it sets.
        collectPhoneType(telephonyManager);
        if (wifiManager != null)
        {
            // Null without ACCESS_WIFI_STATE. Codes 5 and 48 read it. If wifiManager is null, the
            // previous wifiInfo remains.
            this.wifiInfo = (hasPermission(context, "android.permission.ACCESS_WIFI_STATE") ? this.wifiManager.getConnectionInfo() : null);
        }

        if (connectivityManager != null)
        {
            if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE"))
            {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            activeNetworkInfo = networkInfo;
        }

        // Code 82 runs first so the launch counter is bumped once per collection. Codes 81 and 85
        // come after the timestamp and pairing id are set.
        collectValue(82, context);
        collectValue(81, context);
        collectValue(16, context);
        collectValue(21, context);
        collectValue(75, context);
        collectValue(23, context);
        collectValue(27, context);
        collectValue(28, context);
        collectValue(25, context);
        collectValue(56, context);
        collectValue(72, context);
        collectValue(42, context);
        collectValue(43, context);
        collectValue(45, context);
        collectValue(53, context);
        collectValue(80, context);
        collectValue(71, context);
        collectValue(4, context);
        collectValue(57, context);
        collectValue(58, context);
        collectValue(6, context);
        collectValue(30, context);
        collectValue(29, context);
        collectValue(13, context);
        collectValue(68, context);
        collectValue(49, context);
        collectValue(84, context);
        collectValue(5, context);
        collectValue(48, context);
        collectValue(11, context);
        collectValue(85, context);
        collectValue(46, context);
        collectValue(79, context);
        // The JSON reflects whatever the steps above left in the fields, including values kept
        // from earlier calls.
        return createBaseJson();

    }

    // Collects the single attribute identified by its numeric code; failures are logged and skipped.
    @Override
    @SuppressLint({"MissingPermission,HardwareIds"})
    void collectValue(int magnesAttribute, Context context)
    {
        switch (magnesAttribute)
        {
            case 4:
                try
                {
                    // -1 when no CDMA cell location is known, for example on a GSM phone or
                    // without location permission.
                    this.baseStationId = (this.cdmaCellLocation != null ? this.cdmaCellLocation.getBaseStationId() : -1);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 5:
                try
                {
                    this.bssid = (this.wifiInfo != null ? this.wifiInfo.getBSSID() : null);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 6:
                try
                {
                    // GSM cell id, or -1 when no GSM cell location is known.
                    this.cellId = (this.gsmCellLocation != null ? this.gsmCellLocation.getCid() : -1);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 11:
                try
                {
                    // The type name of the active network, or null when there is none.
                    this.connType = (this.activeNetworkInfo != null ? this.activeNetworkInfo.getTypeName() : null);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 13:
                try
                {
                    // Without the phone-state permission the field isn't cleared and keeps any
                    // value from an earlier call. Cases 46, 49 and 68 behave the same way.
                    if (this.hasPhoneStatePermission && telephonyManager != null)
                    {
                        this.deviceId = this.telephonyManager.getDeviceId();
                    }
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 16:
                try
                {
                    // uptimeMillis counts time since boot without deep sleep.
                    this.deviceUptime = SystemClock.uptimeMillis();
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 21:
                try
                {
                    this.ipAddrs = this.firstIpAddress();
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 23:
                try
                {
                    // Keeps each stored component name for which c.a returns true, given the
                    // package manager and an intent aimed at that component. An exception stops
                    // the loop but keeps the names found so far. No matches, or a null a_4, gives
                    // null.
                    ArrayList installedApps = new ArrayList();
                    if (MagnesSDK.getInstance().a_4 != null)
                    {
                        List<String> storedKnownApps = MagnesSDK.getInstance().a_4.b();

                        try
                        {
                            for (String koa : storedKnownApps)
                            {
                                // unflattenFromString parses "package/class" text into a
                                // ComponentName.
                                if (c.a(context.getPackageManager(), new Intent().setComponent(ComponentName.unflattenFromString(koa))))
                                {
                                    installedApps.add(koa);
                                }
                            }
                        } catch (Exception ex2)
                        {
                            a.a(this.getClass(), 3, ex2);
                        }

                    }
                    this.knownApps = (installedApps.size() == 0 ? null : installedApps);

                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 25:
                try
                {
                    // Any IOException from readDeviceFingerprint lands in this catch and leaves
                    // linkerId unchanged.
                    this.linkerId = this.readDeviceFingerprint();
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 27:
                try
                {
                    // ISO country code of the default locale, which may be empty.
                    this.localeCountry = Locale.getDefault().getCountry();

                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 28:
                try
                {
                    this.localeLang = Locale.getDefault().getLanguage();
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 29:
                try
                {
                    // Replaces lastLocation with a new Location copied from it. Null stays null.
                    this.lastLocation = (this.lastLocation != null ? new Location(this.lastLocation) : null);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 30:
                try
                {
                    // GSM location area code, or -1 without a GSM cell location.
                    this.locationAreaCode = (this.gsmCellLocation != null ? this.gsmCellLocation.getLac() : -1);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 42:
                try
                {
                    // Takes a new value from c.a(true) on every collection.
                    this.riskCompSessionId = c.a(true);

                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 43:
                try
                {
                    // False when there is no TelephonyManager.
                    this.roaming = this.telephonyManager != null && this.telephonyManager.isNetworkRoaming();
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 45:
                try
                {
                    // readSimOperator already returns null on failure, so this catch only covers
                    // the null check.
                    this.simOperatorName = this.telephonyManager != null ? this.readSimOperator(this.telephonyManager) : null;
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 46:
                try
                {
                    if (this.hasPhoneStatePermission && telephonyManager != null)
                    {
                        this.simSerialNumber = this.telephonyManager.getSimSerialNumber();
                    }
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 48:
                try
                {

                    // getSSID comes from the current connection info. It is null when there is no
                    // Wi-Fi info.
                    this.ssid = this.wifiInfo == null ? null : this.wifiInfo.getSSID();
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 49:
                try
                {
                    if (this.hasPhoneStatePermission && telephonyManager != null)
                    {
                        this.subscriberId = this.telephonyManager.getSubscriberId();
                    }
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 53:
                try
                {
                    // Long English name of the default zone. It uses the daylight-saving name when
                    // DST is in effect at this moment.
                    this.tzName = TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.LONG, Locale.ENGLISH);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 56:
                try
                {
                    // getNetworkOperator returns the registered network's numeric MCC+MNC string.
                    this.networkOperator = this.telephonyManager != null ? this.telephonyManager.getNetworkOperator() : null;
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 57:
                try
                {
                    // CDMA network id, or -1 without a CDMA cell location.
                    this.cdmaNetworkId = this.cdmaCellLocation != null ? this.cdmaCellLocation.getNetworkId() : -1;
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 58:
                try
                {
                    // CDMA system id, or -1 without a CDMA cell location.
                    this.cdmaSystemId = this.cdmaCellLocation != null ? this.cdmaCellLocation.getSystemId() : -1;
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 68:
                try
                {
                    // Gated on phone-state permission and a TelephonyManager, even though the
                    // serial comes from Build.
                    if (hasPhoneStatePermission && telephonyManager != null)
                    {
                        // API 26 and later need Build.getSerial(). Earlier versions use the static
                        // Build.SERIAL field.
                        if (Build.VERSION.SDK_INT >= 26)
                        {
                            this.serialNumber = Build.getSerial();
                        } else
                        {
                            this.serialNumber = Build.SERIAL;
                        }
                    }
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 71:
                try
                {
                    // Name of the first up, addressed ppp/tun/tap interface, or null.
                    this.vpnSetting = this.vpnInterfaceName();
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 72:
                try
                {
                    // Null unless both proxy host and port properties are set.
                    this.proxySetting = this.buildProxySetting();
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 75:
                try
                {
                    // Includes IPv6, unlike ipAddrs, which keeps only the first IPv4 address.
                    this.ipAddresses = this.localIpAddresses(true);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 79:
                try
                {
                    // Whether daylight-saving time is in effect right now for the default zone.
                    this.daylightSaving = TimeZone.getDefault().inDaylightTime(new Date());
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 80:
                try
                {
                    // Includes any DST shift, in milliseconds. For example UTC+2 gives 7200000.
                    this.tzOffset = TimeZone.getDefault().getOffset(new Date().getTime());
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 81:
                try
                {
                    // Java string concatenation turns a null identifier into "null", so identifier
                    // "abc" with timestamp 42 hashes "abc42", and a null identifier hashes
                    // "null42".
                    this.dcId = this.sha256Hex(StaticDeviceData.getInstance().identifier + this.timestamp);
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 82:
                try
                {
                    // The counter is only bumped and read when the SDK's configured source equals
                    // the version of the source constant compared here. Otherwise riskManagerCount
                    // keeps any earlier value.
                    if (MagnesSDK.getInstance().b.getMagnesSource() == MagnesSource.PAYPAL.getVersion())
                    {
                        this.incrementCounter(context);
                        this.riskManagerCount = this.readCounter(context);
                    }

                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 84:
                try
                {
                    // Needs location permission. Without it the list is cleared to null.
                    this.bssidArray = hasLocationPermission ? this.nearbyBssids(this.wifiManager) : null;
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            case 85:
                try
                {

                    // Must run after pairingId and timestamp are set. The key source comes from
                    // the SDK's a_4 member.
                    this.mgId = this.hmac(StaticDeviceData.getInstance().identifier, this.pairingId, this.timestamp, MagnesSDK.getInstance().a_4.c());
                } catch (Exception ex1)
                {
                    a.a(this.getClass(), 3, ex1);
                }
                return;
            default:
                // Codes with no case are ignored.
                return;
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // A null location is ignored, so the last good fix survives. The copy keeps later changes
        // to the caller's object out of the stored fix.
        if (location != null)
        {
            this.lastLocation = new Location(location);
        }

    }

    /**
     * The listener's remaining callbacks do nothing. Only onLocationChanged affects stored state.
     */
    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
