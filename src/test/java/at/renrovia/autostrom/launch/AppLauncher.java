package at.renrovia.autostrom.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import at.renrovia.autostrom.feature.startup.StartupActivity;

/**
 * The start command: runs the app under Robolectric (its host here) as a user meets it, from the launcher
 * activity on, answering the consent dialog with -Dconsent=yes|no, and prints each visible window's view
 * tree and writes a PNG screenshot of each screen under target/launch/.
 * Not picked up by the normal test run; see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Assume makes JUnit report the test as skipped rather than failed when the property is
        // not set.
        Assume.assumeTrue("start with -Dlaunch=true", Boolean.getBoolean("launch"));
        StandInServers.startAll();
        // the device's messaging token, as the messaging service hands it to the push library
        Robolectric.buildService(com.melvitra.push.MelvitraMessagingService.class).create().get().onNewToken("launcher-device");
        // the manifest's providers are not created by Robolectric itself
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "at.renrovia.autostrom.com.squareup.picasso");
        try {
            ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
            Activity current = startup.get();
            settle(2000);
            show(current, "startup");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Any consent value other than no, including an unset one, grants consent.
            boolean grant = !"no".equals(System.getProperty("consent", "yes"));
            // The dialog is answered only if the latest one is a showing AlertDialog; a start
            // without such a dialog goes straight on to the next screen.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("USER answers the consent dialog: " + (grant ? "accept" : "decline"));
                ((AlertDialog) dialog).getButton(grant ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                settle(1000);
                Dialog denied = ShadowDialog.getLatestDialog();
                // A different showing AlertDialog after declining is the denied dialog. Its
                // positive button closes the app, so the loop below normally finds no next
                // activity.
                if (!grant && denied != dialog && denied instanceof AlertDialog && denied.isShowing()) {
                    show(current, "consent-denied");
                    System.out.println("USER closes the app in the consent-denied dialog");
                    ((AlertDialog) denied).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    settle(500);
                }
            }
            // Each next intent is turned into an activity by its component's class name. The loop
            // ends when a screen starts nothing or starts an intent without a component, such as
            // an implicit one.
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            while (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
                // 3000 ms of settling gives each screen time to load from the servers before it is
                // printed.
                settle(3000);
                show(current, cls.getSimpleName());
                next = Shadows.shadowOf(current).getNextStartedActivity();
            }
            System.out.println("PUSH registrations at the push stand-in: " + StandInServers.push().registrations().size());
            System.out.println("APP state: last screen " + current.getClass().getName() + (current.isFinishing() ? " (finishing: the app closed)" : ""));
        } finally {
            StandInServers.stopAll();
        }
    }

    /** Lets background work (use cases, servers) finish and runs what it posts to the main thread. */
    static void settle(long millis) throws InterruptedException {
        // Idling the main looper in 100 ms steps alternates with 50 ms real sleeps so background
        // threads can post their results. A final idle then runs anything still queued.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("==== SCREEN " + activity.getClass().getName() + " title=" + activity.getTitle());
        // The decor view is the window's root, so the dump and the screenshot cover the whole
        // screen.
        View root = activity.getWindow().getDecorView();
        dump(root, 1);
        screenshot(root, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so a dialog opened over an earlier screen is printed
        // again while it is still showing.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("==== DIALOG over " + activity.getClass().getSimpleName());
            View dv = dialog.getWindow().getDecorView();
            dump(dv, 1);
            screenshot(dv, name + "-dialog");
        }
    }

    private static void screenshot(View root, String name) throws Exception {
        // A view that was never laid out has zero size and Bitmap.createBitmap rejects zero sizes,
        // so such a screen gets no screenshot.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory; mkdirs does nothing when the directory
        // already exists.
        File dir = new File("target/launch");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + png.getPath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    private static void dump(View v, int depth) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids without an entry name, such as generated ones,
            // and the name is then left out.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Exception ignored) { }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            sb.append(" \"").append(t.getText()).append('"');
            // The hint is printed only for empty text, since only then is the hint on screen.
            if (t.getHint() != null && t.getText().length() == 0) sb.append(" hint=\"").append(t.getHint()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of depth indents the line by two spaces, so the printed lines mirror the
            // view hierarchy.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
