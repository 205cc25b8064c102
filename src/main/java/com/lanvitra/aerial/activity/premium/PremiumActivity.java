package com.lanvitra.aerial.activity.premium;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.aerial.R;
import com.lanvitra.aerial.ViewIds;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.items.PremiumBenefitItem;
import com.lanvitra.aerial.items.PremiumOptionItem;
import com.lanvitra.aerial.items.PremiumTitleItem;
import com.lanvitra.aerial.widget.manager.SpacerItem;
import com.lanvitra.aerial.widget.manager.SpacerLayoutManager;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import m.d_2;
import m.o_2;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.k_2;
import m.t.d.n_2;
import m.v.g_2;

/**
 * Premium offer screen: a static list of benefits and two purchase options. It closes itself once
 * premium status is reported.
 */
public final class PremiumActivity extends e_2 implements PremiumView {
    static final g_2[] $$delegatedProperties = {n_2.a(new k_2(n_2.a(PremiumActivity.class), "presenter", "getPresenter()Lcom/lanvitra/aerial/activity/premium/PremiumPresenter;"))};
    private final d_2 presenter$delegate;

    /**
     * The presenter comes from PresenterProvider, which gets this activity as its parameter so
     * purchase flows can be started from it.
     */
    public PremiumActivity() {
        // Passes this activity as the injection parameter of the presenter
        final class PresenterParameters extends i_2<q.a.b.j.a> implements m.t.c.a<q.a.b.j.a> {
            PresenterParameters() {
                super(0);
            }

            @Override
            public final q.a.b.j.a invoke() {
                return q.a.b.j.b.a(PremiumActivity.this);
            }
        }
        presenter$delegate = m.e_2.a(new PresenterProvider(this, null, new PresenterParameters()));
    }

    private final PremiumPresenter getPresenter() {
        d_2 d_2 = this.presenter$delegate;
        g_2 g_2 = $$delegatedProperties[0];
        return (PremiumPresenter) d_2.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        androidx.appcompat.app.a supportActionBar = getSupportActionBar();
        // The action bar can be null when the theme provides none. The up button then shows a
        // close icon.
        if (supportActionBar != null) {
            supportActionBar.d(true);
            supportActionBar.e(false);
            supportActionBar.b(R.drawable.ic_close_24dp);
        }
        // Adapter insertion order is display order: title, spacer, four benefits, spacer, yearly
        // option, monthly option, spacer.
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.list);
        f.i.a.d_2 itemAdapter = new f.i.a.d_2<>();
        String string = getString(R.string.premium_title);
        h_2.a(string, "getString(R.string.premium_title)");
        itemAdapter.a(new PremiumTitleItem(string));
        itemAdapter.a(new SpacerItem());
        String string2 = getString(R.string.benefit_more_content);
        h_2.a(string2, "getString(R.string.benefit_more_content)");
        itemAdapter.a(new PremiumBenefitItem(string2));
        String string3 = getString(R.string.benefit_own_videos);
        h_2.a(string3, "getString(R.string.benefit_own_videos)");
        itemAdapter.a(new PremiumBenefitItem(string3));
        String string4 = getString(R.string.benefit_premium_features);
        h_2.a(string4, "getString(R.string.benefit_premium_features)");
        itemAdapter.a(new PremiumBenefitItem(string4));
        String string5 = getString(R.string.benefit_supporter);
        h_2.a(string5, "getString(R.string.benefit_supporter)");
        itemAdapter.a(new PremiumBenefitItem(string5));
        itemAdapter.a(new SpacerItem());
        String string6 = getString(R.string.premium_option_full);
        h_2.a(string6, "getString(R.string.premium_option_full)");
        final class GoPremiumClick extends i_2 implements m.t.c.a {
            GoPremiumClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                onSelected();
                return o_2.a;
            }

            public final void onSelected() {
                PremiumActivity.this.getPresenter().goPremium();
            }
        }
        // The primary option triggers goPremium, which buys the yearly subscription.
        itemAdapter.a(new PremiumOptionItem(string6, PremiumOptionItem.OptionType.PrimaryType.INSTANCE, new GoPremiumClick()));
        String string7 = getString(R.string.premium_option_subscription);
        h_2.a(string7, "getString(R.string.premium_option_subscription)");
        final class SubscribeMonthlyClick extends i_2 implements m.t.c.a {
            SubscribeMonthlyClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                onSelected();
                return o_2.a;
            }

            public final void onSelected() {
                PremiumActivity.this.getPresenter().goSubscribeMonthly();
            }
        }
        // The secondary option triggers goSubscribeMonthly.
        itemAdapter.a(new PremiumOptionItem(string7, PremiumOptionItem.OptionType.SecondaryType.INSTANCE, new SubscribeMonthlyClick()));
        itemAdapter.a(new SpacerItem());
        recyclerView.setAdapter(itemAdapter);
        Context context = recyclerView.getContext();
        h_2.a(context, "context");
        recyclerView.setLayoutManager(new SpacerLayoutManager(context));
        // The view is subscribed before create, so the first emissions find a view to present to.
        getPresenter().subscribeView(this);
        getPresenter().create();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions end before the view detaches, so no callback reaches a destroyed activity.
        getPresenter().clearSubscription();
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        h_2.b(item, "item");
        // Only the up/home item is handled here, and it behaves like back. All other items go to
        // the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Maps the three known connection states to the layout. Any other status leaves it unchanged.
     */
    @Override
    public void presentConnectionStatus(BillingInteractor.ConnectionStatus connectionStatus) {
        h_2.b(connectionStatus, "connectionStatus");
        if (h_2.a(connectionStatus, BillingInteractor.ConnectionStatus.Connected.INSTANCE)) {
            ((ProgressFrameLayout) findViewById(ViewIds.content)).a();
        } else if (h_2.a(connectionStatus, BillingInteractor.ConnectionStatus.ConnectionError.INSTANCE)) {
            ((ProgressFrameLayout) findViewById(ViewIds.content)).a(R.drawable.ic_sentiment_very_dissatisfied_24dp, getString(R.string.oops), getString(R.string.something_went_wrong));
        } else if (h_2.a(connectionStatus, BillingInteractor.ConnectionStatus.ConnectingOrConnected.INSTANCE)) {
            ((ProgressFrameLayout) findViewById(ViewIds.content)).b();
        }
    }

    /**
     * The error details are not shown; the screen matches the connection-error state.
     */
    @Override
    public void presentError(Throwable error) {
        ((ProgressFrameLayout) findViewById(ViewIds.content)).a(R.drawable.ic_sentiment_very_dissatisfied_24dp, getString(R.string.oops), getString(R.string.something_went_wrong));
    }

    @Override
    public void presentPremiumStatus(BillingInteractor.PremiumStatus premiumStatus) {
        h_2.b(premiumStatus, "premiumStatus");
        // Only Premium reacts: a short toast (duration 0), then the screen closes. Other statuses
        // are ignored.
        if (h_2.a(premiumStatus, BillingInteractor.PremiumStatus.Premium.INSTANCE)) {
            Toast.makeText(this, R.string.now_premium, 0).show();
            finish();
        }
    }
}
