/*
 * Covers small SDK helpers: the encrypted and plain SharedPreferences delegates behind Keys,
 * DeviceInfoProvider and DeviceIdentity lookups, Report JSON, a ContextSuspendTask that waits for
 * the device to become interactive, and a few one-line utilities. setUp attaches the activity
 * tracker to the application and takes the SharedPreferences instance from Keys' lazy holder. That
 * lets tests compare the raw stored strings with what the delegates return. Kotlin property
 * delegates are called from Java with PropertyReference0Impl objects that carry only a property
 * name.
 */
package com.zenbevio.gamesdk.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.provider.Settings;

import com.zenbevio.gamesdk.activitytracker.ActivityTracker;
import com.zenbevio.gamesdk.activitytracker.Initializer;
import com.zenbevio.gamesdk.attribution.FetchIntervalInit;
import com.zenbevio.gamesdk.crypto.ConstantInitializer;
import com.zenbevio.gamesdk.crypto.ContextSuspendTask;
import com.zenbevio.gamesdk.crypto.DeviceIdentity;
import com.zenbevio.gamesdk.prefs.PlainPrefDelegate;
import com.zenbevio.gamesdk.prefs.PrefStringDelegate;
import com.zenbevio.gamesdk.reporting.BaseEvent;
import com.zenbevio.gamesdk.reporting.Report;
import com.zenbevio.gamesdk.reporting.ReportBuilder;
import com.zenbevio.gamesdk.text.UniqueCharCounter;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlinx.coroutines.BuildersKt;
import unnamed.ConfigSettings;

@RunWith(RobolectricTestRunner.class)
public class GameSdkHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ActivityTracker.Companion.attach(Initializer.getConfig(), app);
        // Reading the lazy holder creates the preferences instance if it does not exist yet.
        prefs = (SharedPreferences) Keys.lazyHolder.getValue();
    }

    @Test
    public void encryptedPreferencesReadBackWhatWasStored() {
        // The raw stored string must differ from the plain text while the getter still returns the
        // original value.
        Keys.INSTANCE.setRevenueCounter("1700000000000");
        String stored = prefs.getString("", null);
        assertNotNull(stored);
        assertNotEquals("1700000000000", stored);
        assertEquals("1700000000000", Keys.INSTANCE.getRevenueCounter());
        // An empty value is stored as an empty raw string and read back unchanged.
        Keys.INSTANCE.setRevenueCounter("");
        assertEquals("", prefs.getString("", null));
        assertEquals("", Keys.INSTANCE.getRevenueCounter());

        // Without a key the property's name is used.
        PrefStringDelegate secret = new PrefStringDelegate(null, "");
        secret.setValue(null, new PropertyReference0Impl(Object.class, "token", "", 0), "abc");
        assertNotEquals("abc", prefs.getString("token", null));
        assertEquals("abc", secret.getValue(null, new PropertyReference0Impl(Object.class, "token", "", 0)));
    }

    @Test
    public void plainPreferencesStoreTheText() {
        // The default "none" comes back while the key "level" holds nothing.
        PlainPrefDelegate plain = new PlainPrefDelegate(null, "none");
        assertEquals("none", plain.getValue(null, new PropertyReference0Impl(Object.class, "level", "", 0)));
        plain.setValue(null, new PropertyReference0Impl(Object.class, "level", "", 0), "7");
        assertEquals("7", prefs.getString("level", null));
        // The value lands under the delegate's own key, not under the property name "ignored".
        Keys.emptyMarker.setValue(null, new PropertyReference0Impl(Object.class, "ignored", "", 0), "x");
        assertEquals("x", prefs.getString("", null));
    }

    @Test
    public void deviceInfo() {
        // Every hidden key is empty, so "" is the first key: a new id on every call.
        assertNotEquals(DeviceInfoProvider.INSTANCE.getProperty(""), DeviceInfoProvider.INSTANCE.getProperty(""));
        // A name the provider does not know yields an empty string.
        assertEquals("", DeviceInfoProvider.INSTANCE.getProperty("unknown"));
        // Both requested names appear as keys, so the map has two entries.
        Map<String, Object> values = DeviceInfoProvider.INSTANCE.resolveValues("a", "b");
        assertEquals("", values.get("a"));
        assertEquals(2, values.size());
        assertEquals(Collections.singletonMap("", Collections.emptyMap()), BaseEvent.defaults());

        // Clearing the cached value forces a fresh read from Settings.Secure. The second read
        // below returns the cached "first" even after the setting changed.
        DeviceIdentity.secureSetting = null;
        Settings.Secure.putString(app.getContentResolver(), "", "first");
        assertEquals("first", DeviceIdentity.getSecureSetting());
        Settings.Secure.putString(app.getContentResolver(), "", "second");
        assertEquals("first", DeviceIdentity.getSecureSetting());
        assertEquals(app.getPackageName(), DeviceIdentity.getPackageInfo().packageName);
    }

    @Test
    public void reportJson() throws Exception {
        // The builder's fields come out unchanged as report.code and report.message.
        Report report = new ReportBuilder().setTitle("3").setCode("c").setMessage("m").build();
        assertEquals("c", report.code);
        assertEquals("m", report.message);
        // All its keys are hidden, so the last value put, the title, is what stays.
        assertEquals("3", new JSONObject(report.toString()).getString(""));
    }

    @Test
    public void powerAwareTaskWaitsUntilTheDeviceIsInteractive() throws Exception {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // The device starts non-interactive, and a background thread makes it interactive after
        // 1500 ms.
        shadowOf(power).setIsInteractive(false);
        Thread wake = new Thread(() -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            shadowOf(power).setIsInteractive(true);
        });
        long start = System.currentTimeMillis();
        wake.start();
        // runBlocking returns true only after the device has become interactive, so at least 1500
        // ms must have passed.
        assertEquals(true, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ContextSuspendTask(app, null)));
        assertTrue(System.currentTimeMillis() - start >= 1500);
    }

    @Test
    public void smallHelpers() {
        ConfigSettings settings = new ConfigSettings();
        // FetchIntervalInit is expected to set minimumInterval to 3600.
        FetchIntervalInit.INSTANCE.invoke(settings);
        assertEquals(3600L, settings.minimumInterval);
        assertEquals("", ConstantInitializer.INSTANCE.invoke());
        // The count ignores case but keeps the space: A and a count once, B and b once, the space
        // once and C once, giving 4.0.
        assertEquals(4.0, UniqueCharCounter.INSTANCE.countDistinct("AaB b C"), 0);
    }
}
