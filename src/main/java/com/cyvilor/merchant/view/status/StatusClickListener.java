/*
 * Callbacks for clicks on the retry views of the error and empty states.
 */
package com.cyvilor.merchant.view.status;

import android.view.View;

public interface StatusClickListener {
	void onErrorClick(View view);

	void onEmptyClick(View view);
}
