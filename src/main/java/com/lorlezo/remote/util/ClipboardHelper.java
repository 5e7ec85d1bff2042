/*
 * Copies plain text to the system clipboard, choosing the clipboard API by platform level, and
 * reports success as a boolean.
 */
package com.lorlezo.remote.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class ClipboardHelper {
	@SuppressLint("NewApi")
	public static boolean copyToClipboard(Context ctx, String label, String text) {
		boolean result = false;
		
		try {
			// Before Honeycomb the older text-only clipboard is used and the label is ignored.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboardManager.setText(text);
			}
			else {			
				android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(label, text);
				clipboardManager.setPrimaryClip(clip);
			}
		// Reached only when no exception was thrown; any failure, such as a null service, leaves
		// false.
		result = true;
		}
		
		catch(Exception e) {}
		
		return result;
	}
}
