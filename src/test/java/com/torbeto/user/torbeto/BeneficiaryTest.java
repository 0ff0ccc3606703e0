package com.torbeto.user.torbeto;

import static com.torbeto.user.torbeto.PrpaidTest.pick;
import static com.torbeto.user.torbeto.PrpaidTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** addben reached from the start screen through the beneficiary screen, with the portal's banks loaded. */
    static addben addScreen(String user) {
        beneficiary list = follow(startScreen(user, "9876512345", "Beneficiaries"), beneficiary.class);
        click(list, "Add Beneficiary");
        addben screen = follow(list, addben.class);
        waitFor(() -> addben.recycle == screen.findViewById(R.id.rvBankList));
        return screen;
    }

    static void fill(addben screen, String name, String account) {
        ((EditText) screen.findViewById(R.id.adben_nam)).setText(name);
        ((EditText) screen.findViewById(R.id.adben_acc)).setText(account);
        ((EditText) screen.findViewById(R.id.adben_ifsc)).setText("UTIB0000001");
        screen.etBenMob.setText("9123456789");
    }

    static String banksShown() {
        waitFor(() -> !addben.recycle.isLayoutRequested()
                && addben.recycle.getChildCount() == addben.recycle.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < addben.recycle.getChildCount(); i++) {
            shown.append(i > 0 ? ", " : "").append(text(addben.recycle.getChildAt(i)));
        }
        return shown.toString();
    }

    /** Presses Add Beneficiary and returns the screen that addben opened after the portal's answer. */
    static Intent submit(addben screen) {
        click(screen, "Add Beneficiary");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void bankTypedPickedFromTheListAndBeneficiaryAdded() {
        addben screen = addScreen("R1001");
        assertEquals("R1001", screen.checksm);
        assertEquals(View.GONE, addben.recycle.getVisibility());
        addben.et_bankName.requestFocus();
        assertEquals(View.VISIBLE, addben.recycle.getVisibility());
        assertEquals("AXIS BANK, Axis Bank Credit Card, STATE BANK OF INDIA, HDFC BANK LTD", banksShown());

        addben.et_bankName.setText("axis");
        assertEquals("AXIS BANK, Axis Bank Credit Card", banksShown());
        addben.recycle.getChildAt(0).performClick();
        assertEquals("AXIS BANK", addben.et_bankName.getText().toString());
        assertEquals(View.GONE, addben.recycle.getVisibility());

        fill(screen, "Ravi", "1234567890");
        Intent back = submit(screen);
        assertEquals(beneficiary.class.getName(), back.getComponent().getClassName());
        assertEquals("R1001", back.getStringExtra("key"));
        assertEquals("9876512345", back.getStringExtra("mobile"));
        assertTrue(back.hasExtra("cusname") && back.hasExtra("cname") && back.hasExtra("cus_id"));
        assertTrue(screen.isFinishing());
        assertEquals(Collections.singletonList("Ravi|AXIS BANK|101|1234567890|UTIB0000001|9123456789"),
                portal.beneficiaries.get("9876512345"));
    }

    @Test
    public void bankPickedFromTheDialogIsTheOneSent() {
        addben screen = addScreen("R1001");
        click(screen, "Select Bank");
        pick("STATE BANK OF INDIA");
        assertEquals("STATE BANK OF INDIA", text(screen, R.id.txt));
        fill(screen, "Asha", "555");
        submit(screen);
        assertEquals(Collections.singletonList("Asha||103|555|UTIB0000001|9123456789"),
                portal.beneficiaries.get("9876512345"));
    }

    @Test
    public void formChecksAndPortalRefusals() {
        addben screen = addScreen("R1001");
        addben.et_bankName.requestFocus();
        banksShown();
        addben.recycle.getChildAt(0).performClick();
        fill(screen, "", "1234567890");
        click(screen, "Add Beneficiary");
        assertEquals("Please Enter name", ShadowToast.getTextOfLatestToast());
        fill(screen, "Ravi", "");
        click(screen, "Add Beneficiary");
        assertEquals("Please Enter valid account No.", ShadowToast.getTextOfLatestToast());

        fill(screen, "  ", "1234567890");
        click(screen, "Add Beneficiary");
        waitFor(() -> "Beneficiary name is required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(portal.beneficiaries.get("9876512345"));

        addben stranger = addScreen("X999");
        fill(stranger, "Ravi", "1234567890");
        click(stranger, "Add Beneficiary");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2) != null);
        assertEquals("Service Under Maintenance !", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2)));
    }

    @Test
    public void backReturnsToTheBeneficiaryScreen() {
        addben screen = addScreen("R1001");
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(beneficiary.class.getName(), back.getComponent().getClassName());
        assertEquals("R1001", back.getStringExtra("key"));
        assertEquals("9876512345", back.getStringExtra("mobile"));
        assertTrue(screen.isFinishing());
    }
}
