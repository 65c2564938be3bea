/*
 * Covers the expansion-file path that Lua drives through LuaHelper and SDKHelper: finding the main
 * file, downloading it through SLDownloaderService and unzipping it under the app's files
 * directory. Replies are flat tables of code, progress and max; in these tests code 0 means done,
 * 1 failed and 4 still under way.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.bririrex.sdk.LuaHelper;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ExpansionTest extends LuaTestBase {

	/** The main expansion file, where LuaHelper.getExpansionPath tells Lua to find it. */
	private File mainFile() {
		// The reply holds main='path'; only the directory is made, so tests can write the file
		// themselves.
		LuaHelper.getExpansionPath("{}", 1);
		idle();
		Matcher main = Pattern.compile("main='([^']*)'").matcher(replies(1).get(0));
		assertTrue(main.find());
		File file = new File(main.group(1));
		file.getParentFile().mkdirs();
		return file;
	}

	@Test
	public void expansionFilesDeliveredLooksForTheMainFile() throws Exception {
		File main = mainFile();
		assertTrue(replies(1).get(0).contains("versionCode='1'"));
		// Before the file exists the answer is exist=false, after one byte is written it is
		// exist=true, and id 0 gets no reply.
		SDKHelper.expansionFilesDelivered(2);
		Files.write(main.toPath(), new byte[1]);
		SDKHelper.expansionFilesDelivered(3);
		SDKHelper.expansionFilesDelivered(0);
		idle();
		assertEquals(List.of("{exist=false,}"), replies(2));
		assertEquals(List.of("{exist=true,}"), replies(3));
		assertEquals(List.of(), replies(0));
	}

	@Test
	public void downloadWithTheFileThereIsDone() throws Exception {
		// A main file already present makes the download answer once, at once, with code 0 at 100
		// of 100.
		Files.write(mainFile().toPath(), new byte[1]);
		SDKHelper.starDownloadExpansionFile(4);
		idle();
		assertEquals(1, replies(4).size());
		assertEquals(Set.of("code=0.0", "progress=100.0", "max=100.0"), fields(replies(4).get(0)));
	}

	@Test
	public void downloadStartsTheServiceAndReportsItsStates() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SLDownloaderService service = Robolectric.buildService(SLDownloaderService.class).create().get();
		// bindService to SLDownloaderService gets this running service's binder, so the download
		// client can connect.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SLDownloaderService.class),
				service.onBind(null));

		SDKHelper.starDownloadExpansionFile(5);
		assertEquals(SLDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		idle();
		// The SDK adapter and its downloader client stub are private, so they are reached by
		// reflection to send messages as the service would.
		Object sdk = field(SDKHelper.class, "iGameSDK").get(null);
		IStub stub = (IStub) field(WandaGameSDK.class, "mDownloaderClientStub").get(sdk);
		IDownloaderClient client = DownloaderClientMarshaller.CreateProxy(stub.getMessenger());
		// 50 of 200 bytes comes back as code 4 with the same numbers; state 5 then ends the call
		// with code 0 at 100 of 100 and releases the handler once.
		client.onDownloadProgress(new DownloadProgressInfo(200, 50));
		client.onDownloadStateChanged(5);
		idle();
		List<String> replies = replies(5);
		assertEquals(2, replies.size());
		assertEquals(Set.of("code=4.0", "progress=50.0", "max=200.0"), fields(replies.get(0)));
		assertEquals(Set.of("code=0.0", "progress=100.0", "max=100.0"), fields(replies.get(1)));
		assertEquals(1, logged("Cocos2dxLuaJavaBridge", "release 5").size());

		SDKHelper.starDownloadExpansionFile(6);
		// Running the service's start command on the next download gives a single code 1 reply at
		// 0 of 100.
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
		idle();
		assertEquals(1, replies(6).size());
		assertEquals(Set.of("code=1.0", "progress=0.0", "max=100.0"), fields(replies(6).get(0)));
	}

	@Test
	public void alarmStartsTheServiceWhenTheFileIsMissing() {
		Application app = RuntimeEnvironment.getApplication();
		new SLDownloaderAlarmReceiver().onReceive(app, new Intent());
		assertEquals(SLDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void unzipExtractsTheMainFileUnderUpdate() throws Exception {
		// mainFile does not create the file, so unzipping first fails with code 1 and zeros.
		File main = mainFile();
		SDKHelper.startUnZip(7);
		idle();
		assertEquals(Set.of("code=1.0", "progress=0.0", "max=0.0"), fields(replies(7).get(0)));

		// The entries hold 8 and 2 bytes, so max is 10.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(main))) {
			zip.putNextEntry(new ZipEntry("a.lua"));
			zip.write("print(1)".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("res/b.txt"));
			zip.write("bb".getBytes(StandardCharsets.UTF_8));
		}
		// AsyncTask work now runs on the calling thread, so extraction is done before idle
		// delivers the replies.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SDKHelper.startUnZip(8);
		idle();
		File update = new File(activity.getFilesDir(), "update");
		assertEquals("print(1)", new String(Files.readAllBytes(new File(update, "a.lua").toPath()), StandardCharsets.UTF_8));
		assertEquals("bb", new String(Files.readAllBytes(new File(update, "res/b.txt").toPath()), StandardCharsets.UTF_8));
		List<String> replies = replies(8);
		assertEquals(2, replies.size());
		// Only two replies are expected: 8 of 10 after a.lua, then code 0 at 10 of 10.
		assertEquals(Set.of("code=4.0", "progress=8.0", "max=10.0"), fields(replies.get(0)));
		assertEquals(Set.of("code=0.0", "progress=10.0", "max=10.0"), fields(replies.get(1)));

		// A file that is not a zip makes ZipFile throw, and the failure reply is code 1 at 100 of
		// 100.
		Files.write(main.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
		SDKHelper.startUnZip(9);
		idle();
		assertEquals(Set.of("code=1.0", "progress=100.0", "max=100.0"), fields(replies(9).get(0)));
	}
}
