/*
 * Shows recharge plans for one phone number, operator and circle, taken from the launching intent,
 * one plan category at a time. Each btn_ handler calls its own view_* method. That method shows a
 * blocking progress dialog and sends a GET to the check_offer_plan URL, built from cat, the
 * operator id and circle. On reply it reads "status" and one named array under "records". Each
 * array row becomes a RechargeViewOffers_Contacts holding the row's rs, desc and validity plus the
 * intent values, and the finished list goes into the RecyclerView through a new ViewPlan_Adapter.
 * All requests share one Volley queue, created in onCreate before the first request and stopped in
 * onDestroy.
 */
package com.torbeto.user.torbeto.OfferPages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torbeto.user.torbeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seven view_* methods differ only in the records key they read and the message they show when
 * nothing is available. A change to the URL, the parsing or the row building therefore has to be
 * made in all seven.
 */
public class ViewPlan extends AppCompatActivity {
    /**
     * Replaced with a new ViewPlan_Adapter on every status "1" reply that parses fully; nothing
     * updates the data of an adapter already set.
     */
    private RecyclerView.Adapter recycleadapter;
    Bundle bundle;
    /**
     * Looked up by id inside each response handler rather than in onCreate, so this field stays
     * null until the first status "1" reply has parsed.
     */
    private RecyclerView recycle;
    /**
     * Also recreated on every successful reply, so the list's scroll position starts again at the
     * top whenever a category is loaded.
     */
    private RecyclerView.LayoutManager recylemanager;
    /**
     * Read from the intent extras once in onCreate and only read afterwards. cat and circle go
     * into every request's query string, and id is passed to the view_* methods as the operator.
     * num, opr_name, bal and username are only copied into each row, username as the row's key
     * field.
     */
    String cat,num,id,opr_name,username,circle,bal;
    /**
     * err is the toast text shown when a reply cannot be read as the expected JSON.
     */
    String checksm,err="connection problem",rechargetype;
    /** One queue for every request of this screen, stopped when it is destroyed. */
    RequestQueue requestQueue;

    /**
     * Reads the extras and then loads the TOPUP category, so the screen opens on that list without
     * a button press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_plan);
        // The queue has to exist before view_plan runs below, because every view_* method adds its
        // request to it.
        requestQueue = Volley.newRequestQueue(this);
        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw. A missing key makes getString return null, which string concatenation later puts
        // into the URL as the text "null".
        Bundle extra=getIntent().getExtras();
        cat  =extra.getString("cat");
        id =extra.getString("id");
        num =extra.getString("number");
        username  =extra.getString("username");
        opr_name  =extra.getString("opr_name");
        circle  =extra.getString("circle");
        bal  =extra.getString("bal");
        // num and id become view_plan's num and opr parameters; the request URL uses only opr,
        // together with the cat and circle fields.
        view_plan(num,id);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatcher threads, so requests that were still waiting are
        // not sent once the activity is being destroyed.
        requestQueue.stop();
    }

    /**
     * Shows a modal message box from the top_up layout with the given text. Every view_* method
     * uses it for its not-available message. Because the dialog is not cancelable, back and
     * outside touches leave it open, and only the OK button dismisses it.
     */
    private void TopUp(String Message) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.top_up);
        dialog.setCancelable(false);
        TextView message=dialog.findViewById(R.id.txt_message);
        Button btn_ok=dialog.findViewById(R.id.btn_ok);
        message.setText(Message);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Loads the FULLTT array. Apart from that key and its message it follows view_plan step for
     * step; see the comments there for the worked reply and the edge cases.
     */
    private void view_talktime(final String num, final String opr) {
        // Not cancelable, so the user cannot start another request while this one runs. Both the
        // success and the error listener dismiss it, and any new path through them must do the
        // same or the screen stays blocked.
        final ProgressDialog loading = new ProgressDialog(ViewPlan.this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        // With cat "A", opr "7" and circle "C" this is the check_offer_plan string followed by
        // ?type=A&operator=7&circle=C. num is not part of the request.
        String check_offer_plan=getString(R.string.check_offer_plan)+"?type="+cat+"&operator="+opr+"&circle="+circle;
        StringRequest str=new StringRequest(Request.Method.GET, check_offer_plan, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               // Dismissed before parsing, so a JSONException below still closes it before the
               // toast appears.
               loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String STATUS=jsonObject.getString("status");
                    // Status is compared as text. A status that is neither "0" nor "1" matches no
                    // branch, so only the progress dialog closes and the current list stays.
                    if (STATUS.equals("0")){
                        TopUp("Full Talktime Plan Not Available");
                    }else if(STATUS.equals("1")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("records");
                        List<RechargeViewOffers_Contacts>list=new ArrayList<>();
                        JSONArray inside=jsonObject1.getJSONArray("FULLTT");
                        // An empty array shows the message box and still falls through to the
                        // adapter lines below, so the list is replaced by zero rows.
                        if(inside.length()>0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                // getString throws JSONException when a key is absent, which
                                // abandons the whole list. It returns a numeric value as text, so
                                // rs 10 becomes "10".
                                obj.amount=insider.getString("rs");
                                obj.description=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                // The intent values go into every row, so each row carries the
                                // number, operator, circle, balance and user key along with its
                                // own price.
                                obj.num=num;
                                obj.cat=cat;
                                obj.opr_name=opr_name;
                                obj.opr_id=id;
                                obj.circle=circle;
                                obj.bal=bal;
                                obj.key=username;
                                list.add(obj);
                            }
                        }else{
                            TopUp("Full Talktime Plan Not Available");
                        }
                        recycle= findViewById(R.id.recharge_view_plan_rec);
                        recylemanager  = new LinearLayoutManager(ViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(ViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }

                } catch (JSONException e) {
                    Toast.makeText(ViewPlan.this, err, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

                }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(ViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();

                return map;
            }
        };
        // The listeners above run on the main thread when the reply or error arrives, which lets
        // them touch views directly.
        requestQueue.add(str);

    }

    /**
     * Loads the TOPUP array. It runs from onCreate when the screen opens and again from btn_topup.
     */
    private void view_plan(final String num, final String opr) {
        final ProgressDialog loading = new ProgressDialog(ViewPlan.this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        // This is the same URL every other view_* method builds from the same fields. Switching
        // categories sends the same request again and reads a different key from its reply.
        String check_offer_plan=getString(R.string.check_offer_plan)+"?type="+cat+"&operator="+opr+"&circle="+circle;
        StringRequest str=new StringRequest(Request.Method.GET, check_offer_plan, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();

                try {
                    // Worked example: the reply
                    // {"status":"1","records":{"TOPUP":[{"rs":"10","desc":"d","validity":"v"}]}}
                    // yields a list of one row with amount "10", description "d" and validity "v".
                    JSONObject jsonObject=new JSONObject(response);
                    // A reply without "status", or a body that is not a JSON object, throws here
                    // and shows err. The progress dialog has already been dismissed.
                    String STATUS=jsonObject.getString("status");
                    // Status "0" shows the message box and leaves the adapter untouched, so the
                    // list from an earlier category stays on screen under the dialog.
                    if (STATUS.equals("0")){
                        TopUp("Topup Plan not Available");
                    }else if(STATUS.equals("1")){
                        // A reply with status "1" but no "records" object throws JSONException,
                        // which is caught below and shows err.
                        JSONObject jsonObject1=jsonObject.getJSONObject("records");
                        List<RechargeViewOffers_Contacts>list=new ArrayList<>();
                        // A missing "TOPUP" key, or a row without "rs", "desc" or "validity",
                        // throws JSONException. The catch shows err, and the previously shown list
                        // stays in place, because the adapter is replaced only after the whole
                        // array has parsed.
                        JSONArray inside=jsonObject1.getJSONArray("TOPUP");
                        if(inside.length()>0) {
                            // Rows are added in array order, so the list shows plans in the order
                            // the reply gives them.
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                obj.amount=insider.getString("rs");
                                obj.description=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.num=num;
                                obj.cat=cat;
                                obj.opr_name=opr_name;
                                obj.opr_id=id;
                                obj.circle=circle;
                                obj.bal=bal;
                                // The username extra is stored in the row's key field.
                                obj.key=username;
                                list.add(obj);
                            }
                        }else{
                            // After this message the code falls through to the lines below, which
                            // set an empty list.
                            TopUp("Topup Plan not Available");
                        }

                        // Runs for both a full and an empty array, and only after every row has
                        // parsed.
                        recycle= findViewById(R.id.recharge_view_plan_rec);
                        recylemanager  = new LinearLayoutManager(ViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(ViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }
                } catch (JSONException e) {
                    Toast.makeText(ViewPlan.this, err, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            // The list is left as it was, so an earlier category's rows stay visible after a
            // network error.
            loading.dismiss();
                 Toast.makeText(ViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();

                return map;
            }
        };
        // Each button press adds a new request. Because the progress dialog is modal, a second
        // press can only come after this request's listener has dismissed it.
        requestQueue.add(str);



    }

    /**
     * Loads the "3G/4G" array; otherwise it matches view_plan.
     */
    private void view_plan_34G(final String num, final String opr) {
        final ProgressDialog loading = new ProgressDialog(ViewPlan.this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        // Identical to the URL in view_plan; only the key read from the reply differs.
        String check_offer_plan=getString(R.string.check_offer_plan)+"?type="+cat+"&operator="+opr+"&circle="+circle;
        StringRequest str=new StringRequest(Request.Method.GET, check_offer_plan, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String STATUS=jsonObject.getString("status");
                    // As in view_plan, status "0" keeps the previous list and shows only the
                    // message box.
                    if (STATUS.equals("0")){
                        TopUp("3G/4G Plan Not Available...");
                    }else if(STATUS.equals("1")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("records");
                        List<RechargeViewOffers_Contacts>list=new ArrayList<>();
                        // The slash is part of the key's name; org.json matches the whole string
                        // as a single key, not as a path.
                        JSONArray inside=jsonObject1.getJSONArray("3G/4G");
                        if(inside.length()>0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                obj.amount=insider.getString("rs");
                                obj.description=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.num=num;
                                obj.cat=cat;
                                obj.opr_name=opr_name;
                                obj.opr_id=id;
                                obj.circle=circle;
                                obj.bal=bal;
                                obj.key=username;
                                list.add(obj);
                            }
                        }else{
                            // Falls through to set an empty list, clearing rows from an earlier
                            // category.
                            TopUp("3G/4G Plan Not Available...");
                        }
                        // Rebuilt with a fresh layout manager and adapter for each reply, as in
                        // every view_* method.
                        recycle= findViewById(R.id.recharge_view_plan_rec);
                        recylemanager  = new LinearLayoutManager(ViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(ViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }




                } catch (JSONException e) {
                    Toast.makeText(ViewPlan.this, err, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays unchanged on a network failure.
                loading.dismiss();
                Toast.makeText(ViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();

                return map;
            }
        };
        requestQueue.add(str);



    }

    /**
     * Loads the "RATE CUTTER" array; otherwise it matches view_plan.
     */
    private void view_plan_rate(final String num, final String opr) {
        final ProgressDialog loading = new ProgressDialog(ViewPlan.this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        // Identical to the URL in view_plan; only the key read from the reply differs.
        String check_offer_plan=getString(R.string.check_offer_plan)+"?type="+cat+"&operator="+opr+"&circle="+circle;
        StringRequest str=new StringRequest(Request.Method.GET, check_offer_plan, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String STATUS=jsonObject.getString("status");
                    if (STATUS.equals("0")){
                        TopUp("Rate Cutter Plan not Available");
                    }else if(STATUS.equals("1")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("records");
                        List<RechargeViewOffers_Contacts>list=new ArrayList<>();
                        // The key contains a space and must match the reply's key exactly, case
                        // and space included.
                        JSONArray inside=jsonObject1.getJSONArray("RATE CUTTER");
                        if(inside.length()>0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                obj.amount=insider.getString("rs");
                                obj.description=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.num=num;
                                obj.cat=cat;
                                obj.opr_name=opr_name;
                                obj.opr_id=id;
                                obj.circle=circle;
                                obj.bal=bal;
                                obj.key=username;
                                list.add(obj);
                            }
                        }  else{
                            // Shows the message and then falls through, so the list is cleared to
                            // zero rows.
                            TopUp("Rate Cutter Plan not Available");
                        }
                        recycle= findViewById(R.id.recharge_view_plan_rec);
                        recylemanager  = new LinearLayoutManager(ViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(ViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }

                } catch (JSONException e) {
                    Toast.makeText(ViewPlan.this, err, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays unchanged on a network failure.
                loading.dismiss();
                Toast.makeText(ViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();
                return map;
            }
        };
        requestQueue.add(str);

    }

    /**
     * Loads the "2G" array; otherwise it matches view_plan.
     */
    private void view_plan_2G(final String num, final String opr) {
        final ProgressDialog loading = new ProgressDialog(ViewPlan.this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        // Identical to the URL in view_plan; only the key read from the reply differs.
        String check_offer_plan=getString(R.string.check_offer_plan)+"?type="+cat+"&operator="+opr+"&circle="+circle;
        StringRequest str=new StringRequest(Request.Method.GET, check_offer_plan, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String STATUS=jsonObject.getString("status");
                    if (STATUS.equals("0")){
                        TopUp("2G Plan not Available");
                    }else if(STATUS.equals("1")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("records");
                        List<RechargeViewOffers_Contacts>list=new ArrayList<>();
                        // A reply whose records lack "2G" throws here, shows err and leaves the
                        // previous list in place.
                        JSONArray inside=jsonObject1.getJSONArray("2G");
                        if(inside.length()>0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                obj.amount=insider.getString("rs");
                                obj.description=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.num=num;
                                obj.cat=cat;
                                obj.opr_name=opr_name;
                                obj.opr_id=id;
                                obj.circle=circle;
                                obj.bal=bal;
                                obj.key=username;
                                list.add(obj);
                            }
                        }else{
                            // Shows the message and then falls through, so the list is cleared to
                            // zero rows.
                            TopUp("2G Plan not Available");
                        }
                        recycle= findViewById(R.id.recharge_view_plan_rec);
                        recylemanager  = new LinearLayoutManager(ViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(ViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }

                } catch (JSONException e) {
                    Toast.makeText(ViewPlan.this, err, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays unchanged on a network failure.
                loading.dismiss();
                Toast.makeText(ViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();

                return map;
            }
        };
        requestQueue.add(str);

    }

    /**
     * Loads the "SMS" array; otherwise it matches view_plan.
     */
    private void view_plan_sms(final String num, final String opr) {
        final ProgressDialog loading = new ProgressDialog(ViewPlan.this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        // Identical to the URL in view_plan; only the key read from the reply differs.
        String check_offer_plan=getString(R.string.check_offer_plan)+"?type="+cat+"&operator="+opr+"&circle="+circle;
        StringRequest str=new StringRequest(Request.Method.GET, check_offer_plan, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String STATUS= jsonObject.getString("status");
                    if (STATUS.equals("0")){
                        TopUp("SMS Plan not Available");
                    }else if(STATUS.equals("1")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("records");
                        List<RechargeViewOffers_Contacts>list=new ArrayList<>();
                        // A reply whose records lack "SMS" throws here, shows err and leaves the
                        // previous list in place.
                        JSONArray inside=jsonObject1.getJSONArray("SMS");
                        if(inside.length()>0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                obj.amount=insider.getString("rs");
                                obj.description=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.num=num;
                                obj.cat=cat;
                                obj.opr_name=opr_name;
                                obj.opr_id=id;
                                obj.circle=circle;
                                obj.bal=bal;
                                obj.key=username;
                                list.add(obj);
                            }
                        }  else{
                            // Shows the message and then falls through, so the list is cleared to
                            // zero rows.
                            TopUp("SMS Plan not Available");
                        }
                        recycle= findViewById(R.id.recharge_view_plan_rec);
                        recylemanager  = new LinearLayoutManager(ViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(ViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }

                } catch (JSONException e) {
                    Toast.makeText(ViewPlan.this, err, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays unchanged on a network failure.
                loading.dismiss();
                Toast.makeText(ViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();

                return map;
            }
        };
        requestQueue.add(str);

    }

    /**
     * Loads the "COMBO" array; otherwise it matches view_plan.
     */
    private void view_plan_combo(final String num, final String opr) {
        final ProgressDialog loading = new ProgressDialog(ViewPlan.this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        // Identical to the URL in view_plan; only the key read from the reply differs.
        String check_offer_plan=getString(R.string.check_offer_plan)+"?type="+cat+"&operator="+opr+"&circle="+circle;
        StringRequest str=new StringRequest(Request.Method.GET, check_offer_plan, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String STATUS= jsonObject.getString("status");
                    if (STATUS.equals("0")){
                        TopUp("COMBO Plan not Available");
                    }else if(STATUS.equals("1")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("records");
                        List<RechargeViewOffers_Contacts>list=new ArrayList<>();
                        // A reply whose records lack "COMBO" throws here, shows err and leaves the
                        // previous list in place.
                        JSONArray inside=jsonObject1.getJSONArray("COMBO");
                        if(inside.length()>0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                obj.amount=insider.getString("rs");
                                obj.description=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.num=num;
                                obj.cat=cat;
                                obj.opr_name=opr_name;
                                obj.opr_id=id;
                                obj.circle=circle;
                                obj.bal=bal;
                                obj.key=username;
                                list.add(obj);
                            }
                        }  else{
                            // Shows the message and then falls through, so the list is cleared to
                            // zero rows.
                            TopUp("COMBO Plan not Available");
                        }
                        recycle= findViewById(R.id.recharge_view_plan_rec);
                        recylemanager  = new LinearLayoutManager(ViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(ViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }

                } catch (JSONException e) {
                    Toast.makeText(ViewPlan.this, err, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays unchanged on a network failure.
                loading.dismiss();
                Toast.makeText(ViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();

                return map;
            }
        };
        requestQueue.add(str);

    }

    /**
     * Closes the screen; onDestroy then stops the shared request queue. Like the handlers below,
     * it has the public one-View signature that android:onClick in a layout requires.
     */
    public void btn_finish(View view) {
        finish();
    }

    /**
     * Reloads the TOPUP list that onCreate showed first. Each handler below passes the stored num
     * and id to its category's method.
     */
    public void btn_topup(View view) {
        view_plan(num,id);
    }

    /**
     * Loads the 3G/4G category with the same number and operator id.
     */
    public void btn_34G(View view) {
        view_plan_34G(num,id);
    }

    /**
     * Loads the rate cutter category with the same number and operator id.
     */
    public void btn_rate(View view) {
        view_plan_rate(num,id);
    }

    /**
     * Loads the 2G category with the same number and operator id.
     */
    public void btn_2G(View view) {
        view_plan_2G(num,id);
    }

    /**
     * Loads the SMS category with the same number and operator id.
     */
    public void btn_sms(View view) {
        view_plan_sms(num,id);
    }

    /**
     * Loads the combo category with the same number and operator id.
     */
    public void btn_combo(View view) {
        view_plan_combo(num,id);
    }

    /**
     * Loads the full talktime category, which reads the FULLTT key from the reply.
     */
    public void btn_talktime(View view) {
        view_talktime(num,id);
    }
}
