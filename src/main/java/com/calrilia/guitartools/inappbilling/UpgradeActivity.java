/*
 * Runs the upgrade purchase screen. It sets up the toolbar, hides the action bar on screens
 * shorter than 500 dp, and gets an UpgradeViewModel scoped to this activity. It also attaches the
 * shared BillingLifecycle as a lifecycle observer. The buy button starts hidden behind a progress
 * bar. Views are kept in public fields so that UpgradeObserver and UpgradeClickListener, which get
 * this activity, can work with SKU details, purchase events and taps, each picked by an integer
 * code. The options menu is cleared.
 */
package com.calrilia.guitartools.inappbilling;

import app.billing.BillingLifecycle;
import app.billing.UpgradeViewModel;
import app.billing.UpgradeObserver;
import app.billing.UpgradeClickListener;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.calrilia.guitartools.GuitarToolsApplication;
import com.calrilia.ukuleletoolspro.R;

import app.ui.Analytics;

public class UpgradeActivity extends AppCompatActivity {
    public static final int REQUEST_CODE;

    static {
        REQUEST_CODE = 1001;
    }

    public BillingLifecycle appState;
    public Button buyButton;
    public ProgressBar progressBar;
    public TextView captionView;
    public View offerView;
    public View offerDetailsView;
    public UpgradeViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        Point outSize = new Point();
        {
            Display display = getWindowManager().getDefaultDisplay();
            display.getSize(outSize);
            int height = outSize.y;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int densityDpi = metrics.densityDpi;       // densityDpi (120, 160, 213, 240, 320)
            // Pixels are divided by density over 160 to get dp; for example, 1920 px at 480 dpi
            // gives 1920 / 3 = 640 dp, and the cast truncates any fraction.
            int screenHeight = (int) (height / (densityDpi / 160.0F));     // Screen height in dp
            // For example, 800 px at 240 dpi is 533 dp, which keeps the bar, while 720 px at 240
            // dpi is 480 dp, which hides it.
            if (screenHeight < 500)
                getSupportActionBar().hide();
        }

        Application application = getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        // The provider is keyed on this activity's ViewModelStore, so the same UpgradeViewModel
        // comes back after a configuration change.
        viewModel = new ViewModelProvider(getViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(UpgradeViewModel.class);

        appState = ((GuitarToolsApplication) this.getApplication()).getAppState();
        getLifecycle().addObserver(appState);

        buyButton = (Button)findViewById(R.id.btnBuy);
        progressBar = (ProgressBar)findViewById(R.id.upgradeProgress);
        captionView = (TextView)findViewById(R.id.caption);
        offerView = findViewById(R.id.offer);
        offerDetailsView = findViewById(R.id.offerDetails);
        // Until an observer changes them, the screen shows progress and no buy button.
        buyButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // One observer class handles both sources; code 0 is used for SKU details here, and code 1
        // for purchase events below.
        viewModel.skuDetails.observe(this, new UpgradeObserver(this, 0));

        // Code 0 goes to the privacy view and code 1 to the buy button, both on the same listener
        // class.
        findViewById(R.id.privacy).setOnClickListener(new UpgradeClickListener(this, 0));
        findViewById(R.id.btnBuy).setOnClickListener(new UpgradeClickListener(this, 1));
        // This is registered after every view field is bound, so the observer never finds those
        // fields still null.
        appState.purchaseEvent.observe(this, new UpgradeObserver(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Clearing and still returning true leaves an options menu with no items.
        menu.clear();
        return true;
    }
    @Override
    public final void onResume() {
        super.onResume();
        Analytics.getInstance(this).logScreenView("UpgradeActivity");
    }
}
