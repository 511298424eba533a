/*
 * Shows a bottom-anchored dialog that lists Parcelable items and reports the one tapped.
 * newInstance puts a title and an ArrayList into the arguments; onCreate reads them back, and
 * onCreateView binds the layout and calls setupList to build the RecyclerView adapter. The host
 * Activity, if it implements ItemSelectListener, sets each row's text through onItemBound and
 * receives onItemChosen and onDismissed. A row tap goes from the adapter back to this dialog as
 * its OnItemClickListener, which notifies the host and then dismisses.
 */
package com.cyvilor.merchant.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonSingleChoiceDialog<T extends Parcelable> extends DialogFragment implements OnItemClickListener {

    private Unbinder unbinder;
    /**
     * Set in onAttach, which runs before onCreateView, so it is already set when setupList passes
     * it to the adapter.
     */
    private ItemSelectListener<T> listener;
    /**
     * Null if the arguments lack list_data; the adapter then reports zero rows.
     */
    private List<T> items;
    private String title;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static CommonSingleChoiceDialog newInstance(String title, ArrayList<? extends Parcelable> data) {
        // The element type is not checked against T here; if the host's ItemSelectListener type
        // differs from the list's element type, the callbacks fail with ClassCastException.
        CommonSingleChoiceDialog commonSingleChoiceDialog = new CommonSingleChoiceDialog<>();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelableArrayList("list_data", data);
        commonSingleChoiceDialog.setArguments(bundle);
        return commonSingleChoiceDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            items = bundle.getParcelableArrayList("list_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 找到这个对话框的WINDOW, 调整他的背景, 关闭掉padding到效果
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window animation style is set before the dialog is shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        // Unlike the loading dialog, an outside touch cancels this one, and that still reaches
        // onDismiss.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_common_single_choice, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    private void setupList() {
        titleTv.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DataListAdapter adapter = new DataListAdapter<>(getActivity(), items, listener);
        recyclerView.setAdapter(adapter);
        // Row taps come back to this dialog's onItemClick rather than going straight to the host.
        adapter.setSelectionCallback(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // The dialog is anchored to the bottom edge, spans the full screen width and has a fixed
        // height of 300dp converted by ScreenUtil; longer lists scroll inside the RecyclerView.
        layoutParams.width = ScreenUtil.getScreenWidth();
        layoutParams.height = ScreenUtil.dpToPx(300.0F);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItemSelectListener) {
            // Unchecked cast: the instanceof test cannot see the type argument, so the host must
            // implement ItemSelectListener for the same element type as the list.
            listener = (ItemSelectListener<T>) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        // A null item is not passed to the host, but the dialog is still dismissed.
        if (listener != null && data != null) {
            listener.onItemChosen((T) data);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after a row tap, through dismiss, and after an outside-touch cancel, so onDismissed
        // follows onItemChosen whenever an item was picked.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public interface ItemSelectListener<T> {
        void onItemChosen(T item);

        void onItemBound(T item, TextView textView);

        void onDismissed();
    }

    /**
     * Non-static, so it can refer to the dialog's T. K is the list element type, and each item is
     * cast to T before it reaches the listener.
     */
    class DataListAdapter<K extends Parcelable> extends RecyclerView.Adapter<DataListAdapter<K>.DataViewHolder> {

        private List<K> items;
        private LayoutInflater inflater;
        private ItemSelectListener<T> listener;
        private OnItemClickListener selectionCallback;

        public DataListAdapter(Context context, List<K> data, ItemSelectListener<T> listener) {
            this.items = data;
            this.listener = listener;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public CommonSingleChoiceDialog<T>.DataListAdapter<K>.DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DataViewHolder(inflater.inflate(R.layout.item_abstract_select, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(DataListAdapter<K>.DataViewHolder dataViewHolder, int i) {
            K item = items.get(i);
            if (listener != null) {
                // The host sets the row text; without a listener each row keeps the layout's text.
                listener.onItemBound((T) item, dataViewHolder.nameTv);
            }
            // Every bind sets a new click listener that replaces the one from the row's previous
            // item and captures this item and position.
            dataViewHolder.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionCallback != null) {
                        selectionCallback.onItemClick(item, i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        public void setSelectionCallback(OnItemClickListener selectionCallback) {
            this.selectionCallback = selectionCallback;
        }

        class DataViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.store_tv)
            TextView nameTv;

            public DataViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
