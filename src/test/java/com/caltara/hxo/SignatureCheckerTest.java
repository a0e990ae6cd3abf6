/*
 * Robolectric tests check how SignatureChecker.checkSignature schedules work on the main looper: a
 * foreign signature must leave a task queued two to six seconds ahead, while untouched package
 * info must leave nothing queued.
 */
package com.caltara.hxo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void foreignSignatureSchedulesExit() {
        // Replaces the signatures the shadow package manager reports for this app before the
        // checker reads them.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        SignatureChecker.checkSignature(app);
        // Scheduled task time is absolute uptime, so subtracting current uptime gives the relative
        // delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void unreadableSignaturesScheduleNothing() {
        SignatureChecker.checkSignature(app);
        // A zero next-task time means no task is queued.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }
}
