/*
 * Runs the law search end to end. The home tile opens Law_Activity, where a law is picked in the
 * spinner and a chapter and keyword are typed. The query button then hands off to
 * ScFlfgListActivity, whose expandable list adapter is what each test inspects: chapters are
 * groups and articles are children. The storage card is marked mounted before every test because
 * the screen copies its database there.
 */
package com.veltavio.lygsafe.universal.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.R;

/** Home tile 法律法规: the offline search over the bundled law database. */
public class LawTest extends AppTest {
	/** The phone's storage card, where the screen copies the law database. */
	@Before
	public void storageCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static ExpandableListAdapter search(int law, String chapter, String item) {
		Law_Activity form = open(home(), R.id.flfg, Law_Activity.class);
		((Spinner) form.findViewById(R.id.spin_law_flfg)).setSelection(law);
		// Spinner selection is reported through a posted callback, so idle() runs it before the
		// text fields are filled and the query is sent.
		idle();
		((EditText) form.findViewById(R.id.ed_chapter)).setText(chapter);
		((EditText) form.findViewById(R.id.ed_item)).setText(item);
		click(form.findViewById(R.id.btn_law));
		ScFlfgListActivity list = launch(ScFlfgListActivity.class, next(form, ScFlfgListActivity.class));
		// The adapter returned belongs to the result screen, not to the form, so the tests read
		// results without touching the form again.
		return ((ExpandableListView) list.findViewById(R.id.expandlistview)).getExpandableListAdapter();
	}

	@Test
	public void anArticleKeywordFindsItsChapterAndArticleWithTheMatchInRed() {
		// With chapter 总则 and keyword 防消结合 the search narrows to one chapter and one article.
		ExpandableListAdapter found = search(12, "总则", "防消结合");
		assertEquals(1, found.getGroupCount());
		assertEquals("第一章 总则", ((TextView) found.getGroupView(0, true, null, null).findViewById(R.id.txt_chapter)).getText().toString());
		assertEquals(1, found.getChildrenCount(0));
		CharSequence article = ((TextView) found.getChildView(0, 0, true, null, null).findViewById(R.id.txt_item)).getText();
		assertTrue(article.toString().startsWith("第二条 消防工作贯彻预防为主、防消结合的方针"));
		// Exactly one red ForegroundColorSpan must cover exactly the keyword, so the match is
		// highlighted in place rather than the whole article being colored.
		ForegroundColorSpan[] red = ((Spanned) article).getSpans(0, article.length(), ForegroundColorSpan.class);
		assertEquals(1, red.length);
		assertEquals(Color.RED, red[0].getForegroundColor());
		assertEquals("防消结合", article.subSequence(((Spanned) article).getSpanStart(red[0]), ((Spanned) article).getSpanEnd(red[0])).toString());
	}

	@Test
	public void aKeywordThatNoArticleOfTheLawHoldsFindsNothing() {
		// An empty chapter does not turn into a hit: no article of law 12 holds 隐患排查, so the
		// adapter has no groups at all.
		assertEquals(0, search(12, "", "隐患排查").getGroupCount());
	}
}
