/*
 * Tests prpaid, the recharge screen that each service button opens. The static helpers open it
 * from the start screen, read text views, pick items from the single-choice lists the portal
 * fills, and run a recharge through its confirmation dialog; other test classes reuse them. The
 * tests cover the layout per category, the down status and logo, operators and circles found from
 * a number or picked, numbers taken from contacts, and the checks and balance of a recharge.
 * Balances for R1001 start from 500, as each deducted amount shows.
 */
package com.torbeto.user.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrpaidTest extends AppTest {

    static prpaid open(String user, String button) {
        // The start screen's mobile is left empty, so prpaid opens with no number.
        return follow(startScreen(user, "", button), prpaid.class);
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits for the single-choice list that the portal's answer fills, and picks the item of that text. */
    static void pick(String item) {
        // The list comes with the portal's answer, so the helper waits for an AlertDialog that has
        // a list view.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = picker.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by equals against the given text, and the first match is clicked.
            if (items.getItem(i).equals(item)) {
                shadowOf(picker).clickOnItem(i);
                // Idling runs the click's handling so the screen shows the pick before the helper
                // returns.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    /** Types the amount, presses Recharge and confirms; returns the result dialog's text. */
    static String recharge(prpaid screen, String amount) {
        screen.price.setText(amount);
        click(screen, "Recharge");
        // The latest dialog here is the confirmation; pressing confirm sends the recharge, and the
        // result dialog is then found by its dialogdesc2 view.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        confirmation.findViewById(R.id.confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2) != null);
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2));
    }

    /** prpaid of the service button, with the operator picked from the portal's list and a number typed in. */
    static prpaid withOperatorPicked(String user, String button, String operator, String number) {
        prpaid screen = open(user, button);
        screen.tvOpr.performClick();
        pick(operator);
        screen.mbno.setText(number);
        return screen;
    }

    /** prpaid of the service button, with a 10-digit number typed in whose operator the portal found. */
    static prpaid withOperatorFound(String user, String button, String number) {
        prpaid screen = open(user, button);
        screen.mbno.setText(number);
        // prpaid's id field stays empty until the number lookup fills in the operator, so its
        // content marks the answer.
        waitFor(() -> !screen.id.isEmpty());
        return screen;
    }

    @Test
    public void arrangesItselfByCategory() {
        prpaid dth = open("R1001", "DTH");
        // For DTH the number hint becomes CONSUMER ID, the info button shows, the DTH notice
        // appears and the plan row is hidden.
        assertEquals("CONSUMER ID", text(dth, R.id.hinter));
        assertEquals("View  Offer", text(dth, R.id.btn_offer));
        assertEquals(View.VISIBLE, dth.btn_dth_info.getVisibility());
        assertTrue(text(dth, R.id.destex).startsWith("DTH may not refundable"));
        assertEquals(View.GONE, dth.lnViewlan.getVisibility());

        prpaid bill = open("R1001", "Electricity");
        assertEquals("View  Info", text(bill, R.id.btn_offer));
        // Bill categories hide the plan button but keep its space: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bill.btn_plan.getVisibility());

        prpaid prepaid = open("R1001", "Prepaid");
        assertEquals(View.VISIBLE, prepaid.lnViewlan.getVisibility());
        assertEquals("", text(prepaid, R.id.statt));
    }

    @Test
    public void downOperatorAndLogo() {
        Intent intent = shadowOf(startScreen("R1001", "9000012345", "Prepaid")).getNextStartedActivity();
        // The start screen's intent is reused with a Stop status, operator id 3 and a name added,
        // as if prpaid were opened for a down operator.
        intent.putExtra("stat", "Stop").putExtra("op_id", "3").putExtra("name", "Vodafone");
        // visible() attaches the window so Glide can measure the ImageView and load the logo.
        prpaid screen = Robolectric.buildActivity(prpaid.class, intent).setup().visible().get();
        assertEquals("(DOWN)", text(screen, R.id.statt));
        assertEquals("Vodafone", text(screen, R.id.opi));
        ImageView logo = screen.findViewById(R.id.operater);
        // Glide fades from the img_load placeholder to the logo that the portal sent.
        waitFor(() -> logo.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the crossfade is the loaded image, which shows the load went past the
        // placeholder.
        assertTrue(((TransitionDrawable) logo.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void tenDigitNumberFindsOperatorAndCircle() {
        // A ten-digit number lets the portal name both the operator and the circle.
        prpaid screen = withOperatorFound("R1001", "Prepaid", "9876512345");
        assertEquals("Airtel", text(screen, R.id.tvOpr));
        assertEquals("Delhi", text(screen, R.id.tvCircle));

        prpaid unknown = open("R1001", "Prepaid");
        unknown.mbno.setText("1111111111");
        // For a number the portal does not know, the lookup ends in an Error toast and the
        // operator label keeps its prompt.
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Select Operator", text(unknown, R.id.tvOpr));
    }

    @Test
    public void operatorPickedFromThePortalIsTheOneRecharged() {
        prpaid screen = withOperatorFound("R1001", "Prepaid", "9876512345");
        screen.tvOpr.performClick();
        pick("Vodafone");
        assertEquals("Vodafone", text(screen, R.id.tvOpr));
        // Vodafone is down at the portal, so only its recharge is received rather than done.
        assertEquals("Recharge Submitted !", recharge(screen, "10"));
        // 10 taken from 500 leaves 490.00, so the submitted recharge is still charged.
        assertEquals("₹ 490.00", text(screen, R.id.prebal));
    }

    @Test
    public void billOperatorPickedForAConsumerIdOfAnyLength() {
        // A four-digit consumer id is accepted for a bill category once the operator is picked.
        prpaid gas = withOperatorPicked("R1001", "Gas", "Indraprastha Gas", "4411");
        assertTrue(gas.tvOpr.isShown());
        assertEquals("Recharge Successful !", recharge(gas, "99"));
        assertEquals("₹ 401.00", text(gas, R.id.prebal));

        // A ten-digit consumer id that the portal also knows as a mobile number of Vodafone, which is down.
        prpaid dth = withOperatorPicked("R1001", "DTH", "Dish TV", "9000012345");
        // Waits a full second so any lookup for this ten-digit id has time to answer before the
        // recharge; the successful result shows the picked DTH operator was kept.
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals("Recharge Successful !", recharge(dth, "50"));
    }

    @Test
    public void circlePickedFromThePortal() {
        prpaid screen = open("R1001", "Prepaid");
        screen.tvCircle.performClick();
        pick("Mumbai");
        assertEquals("Mumbai", text(screen, R.id.tvCircle));
        // The Circle button opens the same portal list as the circle label, and a second pick
        // replaces the first.
        click(screen, "Circle");
        pick("Delhi");
        assertEquals("Delhi", text(screen, R.id.tvCircle));
    }

    /**
     * Answers every query with one row whose number is the last segment of the query URI and whose
     * name is fixed; the other operations do nothing.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            cursor.addRow(new Object[] {uri.getLastPathSegment(), "Ravi"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void numberPickedFromContacts() {
        // Registered under the authority test.contacts, so the result URIs below are answered by
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, "test.contacts");
        prpaid screen = open("R1001", "Prepaid");
        click(screen, "Contacts");
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.getData());

        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.contacts/" + Uri.encode("+91 98765-43210"))));
        assertEquals("9876543210", text(screen, R.id.mbno));

        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.contacts/09876512345")));
        assertEquals("9876512345", text(screen, R.id.mbno));

        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.contacts/12345")));
        assertEquals("Invalid Mobile Number !", ShadowToast.getTextOfLatestToast());
        assertEquals("9876512345", text(screen, R.id.mbno));
    }

    @Test
    public void rechargeChecksAsksAndShowsTheNewBalance() {
        prpaid screen = open("R1001", "Prepaid");
        // Nine digits fail the number check before the amount is looked at.
        screen.mbno.setText("987651234");
        screen.price.setText("100");
        click(screen, "Recharge");
        assertEquals("Invalid Mobile Number !", ShadowToast.getTextOfLatestToast());

        prpaid found = withOperatorFound("R1001", "Prepaid", "9876512345");
        found.price.setText("");
        click(found, "Recharge");
        assertEquals("Enter Amount !", ShadowToast.getTextOfLatestToast());

        found.price.setText("100");
        click(found, "Recharge");
        // Cancel closes the confirmation without sending a recharge.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Recharge Successful !", recharge(found, "100"));
        // One recharge of 100 from 500: the cancelled one sent nothing.
        assertEquals("₹ 400.00", text(found, R.id.prebal));

        prpaid poor = withOperatorFound("R1002", "Prepaid", "9876512345");
        // For R1002 the portal answers Insufficient Balance to the same recharge of 100.
        assertEquals("Insufficient Balance", recharge(poor, "100"));
    }
}
