package com.cysarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cysarel.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Drives the app as a user would: starts the backend stand-in, launches activities and follows the ones they start. */
public class AppDriver {
    /**
     * DetailsTest's expected video URL carries this port, so both change together.
     */
    public static final int PORT = 8089;
    public static BackendServer backend;

    /** The device's ANDROID_ID, which the stand-in's data knows as the test device. */
    public static final String DEVICE_ID = "0123456789abcdef";

    /** Starts the backend stand-in once and gives the device its id, as a real device has one. */
    public static BackendServer backend() throws Exception {
        // The server lives in a static field, so one instance serves every test after the first
        // until stopBackend.
        if (backend == null) {
            backend = BackendServer.start(PORT);
        }
        // Written on every call, not only at start, so each test's application has the id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        return backend;
    }

    /**
     * Runs the main looper until the condition holds (Volley answers arrive from other threads); its clock
     * moves on with the wait, so delayed deliveries such as the image loader's batches come too.
     */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        // The condition is checked at least once, even for a zero timeout. Each round moves the
        // looper clock 20 ms and sleeps 20 ms for other threads.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("app did not settle in " + timeoutMs + " ms");
    }

    /** Lets the looper run for a while, so answers in flight arrive. */
    public static void settle(long ms) {
        long deadline = System.currentTimeMillis() + ms;
        // Runs for the full time whatever arrives; a zero or negative ms runs nothing.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Launches SplashActivity as the launcher does and answers its permission request with "allow". */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // an installed app is signed; SplashActivity logs its signature's hash
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Set before setup() so the signature exists when SplashActivity's lifecycle reads it.
        installed.signatures = new Signature[]{new Signature("00")};
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The grant is recorded and the result delivered by hand; nothing here answers the request
        // for the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every asked permission
        // counts as allowed.
        int[] granted = new int[asked.length];
        splash.onRequestPermissionsResult(124, asked, granted);
        idleUntil(splash::isFinishing, 20000);
        return follow(splash, 15000);
    }

    /** Starts each activity the current one opens, until none is opened for a while; returns the last. */
    public static Activity follow(Activity current, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes what it returns. Intents without a component, such as
            // implicit views, are dropped unopened.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return current;
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume and makes the activity visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The drawable that a list row's like heart shows. */
    public static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgLike)).getDrawable()).getCreatedFromResId();
    }

    /** Stops the backend stand-in, as a server that is down; backend() starts it again. */
    public static void stopBackend() {
        backend.stop();
        backend = null;
    }

    /** The texts a user sees on the activity: shown TextViews and spinner rows. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        if (activity.getTitle() != null) {
            texts.add("[title] " + activity.getTitle());
        }
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped; only the visibility flag counts, not size or
        // position.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Every adapter row is listed, not only the selected one, e.g. "[spinner] A | B". The
        // spinner's children are also walked below, so its shown row can appear again.
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder rows = new StringBuilder("[spinner]");
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(spinner.getAdapter().getView(i, null, spinner), row);
                rows.append(i == 0 ? " " : " | ").append(String.join(" ", row));
            }
            texts.add(rows.toString());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
