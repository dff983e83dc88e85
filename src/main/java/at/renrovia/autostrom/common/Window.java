/*
 * Picks a status-bar helper by SDK level: WindowUtil is the base, WindowUtilSdk21 extends it, and
 * WindowUtilSdk23 extends that. Each setStatusBarColor override calls super first, so the
 * null-activity check runs first, then the bar color is set on 21 and later, then the light-bar
 * flag on 23 and later. The two height getters are inherited unchanged from WindowUtil and read
 * system dimension resources through the application context.
 */
package at.renrovia.autostrom.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import at.renrovia.autostrom.application.ETFMobilityApplication;

public class Window
{
    public Util util()
    {
        // The M check must come before the LOLLIPOP check, or devices on M and later would get the
        // Sdk21 helper and lose the light-bar handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new WindowUtilSdk23();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new WindowUtilSdk21();
        }
        return new WindowUtil();
    }

    public interface Util
    {
        void setStatusBarColor(Activity activity, @ColorRes int colorRes, boolean isDark);

        Integer getStatusBarHeight();

        Integer getSoftwareNavigationBarHeight();
    }

    private class WindowUtilSdk23 extends WindowUtilSdk21 implements Util
    {
        @Override
        public void setStatusBarColor(Activity activity, @ColorRes int colorRes, boolean isDark)
        {
            super.setStatusBarColor(activity, colorRes, isDark);
            if (isDark) {
                // isDark sets the light-status-bar flag, which requests dark icons. This call
                // replaces the whole visibility value with that one flag, while the else branch
                // clears only that bit and keeps the other bits.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                final int flags = activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    private class WindowUtilSdk21 extends WindowUtil implements Util
    {
        @Override
        public void setStatusBarColor(Activity activity, @ColorRes int colorRes, boolean isDark)
        {
            super.setStatusBarColor(activity, colorRes, isDark);
            // colorRes is resolved against the activity, so its theme and configuration apply.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }


    private class WindowUtil implements Util
    {
        @Override
        public void setStatusBarColor(Activity activity, @ColorRes int colorRes, boolean isDark)
        {
            // Subclasses reach this through super before touching getWindow, so a null activity
            // throws IllegalArgumentException rather than a NullPointerException.
            if (activity == null) {
                throw new IllegalArgumentException("Activity must not be null!");
            }
        }

        @Override
        public Integer getStatusBarHeight()
        {
            // getIdentifier returns 0 when the platform has no such dimension, and the method then
            // returns null.
            final int resourceId = ETFMobilityApplication.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return ETFMobilityApplication.get().getResources().getDimensionPixelSize(resourceId);
            }
            return null;
        }

        @Override
        public Integer getSoftwareNavigationBarHeight()
        {
            // Returns null when no software navigation bar is detected, even if the dimension
            // resource exists.
            if (!isSoftwareNavigationBarUsed()) {
                return null;
            }

            final int resourceId = ETFMobilityApplication.get().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return ETFMobilityApplication.get().getResources().getDimensionPixelSize(resourceId);
            }
            return null;
        }

        private boolean isSoftwareNavigationBarUsed()
        {
            WindowManager windowManager = (WindowManager) ETFMobilityApplication.get().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            // The real display size includes system bars, while getMetrics gives the area left to
            // the app; for example, a real size of 1080x2340 against an app size of 1080x2214
            // counts as a software bar.
            return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        }
    }
}
