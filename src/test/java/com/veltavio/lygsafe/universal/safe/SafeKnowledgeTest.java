/*
 * Every test reaches its screen through menu(), which walks from home to 应急管理
 * (ScYingjiManageActivity) and then to 安全技术和知识 (ScAqjsActivity). Each test then taps one menu
 * entry and checks that screen's adapter against the texts and pictures shipped with the app. Rows
 * are read by building views straight from the adapter with a null convertView, so assertions see
 * what the adapter renders, not what happens to be laid out. The chemical test is the exception:
 * it opens the detail page with a hand-built intent.
 */
package com.veltavio.lygsafe.universal.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.safe.activity.ChemicalListActivity;
import com.veltavio.lygsafe.universal.safe.activity.ChemicalShowDetailActivity;
import com.veltavio.lygsafe.universal.safe.activity.MachineAndBuildActivity;
import com.veltavio.lygsafe.universal.safe.activity.Propaganda_Activity;
import com.veltavio.lygsafe.universal.safe.activity.ScAqjsActivity;
import com.veltavio.lygsafe.universal.safe.activity.ScYfxcActivity;
import com.veltavio.lygsafe.universal.safe.activity.ScZyjkActivity;
import com.veltavio.lygsafe.universal.safe.activity.Secure_Produce_Activity;
import com.veltavio.lygsafe.universal.safe.dao.GalleryItem;
import com.veltavio.lygsafe.universal.yjgl.activity.ScYingjiManageActivity;

/** The safety-knowledge menu (home tile 应急管理 → 安全技术和知识) and its screens over the bundled texts. */
public class SafeKnowledgeTest extends AppTest {
	private static ScAqjsActivity menu() {
		return open(open(home(), R.id.yjgl, ScYingjiManageActivity.class), R.id.lin_aqzs01, ScAqjsActivity.class);
	}

	/**
	 * Inflates the row at position anew from the adapter and reads the TextView with the given id;
	 * a null parent is enough because only the text is read.
	 */
	private static String title(Adapter list, int position, int id) {
		return ((TextView) list.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void theSignGalleriesShowTheAssetPicturesWithTheirNames() {
		Propaganda_Activity signs = open(menu(), R.id.layout_xk2, Propaganda_Activity.class);
		GalleryItem prohibition = (GalleryItem) signs.findViewById(R.id.item_gallery);
		// The prohibition gallery holds 26 signs. Each row is a ViewGroup whose child 0 is the
		// picture and child 1 the caption, and a non-null bitmap shows the asset was decoded.
		assertEquals(26, prohibition.getAdapter().getCount());
		ViewGroup first = (ViewGroup) prohibition.getAdapter().getView(0, null, prohibition);
		assertNotNull(((BitmapDrawable) ((ImageView) first.getChildAt(0)).getDrawable()).getBitmap());
		assertEquals("禁止吸烟", ((TextView) first.getChildAt(1)).getText().toString());
		GalleryItem traffic = (GalleryItem) signs.findViewById(R.id.item06_gallery);
		// Position 25 is the 26th entry of the traffic gallery, so this also checks that this
		// gallery runs at least that far.
		ViewGroup last = (ViewGroup) traffic.getAdapter().getView(25, null, traffic);
		assertNotNull(((BitmapDrawable) ((ImageView) last.getChildAt(0)).getDrawable()).getBitmap());
		assertEquals("禁止鸣喇叭", ((TextView) last.getChildAt(1)).getText().toString());
	}

	@Test
	public void aPreventionQuestionOpensToItsAnswer() {
		ScYfxcActivity yfxc = open(menu(), R.id.layout_xk3, ScYfxcActivity.class);
		ListView questions = (ListView) yfxc.findViewById(R.id.lt_yfxc_content);
		assertEquals(3, questions.getAdapter().getCount());
		assertEquals("什么是职业病？", title(questions.getAdapter(), 0, R.id.txt_title));
		questions.performItemClick(questions.getAdapter().getView(0, null, questions), 0, 0);
		// The row is built again after the click. Seeing lin_yfxc_item VISIBLE on a fresh view
		// shows that the open state is kept by the adapter, not by the clicked view.
		View row = questions.getAdapter().getView(0, null, questions);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lin_yfxc_item).getVisibility());
		assertEquals("职业病是指劳动者在职业活动中，因接触粉尘、放射性物质和其他有毒、有害因素而引起的疾病。",
				((TextView) row.findViewById(R.id.txt_xc_content)).getText().toString());
	}

	@Test
	public void aDailyTopicShowsItsQuestionsInAPopup() {
		ScZyjkActivity daily = open(menu(), R.id.layout_xk4, ScZyjkActivity.class);
		click(daily.findViewById(R.id.base_electricity));
		// The topic opens in a popup rather than a new screen, and its list is read from that
		// popup's view.
		View topic = popup();
		assertEquals("图解安全用电", ((TextView) topic.findViewById(R.id.txt_title)).getText().toString());
		Adapter questions = ((ListView) topic.findViewById(R.id.date_fire_content)).getAdapter();
		assertEquals(2, questions.getCount());
		assertEquals("发现有人触电怎么办？", title(questions, 0, R.id.txt_title));
	}

	@Test
	public void productionKnowledgeListsItsQuestionsAndMoreShowsTheTerms() {
		Secure_Produce_Activity produce = open(menu(), R.id.layout_secure_produce, Secure_Produce_Activity.class);
		Adapter questions = ((ListView) produce.findViewById(R.id.secure_produce_content)).getAdapter();
		assertEquals(3, questions.getCount());
		assertEquals("什么是“三违”？", title(questions, 0, R.id.txt_title));
		click(produce.findViewById(R.id.btn_more));
		Adapter terms = ((ListView) popup().findViewById(R.id.term_list)).getAdapter();
		assertEquals(2, terms.getCount());
		// Position 1 of the terms popup, the second of its two terms, is 特种作业.
		assertEquals("特种作业", title(terms, 1, R.id.txt_title));
	}

	@Test
	public void machineryAndBuildingSafetyListsBothTexts() {
		MachineAndBuildActivity mab = open(menu(), R.id.layout_build, MachineAndBuildActivity.class);
		Adapter questions = ((ListView) mab.findViewById(R.id.build_content)).getAdapter();
		assertEquals(4, questions.getCount());
		assertEquals("机械设备的防护装置有什么要求？", title(questions, 0, R.id.txt_title));
		// Row 0 comes from the machinery text and row 2 from the high-work text, so the four rows
		// are drawn from both texts.
		assertEquals("高处作业有哪些要求？", title(questions, 2, R.id.txt_title));
	}

	/**
	 * The list reads DBManager's copy at /data/data/com.veltavio.lygsafe, a host path under
	 * Robolectric, so its rows can't be reached here; the page opens with the intent a row builds.
	 */
	@Test
	public void theChemicalListOpensAndAChemicalPageShowsItsBundledHtml() throws Exception {
		ChemicalListActivity list = open(menu(), R.id.layout_xk1, ChemicalListActivity.class);
		assertEquals("危险化学品", ((TextView) list.findViewById(R.id.textview_title)).getText().toString());
		// The extras mirror what a list row sends: jc names the asset page and name becomes the
		// title.
		Intent row = new Intent(list, ChemicalShowDetailActivity.class).putExtra("jc", "lvqi").putExtra("name", "氯气");
		ChemicalShowDetailActivity page = launch(ChemicalShowDetailActivity.class, row);
		assertEquals("氯气", ((TextView) page.findViewById(R.id.common_title)).getText().toString());
		assertEquals("file:///android_asset/web/lvqi.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		// Opening the asset throws IOException if web/lvqi.html is not bundled, so the test fails
		// when the page the URL points at is absent.
		page.getAssets().open("web/lvqi.html").close();
	}
}
