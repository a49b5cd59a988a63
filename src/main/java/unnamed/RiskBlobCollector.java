/*
 * Abstract base for collectors that gather device attributes into a JSONObject. Subclasses supply
 * collect, collectValue and createBaseJson, and this class adds two shared helpers: a permission
 * check and merge. merge first builds a fresh object from the subclass's current state, then
 * copies in every key of the given object.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;

import lib.android.paypal.com.magnessdk.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RiskBlobCollector
{
    RiskBlobCollector()
    {
    }

    abstract JSONObject collect(Context ctx);

    abstract void collectValue(int magnesAttribute, Context ctx);

    abstract JSONObject createBaseJson();

    boolean hasPermission(Context context, String permission)
    {
        // Stays false unless the check returns PERMISSION_GRANTED, so a denied permission and a
        // failed check give the same answer.
        boolean granted = false;
        try
        {
            // A check that throws also yields false.
            if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            {
                granted = true;
            }
        } catch (Exception e)
        {
            a.a(getClass(), 3, e);
        }
        return granted;
    }

    public JSONObject merge(JSONObject other)
    {
        // Starts from the subclass's own snapshot, so merge depends on fields filled by an earlier
        // collection.
        JSONObject merged = createBaseJson();
        Iterator keys = other.keys();
        try
        {
            while (keys.hasNext())
            {
                String key = (String) keys.next();
                // put overwrites, so on a duplicate key the value from other replaces the
                // collected one.
                merged.put(key, other.get(key));
            }
        } catch (JSONException e)
        {
            // A failing key stops the loop, and only the keys copied before it are kept.
            a.a(getClass(), 3, e);
        }
        return merged;
    }
}
