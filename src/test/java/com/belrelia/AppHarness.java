package com.belrelia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.activities.LoginActivity;
import com.belrelia.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend's replacement (server.StubServer) runs once for the whole
 * run, its Store is reset before each test, and the helpers drive the real activities. Conscrypt
 * stays off: installed as the JVM's first security provider, it breaks the JDK's TLS that the
 * server answers https with.
 */
@RunWith(AppHarness.Runner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppHarness {

    /**
     * Loads the server and Gson outside Robolectric's sandbox class loaders, so that every test
     * class sees the one Store that the running server uses.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("server.")
                    .doNotAcquirePackage("com.google.gson.")
                    .build();
        }
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Read when each test instance is made, before the test body changes the zone. restoreClock
     * therefore puts back the zone the test started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void resetServer() {
        // Each test starts from the server's initial data, so tests do not depend on their order.
        Store.reset();
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /**
     * Sets the default time zone so that the local time is now about hour:10 (the screens are
     * built around the current day and hour); the zone is restored after the test.
     */
    public static void localTime(int hour) {
        // Minutes since UTC midnight: epoch millis in minutes, modulo 1440.
        long utcMinutes = Math.floorMod(System.currentTimeMillis() / 60000, 24 * 60);
        // The shift is folded into -720..+719 minutes so it is a valid GMT offset. Example: at UTC
        // 15:40 (940) with hour 9, 550-940+720=330, and 330-720=-390. That gives GMT-06:30, so
        // local time is 09:10.
        long offset = Math.floorMod(hour * 60 + 10 - utcMinutes + 12 * 60, 24 * 60) - 12 * 60;
        // Written as a custom id such as "GMT-06:30", with the sign and zero-padded hours and
        // minutes.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper's work (Volley delivers its answers there, from its own threads) with
     * short real pauses, until the condition holds; false after about timeoutMillis of real time.
     * Each round also moves the looper's clock on by 100 ms, so delayed posts run too.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        for (long waited = 0; waited <= timeoutMillis; waited += 20) {
            // Each round moves the looper clock 100 ms but sleeps only 20 ms of real time. With
            // the default 10000 ms there are 501 rounds, about 50 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the wait with an exception; it is not swallowed.
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    /**
     * Whether every school list that the screens asked for has come. The screens log each request
     * (message "fetchSchoolListForArea::...") and each answer (message "School detaills not empty").
     */
    public static boolean schoolListsAnswered() {
        long asked = 0;
        long answered = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The messages must match the app's log text exactly, spelling included. Zero of both
            // also counts as answered.
            asked += item.msg.startsWith("fetchSchoolListForArea::") ? 1 : 0;
            answered += item.msg.equals("School detaills not empty") ? 1 : 0;
        }
        return asked == answered;
    }

    /** How many Volley dispatcher threads run; the app's one shared queue keeps this steady. */
    public static long requestThreads() {
        // Counts live threads in the whole JVM. Each queue from Volley.newRequestQueue starts four
        // dispatchers, so a second queue shows as growth.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** The next activity that the app starts, waited for; null if none comes. */
    public static Intent nextStarted(long timeoutMillis) {
        final Intent[] next = new Intent[1];
        // The array lets the lambda hand back the intent. getNextStartedActivity removes it from
        // Robolectric's list, so each intent is returned once.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }

    public static Intent nextStarted() {
        return nextStarted(10000);
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, or getComponent() is null and this throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, as when Android shows the
        // activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs the customer with this phone number in through LoginActivity and the server. */
    public static User signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
        login.findViewById(R.id.loginLayout).performClick();
        // Login finishes only on success, so an error answer fails the test after the 10 s wait.
        assertTrue(waitFor(login::isFinishing));
        // Drops the OrderListActivity start, so the test's next nextStarted() sees only what the
        // test itself starts.
        shadowOf(app()).clearNextStartedActivities();
        // Read back from the store, as the app saved it after sign-in.
        return BoxDataManager.init(app()).getUser();
    }
}
