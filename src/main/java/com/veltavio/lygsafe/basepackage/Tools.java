/*
 * Static helpers that write bytes to a file, format the current time and build random digit
 * strings.
 */
package com.veltavio.lygsafe.basepackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 文件与编号的小工具。
 */
public class Tools {
	/** 把数据写到目录 dir 下的 fileName，目录不存在时先建立；成功返回 true。 */
	public static boolean writeToSdcard(byte[] data, String dir, String fileName) {
		File folder = new File(dir);
		// A false result from mkdirs means the folder could not be made, so nothing is written.
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// Opening without append replaces any existing file of that name.
			out = new FileOutputStream(new File(folder, fileName));
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 当前时间，形如 20240101083000，用于文件编号。 */
	public static String GetSystemDateTime() {
		// The result has fourteen digits down to the second, so two calls within one second return
		// the same text.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** 指定位数的随机数字串。 */
	public static String getFixLenthString(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		// Each position is a digit 0 to 9, leading zeros included; a length of zero or less gives
		// an empty string.
		for (int i = 0; i < length; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
