package app.billing;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.d0_2;

import com.calrilia.guitartools.GuitarToolsApplication;

public final class UpgradeViewModel extends a_2 {

    public final d0_2 premiumStatus;

    public UpgradeViewModel(Application application) {
        super();

        SingleLiveEvent purchaseEvent = new SingleLiveEvent();

        // Both casts require the Application to be a GuitarToolsApplication, or they throw
        // ClassCastException.
        d0_2 purchases = ((GuitarToolsApplication)application).getAppState().purchases;

        // Bound to the app state's skuDetails object, shared with every other holder of it.
        premiumStatus = ((GuitarToolsApplication)application).getAppState().skuDetails;
    }
}
