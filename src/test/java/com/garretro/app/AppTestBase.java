package com.garretro.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.UserEntity;
import com.garretro.app.service.volley.VolleyController;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared steps of the app's tests: the app runs under Robolectric against the stub shop server
 * (stubs/with-server.sh starts it), so a test waits for replies by running the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Each test starts from the server's seed data. */
	@Before
	public void resetServer() throws Exception {
		post("__test/reset", "");
	}

	/**
	 * Cancels the requests and image loads still in flight and runs what they already posted, so that
	 * nothing of this test's app reaches the next test.
	 */
	@After
	public void stopBackgroundWork() throws Exception {
		ImageLoader.getInstance().stop();
		RequestQueue queue = queue();
		if (queue != null) {
			queue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's request queue (VolleyController keeps it to itself), or null before the first request. */
	private static RequestQueue queue() throws Exception {
		Field field = VolleyController.class.getDeclaredField("queue");
		field.setAccessible(true);
		return (RequestQueue) field.get(null);
	}

	/** Runs the main looper until every request the app sent has been answered and handled. */
	protected static void settle() {
		waitUntil("the app's requests", () -> {
			RequestQueue queue = queue();
			if (queue == null) {
				return true;
			}
			Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
			current.setAccessible(true);
			Collection<?> requests = (Collection<?>) current.get(queue);
			synchronized (requests) {
				return requests.isEmpty();
			}
		});
	}

	/** POSTs the form to the stub server's path (api/... or __test/...) and returns its reply. */
	protected static JSONObject post(String path, String form) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("https://www.shop.example/" + path).openConnection();
		http.setDoOutput(true);
		http.getOutputStream().write(form.getBytes("UTF-8"));
		return new JSONObject(new String(http.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** A form of the name and value pairs, the values encoded. */
	protected static String form(String... pairs) throws Exception {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			out.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		return out.toString();
	}

	/** The same as the app's current user: its memberId and token, or its guest uid. */
	protected static JSONObject postAsUser(String path, String form) throws Exception {
		UserEntity user = app().getUser_2();
		String who = user != null ? "memberId=" + user.getUserId() + "&token=" + URLEncoder.encode(user.getToken(), "UTF-8")
				: "uid=" + app().getUuid();
		return post(path, form.isEmpty() ? who : who + "&" + form);
	}

	/** Runs the main looper (and its clock) until the condition holds, for at most 20 s of real time. */
	protected static void waitUntil(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(10);
			} catch (Exception e) {
				throw new AssertionError(what, e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Starts the activity that the app last asked to start, as the host would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startNext(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts of the shown TextViews below root, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The first shown TextView below root whose text contains the given text, or null. */
	protected static TextView findText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The EditTexts below root, in layout order. */
	protected static List<EditText> editTexts(View root) {
		List<EditText> out = new ArrayList<EditText>();
		if (root instanceof EditText) {
			out.add((EditText) root);
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(editTexts(group.getChildAt(i)));
			}
		}
		return out;
	}

	/** The first shown TextView below root whose whole text is the given text, or null. */
	protected static TextView exact(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = exact(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first view of the given type below root, or null. */
	protected static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the view that shows the text, or the nearest one around it that takes taps. */
	protected static void tap(View root, String text) {
		View view = findText(root, text);
		if (view == null) {
			fail("no " + text + " in " + texts(root));
		}
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Taps the shown view whose text contains the given text. */
	protected static void clickText(Activity activity, String text) {
		TextView view = findText(content(activity), text);
		if (view == null) {
			fail("no view shows " + text + " in " + texts(content(activity)));
		}
		view.performClick();
	}

	protected static STZApplication app() {
		return (STZApplication) RuntimeEnvironment.getApplication();
	}

	/** The seed's demo member (stubs/server/seed.json), with addresses, coupons, cards and orders. */
	protected static final String DEMO_MOBILE = "13800138000";
	protected static final String DEMO_PASS = "123456";

	/** Logs in through LoginActivity as a user does and returns that screen. */
	protected static LoginActivity logIn(String mobile, String pass) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		List<EditText> fields = editTexts(content(login));
		fields.get(0).setText(mobile);
		fields.get(1).setText(pass);
		clickText(login, login.getString(R.string.login_blank_title));
		waitUntil("the login", () -> app().getUser_2() != null);
		return login;
	}

	protected static View content(Activity activity) {
		return activity.getWindow().getDecorView();
	}
}
