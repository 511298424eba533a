/*
 * Listener whose empty and error retry callbacks both do nothing.
 */
package com.cyvilor.merchant.view.status;

import android.view.View;

public class NoOpStatusListener implements StatusClickListener {

	@Override
	public void onEmptyClick(View view) {

	}

	@Override
	public void onErrorClick(View view) {

	}
}
