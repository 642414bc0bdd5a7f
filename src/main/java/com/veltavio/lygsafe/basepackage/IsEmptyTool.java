/*
 * Checks a string for null or empty. When it is, shows the given warning as a long Toast and
 * returns false; otherwise returns true.
 */
package com.veltavio.lygsafe.basepackage;

import android.content.Context;
import android.widget.Toast;

/**
 * 判断变量是否为空的工具
 */
public class IsEmptyTool{

public static boolean getResult(String result,Context context,String warn){
	boolean isResult = true;
    if (result == null || result.equals("")){
    	isResult = false;
    	warnMessage(context, warn);
		}
	return isResult;
	}

/**
 * 显示Toast
 * @param context 上下文
 * @param warn 提示信息
 */
  public static void warnMessage(Context context,String  warn){
  	Toast.makeText(context,warn, Toast.LENGTH_LONG).show();
  }
}
