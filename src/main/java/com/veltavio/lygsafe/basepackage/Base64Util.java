/*
 * Reads a whole file into memory and returns its bytes as one Base64 string with no line breaks,
 * so it travels as a single SOAP field.
 */
package com.veltavio.lygsafe.basepackage;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件转Base64字符串，用于通过WebService上传文件
 */
public class Base64Util {

	/**
	 * 读取文件并转为Base64字符串
	 * @param path 文件路径
	 * @return Base64字符串；文件读取失败时返回空字符串
	 */
	public static String getBase64String(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at end of file, and each chunk of up to 8192 bytes is copied in
			// full.
			while ((read = in.read(buffer)) >= 0) {
				out.write(buffer, 0, read);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			// An unreadable file and an empty file both give an empty string.
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
