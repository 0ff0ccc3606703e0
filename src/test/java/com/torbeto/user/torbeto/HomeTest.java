/*
 * Checks the six service buttons of the start screen: each opens prpaid with the typed user id as
 * its key, its category from the button's tag, and the typed mobile in the number field.
 */
package com.torbeto.user.torbeto;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void eachServiceButtonOpensPrpaidWithTheUserIdAsKey() {
        // Label and expected tag differ in case for some buttons, so cat is compared exactly as
        // the tag sets it.
        String[][] buttons = {{"Prepaid", "prepaid"}, {"Postpaid", "postpaid"}, {"DTH", "DTH"},
                {"Electricity", "Electricity"}, {"Gas", "gas"}, {"Insurance", "Insurance"}};
        for (String[] button : buttons) {
            prpaid screen = follow(startScreen("R1001", "9876512345", button[0]), prpaid.class);
            assertEquals("R1001", screen.checksm);
            assertEquals(button[1], screen.cat);
            assertEquals("9876512345", ((TextView) screen.findViewById(R.id.mbno)).getText().toString());
        }
    }
}
