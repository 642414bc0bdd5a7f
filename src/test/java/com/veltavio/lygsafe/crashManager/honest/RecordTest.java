package com.veltavio.lygsafe.crashManager.honest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.AppTest;

import java.util.ArrayList;
import java.util.List;

import standin.SoapServer;

/** Helpers of the company-record tests: rows in spm3cz, the texts of a screen and of its list rows. */
abstract class RecordTest extends AppTest {
	/** Empties the tables, then runs the inserts, in spm3cz. */
	static void rows(String[] tables, String... inserts) throws Exception {
		for (String table : tables) {
			SoapServer.exec("spm3cz", "delete from " + table);
		}
		for (String insert : inserts) {
			SoapServer.exec("spm3cz", insert);
		}
	}

	/** A screen started with the extras that its caller puts in. */
	static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return launch(screen, intent);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Each row of a list (headers and footers left out) as the texts of its views with the given ids, joined by "/". */
	static List<String> rowTexts(Activity screen, int listId, int... ids) {
		ListView list = (ListView) screen.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			StringBuilder texts = new StringBuilder();
			for (int id : ids) {
				texts.append(texts.length() > 0 ? "/" : "").append(((TextView) row.findViewById(id)).getText());
			}
			rows.add(texts.toString());
		}
		return rows;
	}

	/** Taps a row of a list (position as the list counts it, headers included). */
	static void tapRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		idle();
	}
}
