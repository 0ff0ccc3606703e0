package com.torbeto.user.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.PortalStub;

/** Runs each test against a fresh portal stand-in, and drives the screens as a user would. */
abstract class AppTest {
    PortalStub portal;

    @Before
    public void startPortal() throws IOException {
        portal = PortalStub.start(Paths.get("stubs/portal-data.txt"), 80);
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** The start screen with a user id and mobile typed in, then the button of that text pressed. */
    static home startScreen(String user, String mobile, String button) {
        home start = Robolectric.buildActivity(home.class).setup().get();
        start.et_user.setText(user);
        start.et_mobile.setText(mobile);
        click(start, button);
        return start;
    }

    /** Opens the activity that the given one started last, which must be of the given type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) fail("no view shows " + text);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the portal's answer has shown. */
    static void waitFor(BooleanSupplier shown) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the screen did not change");
    }
}
