/*
 * Gives every KWAPI test a fresh API and a way to wait for results. Before each test it nulls
 * three static fields by reflection and calls createKWAPI again. Without that reset, createKWAPI
 * would hand back the instance an earlier test created, bound to that test's application, because
 * it returns an existing instance. await and idle run the Robolectric main looper, where callbacks
 * are delivered.
 */
package cn.zenrevik.autosdk.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zenrevik.autosdk.KuwoCommonApi;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Creates KWAPI as an app does, after clearing the process-wide instances a previous test left.
 */
public abstract class KwapiTestBase {
	protected Application app;
	protected KWAPI api;

	@Before
	public void createApi() throws Exception {
		app = RuntimeEnvironment.getApplication();
		clearStatic(KWAPI.class, "mKwapi");
		clearStatic(AutoSdkServiceConnection.class, "mInstance");
		clearStatic(KuwoCommonApi.class, "audioFocusReceiver");
		api = KWAPI.createKWAPI(app, "test-key");
	}

	protected static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// The null receiver works because the fields are static. A renamed field makes
		// getDeclaredField throw, failing every test at setup.
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds; results of ThreadPool tasks arrive there. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Each pass runs whatever is queued on the main looper and then checks the condition; the
		// 10 ms sleep gives background threads time to post results.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is only checked after a failed check, so a condition that holds on the
			// last pass still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
