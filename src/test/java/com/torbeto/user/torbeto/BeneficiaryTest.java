/*
 * Tests addben end to end: the start screen's Beneficiaries button, then the beneficiary screen's
 * Add Beneficiary button, lead to addben, whose bank list loads from the portal. The helpers fill
 * the form, wait for the list to lay out and submit; the portal records each added beneficiary
 * under the customer mobile, "9876512345" from opened. The tests cover picking a bank by search
 * and by dialog, the screen's own checks, portal refusals and the back button.
 */
package com.torbeto.user.torbeto;

import static com.torbeto.user.torbeto.PrpaidTest.pick;
import static com.torbeto.user.torbeto.PrpaidTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeneficiaryTest extends AppTest {

    /** addben reached from the start screen through the beneficiary screen, before the portal's banks have come. */
    static addben opened(String user) {
        // The mobile typed on the start screen travels through beneficiary into addben and becomes
        // the key the portal stores beneficiaries under.
        beneficiary list = follow(startScreen(user, "9876512345", "Beneficiaries"), beneficiary.class);
        click(list, "Add Beneficiary");
        return follow(list, addben.class);
    }

    /** addben with the portal's banks loaded. */
    static addben addScreen(String user) {
        addben screen = opened(user);
        // addben sets the adapter only when the portal's banks arrive, so a non-null adapter marks
        // the load as done.
        waitFor(() -> screen.recycle.getAdapter() != null);
        return screen;
    }

    static void fill(addben screen, String name, String account) {
        ((EditText) screen.findViewById(R.id.adben_nam)).setText(name);
        ((EditText) screen.findViewById(R.id.adben_acc)).setText(account);
        ((EditText) screen.findViewById(R.id.adben_ifsc)).setText("UTIB0000001");
        // Fields are set directly rather than typed; the IFSC and beneficiary mobile are the same
        // in every test.
        screen.etBenMob.setText("9123456789");
    }

    static String banksShown(addben screen) {
        RecyclerView banks = screen.recycle;
        // RecyclerView lays out on a later pass, so the names are read only after layout has
        // settled and every item has a child view.
        waitFor(() -> !banks.isLayoutRequested()
                && banks.getChildCount() == banks.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < banks.getChildCount(); i++) {
            shown.append(i > 0 ? ", " : "").append(text(banks.getChildAt(i)));
        }
        return shown.toString();
    }

    /** Presses Add Beneficiary and returns the screen that addben opened after the portal's answer. */
    static Intent submit(addben screen) {
        click(screen, "Add Beneficiary");
        // peek leaves the intent in place, so the getNext below still returns it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void bankTypedPickedFromTheListAndBeneficiaryAdded() {
        addben screen = addScreen("R1001");
        assertEquals("R1001", screen.checksm);
        // The bank list stays hidden until the bank name field takes focus.
        assertEquals(View.GONE, screen.recycle.getVisibility());
        screen.et_bankName.requestFocus();
        assertEquals(View.VISIBLE, screen.recycle.getVisibility());
        assertEquals("AXIS BANK, Axis Bank Credit Card, STATE BANK OF INDIA, HDFC BANK LTD", banksShown(screen));

        // Typing lowercase keeps only the two names that contain it in either case, so the search
        // ignores case.
        screen.et_bankName.setText("axis");
        assertEquals("AXIS BANK, Axis Bank Credit Card", banksShown(screen));
        screen.recycle.getChildAt(0).performClick();
        assertEquals("AXIS BANK", screen.et_bankName.getText().toString());
        assertEquals(View.GONE, screen.recycle.getVisibility());

        fill(screen, "Ravi", "1234567890");
        Intent back = submit(screen);
        assertEquals(beneficiary.class.getName(), back.getComponent().getClassName());
        assertEquals("R1001", back.getStringExtra("key"));
        assertEquals("9876512345", back.getStringExtra("mobile"));
        assertTrue(back.hasExtra("cusname") && back.hasExtra("cname") && back.hasExtra("cus_id"));
        assertTrue(screen.isFinishing());
        // The stored record is name|bank name|bank id|account|IFSC|mobile; 101 is the id of the
        // row tapped.
        assertEquals(Collections.singletonList("Ravi|AXIS BANK|101|1234567890|UTIB0000001|9123456789"),
                portal.beneficiaries.get("9876512345"));
    }

    @Test
    public void bankPickedFromTheDialogIsTheOneSent() {
        addben screen = addScreen("R1001");
        click(screen, "Select Bank");
        pick("STATE BANK OF INDIA");
        // The dialog writes the bank into R.id.txt, not et_bankName, so the record below carries
        // an empty bank name beside bank id 103.
        assertEquals("STATE BANK OF INDIA", text(screen, R.id.txt));
        fill(screen, "Asha", "555");
        submit(screen);
        assertEquals(Collections.singletonList("Asha||103|555|UTIB0000001|9123456789"),
                portal.beneficiaries.get("9876512345"));
    }

    @Test
    public void formChecksAndPortalRefusals() {
        addben screen = addScreen("R1001");
        screen.et_bankName.requestFocus();
        banksShown(screen);
        screen.recycle.getChildAt(0).performClick();
        // An empty name or account is refused by a toast before any request is sent.
        fill(screen, "", "1234567890");
        click(screen, "Add Beneficiary");
        assertEquals("Please Enter name", ShadowToast.getTextOfLatestToast());
        fill(screen, "Ravi", "");
        click(screen, "Add Beneficiary");
        assertEquals("Please Enter valid account No.", ShadowToast.getTextOfLatestToast());

        // A blank name passes the screen's own check, but the portal refuses it, and nothing is
        // stored or opened.
        fill(screen, "  ", "1234567890");
        click(screen, "Add Beneficiary");
        waitFor(() -> "Beneficiary name is required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(portal.beneficiaries.get("9876512345"));

        addben stranger = addScreen("X999");
        fill(stranger, "Ravi", "1234567890");
        click(stranger, "Add Beneficiary");
        // For the login key X999 the portal answers with the maintenance message in a dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2) != null);
        assertEquals("Service Under Maintenance !", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2)));
        // Closed and sent again: the same answer shows the dialog again.
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.refresh).performClick();
        click(stranger, "Add Beneficiary");
        // Waiting for a different dialog object shows that the second answer opened a new dialog
        // rather than reusing the closed one.
        waitFor(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2) != null);
        assertEquals("Service Under Maintenance !", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2)));

        // With the portal out of reach the banks never come, and the field can still take focus.
        portal.stop();
        addben offline = opened("R1001");
        waitFor(() -> "connection problem !".equals(ShadowToast.getTextOfLatestToast()));
        offline.et_bankName.requestFocus();
        assertEquals(View.VISIBLE, offline.recycle.getVisibility());
    }

    @Test
    public void backReturnsToTheBeneficiaryScreen() {
        addben screen = addScreen("R1001");
        // Back does not just finish: it starts beneficiary again with the key and mobile, then
        // finishes.
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(beneficiary.class.getName(), back.getComponent().getClassName());
        assertEquals("R1001", back.getStringExtra("key"));
        assertEquals("9876512345", back.getStringExtra("mobile"));
        assertTrue(screen.isFinishing());
    }
}
