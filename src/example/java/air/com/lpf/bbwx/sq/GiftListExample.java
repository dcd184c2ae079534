/*
 * Scripts GiftAdapter inside a ListView of AppEntry from the steps property, with plain HTTP
 * routed by the JVM proxy properties to a local GiftServer. A step changes the adapter's gifts,
 * clicks a view in a row, or stops the server. The main looper is then idled and only what changed
 * since the previous step is printed: a new dialog other than the loading dialog, new toast text
 * and new clipboard text. All rows follow, after a fixed 480x800 layout.
 */
package air.com.lpf.bbwx.sq;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braveren.android.sdk.gift.GiftAdapter;
import com.braveren.android.sdk.widget.LoadingDialog;

import giftserver.GiftServer;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Example: GiftAdapter in a ListView of AppEntry, under Robolectric, with the gift server's stand-in
 * behind the JVM's HTTP proxy setting. -Dsteps, separated by ";":
 * "append GIFT|GIFT" or "replace GIFT|GIFT" (appendGifts with clear false or true; a GIFT is
 * key=value,key=value with gift_id, gift_name, gift_desc, gift_steps, card_num),
 * "press ROW button|content|introduce", "stop" (the server goes away).
 * After each step it prints the rows and each dialog, toast and clipboard text.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftListExample {

	@Test
	public void run() throws Exception {
		// The same secret is given to the adapter below as its last argument.
		GiftServer server = new GiftServer("secret");
		// Set before the adapter sends anything, so HttpURLConnection sends plain HTTP requests to
		// the local server whatever host the URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		GiftAdapter adapter = new GiftAdapter(activity, 1, 2, "role1", "s1", "u1", "app1", "secret");
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		activity.setContentView(list);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The last dialog, toast and clipboard text printed. Each is printed again only when it
		// differs, so a repeated toast text is not shown twice.
		Dialog dialogShown = null;
		String toastShown = null;
		String clipShown = null;

		for (String step : System.getProperty("steps", "").split(";")) {
			// Splits on the first space only, so a gift list or the press arguments stay intact in
			// words[1].
			String[] words = step.trim().split(" ", 2);
			System.out.println("> " + step.trim());
			if (words[0].equals("append") || words[0].equals("replace")) {
				// Each gift text becomes a map. For example, gift_id=101,gift_name=A gives the
				// entries gift_id 101 and gift_name A.
				ArrayList gifts = new ArrayList();
				for (String text : words[1].split("\\|")) {
					HashMap gift = new HashMap();
					for (String field : text.split(",")) {
						String[] keyValue = field.split("=", 2);
						// Keys are trimmed but values are kept exactly as written. The limit of 2
						// lets a value contain an equals sign.
						gift.put(keyValue[0].trim(), keyValue[1]);
					}
					gifts.add(gift);
				}
				// replace passes clear as true, so the new gifts replace the list instead of
				// extending it.
				adapter.appendGifts(gifts, words[0].equals("replace"));
			} else if (words[0].equals("press")) {
				String[] where = words[1].split(" ");
				// The part name picks an id resource: button maps to
				// sq_person_gift_detail_btn_get, while content and introduce are used as they are.
				// For example, press 1 button clicks row 1's get button.
				int id = activity.getResources().getIdentifier("sq_person_gift_detail_" + where[1].replace("button", "btn_get"),
						"id", activity.getPackageName());
				// Laying the list out first makes the row views exist before getChildAt.
				layout(list).getChildAt(Integer.parseInt(where[0])).findViewById(id).performClick();
				Dialog loading = ShadowDialog.getLatestDialog();
				if (loading instanceof LoadingDialog && loading.isShowing()) {
					System.out.println("  loading dialog shown");
					// Polls at most 200 times, 50 ms apart (about 10 s). Idling runs the callbacks
					// posted back to the main looper until the loading dialog stops showing.
					for (int i = 0; i < 200 && loading.isShowing(); i++) {
						Thread.sleep(50);
						shadowOf(Looper.getMainLooper()).idle();
					}
				}
			} else if (words[0].equals("stop")) {
				server.stop();
			}
			shadowOf(Looper.getMainLooper()).idle();
			// Loading dialogs are skipped; any other new latest dialog is cast to AlertDialog to
			// print its title and message.
			if (ShadowDialog.getLatestDialog() != dialogShown && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog)) {
				dialogShown = ShadowDialog.getLatestDialog();
				System.out.println("  dialog " + shadowOf((AlertDialog) dialogShown).getTitle() + ": "
						+ shadowOf((AlertDialog) dialogShown).getMessage());
			}
			if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toastShown)) {
				toastShown = ShadowToast.getTextOfLatestToast();
				System.out.println("  toast " + toastShown);
			}
			if (clipboard.getText() != null && !clipboard.getText().toString().equals(clipShown)) {
				clipShown = clipboard.getText().toString();
				System.out.println("  clipboard " + clipShown);
			}
			layout(list);
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				// Alpha is masked off and six hex digits are printed; for example 0xFFF7F7F7
				// prints as F7F7F7.
				System.out.println(String.format("  row %d: %s | code %s | [%s] | background #%06X", i,
						text(row, R.id.sq_person_gift_detail_name), text(row, R.id.sq_person_gift_detail_num),
						text(row, R.id.sq_person_gift_detail_btn_get),
						((ColorDrawable) row.getBackground()).getColor() & 0xFFFFFF));
			}
		}
		// Stops the server after the last step.
		server.stop();
	}

	/**
	 * Measures and lays the list out at exactly 480x800, so the ListView creates and binds its
	 * child rows without a window.
	 */
	private static ListView layout(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
