/*
 * Starts the home screen from the app's launcher intent and checks that each of its five buttons
 * opens the matching screen. Every started screen is then built from its intent, so that screen's
 * own setup runs too. A line holding the app name, each button label and the class of each opened
 * screen is printed to the test output.
 */
package flight.track.red.all.airport.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsHomeScreenWhoseButtonsOpenEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        int[] buttons = {R.id.btnAirline, R.id.btnAirports, R.id.btnFlightByNo, R.id.btnFlightByRoute, R.id.btnSearchHistory};
        // Buttons and screens are matched by index, so the two arrays must keep the same length
        // and order.
        Class<?>[] screens = {AirlineDetailActivity.class, AirportActivity.class, SearchByFlightNoActivity.class, SearchByFlightRoute.class, SearchHistoryActivity.class};
        StringBuilder shown = new StringBuilder("Home screen up: " + app.getString(R.string.app_name));
        for (int i = 0; i < buttons.length; i++) {
            Button button = home.findViewById(buttons[i]);
            shown.append(" | ").append(button.getText());
            button.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // setup runs create, start and resume, so a screen that throws while starting fails
            // the test.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            shown.append(" -> ").append(screen.getClass().getSimpleName());
        }
        System.out.println(shown);
    }
}
