/*
 * Drives the staff phone book against tables filled through SoapServer, and checks four things:
 * the department tree leads to its people, a call starts after confirming, a person can be added,
 * edited and deactivated, and a work order can take a picked person as its checker. JUnit runs
 * OaTest's account() before tree(), so each test starts with u7 logged in, li and zhang in
 * department 3207021, and an empty 用户模块. The edit right therefore exists only in tests that insert
 * it, and withdrawTheRight removes it afterwards. newPerson and department are the shared routes
 * to the add form and to a department's list of people.
 */
package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.officalOA.addresslist.AddPeopleActivity;
import com.veltavio.lygsafe.officalOA.addresslist.Addresslist_checkActivity;
import com.veltavio.lygsafe.officalOA.addresslist.EditPeopleActivity;

import standin.SoapServer;

/** The staff phone book (tile 通讯录): the organisation tree, a call, and the people kept in it. */
public class AddressListTest extends OaTest {
	@Before
	public void tree() throws Exception {
		staff();
		// Emptying 用户模块 leaves u7 without the 通讯录修改权限 row, which is why the first test finds the
		// add button GONE.
		SoapServer.exec("spm3cz", "delete from 用户模块");
	}

	@After
	public void withdrawTheRight() throws Exception {
		// Removes only u7's rows, which undoes the right granted by the tests that insert it.
		SoapServer.exec("spm3cz", "delete from 用户模块 where UserID='u7'");
	}

	/** The new-person form of the phone book, filled in but for the department. */
	private static View newPerson(Addresslist_checkActivity book) {
		// Callers must insert u7's 通讯录修改权限 row first, because without it bt_add is GONE.
		View form = page(open(book, R.id.bt_add, AddPeopleActivity.class));
		type(form, R.id.et_name, "zhao");
		// The saved UserID is the city 3207 followed by this code, so "0009" later appears as
		// 32070009.
		type(form, R.id.et_dm, "0009");
		type(form, R.id.nickname, "zhao9");
		type(form, R.id.plxh, "3");
		type(form, R.id.telephone, "85800009");
		type(form, R.id.phone, "13900000009");
		return form;
	}

	private static ListView department(Addresslist_checkActivity book) {
		// Expands the tree down to 执法支队 and takes the people list from the popup that the tap
		// shows.
		return (ListView) department((ListView) page(book).findViewById(R.id.treeview)).findViewById(R.id.address_listview);
	}

	@Test
	public void treeLeadsToTheDepartmentsPeopleAndCallsOne() {
		Addresslist_checkActivity book = tile(R.id.base_contacts, Addresslist_checkActivity.class);
		assertEquals(View.GONE, page(book).findViewById(R.id.bt_add).getVisibility());
		ListView people = department(book);
		// The two people are li and zhang, as staff() inserts them.
		assertEquals(2, people.getCount());
		View row = people.getChildAt(0);
		assertEquals("li", ((TextView) row.findViewById(R.id.adress_name)).getText().toString());
		row.findViewById(R.id.adress_mobilePhone).performClick();
		// Tapping the mobile number first asks for confirmation, and the call intent is only
		// started after the positive button is pressed.
		confirm();
		Intent call = shadowOf(book).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
	}

	@Test
	public void personAddedEditedAndDeactivated() throws Exception {
		// Grants u7 the edit right and leaves one county, 320703, under 3207. It also empties
		// 注销历史记录, so the last assertion sees only this test's row.
		SoapServer.exec("spm3cz", "insert into 用户模块(UserID,模块名称,环节名称) values('u7','手机权限','通讯录修改权限');"
				+ "delete from 区县代码; insert into 区县代码(区县代码,名称,地市代码,序号) values('320703','连云区','3207',1);"
				+ "delete from 注销历史记录");
		Addresslist_checkActivity book = tile(R.id.base_contacts, Addresslist_checkActivity.class);
		View form = newPerson(book);
		((Spinner) form.findViewById(R.id.sp_lsbm)).setSelection(1);
		idle();
		click(form.findViewById(R.id.bt_save));
		confirm();
		assertEquals("保存成功!", toast());
		// The spinner choice at position 1 saved department 3207021, 执法支队. When 区县代码 is empty, as
		// in the last test, saving stops at a department prompt instead.
		assertEquals(Arrays.asList("zhao|3207021|执法支队|13900000009"), query("admincz", "UserName+'|'+部门代码+'|'+Department+'|'+Mobile",
				"UserInfo where UserID='32070009'"));

		ListView people = department(book);
		// The new person is the third row, at index 2, after li and zhang.
		assertEquals(3, people.getCount());
		tap(people, 2);
		ShadowActivity.IntentForResult edit = shadowOf(book).getNextStartedActivityForResult();
		assertEquals("32070009", edit.intent.getStringExtra("userId"));
		EditPeopleActivity editor = launch(EditPeopleActivity.class, edit.intent);
		type(page(editor), R.id.phone, "13900000019");
		click(page(editor).findViewById(R.id.bt_save));
		confirm();
		// A result code of 1 is what the editor returns after a successful save.
		assertEquals(1, shadowOf(editor).getResultCode());
		assertEquals(Arrays.asList("13900000019"), query("admincz", "Mobile", "UserInfo where UserID='32070009'"));

		// Calls the long-click listener directly on the new person's row, and confirm() answers
		// the deactivation dialog that follows.
		people.getOnItemLongClickListener().onItemLongClick(people, people.getChildAt(2), 2, 2);
		confirm();
		assertEquals("注销成功!", toast());
		assertEquals(2, people.getCount());
		assertEquals(Arrays.asList("1"), query("admincz", "是否注销", "UserInfo where UserID='32070009'"));
		// The history row records the operator u7 and the deactivated person's id 32070009.
		assertEquals(Arrays.asList("u7|32070009"), query("spm3cz", "操作员+'|'+单位代码", "注销历史记录"));
	}

	/** Started as the work order's 选择 button starts it (Work_Order_Info_Fragment), with the order's id. */
	@Test
	public void workOrderTakesThePersonPickedAsItsChecker() throws Exception {
		SoapServer.exec("spm3cz", "delete from 举报投诉; insert into 举报投诉(id) values('j1')");
		// The screen is started directly with the order's id instead of from the tile, which
		// switches it into the 部门选择 picking mode.
		Addresslist_checkActivity book = launch(Addresslist_checkActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), Addresslist_checkActivity.class).putExtra("id", "j1"));
		assertEquals("部门选择", ((TextView) book.findViewById(R.id.common_title)).getText().toString());
		ListView people = department(book);
		// In picking mode, the phone button on a person's row is hidden.
		assertEquals(View.GONE, people.getChildAt(0).findViewById(R.id.adress_mobilePhone).getVisibility());
		tap(people, 0);
		confirm();
		assertEquals("保存成功!", toast());
		// Order j1 now holds li's id and li's department.
		assertEquals(Arrays.asList("32070001|执法支队"), query("spm3cz", "核查办理人员+'|'+核查办理部门", "举报投诉 where id='j1'"));
	}

	@Test
	public void savingWithoutCountiesAsksForTheDepartment() throws Exception {
		SoapServer.exec("spm3cz", "insert into 用户模块(UserID,模块名称,环节名称) values('u7','手机权限','通讯录修改权限'); delete from 区县代码");
		Addresslist_checkActivity book = tile(R.id.base_contacts, Addresslist_checkActivity.class);
		View form = newPerson(book);
		// No county rows exist and no department was chosen, so the save is refused with the
		// department prompt.
		click(form.findViewById(R.id.bt_save));
		assertEquals("请选择所在部门！", toast());
	}
}
