package com.paypal.android.telcel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.paypal.android.telcel.commonFromBase.WalletService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.host.AndroidKeyStoreProvider;
import stubs.server.BackendReplacement;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's part of a phone for the app under Robolectric: starts the activities that the app asks for (and
 * the launcher one), keeps the back stack, hands results back, runs the main looper until the app rests, and
 * prints each screen as a user sees it. It creates no class of the app's own and sets none of its preferences.
 */
public class AppHost {
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final boolean print;
    private int serviceStarts;
    /** The servers the app talks to: while they answer, the app isn't at rest. */
    private final BackendReplacement backend;
    /** Kept alive while the app is bound to it, as the phone would. */
    private final Service wallet;

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public AppHost(boolean print) {
        this.print = print;
        try {
            backend = BackendReplacement.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // the phone's key store, and its fingerprint sensor for the app (a permission granted at install)
        AndroidKeyStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // the phone's service manager: binding the app's bound service hands out that service's binder
        Application app = RuntimeEnvironment.getApplication();
        wallet = Robolectric.setupService(WalletService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WalletService.class),
                wallet.onBind(new Intent(app, WalletService.class)));
        // as on a phone, unbinding tells the connection nothing (onServiceDisconnected is for a lost service)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the phone's connectivity broadcast is sticky: a receiver registered for it hears the current state at once
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Launches the manifest's launcher activity and runs until the app rests. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(main, -1);
        return settle();
    }

    /** Opens a screen as the app would with this intent, and runs until the app rests. */
    public Activity open(Intent intent) {
        start(intent, -1);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Taps the view whose id name or text is given. */
    public Activity tap(String idOrText) {
        View view = find(current().getWindow().getDecorView(), idOrText);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idOrText + " on " + current().getClass().getSimpleName());
        }
        view.performClick();
        return settle();
    }

    /** Types text into the field whose id name or hint is given. */
    public Activity type(String idOrText, String text) {
        View view = find(current().getWindow().getDecorView(), idOrText);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no field " + idOrText + " on " + current().getClass().getSimpleName());
        }
        ((EditText) view).setText(text);
        return settle();
    }

    /** The user leaves the app (home): the screen in front pauses and stops, as on a phone. */
    public void leave() {
        stack.peek().controller.pause().stop();
        stack.peek().stopped = true;
    }

    public Activity back() {
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** Runs the looper, starts and finishes activities, until nothing happens for a while (30 s at most). */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30000;
        long tick = quietSince;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1500) {
            // the phone's clock goes on: what the app posted for later runs when its time comes
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - tick));
            tick = now;
            boolean busy = handleStarts() | handleFinishes() | runStartedServices() | backend.busyWithin(300);
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else {
                sleep(50);
            }
        }
        return current();
    }

    private boolean handleStarts() {
        boolean started = false;
        Intent intent;
        while (current() != null) {
            // the started activities are listed twice (with and without their request code): take one, drop its twin
            ShadowActivity.IntentForResult forResult = shadowOf(current()).getNextStartedActivityForResult();
            if (forResult == null) {
                break;
            }
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            start(forResult.intent, forResult.requestCode);
            started = true;
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(intent, -1);
            started = true;
        }
        return started;
    }

    /** Runs each service that the app started, as the phone would. */
    private boolean runStartedServices() {
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : info == null ? null : info.serviceInfo.name;
            try {
                Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create()
                        .startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException | NullPointerException e) {
                if (print) {
                    System.out.println("(the phone runs no service of this app for " + intent + ")");
                }
            }
            started = true;
        }
        return started;
    }

    private boolean handleFinishes() {
        boolean changed = false;
        for (Entry entry : stack.toArray(new Entry[0])) {
            Activity activity = entry.controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                boolean wasTop = entry == stack.peek();
                stack.remove(entry);
                if (!entry.stopped) {
                    entry.controller.pause().stop();
                }
                entry.controller.destroy();
                if (wasTop && !stack.isEmpty()) {
                    Activity previous = current();
                    if (entry.requestCode >= 0) {
                        shadowOf(previous).receiveResult(entry.intent, shadowOf(activity).getResultCode(),
                                shadowOf(activity).getResultIntent());
                    }
                    if (stack.peek().stopped) {
                        stack.peek().controller.restart();
                    }
                    stack.peek().controller.resume();
                    stack.peek().stopped = false;
                    show(previous);
                }
                changed = true;
            }
        }
        return changed;
    }

    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> type = resolve(intent);
        if (type == null) {
            if (print) {
                System.out.println("(the phone opens no screen of this app for " + intent + ")");
            }
            return;
        }
        Entry previous = stack.peek();
        if (previous != null && !previous.stopped) {
            previous.controller.pause();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry entry : stack) {
                entry.controller.get().finish();
            }
        }
        // as on a phone (no launchMode in the manifest): CLEAR_TOP clears the screens above an instance in the stack,
        // and with SINGLE_TOP (or SINGLE_TOP alone on the screen in front) that instance gets the intent; else it
        // is cleared too and a new one starts
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Entry existing = null;
        for (Entry entry : stack) {
            if ((clearTop || singleTop && entry == previous) && entry.controller.get().getClass() == type
                    && !entry.controller.get().isFinishing()) {
                existing = entry;
                break;
            }
        }
        Deque<Entry> cleared = new ArrayDeque<>();
        while (existing != null && stack.peek() != existing) {
            cleared.add(stack.pop());
        }
        if (existing != null && singleTop) {
            existing.controller.newIntent(new Intent(intent));
            if (existing.stopped) {
                existing.controller.restart();
            }
            existing.controller.resume();
            existing.stopped = false;
        } else {
            if (existing != null) {
                cleared.add(stack.pop());
            }
            // a copy: building sets the screen's class on its intent, and the result goes back under the intent as started
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent));
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && previous != null) {
                // the screen that starts it hands on its own request: the result goes where that screen's would
                stack.push(new Entry(controller, previous.intent, previous.requestCode));
            } else {
                stack.push(new Entry(controller, intent, requestCode));
            }
            controller.setup();
        }
        if (previous != null && previous != stack.peek() && !previous.stopped) {
            previous.controller.stop();
            previous.stopped = true;
        }
        for (Entry entry : cleared) {
            entry.controller.get().finish();
            entry.controller.destroy();
        }
        show(current());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                return null;
            }
            name = info.activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Prints the screen in front. */
    public void print() {
        show(current());
    }

    private void show(Activity activity) {
        if (print && !activity.isFinishing()) {
            System.out.println("=== " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            dump(activity.getWindow().getDecorView(), "");
        }
    }

    /** Prints the visible views with their ids and texts. */
    public static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = idName(v);
        if (!(v instanceof ViewGroup) || id != null) {
            System.out.println(indent + v.getClass().getSimpleName() + (id == null ? "" : " #" + id) + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        return v.getId() != View.NO_ID && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
    }

    private static View find(View v, String idOrText) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idOrText.equals(idName(v)) || (v instanceof TextView && (idOrText.contentEquals(((TextView) v).getText())
                || ((TextView) v).getHint() != null && idOrText.contentEquals(((TextView) v).getHint())))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
