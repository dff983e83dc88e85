package at.renrovia.autostrom.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Shows or hides the soft keyboard for the focused view of an activity or fragment.
 */
public class KeyboardUtil
{
    /**
     * Opens the keyboard for the focused view. When nothing has focus yet, the window is asked to
     * show it once an input gets focus.
     */
    public static void openSoftInput(Activity activity)
    {
        if (activity == null) {
            return;
        }
        final View focused = activity.getCurrentFocus();
        if (focused != null) {
            showFor(focused);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public static void hideSoftInput(Activity activity)
    {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideFor(view);
    }

    /**
     * Uses the focused view inside the fragment, falling back to the fragment's activity.
     */
    public static void openSoftInput(Fragment fragment)
    {
        if (fragment == null) {
            return;
        }
        final View root = fragment.getView();
        final View focused = root != null ? root.findFocus() : null;
        if (focused != null) {
            showFor(focused);
        } else {
            openSoftInput(fragment.getActivity());
        }
    }

    public static void hideSoftInput(Fragment fragment)
    {
        if (fragment == null) {
            return;
        }
        final View root = fragment.getView();
        if (root != null) {
            hideFor(root);
        } else {
            hideSoftInput(fragment.getActivity());
        }
    }

    private static void showFor(final View view)
    {
        // Posted, so the keyboard opens once the view is attached and focused.
        view.post(() -> {
            final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private static void hideFor(View view)
    {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
