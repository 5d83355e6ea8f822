/*
 * Exposes the application-wide skuDetails LiveData from the app state to the upgrade screen; the
 * constructor requires the Application to be a GuitarToolsApplication, otherwise the cast throws
 * ClassCastException.
 */
package app.billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.calrilia.guitartools.GuitarToolsApplication;

public final class UpgradeViewModel extends AndroidViewModel {

    public final MutableLiveData skuDetails;

    public UpgradeViewModel(Application application) {
        super(application);

        SingleLiveEvent purchaseEvent = new SingleLiveEvent();

        MutableLiveData purchases = ((GuitarToolsApplication)application).getAppState().purchases;

        skuDetails = ((GuitarToolsApplication)application).getAppState().skuDetails;
    }
}
