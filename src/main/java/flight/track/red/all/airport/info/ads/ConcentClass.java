/*
 * Shows a two-button dialog asking whether ads may be personalised, and stores the answer with the
 * consent SDK: Yes sets PERSONALIZED, No sets NON_PERSONALIZED. setCancelable(false) keeps back
 * presses and outside taps from closing it, so the dialog stays open until a button is pressed.
 */
package flight.track.red.all.airport.info.ads;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Asks whether ads may be personalised and keeps the answer with the consent SDK.
 */
public class ConcentClass {
    /**
     * Used both to build the dialog and to reach ConsentInformation. The AppCompat builder needs a
     * context themed with an AppCompat theme.
     */
    Context context;

    public ConcentClass(Context context) {
        this.context = context;
    }

    public void displayConsentForm() {
        new AlertDialog.Builder(context)
                .setTitle("Your data, your choice")
                .setMessage("May we show you ads that are personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ConsentInformation.getInstance is fetched with the same context on each
                        // press. The SDK keeps the chosen status for later ad requests.
                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .show();
    }
}
