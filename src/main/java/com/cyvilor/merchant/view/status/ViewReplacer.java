/*
 * Swaps views in and out of one parent slot. The original view's parent, index and layout params
 * are recorded once, and each replacement removes whatever sits at that index and inserts the new
 * view there with those params.
 */
package com.cyvilor.merchant.view.status;

import android.view.View;
import android.view.ViewGroup;

public class ViewReplacer {
	/**
	 * 被替换的View
	 */
	private View originalView;

	/**
	 * 出现在控件树里面的View
	 */
	private View currentView;

	/**
	 * originalView的LayoutParams
	 */
	private ViewGroup.LayoutParams layoutParams;

	/**
	 * 父类
	 */
	private ViewGroup parent;

	/**
	 * originalView在父View的位置
	 */
	private int childIndex;

	public ViewReplacer(View originalView) {
		this.originalView = originalView;
		captureLayout();
	}

	private void captureLayout() {
		layoutParams = originalView.getLayoutParams();
		if (originalView.getParent() != null) {
			//获取父布局view
			parent = (ViewGroup) originalView.getParent();
		} else {//如果没有父类，则取整个Activity的根布局作为父类
			parent = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);
		}

		// If originalView is not among the children, childIndex stays 0. For example, content that
		// is the third child of a LinearLayout gives childIndex 2, so replacements keep the
		// siblings' order.
		int count = parent.getChildCount();
		for (int index = 0; index < count; index++) {
			//找到替换view在布局总view的位置
			if (originalView == parent.getChildAt(index)) {
				childIndex = index;
				break;
			}
		}

		currentView = originalView;
	}

	public boolean replaceView(View view/*新view*/) {

		boolean replaced = false;
		// Returns false and changes nothing for null or for the view already shown, so restore()
		// does nothing while the original is in place.
		if (view != null && currentView != view) {

			currentView = view;
			ViewGroup parent = (ViewGroup) currentView.getParent();

			if (parent != null) {

				parent.removeView(currentView);
			}
			this.parent.removeViewAt(childIndex);
			this.parent.addView(currentView, childIndex, layoutParams);
			replaced = true;
		}
		return replaced;
	}

	public boolean restore() {

		return replaceView(originalView);
	}
}
