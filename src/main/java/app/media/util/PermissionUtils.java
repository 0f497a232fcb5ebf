/*
 * A caller checks with hasPermissions, asks with requestPermissions, and after a denial uses
 * shouldShowRationale to choose between asking again through showRationale or showSnackbar. The
 * dialog and the snackbar each sit in a static field, one of each at a time; dismissDialogs and
 * dismissSnackbar close and clear them.
 */
package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Runtime permissions: checks, requests, and the rationale shown after a denial (a dialog, or a
 * snackbar on the editing screens), each with an allow and a dismiss action.
 */
public class PermissionUtils {
    private static AlertDialog rationaleDialog;
    private static Snackbar snackbar;

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when the system would still show its prompt for at least one of the permissions.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Stops at the first permission that needs a rationale; an empty array gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void showRationale(Activity activity, String message, View.OnClickListener onAllow,
                                     View.OnClickListener onDismiss) {
        // The dialog cannot be cancelled, so it closes only through a button. Both listeners get a
        // null View, so they must not use their argument.
        rationaleDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onAllow.onClick(null))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onDismiss.onClick(null))
                .show();
    }

    public static void dismissDialogs() {
        // The field is cleared even when the dialog was already closed.
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
        }
        rationaleDialog = null;
    }

    public static void showSnackbar(Activity activity, String message, View.OnClickListener onAllow,
                                    View.OnClickListener onDismiss) {
        // Indefinite length keeps it up until the action is pressed or it is dismissed.
        snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, onAllow);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar bar, int event) {
                // onDismiss runs only when the bar closes in some way other than its action or
                // dismiss(), such as a swipe, so dismissSnackbar never triggers it.
                if (event != DISMISS_EVENT_ACTION && event != DISMISS_EVENT_MANUAL) {
                    onDismiss.onClick(null);
                }
            }
        });
        snackbar.show();
    }

    public static void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = null;
    }
}
