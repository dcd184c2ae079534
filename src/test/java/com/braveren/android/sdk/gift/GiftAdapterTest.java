/*
 * Exercises GiftAdapter through real row views. Each test loads gifts with appendGifts, lays the
 * ListView out to obtain rows, and clicks their views. It then checks text, background colour,
 * dialogs, toasts, the clipboard and the adapter's gift maps. setUp points the JVM's HTTP proxy
 * properties at a GiftServer on a local port, so the adapter's requests reach it, and tearDown
 * stops it. Applying is asynchronous, so apply() polls the main looper until the loading dialog
 * goes away.
 */
package com.braveren.android.sdk.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import air.com.lpf.bbwx.sq.AppEntry;
import air.com.lpf.bbwx.sq.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braveren.android.sdk.widget.LoadingDialog;

import giftserver.GiftServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * GiftAdapter in a ListView of AppEntry, as a screen uses it; the gift server's stand-in answers
 * through the JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftAdapterTest {

	private static final String SECRET = "secret";
	private GiftServer server;
	private GiftAdapter adapter;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = new GiftServer(SECRET);
		// System properties last for the whole JVM, so each test points them at its own server's
		// port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		adapter = new GiftAdapter(activity, 1, 2, "role1", "s1", "u1", "app1", SECRET);
		list = new ListView(activity);
		list.setAdapter(adapter);
		activity.setContentView(list);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Leaves card_num out entirely when card is null, which ReceiveClickListener treats as a gift
	 * without a code, to be applied for.
	 */
	private static HashMap gift(String id, String name, String card) {
		HashMap gift = new HashMap();
		gift.put("gift_id", id);
		gift.put("gift_name", name);
		gift.put("gift_desc", name + " desc");
		gift.put("gift_steps", name + " steps");
		if (card != null) {
			gift.put("card_num", card);
		}
		return gift;
	}

	/**
	 * Idles first so pending adapter updates apply, then lays out at 480x800 so getChildAt returns
	 * a bound row. location is a child index, and it equals the item index while the first item is
	 * at the top.
	 */
	private View row(int location) {
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(location);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Presses the row's button and waits for the answer's dialog. */
	private AlertDialog apply(int location) throws InterruptedException {
		// No card_num, so the click records the row and starts the request, which must show a
		// LoadingDialog at once.
		row(location).findViewById(R.id.sq_person_gift_detail_btn_get).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		// Up to 200 polls, 50 ms apart (about 10 s). The answer is whatever dialog is latest once
		// loading stops showing.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!loading.isShowing()) {
				return (AlertDialog) ShadowDialog.getLatestDialog();
			}
			Thread.sleep(50);
		}
		// fail throws, so the return null below it is never reached.
		fail("no answer");
		return null;
	}

	private static String shown(AlertDialog dialog) {
		return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
	}

	@Test
	public void rowsBindForApplyingOrCopying() {
		adapter.appendGifts(new ArrayList(Arrays.asList(gift("101", "新手礼包", null), gift("102", "VIP礼包", "AB12"))), true);
		View apply = row(0);
		// A gift without a code shows an empty code, the apply label and a light background; a
		// gift with a code shows the code, the copy label and a darker grey.
		assertEquals(Arrays.asList("新手礼包", "", "领   取"), Arrays.asList(text(apply, R.id.sq_person_gift_detail_name),
				text(apply, R.id.sq_person_gift_detail_num), text(apply, R.id.sq_person_gift_detail_btn_get)));
		assertEquals(Color.parseColor("#F7F7F7"), ((ColorDrawable) apply.getBackground()).getColor());
		View copy = row(1);
		assertEquals(Arrays.asList("VIP礼包", "AB12", "点击复制"), Arrays.asList(text(copy, R.id.sq_person_gift_detail_name),
				text(copy, R.id.sq_person_gift_detail_num), text(copy, R.id.sq_person_gift_detail_btn_get)));
		assertEquals(Color.parseColor("#d3d3d3"), ((ColorDrawable) copy.getBackground()).getColor());
	}

	@Test
	public void applyStoresTheCodeAndRedrawsTheRowForCopying() throws Exception {
		// Row 0 already has OLD1, so only row 1 is applied. The check on row 0 shows that the
		// answer is stored by the recorded position and not in every gift.
		adapter.appendGifts(new ArrayList(Arrays.asList(gift("101", "新手礼包", "OLD1"), gift("102", "VIP礼包", null))), true);
		String answer = shown(apply(1));
		// The dialog shows a code of 12 uppercase hex characters after its title.
		assertTrue(answer, answer.matches("激活码: [0-9A-F]{12}"));
		String card = answer.substring("激活码: ".length());
		assertEquals(card, adapter.getGift(1).get("card_num"));
		assertEquals("OLD1", adapter.getGift(0).get("card_num"));
		// Reading row(1) again after the answer shows the row was rebound from the stored code,
		// with the copy label.
		assertEquals(Arrays.asList(card, "点击复制"),
				Arrays.asList(text(row(1), R.id.sq_person_gift_detail_num), text(row(1), R.id.sq_person_gift_detail_btn_get)));
	}

	@Test
	public void applyShowsTheServersMessageOrTheError() throws Exception {
		// A null gift_id still reaches the server, and its message appears in the dialog.
		adapter.appendGifts(new ArrayList(Arrays.asList(gift(null, "无ID礼包", null))), true);
		assertEquals("提示: 缺少礼包ID", shown(apply(0)));
		// With the server stopped the connection is refused. The exception text from onError is
		// shown, and the failure stores no card_num.
		server.stop();
		String answer = shown(apply(0));
		assertTrue(answer, answer.startsWith("提示: java.net.ConnectException"));
		assertFalse(adapter.getGift(0).containsKey("card_num"));
	}

	@Test
	public void copyPutsTheCodeOnTheClipboard() {
		adapter.appendGifts(new ArrayList(Arrays.asList(gift("102", "VIP礼包", "AB12"))), true);
		// A gift that has a code copies at once: no loading dialog and no request. The code goes
		// straight to the clipboard, with a toast naming the gift.
		row(0).findViewById(R.id.sq_person_gift_detail_btn_get).performClick();
		ClipboardManager clipboard = (ClipboardManager) list.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("AB12", clipboard.getText().toString());
		assertEquals("VIP礼包的激活码已复制", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void descriptionAndStepsShowTheirGift() {
		adapter.appendGifts(new ArrayList(Arrays.asList(gift("101", "新手礼包", null), gift("102", "VIP礼包", null))), true);
		// content shows gift_desc and introduce shows gift_steps, each titled with its own row's
		// gift_name. The rows are clicked out of order to show that each listener uses its own
		// gift.
		row(1).findViewById(R.id.sq_person_gift_detail_content).performClick();
		assertEquals("VIP礼包: VIP礼包 desc", shown((AlertDialog) ShadowDialog.getLatestDialog()));
		row(0).findViewById(R.id.sq_person_gift_detail_introduce).performClick();
		assertEquals("新手礼包: 新手礼包 steps", shown((AlertDialog) ShadowDialog.getLatestDialog()));
	}

	@Test
	public void appendAddsAndClearReplaces() {
		// clear false appends after the existing gifts, so the second gift lands at row 1; clear
		// true then leaves only the new gift.
		adapter.appendGifts(new ArrayList(Arrays.asList(gift("101", "新手礼包", null))), false);
		adapter.appendGifts(new ArrayList(Arrays.asList(gift("102", "VIP礼包", null))), false);
		assertEquals("VIP礼包", text(row(1), R.id.sq_person_gift_detail_name));
		adapter.appendGifts(new ArrayList(Arrays.asList(gift("103", "周礼包", null))), true);
		assertEquals(1, list.getCount());
		assertEquals("周礼包", text(row(0), R.id.sq_person_gift_detail_name));
	}
}
