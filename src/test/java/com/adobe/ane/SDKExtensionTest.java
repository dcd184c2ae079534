/*
 * Checks the SDK extension's handlers by looking each one up in the context's function map,
 * calling it with FREObject arguments, and comparing the status events the context collected.
 * setUp resets the PayManager singleton with logout and setPaid(false). Without that reset,
 * sign-in and paid state would carry over between tests. Each test then sets the state it needs
 * with signIn, pressBack, setPaid and logout.
 */
package com.adobe.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.com.lpf.bbwx.sq.AppEntry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui.PayManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each function as AIR calls it: SDKExtension, its context's function map, then the handler.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKExtensionTest {

	/**
	 * getInstance gives the same object to every test, which is why setUp resets it.
	 */
	private final PayManager sdk = PayManager.getInstance();
	private AppEntry activity;
	private FREContext context;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		SDKExtension extension = new SDKExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
		sdk.logout();
		sdk.setPaid(false);
	}

	/** The status events that the call sends, leaving out the readers' traces. */
	private List<String> call(String name, FREObject... args) {
		// Cleared first, so the result holds only this call's events; the full trace stays in the
		// context for tests that read it.
		context.getEvents().clear();
		context.getFunctions().get(name).call(context, args);
		List<String> results = new ArrayList<String>();
		for (String event : context.getEvents()) {
			// Events starting with SDKConfig.SDK_LOG are dropped, so assertions compare only
			// results and errors.
			if (!event.startsWith(SDKConfig.SDK_LOG)) {
				results.add(event);
			}
		}
		return results;
	}

	@Test
	public void initAnswersZeroOrTheFailure() throws Exception {
		// A non-empty key initialises with result 0; an empty key reports the reason instead of a
		// code.
		assertEquals(Arrays.asList("initResult: 0"), call("sdkInit", FREObject.newObject("app-key")));
		assertEquals(Arrays.asList("initResult: app key is empty"), call("sdkInit", FREObject.newObject("")));
	}

	@Test
	public void wrongArgumentTypeReportsAndGoesOnWithTheDefault() throws Exception {
		FREObject number = FREObject.newObject(42);
		// A number where a string is expected: the reader traces the call, reports the type, falls
		// back to an empty string, and init then fails as it does for an empty key.
		call("sdkInit", number);
		assertEquals(Arrays.asList("logResult: goto getAsString\t" + number, "errorMsgResult: not a String: 42",
				"logResult: getAsString return value=", "initResult: app key is empty"), context.getEvents());

		sdk.signIn(new UserAccount("abc", 123, 42, "xyz"));
		sdk.setPaid(true);
		// Amount given as the string six: it is reported as not a Number and read as 0.0, yet the
		// pay still completes because the account is signed in and paid.
		assertEquals(Arrays.asList("errorMsgResult: not a Number: six", "payResult: name=abc,time=123,uid=42"),
				call("sdkPay", FREObject.newObject("s1"), FREObject.newObject("role"), FREObject.newObject("o1"),
						FREObject.newObject(""), FREObject.newObject("six")));
		assertTrue(context.getEvents().contains("logResult: getAsDouble return value=0.0"));
	}

	@Test
	public void loginAnswersTheAccountOrAnError() {
		// Without a sign-in the call reports login error; after pressBack the same call reports
		// login cancelled instead.
		assertEquals(Arrays.asList("errorMsgResult: login error"), call("sdkLogin"));
		sdk.pressBack();
		assertEquals(Arrays.asList("errorMsgResult: login cancelled"), call("sdkLogin"));
		sdk.signIn(new UserAccount("abc", 123, 42, "xyz"));
		assertEquals(Arrays.asList("loginResult: name=abc,time=123,uid=42,sessionid=xyz"), call("sdkLogin"));
	}

	@Test
	public void logoutListenerAnswersTheSdksLogout() {
		// The call itself emits nothing. logoutResult 0 appears only when the SDK logs out
		// afterwards, and it is read from the raw events because call() was not used.
		assertEquals(Arrays.asList(), call("sdkLogout"));
		sdk.logout();
		assertEquals(Arrays.asList("logoutResult: 0"), context.getEvents());
	}

	@Test
	public void payAnswersOnlyWhenPaid() throws Exception {
		FREObject[] order = { FREObject.newObject("s1"), FREObject.newObject("role"), FREObject.newObject("o1"),
				FREObject.newObject("ext"), FREObject.newObject(6.0) };
		sdk.signIn(new UserAccount("abc", 123, 42, "xyz"));
		// Signed in but not paid: the pay call produces no event at all.
		assertEquals(Arrays.asList(), call("sdkPay", order));
		sdk.setPaid(true);
		assertEquals(Arrays.asList("payResult: name=abc,time=123,uid=42"), call("sdkPay", order));
	}

	@Test
	public void exitFinishesTheActivity() throws Exception {
		// Exit is tried after a successful init; the activity must not be finishing before it.
		call("sdkInit", FREObject.newObject("app-key"));
		assertFalse(activity.isFinishing());
		call("sdkExit");
		assertTrue(activity.isFinishing());
	}
}
