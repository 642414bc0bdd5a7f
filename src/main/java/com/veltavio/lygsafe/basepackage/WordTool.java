/*
 * Fills a .doc template with Apache POI HWPF. The template is loaded, each map key found in the
 * text is replaced with its value, and the result is written to newFile, with its parent folders
 * created when missing. Any exception while reading, replacing or writing returns false.
 */
package com.veltavio.lygsafe.basepackage;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Word文书工具：按模板生成文书
 */
public class WordTool {

	/**
	 * 读取Word(.doc)模板，把其中的占位符（map的键，如 $number$）替换为map的值，另存为新文件
	 * @param template 模板文件
	 * @param newFile 生成的文书
	 * @param map 占位符与内容
	 * @return 生成成功返回true
	 */
	public static boolean writeDoc(File template, File newFile, Map<String, String> map) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(template);
			HWPFDocument doc = new HWPFDocument(in);
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// A null value is replaced by empty text.
				String value = entry.getValue() == null ? "" : entry.getValue();
				// 每次替换后文书长度改变，重新取整篇范围
				Range range = doc.getRange();
				range.replaceText(entry.getKey(), value);
			}
			File dir = newFile.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			// Opening this stream creates newFile or overwrites it.
			out = new FileOutputStream(newFile);
			doc.write(out);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
