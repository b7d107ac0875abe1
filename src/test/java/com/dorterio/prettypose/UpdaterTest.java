package com.dorterio.prettypose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The update check at start, against an in-process server at the app's update address. */
@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(int code, String body) throws Exception {
		URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.update_url));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	private static void startMain() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(Main.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newerVersionShowsTheUpdateDialogWithItsDetails() throws Exception {
		serve(200, "9.5\n<b>New poses</b><br><a href=\"http://127.0.0.1/\">Get it</a>");
		startMain();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		TextView text = (TextView) shadowOf(dialog).getView();
		assertEquals("New poses\nGet it", text.getText().toString());
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void versionThatIsNotNewerShowsNothing() throws Exception {
		serve(200, RuntimeEnvironment.getApplication().getString(R.string.app_ver));
		startMain();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void otherStatusToastsItsPayload() throws Exception {
		serve(404, "no such file");
		startMain();
		assertEquals("no such file", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedConnectionToastsTheError() {
		startMain();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
