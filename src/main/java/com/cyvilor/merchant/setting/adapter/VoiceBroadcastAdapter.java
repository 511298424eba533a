/*
 * Lists shops, or cashiers in cashier mode, each with a switch, and turns voice broadcast on or
 * off per row. Each row's onoff string is read through parseOnOff. checkedMap keeps the positions
 * whose broadcast is on, and its size is saved to preferences under "key_voic_check_size" after
 * setData and after each successful change. A tap posts the opposite state to one of two endpoints
 * chosen by cashierMode. The checking flag is shared by all rows, so only one such request runs at
 * a time. setCashierMode must be called before taps for the matching endpoint to be used.
 */
package com.cyvilor.merchant.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.setting.bean.VoiceBroadcastBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音播报管理
 */
public class VoiceBroadcastAdapter extends RecyclerView.Adapter<VoiceBroadcastAdapter.VoiceBroadcastHolder> {
    private final LayoutInflater inflater;
    private final Context context;

    private List<VoiceBroadcastBean.VoiceBroadcastData> voiceList;
    /**
     * Keyed by list position; a key present means that row is on. It is public, so callers can
     * read the entries or their count.
     */
    public final Map<Integer, Object> checkedMap = new HashMap<Integer, Object>();
    /**
     * Set when a tap starts a request and cleared when the request answers, so taps on every row
     * are ignored until then.
     */
    public boolean checking = false;

    private boolean cashierMode = false;


    public VoiceBroadcastAdapter(Context context, List<VoiceBroadcastBean.VoiceBroadcastData> voiceList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.voiceList = voiceList;
    }


    @Override
    public VoiceBroadcastHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceBroadcastHolder(inflater.inflate(R.layout.item_voice_broadcast, parent, false));
    }

    @Override
    public void onBindViewHolder(VoiceBroadcastHolder holder, int position) {
        holder.bind(voiceList.get(position), position);
    }

    public void setCashierMode(boolean cashierMode) {
        this.cashierMode = cashierMode;
    }

    /**
     * Replaces the rows and adds to checkedMap each new row that parses as on; positions already
     * in the map are kept here, not removed.
     */
    public void setData(List<VoiceBroadcastBean.VoiceBroadcastData> list) {
        this.voiceList.clear();
        this.voiceList = list;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (parseOnOff(list.get(i).onoff)) {
                    checkedMap.put(i, true);
                }
            }
            // Example: onoff values "1", "0" and "x" add positions 0 and 2, so starting from an
            // empty map the saved size is 2.
            PrefsManager.getInstance().putInt("key_voic_check_size", checkedMap.size());
        }
    }

    class VoiceBroadcastHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nameTv;
        private final Switch switchView;
        private final LinearLayout clickLayout;

        View itemView;
        private int position;
        private VoiceBroadcastBean.VoiceBroadcastData data;

        /**
         * Finds the row's views once and routes taps on the row's click layout to this holder's
         * onClick.
         */
        public VoiceBroadcastHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameTv = (TextView) itemView.findViewById(R.id.voic_store_name);
            switchView = (Switch) itemView.findViewById(R.id.voic_store_switch);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.switch_is_click);
            clickLayout.setOnClickListener(this);

        }

        public void bind(VoiceBroadcastBean.VoiceBroadcastData data, int position) {
            // Position and data are kept so the request callback can update this row's data and
            // its key in checkedMap.
            this.position = position;
            this.data = data;

            nameTv.setText(data.shop_name);
            // Binding records the row in checkedMap only while it is on, so the map's size is the
            // count of rows switched on.
            switchView.setChecked(parseOnOff(data.onoff));
            if (parseOnOff(data.onoff)) {
                checkedMap.put(position, true);
            } else {
                checkedMap.remove(position);
            }
        }

        @Override
        public void onClick(View v) {
            if (!checking) {
                checking = true;
                // The switch's current checked state is the state being left, so it is passed as
                // the state to turn off.
                updateOnOff(switchView.isChecked());
            }
        }

        private void updateOnOff(final boolean on) {

            final Map<String, Object> params = new HashMap<>();
            params.put("suid", data.suid);
            LogUtils.infoWithCaller(data.suid);
            // The posted value is the opposite of the current state: a switch shown on sends "0"
            // (off), and one shown off sends "1" (on), matching parseOnOff.
            if (on) {
                params.put("onoff", "0");
            } else {
                params.put("onoff", "1");
            }
            String url = "";
            // cashierMode picks only the endpoint; both endpoints get the same params.
            if (cashierMode) {
                url = "/user/onoffcashiercontrol";
            } else {
                url = "/user/onoffshopcontrol";
            }

            HttpUtils.getInstance().post(url, params, context, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    if (response != null) {
                        // On a true result the switch, the row's onoff and checkedMap all move to
                        // the new state. Example: tapping a row shown on sends "0"; on success the
                        // switch turns off, onoff becomes "0", the position leaves the map, and
                        // the map's new size is saved.
                        if (response.body().result) {
                            switchView.setChecked(!on);
                            data.onoff = on ? "0" : "1";
                            LogUtils.infoWithCaller(position + " " + !on);
                            checkedMap.put(position, !on);
                            // checking is cleared on every answered path so that the next tap is
                            // accepted.
                            checking = false;

                            if (on) {
                                checkedMap.remove(position);
                            } else {
                                checkedMap.put(position, true);
                            }
                            PrefsManager.getInstance().putInt("key_voic_check_size", checkedMap.size());
                        } else {
                            // A false result leaves the switch and the data unchanged and shows
                            // the server's message.
                            CommonUtils.showToast(context, response.body().msg);
                            checking = false;
                        }
                    }
                }

                @Override
                public void onError(Response<BaseBean> response) {
                    // The base callback handles the error first, then the response message is
                    // shown and taps are allowed again.
                    super.onError(response);
                    if (response != null) {
                        CommonUtils.showToast(context, response.message());
                        checking = false;
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return voiceList.size();
    }

    /**
     * "0" is off, and "1" or any other value is on, so "2" or "" also count as on.
     */
    private boolean parseOnOff(String onOff) {
        boolean on = false;
        switch (onOff) {
            case "0":
                on = false;
                break;
            case "1":
                on = true;
                break;
            default:
                on = true;
                break;
        }
        return on;
    }
}
