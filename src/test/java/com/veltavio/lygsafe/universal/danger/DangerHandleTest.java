package com.veltavio.lygsafe.universal.danger;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.danger.activity.Danger_Handle_Activity;

/**
 * Home tile 隐患排查. Its list reads DBManager's copy of the chemical database at
 * /data/data/com.veltavio.lygsafe, a host path under Robolectric, so only the search box is checked here.
 */
public class DangerHandleTest extends AppTest {
	@Test
	public void theSearchBoxShowsItsClearButtonWhileItHoldsText() {
		Danger_Handle_Activity danger = open(home(), R.id.yhpc, Danger_Handle_Activity.class);
		assertEquals("隐患排查", ((TextView) danger.findViewById(R.id.title)).getText().toString());
		EditText search = (EditText) danger.findViewById(R.id.etSearch);
		View clear = danger.findViewById(R.id.ivDeleteText);
		assertEquals(View.GONE, clear.getVisibility());
		search.setText("氯");
		assertEquals(View.VISIBLE, clear.getVisibility());
		click(clear);
		assertEquals("", search.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}
}
