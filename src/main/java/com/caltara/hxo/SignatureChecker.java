/*
 * Reads the app's first signing certificate from the package manager, hashes its character form,
 * and when that hash differs from a fixed value schedules a process exit on the main thread.
 */
package com.caltara.hxo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {

    // Exits the process after a random delay when the signing certificate's hash doesn't match the expected one.
    public static void checkSignature(Context context) {
        Signature[] signatures = null;
        // Any lookup failure is swallowed and leaves signatures null, so the method returns
        // without scheduling an exit.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (Exception e) {
        }
        if (signatures == null || signatures[0] == null) {
            return;
        }
        String sig = signatures[0].toCharsString();
        if (sig != null) {
            int hash = sig.hashCode();
            int expectedHash = Integer.valueOf("1064545897").intValue();
            if (hash != expectedHash) {
                // Binding to the main looper runs the exit on the main thread whatever thread
                // calls this method.
                Handler handler = new Handler(Looper.getMainLooper());
                // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds; for example, 3 gives 5
                // seconds, or 5000 ms.
                int delaySecond = new Random().nextInt(5) + 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, (delaySecond * 1000));
            }
        }
    }

}
