/*
 * Opens a file at a given path in another app chosen by the system. The MIME type comes from the
 * file's extension, and a FileProvider content URI replaces the plain file path. If no app can
 * handle the intent, a toast is shown instead.
 */
package com.veltavio.lygsafe.dao;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * 用手机上能打开该类型的应用打开下载的文件。
 */
public class OpenFile {
	public static void openFile(String path, Context context) {
		File file = new File(path);
		String name = file.getName();
		// If the name has no dot, lastIndexOf gives -1 and the whole name is used. "Report.PDF"
		// becomes "pdf". Locale.ROOT keeps lowercasing independent of the device language.
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a non-Activity context; the read grant lets the receiving
		// app open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The authority must match the FileProvider declared for the app, and the file must lie
		// under one of its configured paths. Otherwise getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(context, "com.veltavio.lygsafe.fileprovider", file);
		intent.setDataAndType(uri, type == null ? "*/*" : type);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
