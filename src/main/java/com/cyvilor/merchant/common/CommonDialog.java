/*
 * Shows a dialog with an optional title, an optional message and up to two buttons, all set
 * through the nested Builder. Builder collects texts, color resource ids, sp text sizes, a
 * cancel-on-outside flag and an int tag, and build() stores the Builder itself as a Parcelable
 * under "dialog_config" in the fragment arguments. onCreate reads that config back, onCreateView
 * inflates and binds the layout, populateViews applies the config, and onActivityCreated then sets
 * the window width. Button taps go to the host Activity, which onAttach picks up when it
 * implements DialogActionListener, and each tap dismisses the dialog afterwards.
 */
package com.cyvilor.merchant.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;

import java.lang.ref.WeakReference;

/**
 * 显示二选一消息窗口
 */
public class CommonDialog extends DialogFragment {

    /**
     * Set in onAttach and cleared in onDetach, with no setter, so only a host Activity
     * implementing DialogActionListener receives clicks.
     */
    private DialogActionListener listener; // 回调函数
    /**
     * Read from the arguments in onCreate and null when the dialog was made without build(); in
     * that case populateViews leaves the layout as inflated and attaches no click handlers.
     */
    private Builder config; // 配置项目
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * four bound TextView fields.
     */
    private Unbinder unbinder;

    /**
     * Copied from the config in populateViews and passed back unchanged in both click callbacks,
     * so one host can tell several dialogs apart.
     */
    private int extraType; // 附加参数

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.negative_tv)
    TextView negativeTv;
    @BindView(R.id.positive_tv)
    TextView positiveTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle is kept across fragment re-creation, so the config is restored from
        // it rather than from the Builder that built the dialog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            config = bundle.getParcelable("dialog_config");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 找到这个对话框的WINDOW, 调整他的背景, 关闭掉padding到效果
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without a config the dialog keeps the platform default for cancelling on an outside
        // touch.
        if (config != null) {
            getDialog().setCanceledOnTouchOutside(config.outsideCancelable);
        }
        // Inflated with attachToRoot false; DialogFragment puts the returned view into the dialog
        // itself.
        View view = inflater.inflate(R.layout.layout_common_dialog, container, false);
        // Binding has to come before refreshViews, because populateViews writes to all four bound
        // TextViews.
        this.unbinder = ButterKnife.bind(this, view);
        refreshViews();
        return view;
    }

    private void refreshViews() {
        populateViews();
    }

    private void populateViews() {
        if (config != null) {

            // Stored in a field so the click listeners below report the configured value.
            extraType = config.extraType;

            String title = config.title;
            // TextUtils.isEmpty treats null and an empty string alike, so an unset title hides the
            // whole title view and skips its color and size.
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
                titleTv.setVisibility(View.VISIBLE);

                // The color is a resource id resolved through ContextCompat.getColor, not an ARGB
                // value; 0 keeps the layout's color.
                int titleColor = config.titleColor;
                if (titleColor != 0) {
                    titleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }

                // Applied in sp, so titleTextSize(18) gives 18sp; 0 keeps the layout's size.
                int titleTextSize = config.titleTextSize;
                if (titleTextSize != 0) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                }
            }

            String message = config.message;
            // Same rule as the title: no text hides the view and skips its color and size.
            if (TextUtils.isEmpty(message)) {
                messageTv.setVisibility(View.GONE);
            } else {
                messageTv.setVisibility(View.VISIBLE);
                messageTv.setText(config.message);

                int messageColor = config.messageColor;
                if (messageColor != 0) {
                    messageTv.setTextColor(ContextCompat.getColor(getContext(), messageColor));
                }

                int messageTextSize = config.messageTextSize;
                if (messageTextSize != 0) {
                    messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
                }
            }

            String positiveBtnString = config.positiveBtnString;
            // A button with no text is hidden, which is how a single-button dialog is made; its
            // click listener is still attached below, but a GONE view cannot be tapped.
            if (!TextUtils.isEmpty(positiveBtnString)) {
                positiveTv.setText(positiveBtnString);
                int positiveBtnColor = config.positiveBtnColor;
                if (positiveBtnColor != 0) {
                    positiveTv.setTextColor(ContextCompat.getColor(getContext(), positiveBtnColor));
                }
            } else {
                positiveTv.setVisibility(View.GONE);
            }

            String negativeBtnString = config.negativeBtnString;
            if (!TextUtils.isEmpty(negativeBtnString)) {
                negativeTv.setText(negativeBtnString);
                int negativeBtnColor = config.negativeBtnColor;
                if (negativeBtnColor != 0) {
                    negativeTv.setTextColor(ContextCompat.getColor(getContext(), negativeBtnColor));
                }
            } else {
                negativeTv.setVisibility(View.GONE);
            }

            // The listener runs before dismiss, so the callback receives a dialog that is still
            // showing; the dialog is dismissed even when no listener is attached.
            positiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPositiveClick(CommonDialog.this, extraType);
                    }
                    CommonDialog.this.dismiss();
                }
            });

            // Same order as the positive handler, reporting onNegativeClick instead.
            negativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNegativeClick(CommonDialog.this, extraType);
                    }
                    CommonDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is the screen width minus a 30dp margin on each side. For example, if
        // dpToPx(30) returns 90 on a 1080-pixel-wide screen, the dialog is 1080 - 180 = 900 pixels
        // wide. The height is left unchanged.
        getDialog().getWindow().getAttributes().width = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(30.0F) * 2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A Context that does not implement DialogActionListener leaves listener null, so taps
        // only dismiss.
        if (context instanceof DialogActionListener) {
            listener = (DialogActionListener) context;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        // Adds the fragment with commit() instead of the superclass show(). If the FragmentManager
        // throws IllegalStateException, as commit does after the host has saved its state, the
        // stack trace is printed and the dialog is not shown.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, s);
            transaction.commit();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the Activity reference here keeps the button handlers from calling a host the
        // fragment has left.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran; the binding throws on a second unbind, so unbind is
        // called only here.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Implemented by the host Activity; extra carries the Builder's extraType.
     */
    public interface DialogActionListener {
        void onPositiveClick(DialogFragment dialog, int extra);

        void onNegativeClick(DialogFragment dialog, int extra);
    }

    /**
     * Holds the options plus a weak reference to the Activity, and doubles as the Parcelable
     * config. Any field added here must also be written in writeToParcel and read in the Parcel
     * constructor at the same position.
     */
    public static class Builder implements Parcelable {

        /**
         * Weak, so a Builder kept around does not hold a finished Activity. It is not written to
         * the Parcel, so a Builder read back from the arguments has it null.
         */
        public WeakReference<AppCompatActivity> activityWeakReference;
        public String title;
        public String message;
        public String positiveBtnString;
        public String negativeBtnString;
        public int titleColor;
        public int messageColor;
        public int positiveBtnColor;
        public int negativeBtnColor;
        public boolean outsideCancelable;
        public int extraType;
        public int titleTextSize;
        public int messageTextSize;

        public Builder(AppCompatActivity appCompatActivity) {
            this.activityWeakReference = new WeakReference<>(appCompatActivity);
        }

        /**
         * Reads in exactly the order writeToParcel writes: four strings, the two text sizes, the
         * four colors, extraType, then one byte for outsideCancelable.
         */
        protected Builder(Parcel in) {
            title = in.readString();
            message = in.readString();
            positiveBtnString = in.readString();
            negativeBtnString = in.readString();
            titleTextSize = in.readInt();
            messageTextSize = in.readInt();
            titleColor = in.readInt();
            messageColor = in.readInt();
            positiveBtnColor = in.readInt();
            negativeBtnColor = in.readInt();
            extraType = in.readInt();
            outsideCancelable = in.readByte() != 0;
        }

        /**
         * Each setter returns this so calls can be chained before build() or show().
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveBtnString(String positiveBtnString) {
            this.positiveBtnString = positiveBtnString;
            return this;
        }

        public Builder negativeBtnString(String negativeBtnString) {
            this.negativeBtnString = negativeBtnString;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder messageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder positiveBtnColor(int positiveBtnColor) {
            this.positiveBtnColor = positiveBtnColor;
            return this;
        }

        public Builder negativeBtnColor(int negativeBtnColor) {
            this.negativeBtnColor = negativeBtnColor;
            return this;
        }

        public Builder outsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public Builder extraType(int extraType) {
            this.extraType = extraType;
            return this;
        }

        public Builder titleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder messageTextSize(int messageTextSize) {
            this.messageTextSize = messageTextSize;
            return this;
        }

        /**
         * Each call creates a new dialog whose arguments hold this Builder under the key that
         * onCreate reads.
         */
        public CommonDialog build() {
            CommonDialog commonDialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("dialog_config", this);
            commonDialog.setArguments(bundle);
            return commonDialog;
        }

        /**
         * Does nothing once the Activity has been garbage-collected; otherwise it builds a new
         * dialog and shows it through the Activity's support FragmentManager with an empty tag.
         */
        public void show() {
            AppCompatActivity appCompatActivity = activityWeakReference.get();
            if (appCompatActivity != null) {
                CommonDialog commonDialog = build();
                if (!commonDialog.isAdded()) {
                    commonDialog.show(appCompatActivity.getSupportFragmentManager(), "");
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
            dest.writeString(positiveBtnString);
            dest.writeString(negativeBtnString);
            dest.writeInt(titleTextSize);
            dest.writeInt(messageTextSize);
            dest.writeInt(titleColor);
            dest.writeInt(messageColor);
            dest.writeInt(positiveBtnColor);
            dest.writeInt(negativeBtnColor);
            dest.writeInt(extraType);
            // The boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as
            // true.
            dest.writeByte((byte) (outsideCancelable ? 1 : 0));
        }

        /**
         * Lets Bundle.getParcelable rebuild a Builder through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
