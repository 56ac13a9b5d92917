package ads.manager;

import android.app.Activity;
import android.app.ProgressDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The loading dialog shown while an ad gate runs, held in a static field so that the screen the
 * gate opens can dismiss it; and the MD5 hash used for test device ids.
 */
public class AppUtils {
    public static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        // Any earlier dialog is dismissed first, so at most one loading dialog is tracked.
        hideProgress();
        progressDialog = ProgressDialog.show(activity, null, "Loading...", true, false);
    }

    /**
     * Does nothing when no dialog is showing; a dialog whose window is already gone is dropped.
     */
    public static void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    public static String md5(String s) {
        try {
            // String.valueOf turns null into "null", so a null input hashes that text.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes());
            // %032x pads with leading zeros, so a digest starting with a zero byte still gives 32
            // hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
