/*
 * Holds topic-grouped lists of remote safety image URLs as public static arrays, with a random
 * picker that draws only from IMAGES01. The arrays are public and not final, so callers read them
 * directly and may replace them; getBmpUrl reads IMAGES01 at call time.
 */
package com.veltavio.lygsafe.universal.safe.dao;

import java.util.Random;

public class BitmapSampleUtil {

	/**
	 * Fifteen entries from the baseSecur folder: six "nor", six "rig" and three "other" images, in
	 * that order.
	 */
	public static String[] IMAGES = { "http://safety-pictures.example/phonePic/baseSecur/nor01.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/nor02.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/nor03.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/nor04.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/nor05.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/nor06.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/rig01.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/rig02.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/rig03.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/rig04.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/rig05.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/rig06.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/other01.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/other02.jpg",
			"http://safety-pictures.example/phonePic/baseSecur/other03.jpg" };
	/**
	 * Two entries from the build folder; getBmpUrl chooses from this array.
	 */
	public static String[] IMAGES01 = { "http://safety-pictures.example/phonePic/build/build01.jpg",
			"http://safety-pictures.example/phonePic/build/build02.jpg" };
	/**
	 * Nine entries from the earthquake folder, numbered 04 to 10, followed by two "other" images.
	 */
	public static String[] IMAGES02 = {"http://safety-pictures.example/phonePic/earthquake/earth04.jpg",
		"http://safety-pictures.example/phonePic/earthquake/earth05.jpg",
		"http://safety-pictures.example/phonePic/earthquake/earth06.jpg",
		"http://safety-pictures.example/phonePic/earthquake/earth07.jpg",
		"http://safety-pictures.example/phonePic/earthquake/earth08.jpg",
		"http://safety-pictures.example/phonePic/earthquake/earth09.jpg",
		"http://safety-pictures.example/phonePic/earthquake/earth10.jpg",
		"http://safety-pictures.example/phonePic/earthquake/other01.jpg",
		"http://safety-pictures.example/phonePic/earthquake/other02.jpg"};
	/**
	 * Eleven entries from the firstaid folder: eight numbered images, then three "other" images.
	 */
	public static String[] IMAGES03= {"http://safety-pictures.example/phonePic/firstaid/first01.jpg",
		"http://safety-pictures.example/phonePic/firstaid/first02.jpg",
		"http://safety-pictures.example/phonePic/firstaid/first03.jpg",
		"http://safety-pictures.example/phonePic/firstaid/first04.jpg",
		"http://safety-pictures.example/phonePic/firstaid/first05.jpg",
		"http://safety-pictures.example/phonePic/firstaid/first06.jpg",
		"http://safety-pictures.example/phonePic/firstaid/first07.jpg",
		"http://safety-pictures.example/phonePic/firstaid/first08.jpg",
		"http://safety-pictures.example/phonePic/firstaid/other01.jpg",
		"http://safety-pictures.example/phonePic/firstaid/other02.jpg",
		"http://safety-pictures.example/phonePic/firstaid/other03.jpg"};
	/**
	 * Seven entries from the gas folder.
	 */
	public static String[] IMAGES04= {"http://safety-pictures.example/phonePic/gas/gas01.jpg",
		"http://safety-pictures.example/phonePic/gas/gas02.jpg",
		"http://safety-pictures.example/phonePic/gas/gas03.jpg",
		"http://safety-pictures.example/phonePic/gas/gas04.jpg",
		"http://safety-pictures.example/phonePic/gas/gas05.jpg",
		"http://safety-pictures.example/phonePic/gas/gas06.jpg",
		"http://safety-pictures.example/phonePic/gas/gas07.jpg"};
	/**
	 * Nine entries from the fire folder.
	 */
	public static String[] IMAGES05= {"http://safety-pictures.example/phonePic/fire/fire01.jpg",
		"http://safety-pictures.example/phonePic/fire/fire02.jpg",
		"http://safety-pictures.example/phonePic/fire/fire03.jpg",
		"http://safety-pictures.example/phonePic/fire/fire04.jpg",
		"http://safety-pictures.example/phonePic/fire/fire05.jpg",
		"http://safety-pictures.example/phonePic/fire/fire06.jpg",
		"http://safety-pictures.example/phonePic/fire/fire07.jpg",
		"http://safety-pictures.example/phonePic/fire/fire08.jpg",
		"http://safety-pictures.example/phonePic/fire/fire09.jpg"};
	/**
	 * Eight entries from the ielcetr folder, numbered 02 to 09.
	 */
	public static String[] IMAGES06= {"http://safety-pictures.example/phonePic/ielcetr/ie02.jpg",
		"http://safety-pictures.example/phonePic/ielcetr/ie03.jpg",
		"http://safety-pictures.example/phonePic/ielcetr/ie04.jpg",
		"http://safety-pictures.example/phonePic/ielcetr/ie05.jpg",
		"http://safety-pictures.example/phonePic/ielcetr/ie06.jpg",
		"http://safety-pictures.example/phonePic/ielcetr/ie07.jpg",
		"http://safety-pictures.example/phonePic/ielcetr/ie08.jpg",
		"http://safety-pictures.example/phonePic/ielcetr/ie09.jpg"};
	/**
	 * Seven entries from the thunder folder.
	 */
	public static String[] IMAGES07= {"http://safety-pictures.example/phonePic/thunder/thunder01.jpg",
		"http://safety-pictures.example/phonePic/thunder/thunder02.jpg",
		"http://safety-pictures.example/phonePic/thunder/thunder03.jpg",
		"http://safety-pictures.example/phonePic/thunder/thunder04.jpg",
		"http://safety-pictures.example/phonePic/thunder/thunder05.jpg",
		"http://safety-pictures.example/phonePic/thunder/thunder06.jpg",
		"http://safety-pictures.example/phonePic/thunder/thunder07.jpg"};
	/**
	 * The trailing comma after the last element is legal Java and adds no element, so this array
	 * has three entries.
	 */
	public static String[] IMAGES08= {"http://safety-pictures.example/phonePic/typhoon/typhoon01.jpg",
		"http://safety-pictures.example/phonePic/typhoon/typhoon02.jpg",
		"http://safety-pictures.example/phonePic/typhoon/typhoon03.jpg",};

	/**
	 * Returns one element of IMAGES01, chosen uniformly at random.
	 */
	public static String getBmpUrl() {
		// nextInt(n) returns a value from 0 to n-1, so with two entries index is 0 or 1 and each
		// build image is equally likely. An empty IMAGES01 would make nextInt throw
		// IllegalArgumentException. Each call creates a fresh Random.
		int index = new Random().nextInt(IMAGES01.length);
		return IMAGES01[index];
	}
}
