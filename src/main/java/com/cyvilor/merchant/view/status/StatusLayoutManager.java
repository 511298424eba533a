/*
 * Switches a content view with loading, empty and error views inside the same parent slot, and can
 * put the content back. A builder collects layout ids, texts, an image and a click listener. Each
 * show call prepares its state view first: it inflates the view once and caches it, sets the
 * background and optional text or image, and wires the retry click. Then the shared ViewReplacer
 * swaps that view into contentView's position. restore() swaps contentView back in.
 */
package com.cyvilor.merchant.view.status;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilor.merchant.R;

/**
 * xml使用状态布局管理类
 * 提供loading状态，错误状态，空数据状态切换
 * 调用show switch方式切换无viewstub方式,替代viewstub
 */
public class StatusLayoutManager {
	private View contentView;
	private ViewReplacer viewReplacer;

	private int loadingLayoutId;
	/**
	 * A view given through the builder is used as is; otherwise loadingLayoutId is inflated on the
	 * first showLoading and kept.
	 */
	private View loadingView;
	private String loadingText;

	/**
	 * Id looked up inside the empty view to attach the click listener. By default it is
	 * R.id.image, the same id the empty image uses, so the image itself is the tap target.
	 */
	private int emptyRetryId;
	private int emptyLayoutId;
	private View emptyView;
	private String emptyText;
	private String subtitleText;

	private int placeholderLayoutId;

	private int errorRetryId;
	private int errorLayoutId;
	private View errorView;
	private String errorText;
	private String errorSubtitleText;

	private boolean loadingEnabled;

	private boolean errorEnabled;
	private int backgroundColor;

	private int emptyImageRes;
	private int errorImageRes;

	private StatusClickListener clickListener;
	private LayoutInflater inflater;
	private int errorTitleId;

	/**
	 * The ViewReplacer is created here, so contentView's parent, index and params are captured at
	 * build() time, and contentView must already be in a view tree then.
	 */
	private StatusLayoutManager(StatusLayoutManagerBuilder builder) {
		this.contentView = builder.contentView;

		this.loadingLayoutId = builder.loadingLayoutId;
		this.loadingView = builder.loadingView;
		this.loadingText = builder.loadingText;

		this.emptyRetryId = builder.emptyRetryId;
		this.emptyLayoutId = builder.emptyLayoutId;
		this.emptyView = builder.emptyView;
		this.emptyText = builder.emptyText;
		this.subtitleText = builder.subtitleText;

		this.placeholderLayoutId = builder.placeholderLayoutId;

		this.loadingEnabled = builder.loadingEnabled;
		this.emptyImageRes = builder.emptyImageRes;

		this.errorRetryId = builder.errorRetryId;

		this.errorLayoutId = builder.errorLayoutId;
		this.errorView = builder.errorView;
		this.errorText = builder.errorText;
		this.errorSubtitleText = builder.errorSubtitleText;

		this.errorTitleId = builder.errorTitleId;
		this.errorEnabled = builder.errorEnabled;
		this.errorImageRes = builder.errorImageRes;

		this.backgroundColor = builder.backgroundColor;
		this.clickListener = builder.clickListener;

		this.viewReplacer = new ViewReplacer(contentView);
	}

	/**
	 * The inflater is created lazily from contentView's context. Inflating with a null root drops
	 * the root's layout params, and ViewReplacer supplies contentView's params on insertion
	 * instead.
	 */
	private View inflateLayout(int layoutId) {
		if (inflater == null) {
			inflater = LayoutInflater.from(contentView.getContext());
		}
		return inflater.inflate(layoutId, null);
	}

	/**
	 * Swaps contentView back into its slot; does nothing if it is already shown.
	 */
	public void restore() {
		viewReplacer.restore();
	}

	private void prepareLoadingView() {
		if (loadingView == null) {
			loadingView = inflateLayout(loadingLayoutId);
		}
		// Applied on every show, so a later change to backgroundColor would reach a cached view
		// too.
		loadingView.setBackgroundColor(backgroundColor);

		// The loading text is optional: an empty or null loadingText keeps the layout's own text,
		// and a layout without R.id.loading_tv is left unchanged.
		if (!TextUtils.isEmpty(loadingText)) {
			TextView text = loadingView.findViewById(R.id.loading_tv);
			if (text != null) {
				text.setText(loadingText);
			}
		}

	}

	public void showLoading() {
		prepareLoadingView();
		// replaceView ignores the call when the loading view is already shown, so repeated
		// showLoading calls do not remove and re-add it.
		viewReplacer.replaceView(loadingView);
	}

	private void prepareEmptyView() {
		if (emptyView == null) {
			emptyView = inflateLayout(emptyLayoutId);
		}

		emptyView.setBackgroundColor(backgroundColor);

		// The retry listener, the empty text and the image are applied only when a click listener
		// is set and the retry view exists in this layout.
		if (clickListener != null) {
			View viewRetry = emptyView.findViewById(emptyRetryId);
			if (viewRetry != null) {
				viewRetry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						clickListener.onEmptyClick(view);
					}
				});

				if (!TextUtils.isEmpty(emptyText)) {
					TextView text = emptyView.findViewById(R.id.empty_tv);
					if (text != null) {
						text.setText(emptyText);
					}
				}

				// The check is > 0, so the default 0 means no image is set and the layout keeps
				// its own.
				if (emptyImageRes > 0) {
					ImageView imageView = emptyView.findViewById(R.id.image);
					if (imageView != null) {
						imageView.setImageResource(emptyImageRes);
					}
				}
			}

		}

	}

	public void showEmpty() {
		prepareEmptyView();
		viewReplacer.replaceView(this.emptyView);
	}

	private void prepareErrorView() {
		if (errorView == null) {
			errorView = inflateLayout(errorLayoutId);
		}

		errorView.setBackgroundColor(backgroundColor);

		if (clickListener != null) {
			// By default errorRetryId is R.id.image01, which is also the id of the error image set
			// below, so tapping the image triggers onErrorClick.
			View viewRetry = errorView.findViewById(errorRetryId);
			if (viewRetry != null) {
				viewRetry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						clickListener.onErrorClick(view);
					}
				});

				if (!TextUtils.isEmpty(errorText)) {
					// The error layout reuses the R.id.empty_tv id for its message, so errorText
					// is written there.
					TextView emptyTextView = errorView.findViewById(R.id.empty_tv);
					if (emptyTextView != null) {
						emptyTextView.setText(errorText);
					}
				}


				if (errorImageRes > 0) {
					ImageView imageView = errorView.findViewById(R.id.image01);
					if (imageView != null) {
						imageView.setImageResource(errorImageRes);
					}
				}
			}
		}
	}

	public void showError() {
		prepareErrorView();
		viewReplacer.replaceView(this.errorView);
	}

	/**
	 * Fields without a setter keep Java defaults (0, null, false), except the three layout ids,
	 * the two retry ids and the two enabled flags, which the constructor sets.
	 */
	public static final class StatusLayoutManagerBuilder {
		private View contentView;

		private int loadingLayoutId;
		private View loadingView;
		private String loadingText;

		private int emptyRetryId;
		private int emptyLayoutId;
		private View emptyView;
		private String emptyText;
		private String subtitleText;

		private int placeholderLayoutId;

		private int errorRetryId;
		private int errorLayoutId;
		private View errorView;
		private String errorText;
		private String errorSubtitleText;

		private boolean loadingEnabled;
		private int emptyImageRes;
		private boolean errorEnabled;

		private int errorTitleId;
		private int errorImageRes;
		private int backgroundColor;
		private StatusClickListener clickListener;

		public StatusLayoutManagerBuilder(View contentView) {
			this.contentView = contentView;
			this.loadingLayoutId = R.layout.layout_status_layout_manager_loading;

			this.emptyLayoutId = R.layout.layout_status_layout_manager_empty;

			this.errorLayoutId = R.layout.layout_status_layout_manager_error;

			this.emptyRetryId = R.id.image;

			this.errorRetryId = R.id.image01;
			this.loadingEnabled = true;
			this.errorEnabled = true;
		}

		public StatusLayoutManagerBuilder setEmptyLayoutId(int layoutId) {
			this.emptyLayoutId = layoutId;
			return this;
		}

		public StatusLayoutManagerBuilder setEmptyText(String text) {
			this.emptyText = text;
			return this;
		}

		public StatusLayoutManagerBuilder setEmptyTextResId(int resId) {
			// The string is resolved at once through contentView's resources, so contentView must
			// be non-null when this is called.
			this.emptyText = contentView.getContext().getResources().getString(resId);
			return this;
		}

		public StatusLayoutManagerBuilder setClickListener(StatusClickListener clickListener) {
			this.clickListener = clickListener;
			return this;
		}


		/**
		 * Building immediately captures contentView's position, so call it after contentView is
		 * attached.
		 */
		public StatusLayoutManager build() {
			return new StatusLayoutManager(this);
		}
	}


}
