package org.cocos2dx.lua;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts every entry of the zip at in under out, in the background. A file that is already
 * there is overwritten only when replaceAll is set. Progress and the end reach the callback on
 * the main thread; an archive that can't be read ends with onFinish(false).
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {
	private final File input;
	private final File output;
	private final boolean replaceAll;
	private final IZipExtractorCallback callback;

	public ZipExtractorTask(String in, String out, boolean replaceAll, IZipExtractorCallback callback) {
		this.input = new File(in);
		this.output = new File(out);
		this.replaceAll = replaceAll;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try (ZipFile zip = new ZipFile(input)) {
			int max = 0;
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				max += (int) e.nextElement().getSize();
			}
			int progress = 0;
			byte[] buffer = new byte[8192];
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				File file = new File(output, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				if (replaceAll || !file.exists()) {
					file.getParentFile().mkdirs();
					try (InputStream is = zip.getInputStream(entry); OutputStream os = new FileOutputStream(file)) {
						for (int n; (n = is.read(buffer)) > 0;) {
							os.write(buffer, 0, n);
						}
					}
				}
				progress += (int) entry.getSize();
				publishProgress(max, progress);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		callback.onProgress(values[0], values[1]);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		callback.onFinish(success);
	}
}
