/*
 * Premium purchase screen. onCreate builds a fixed list of a title, four benefits and two purchase
 * options; each option forwards its click to the presenter. It then attaches itself as the
 * presenter's view and calls create, which starts the billing status streams. The presenter is
 * resolved lazily through Koin on the first getPresenter call, with this activity as its
 * parameter. Status callbacks switch the ProgressFrameLayout between loading, content and error
 * states. onDestroy disposes the subscriptions and detaches the view before the activity is torn
 * down.
 */
package com.lanvitra.aerial.activity.premium;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.aerial.R;
import com.lanvitra.aerial.ViewIds;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.items.PremiumBenefitItem;
import com.lanvitra.aerial.items.PremiumOptionItem;
import com.lanvitra.aerial.items.PremiumTitleItem;
import com.lanvitra.aerial.items.SpacerItem;
import com.lanvitra.aerial.widget.manager.SpacerLayoutManager;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PremiumActivity extends AppCompatActivity implements PremiumView {
    /**
     * Holds a PremiumPresenter. It is resolved on the first getValue call, and that same instance
     * is returned afterwards.
     */
    private final Lazy presenter;

    public PremiumActivity() {
        // Passes this activity as the injection parameter of the presenter
        final class PresenterParameters extends Lambda<org.koin.core.parameter.DefinitionParameters> implements kotlin.jvm.functions.Function0<org.koin.core.parameter.DefinitionParameters> {
            PresenterParameters() {
                super(0);
            }

            @Override
            public final org.koin.core.parameter.DefinitionParameters invoke() {
                return org.koin.core.parameter.DefinitionParametersKt.parametersOf(PremiumActivity.this);
            }
        }
        // A null qualifier selects the unqualified PremiumPresenter definition.
        presenter = kotlin.LazyKt.lazy(new PresenterProvider(this, null, new PresenterParameters()));
    }

    private final PremiumPresenter getPresenter() {
        return (PremiumPresenter) presenter.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        // The toolbar must exist in activity_premium, because it is looked up right after
        // setContentView.
        setSupportActionBar(findViewById(ViewIds.toolbar));
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            // The up button shows a close icon; onOptionsItemSelected turns its click into a back
            // press.
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_24dp);
        }
        RecyclerView recyclerView = findViewById(ViewIds.list);
        // Items appear in the order they are added, so the spacers separate title, benefits and
        // options.
        com.xwray.groupie.GroupAdapter itemAdapter = new com.xwray.groupie.GroupAdapter<>();
        itemAdapter.add(new PremiumTitleItem(getString(R.string.premium_title)));
        itemAdapter.add(new SpacerItem());
        itemAdapter.add(new PremiumBenefitItem(getString(R.string.benefit_more_content)));
        itemAdapter.add(new PremiumBenefitItem(getString(R.string.benefit_own_videos)));
        itemAdapter.add(new PremiumBenefitItem(getString(R.string.benefit_premium_features)));
        itemAdapter.add(new PremiumBenefitItem(getString(R.string.benefit_supporter)));
        itemAdapter.add(new SpacerItem());
        // PremiumOptionItem takes a Kotlin Function0 for the click, and invoke must return
        // Unit.INSTANCE to satisfy it.
        final class GoPremiumClick extends Lambda implements kotlin.jvm.functions.Function0 {
            GoPremiumClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                onSelected();
                return Unit.INSTANCE;
            }

            public final void onSelected() {
                PremiumActivity.this.getPresenter().goPremium();
            }
        }
        // The primary option buys the yearly subscription through goPremium.
        itemAdapter.add(new PremiumOptionItem(getString(R.string.premium_option_full), PremiumOptionItem.PremiumOptionType.PrimaryType.INSTANCE, new GoPremiumClick()));
        final class SubscribeMonthlyClick extends Lambda implements kotlin.jvm.functions.Function0 {
            SubscribeMonthlyClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                onSelected();
                return Unit.INSTANCE;
            }

            public final void onSelected() {
                PremiumActivity.this.getPresenter().goSubscribeMonthly();
            }
        }
        // The secondary option buys the monthly subscription.
        itemAdapter.add(new PremiumOptionItem(getString(R.string.premium_option_subscription), PremiumOptionItem.PremiumOptionType.SecondaryType.INSTANCE, new SubscribeMonthlyClick()));
        itemAdapter.add(new SpacerItem());
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new SpacerLayoutManager(recyclerView.getContext()));
        // subscribeView must come before create: create's consumers fetch getView and drop any
        // status that arrives while it is null.
        getPresenter().subscribeView(this);
        getPresenter().create();
    }

    @Override
    protected void onDestroy() {
        // Disposing the billing streams first stops further callbacks, and only then is the view
        // detached; super runs last.
        getPresenter().clearSubscription();
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // android.R.id.home is the toolbar's up (close) button; every other item goes to the
        // default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void presentConnectionStatus(BillingInteractor.ConnectionStatus connectionStatus) {
        Intrinsics.checkParameterIsNotNull(connectionStatus, "connectionStatus");
        // ConnectionError shows the same empty state as presentError, and any status other than
        // these three leaves the layout unchanged.
        if (Intrinsics.areEqual(connectionStatus, BillingInteractor.ConnectionStatus.Connected.INSTANCE)) {
            ((ProgressFrameLayout) findViewById(ViewIds.content)).showContent();
        } else if (Intrinsics.areEqual(connectionStatus, BillingInteractor.ConnectionStatus.ConnectionError.INSTANCE)) {
            ((ProgressFrameLayout) findViewById(ViewIds.content)).showEmpty(R.drawable.ic_sentiment_very_dissatisfied_24dp, getString(R.string.oops), getString(R.string.something_went_wrong));
        } else if (Intrinsics.areEqual(connectionStatus, BillingInteractor.ConnectionStatus.Connecting.INSTANCE)) {
            ((ProgressFrameLayout) findViewById(ViewIds.content)).showLoading();
        }
    }

    /**
     * The Throwable is not inspected; every error shows the same generic message.
     */
    @Override
    public void presentError(Throwable error) {
        ((ProgressFrameLayout) findViewById(ViewIds.content)).showEmpty(R.drawable.ic_sentiment_very_dissatisfied_24dp, getString(R.string.oops), getString(R.string.something_went_wrong));
    }

    @Override
    public void presentPremiumStatus(BillingInteractor.PremiumStatus premiumStatus) {
        Intrinsics.checkParameterIsNotNull(premiumStatus, "premiumStatus");
        // Only Premium reacts: a short toast, then the screen closes. Other statuses
        // are ignored.
        if (Intrinsics.areEqual(premiumStatus, BillingInteractor.PremiumStatus.Premium.INSTANCE)) {
            Toast.makeText(this, R.string.now_premium, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
