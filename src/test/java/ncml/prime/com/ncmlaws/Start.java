/*
 * Walks the login and main screens against a started AwsPortal in a single test, printing each
 * screen's texts and saving a PNG of it. Native graphics mode and a fixed 411x731 dp screen make
 * the saved images real renders at a phone-like size.
 */
package ncml.prime.com.ncmlaws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

/**
 * The README's start: opens the login screen against the portal stand-in, logs in as E1001 and
 * shows the main screen, printing each screen's texts and saving it as a PNG under target/.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Start extends PortalTest {

    @Test
    public void start() throws Exception {
        System.out.println("Portal stand-in at " + portal.baseUrl());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.emp_number)).setText("E1001");
        ((EditText) activity.findViewById(R.id.password)).setText("pass1001");
        // The login screen is captured before the click, with both fields already filled.
        show("login", activity);
        activity.findViewById(R.id.button_login).performClick();
        final ShadowActivity login = shadowOf(activity);
        // This is the same wait as in PortalTest.login(), written out so the login screen can be
        // captured first.
        waitFor(() -> login.peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login.getNextStartedActivity()).setup().get();
        // Idling lets the main screen's posted work finish before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        show("main", main);
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + name + " screen: " + activity.getTitle() + " ===");
        System.out.print(MainActivityTest.texts(root));
        // The bitmap takes the decor view's laid-out size, and Bitmap.createBitmap throws if
        // either size is zero, so the activity must be set up first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }
}
