/*
 * Static helpers: an alert with a single confirm button, a random nonce, a lowercase MD5 hex
 * digest, and the device serial from Build.
 */
package com.braveren.android.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class SdkUtil {

	private static final Random random = new Random();

	/**
	 * 提示框：标题、内容、图标和一个“确定”按钮
	 */
	public static void showAlert(Context context, String title, String message, int iconResId,
			DialogInterface.OnClickListener okListener, DialogInterface.OnCancelListener cancelListener,
			boolean cancelable) {
		// Built and shown at once. cancelable decides whether back can cancel the dialog, which
		// then runs cancelListener.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(iconResId)
				.setPositiveButton("确定", okListener).setOnCancelListener(cancelListener)
				.setCancelable(cancelable).show();
	}

	public static int randomNonce() {
		// Range is 0 to Integer.MAX_VALUE - 1, so the nonce is never negative.
		return random.nextInt(Integer.MAX_VALUE);
	}

	/**
	 * 签名摘要：MD5，32位小写十六进制
	 */
	public static String encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 makes the digest a positive number and %032x pads it with leading zeros, so
			// the result always has exactly 32 hex characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this wraps a checked exception that is not
			// expected to occur.
			throw new IllegalStateException(e);
		}
	}

	public static String getDeviceId() {
		return Build.SERIAL;
	}
}
