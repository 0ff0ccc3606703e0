/*
 * Tests the screens that prpaid opens from its offer, plan and info buttons: RechargeViewOffers,
 * ViewPlan, DTHViewPlan and webn. Each test drives prpaid through PrpaidTest's helpers, follows
 * the started activity, then reads the rows that the portal's answer produced or the top_up
 * message it showed. Tapping a row is checked to reopen prpaid with that row's amount, number and
 * key.
 */
package com.torbeto.user.torbeto;

import static com.torbeto.user.torbeto.PrpaidTest.open;
import static com.torbeto.user.torbeto.PrpaidTest.recharge;
import static com.torbeto.user.torbeto.PrpaidTest.text;
import static com.torbeto.user.torbeto.PrpaidTest.withOperatorFound;
import static com.torbeto.user.torbeto.PrpaidTest.withOperatorPicked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torbeto.user.torbeto.OfferPages.DTHViewPlan;
import com.torbeto.user.torbeto.OfferPages.RechargeViewOffers;
import com.torbeto.user.torbeto.OfferPages.ViewPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferPagesTest extends AppTest {

    /** The amounts that the list shows, once the portal's answer has put a new adapter on it. */
    static String amounts(Activity screen, int list, RecyclerView.Adapter before) {
        RecyclerView recycler = screen.findViewById(list);
        // Waiting for an adapter other than before catches a group switch even when the new list
        // has as many rows as the old; the layout checks then make sure every item has a child to
        // read.
        waitFor(() -> recycler.getAdapter() != before && !recycler.isLayoutRequested()
                && recycler.getChildCount() == recycler.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            shown.append(i > 0 ? ", " : "").append(text(recycler.getChildAt(i), R.id.txt_amount));
        }
        return shown.toString();
    }

    /**
     * With null as before, any adapter counts, which suits a list that starts with none.
     */
    static String amounts(Activity screen, int list) {
        return amounts(screen, list, null);
    }

    /** Presses a group button of ViewPlan and returns the amounts of the list it shows. */
    static String group(ViewPlan plans, String button) {
        // Taken before the click, since the group's answer replaces this adapter.
        RecyclerView.Adapter before = ((RecyclerView) plans.findViewById(R.id.recharge_view_plan_rec)).getAdapter();
        click(plans, button);
        return amounts(plans, R.id.recharge_view_plan_rec, before);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(Activity screen, int list, int i) {
        // Child i is the i-th laid-out row, which matches position i while the list is scrolled to
        // the top.
        return ((RecyclerView) screen.findViewById(list)).getChildAt(i);
    }

    /** The message of the top_up dialog, once the portal's answer has shown it. */
    static Dialog message(String text) {
        // The top_up dialog is recognised by its txt_message view; the dialog is returned so a
        // test can press its OK button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, PrpaidTest.text(dialog.findViewById(R.id.txt_message)));
        return dialog;
    }

    @Test
    public void offersListedAndATappedOneReopensPrpaid() {
        prpaid screen = withOperatorFound("R1001", "Prepaid", "9876512345");
        click(screen, "View  Offer");
        RechargeViewOffers offers = follow(screen, RechargeViewOffers.class);
        // Amounts are shown with the rupee sign before them, as "₹ 149" for an offer of 149.
        assertEquals("₹ 149, ₹ 399", amounts(offers, R.id.recharge_view_offer_rec));
        assertEquals("Double data for 28 days", text(row(offers, R.id.recharge_view_offer_rec, 0), R.id.txt_description));

        // Tapping the second offer reopens prpaid with 399 as the amount and the same number and
        // key.
        row(offers, R.id.recharge_view_offer_rec, 1).performClick();
        prpaid again = follow(offers, prpaid.class);
        assertEquals("399", PrpaidTest.text(again, R.id.price));
        assertEquals("9876512345", PrpaidTest.text(again, R.id.mbno));
        assertEquals("R1001", again.checksm);
    }

    @Test
    public void offersMessagesCloseTheScreen() {
        prpaid unknown = open("R1001", "Prepaid");
        // With only five digits typed, the offers screen gets the Invalid Operator message, and
        // pressing OK finishes it.
        unknown.mbno.setText("12345");
        click(unknown, "View  Offer");
        RechargeViewOffers offers = follow(unknown, RechargeViewOffers.class);
        message("Invalid Operator").findViewById(R.id.btn_ok).performClick();
        assertTrue(offers.isFinishing());

        prpaid none = withOperatorFound("R1001", "Prepaid", "7000012345");
        click(none, "View  Offer");
        follow(none, RechargeViewOffers.class);
        // Here the operator is known but has no offers, and the message names the number.
        message("No offer available for 7000012345");
    }

    @Test
    public void plansByGroupAndATappedOneIsRecharged() {
        prpaid screen = withOperatorFound("R1001", "Prepaid", "9876512345");
        click(screen, "View Plan");
        ViewPlan plans = follow(screen, ViewPlan.class);
        // ViewPlan opens on the TOPUP group, so this first list matches the one TOPUP shows again
        // later.
        assertEquals("₹ 10, ₹ 100", amounts(plans, R.id.recharge_view_plan_rec));
        String[][] groups = {{"3G/4G", "₹ 98"}, {"RATE CUTTER", "₹ 27"}, {"2G", "₹ 45"}, {"SMS", "₹ 12"},
                {"COMBO", "₹ 199"}};
        for (String[] group : groups) {
            assertEquals(group[1], group(plans, group[0]));
        }
        // FULLTT has no plans: its answer replaces the adapter with an empty one, so amounts
        // returns an empty string, and the message dialog shows too.
        assertEquals("", group(plans, "FULLTT"));
        message("Full Talktime Plan Not Available").findViewById(R.id.btn_ok).performClick();

        assertEquals("₹ 10, ₹ 100", group(plans, "TOPUP"));
        row(plans, R.id.recharge_view_plan_rec, 1).performClick();
        prpaid again = follow(plans, prpaid.class);
        // Tapping the second plan carries its amount and the circle back; recharging 100 from the
        // starting 500 leaves 400.00.
        assertEquals("100", PrpaidTest.text(again, R.id.price));
        assertEquals("Delhi", PrpaidTest.text(again, R.id.tvCircle));
        assertEquals("Recharge Successful !", recharge(again, "100"));
        assertEquals("₹ 400.00", PrpaidTest.text(again, R.id.prebal));

        click(plans, "Back");
        assertTrue(plans.isFinishing());
    }

    @Test
    public void noPlansInTheCircleShowsTheTopupMessage() {
        prpaid screen = open("R1001", "Prepaid");
        // The picked circle and operator have no top-up plans, so ViewPlan shows the message
        // without a list.
        screen.tvCircle.performClick();
        PrpaidTest.pick("Mumbai");
        screen.tvOpr.performClick();
        PrpaidTest.pick("Vodafone");
        click(screen, "View Plan");
        follow(screen, ViewPlan.class);
        message("Topup Plan not Available");
    }

    @Test
    public void dthPlansListedAndATappedOneReopensPrpaid() {
        prpaid screen = withOperatorPicked("R1001", "DTH", "Tata Sky", "3000012345");
        click(screen, "View Plan");
        DTHViewPlan plans = follow(screen, DTHViewPlan.class);
        assertEquals("₹ 299, ₹ 549", amounts(plans, R.id.recharge_view_offer_rec));
        // DTH rows also show a plan name and a description; the first row's amount 299 reaches
        // prpaid.
        View gold = row(plans, R.id.recharge_view_offer_rec, 0);
        assertEquals("Gold", text(gold, R.id.txt_plan_name));
        assertEquals("200 channels for a month", text(gold, R.id.txt_desr));
        gold.performClick();
        prpaid again = follow(plans, prpaid.class);
        assertEquals("299", PrpaidTest.text(again, R.id.price));
        assertEquals("3000012345", PrpaidTest.text(again, R.id.mbno));

        // The second DTH operator gets status 0 from the portal, so DTHViewPlan opens its TopUp
        // message.
        prpaid dish = withOperatorPicked("R1001", "DTH", "Dish TV", "4000012345");
        click(dish, "View Plan");
        follow(dish, DTHViewPlan.class);
        message("DTH Plan not Available");
    }

    @Test
    public void infoPageLoadsThePortalsPage() {
        prpaid bill = withOperatorPicked("R1001", "Electricity", "BSES Rajdhani", "5000012345");
        // Bill categories label the offer button View  Info; both it and the DTH Info button open
        // webn with the type, operator id and number in the query.
        click(bill, "View  Info");
        webn page = follow(bill, webn.class);
        assertEquals("http://recharge-portal.example/web-services/mobile-srv-new/view_info"
                        + "?type=Electricity&operator=31&number=5000012345",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        prpaid dth = withOperatorPicked("R1001", "DTH", "Tata Sky", "3000012345");
        click(dth, "DTH Info");
        webn dthPage = follow(dth, webn.class);
        assertEquals("http://recharge-portal.example/web-services/mobile-srv-new/view_info"
                        + "?type=DTH&operator=21&number=3000012345",
                shadowOf((WebView) dthPage.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
