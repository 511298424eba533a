/*
 * Shows coupon requests received over the event bus, keeps them as a JSON list in preferences
 * under "coupon_info", and lets the merchant pass or reject each one. Incoming CouponEvent data is
 * merged into the in-memory list, entries whose apply time is 30 minutes or more in the past are
 * dropped, and the list is saved back after each change. A one-second timer counts down each
 * coupon's total time, updates its row label through the handler, and rejects the coupon
 * automatically when the count reaches zero. Pass, reject and auto-reject all go through
 * reportCouponStatus, whose reply records the coupon's result and stops its countdown.
 */
package com.cyvilor.merchant.menu.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.event.CouponEvent;
import com.cyvilor.merchant.home.bean.MessageCouponBean;
import com.cyvilor.merchant.menu.adapter.UseCouponAdapter;
import com.cyvilor.merchant.menu.bean.CardCounponBean;
import com.cyvilor.merchant.socket.bean.MessageBean;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends AbstractMessageFragment implements UseCouponAdapter.CouponActionListener {
  /**
   * Backing list for the adapter; it is read and written by the main thread and by the timer
   * thread, and is written back to "coupon_info" after changes.
   */
  private ArrayList<MessageCouponBean> coupons = new ArrayList<>();
  private UseCouponAdapter couponAdapter;
  private StatusLayoutManager emptyView;

  /**
   * Created in startCountdown and cancelled in onDestroy.
   */
  private Timer timer;

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Pairs with the register call in initView, so no events arrive once the view is gone.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy() {
    // Drops pending status requests that reportCouponStatus tagged with this fragment.
    HttpUtils.getInstance().cancel(this);
    timer.cancel();
    timer = null;
    super.onDestroy();
  }

  @Override
  protected void initView() {
    super.initView();

    EventBus.getDefault().register(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Re-reads the stored list on each resume, so coupons saved while hidden show up and expired
    // ones are pruned.
    reloadData();

  }

  @Override
  protected void initAdapter(RecyclerView recyclerView) {
    emptyView = new StatusLayoutManager.StatusLayoutManagerBuilder(swipeLayout)
        .setEmptyTextResId(R.string.text_record_empty)
        .setClickListener(new NoOpStatusListener() {
          @Override
          public void onErrorClick(View v) {
            // Retrying from the error state shows the loading view and then rebuilds the list from
            // preferences.
            emptyView.showLoading();
            reloadData();
          }
        })
        .build();

    couponAdapter = new UseCouponAdapter(getContext(), coupons);
    couponAdapter.setListener(this);

    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds a 20 px gap above every row.
        outRect.set(0, 20, 0, 0);
      }
    });
    recyclerView.setAdapter(couponAdapter);

    // Started after the adapter is attached, because ticks post row updates that rely on the
    // adapter and layout manager.
    startCountdown();
  }

  @Override
  protected synchronized void loadData() {
    // Rebuilds the list from preferences; unlike reloadData it shows the empty view when nothing
    // is stored and does not notify the adapter.
    coupons.clear();
    String str = PrefsManager.getInstance().getString("coupon_info");
    if (!TextUtils.isEmpty(str)) {
      coupons.addAll(new Gson().fromJson(str, new TypeToken<ArrayList<MessageCouponBean>>() {
      }.getType()));
    }
    if (coupons.size() > 0) {
      long now = System.currentTimeMillis();
      // drop coupons applied 30 minutes ago or earlier
      for (int i = 0; i < coupons.size(); i++) {
        long apply_time = coupons.get(i).getApply_time();
        // apply_time is in seconds, so it is scaled to millis; e.g. applied 1,800 s ago gives
        // 1,800,000 ms, which meets the 30-minute limit and is removed.
        long times = now - apply_time * 1000;
        if (times >= 30 * 60 * 1000) {
          coupons.remove(i);
          // Steps back because remove shifts the next coupon into index i, which would otherwise
          // be skipped.
          i--;
        }
      }

      // Writes the pruned list back so expired coupons are not loaded again.
      String jsonStr = new Gson().toJson(coupons);
      PrefsManager.getInstance().putString("coupon_info", jsonStr);
      emptyView.restore();
    } else {
      emptyView.showEmpty();
    }
  }

  @Override
  protected synchronized void reloadData() {
    // Same pruning as loadData, but it refreshes the adapter and leaves the status view untouched
    // when nothing is stored.
    coupons.clear();
    String str = PrefsManager.getInstance().getString("coupon_info");
    if (!TextUtils.isEmpty(str)) {
      coupons.addAll(new Gson().fromJson(str, new TypeToken<ArrayList<MessageCouponBean>>() {
      }.getType()));
      if (coupons.size() > 0) {
        long now = System.currentTimeMillis();
        // drop coupons applied 30 minutes ago or earlier
        for (int i = 0; i < coupons.size(); i++) {
          long apply_time = coupons.get(i).getApply_time();
          long times = now - apply_time * 1000;
          if (times >= 30 * 60 * 1000) {
            coupons.remove(i);
            i--;
          }
        }

        String jsonStr = new Gson().toJson(coupons);
        PrefsManager.getInstance().putString("coupon_info", jsonStr);
        emptyView.restore();
        couponAdapter.notifyDataSetChanged();
      } else {
        emptyView.showEmpty();
      }
    }
    // Ends the pull-to-refresh spinner on every path, including an empty store.
    stopRefresh();

  }

  @Override
  protected void loadMoreData() {
    // The list is not paged, so a load-more request only resets the scroll listener.
    stopLoading();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public synchronized void onCouponEvent(CouponEvent event) {
    if (event != null) {
      MessageBean bean = event.messageBean;
      // Each item in the event's response becomes one coupon entry.
      List<MessageBean.MessageData> response = bean.getResponse();
      for (MessageBean.MessageData data : response) {
        MessageCouponBean bean2 = new MessageCouponBean(
            data.getTicket_id(),
            data.getUser_head(),
            data.getUser_name(),
            data.getFlag_id(),
            data.getApply_time(),
            data.getFace_value(),
            data.getGoods_name(),
            data.getGoods_pic(),
            data.getUid(),
            data.getMessage_type(),
            data.getOpenid(),
            data.getSend_list_time(),
            data.getSub_id(),
            data.getGoods_price());
        // replace an older entry with the same flag id
        Iterator<MessageCouponBean> iterator1 = coupons.iterator();
        while (iterator1.hasNext()) {
          // A match is removed before the new entry is added, so one flag id appears at most once.
          if (iterator1.next().getFlag_id() == bean2.getFlag_id()) {

            iterator1.remove();
            break;
          }
        }
        // New coupons go to index 0, so the newest is listed first.
        coupons.add(0, bean2);

      }


      // Prunes expired coupons through the iterator, so no index adjustment is needed.
      long now = System.currentTimeMillis();
      Iterator<MessageCouponBean> iterator = coupons.iterator();
      while (iterator.hasNext()) {
        long apply_time = iterator.next().getApply_time();
        long times = now - apply_time * 1000;
        if (times >= 30 * 60 * 1000) {
          iterator.remove();
        }
      }

      // Saves the merged list before the view changes, so preferences match what is shown.
      String jsonStr = new Gson().toJson(coupons);
      PrefsManager.getInstance().putString("coupon_info", jsonStr);
      if (coupons.size() > 0) {
        couponAdapter.notifyDataSetChanged();
        emptyView.restore();
      } else {
        emptyView.showEmpty();
      }
    }
  }


  private void stopLoading() {
    scrollListener.resetLoadingState();
  }

  private void stopRefresh() {
    if (swipeLayout != null) {
      swipeLayout.setRefreshing(false);
    }
  }

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // A what of 1 updates the countdown label in place without rebinding the row; obj holds the
      // position and arg1 the seconds left.
      if (msg.what == 1) {
        int i = (int) msg.obj;
        int remaining = msg.arg1;
        if (layoutManager != null) {
          LinearLayout childAt = (LinearLayout) layoutManager.findViewByPosition(i);
          // Rows that are off screen return null and are skipped, and only rows with four children
          // are walked down to the label.
          if (childAt != null && childAt.getChildCount() == 4) {
            LinearLayout lastChild = (LinearLayout) childAt.getChildAt(3);
            LinearLayout passChild = (LinearLayout) lastChild.getChildAt(1);
            TextView tvLeft = (TextView) passChild.getChildAt(1);
            tvLeft.setText("自动驳回（" + remaining + "s)");
          }
        }


      } else if (msg.what == 2) {
        // A what of 2 rebinds the row once its countdown has ended.
        int i1 = (int) msg.obj;
        couponAdapter.notifyItemChanged(i1);
      }
    }
  };

  private void startCountdown() {
    if (coupons != null || coupons.size() != 0) {
      timer = new Timer();

      // tick every second; a coupon whose time runs out is rejected automatically
      timer.schedule(new TimerTask() {
        @Override
        public void run() {

          // The list is changed on the main thread too (reload, coupon events), so the tick
          // holds the fragment's lock that those methods take.
          synchronized (CouponFragment.this) {
            for (int i = 0; i < coupons.size(); i++) {
              MessageCouponBean couponBean = coupons.get(i);
              int totalTime = couponBean.getTotalTime();
              // A total time of -1 marks a coupon as finished, so it is skipped on every later
              // tick.
              if (totalTime > 0) {

                // For example, 5 becomes 4, is saved, and the label shows 4 seconds left.
                couponBean.setTotalTime(--totalTime);
                coupons.set(i, couponBean);

                String jsonStr = new Gson().toJson(coupons);
                PrefsManager.getInstance().putString("coupon_info", jsonStr);


                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = totalTime;
                message.obj = i;
                handler.sendMessage(message);
              } else if (totalTime == 0) {
                // Moving from 0 to -1 before rejecting means each coupon triggers the auto-reject
                // only once.
                couponBean.setTotalTime(--totalTime);
                coupons.set(i, couponBean);

                // Sends status 2, the same status onReject sends.
                reportCouponStatus(couponBean, 2, i);
                String jsonStr = new Gson().toJson(coupons);
                PrefsManager.getInstance().putString("coupon_info", jsonStr);

                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = totalTime;
                message.obj = i;
                handler.sendMessage(message);
              }
            }
          }
        }
      }, 0, 1000);
    }
  }

  @Override
  public void onPass(int position) {
    // Ignores positions past the end of the list, such as after a coupon was removed.
    if (coupons != null && coupons.size() > position) {
      reportCouponStatus(coupons.get(position), 1, position);
    }
  }

  @Override
  public void onReject(int position) {
    if (coupons != null && coupons.size() > position) {
      reportCouponStatus(coupons.get(position), 2, position);
    }
  }


  /**
   * Reports a coupon's outcome to the server, with status 1 for pass and 2 for reject; the reply
   * updates the same coupon object in the list.
   */
  private void reportCouponStatus(MessageCouponBean couponBean, int status, int position) {
    if (couponBean != null) {
      Map<String, Object> parameters = new HashMap<>();
      parameters.put("sub_id", couponBean.getSub_id());
      parameters.put("coupon_id", couponBean.getTicket_id());
      parameters.put("flag_id", couponBean.getFlag_id());
      parameters.put("status", status);
      parameters.put("user_id", couponBean.getUid());

      // Tagged with this fragment so that onDestroy can cancel it.
      HttpUtils.getInstance().post("/user/cardstocknotice", parameters, this, new JsonCallback<CardCounponBean>(CardCounponBean.class) {
        @Override
        public void onSuccess(Response<CardCounponBean> response) {
          if (response != null && response.body() != null) {
            CardCounponBean body = response.body();
            if (body.result) {
              CardCounponBean.CardCounponData data = body.data;
              // The flag is set from the server's status and the countdown is stopped, whichever
              // action was sent.
              couponBean.setFlag(data.getStatus() == 1);
              couponBean.setTotalTime(-1);

              String jsonStr = new Gson().toJson(coupons);
              PrefsManager.getInstance().putString("coupon_info", jsonStr);

              // Refreshes the row at the position captured when the request was sent.
              couponAdapter.notifyItemChanged(position);

            } else {
              // When the server reports failure, its message is shown and the coupon is left
              // unchanged.
              Toast.makeText(getContext(), body.msg, Toast.LENGTH_SHORT).show();
            }

          }
        }

      });
    }
  }
}
