/*
 * Abstract base for screens that list bank cards in a pull-to-refresh list with an add row.
 * Subclasses supply the title, the add action, the loading and what happens when a card is tapped.
 * loadCards runs on every onResume and on each refresh, and the subclass hands its results to
 * setCards. setCards refills the list the adapter shares, putting default cards first, or shows
 * the empty state.
 */
package com.cyvilor.merchant.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.me.adapter.BankCardAdapter;
import com.cyvilor.merchant.me.bean.BankCardBean.BankCardData.BankCardInfo;
import com.cyvilor.merchant.me.view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BankCardActivity extends BaseLoadingActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        OnItemClickListener {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.add_bank_card_ll)
    LinearLayout addBankCardLl;
    @BindView(R.id.add_card_tv)
    TextView addCardTv;

    protected BankCardAdapter adapter;
    /**
     * The adapter holds this same list, so setCards edits it in place and then notifies the
     * adapter instead of replacing it.
     */
    protected List<BankCardInfo> cardList = new ArrayList<>();

    @Override
    public void onItemClick(Object obj, int position) {
        // Items from the adapter are cast to BankCardInfo, so any other object type would throw
        // here.
        onCardClick((BankCardInfo) obj, position);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title is posted to run after the base toolbar setup, and getTitleText returns a
        // string resource id.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getTitleText());
            }
        });
    }

    protected abstract int getTitleText();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initView() {
        // Content is shown at once; setCards later switches to the empty state if no cards arrive.
        showContent();
        addBankCardLl.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardAdapter(this, cardList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // Disabling nested scrolling leaves scrolling to the enclosing layout.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_card_ll:
                addCard();
                break;
            default:
                break;
        }
    }

    protected abstract void addCard();

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen, such
        // as the one opened by the add action.
        loadCards();
    }

    protected abstract void loadCards();

    @Override
    public void onRefresh() {
        loadCards();
    }

    public void onCardClick(BankCardInfo bankCardInfo, int position){
        onCardSelected(bankCardInfo, position);
    }

    protected abstract void onCardSelected(BankCardInfo bankCardInfo, int position);

    protected void setCards(List<BankCardInfo> cards) {
        // Null or empty input only shows the empty state and leaves the previous cards in
        // cardList.
        if (cards != null && !cards.isEmpty()) {
            showContent();
            cardList.clear();
            for (BankCardInfo card : cards) {
                // Each default card goes to the front, so when there are several, the last one
                // ends up first: A, B default, C, D default becomes D, B, A, C.
                if (card.is_default == 1) {
                    cardList.add(0, card);
                } else {
                    cardList.add(card);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }
}
