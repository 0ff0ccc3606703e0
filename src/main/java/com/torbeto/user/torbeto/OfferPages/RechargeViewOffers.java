/*
 * Fetches recharge offers for one number and operator from a server, then either shows a message
 * dialog that closes the screen or lists the offers in a RecyclerView. onCreate reads the caller's
 * extras into fields, creates the request queue and calls recharge_offer_list1. Its GET response
 * listener parses the JSON and, for an offer list, copies those same fields into every row so
 * RechargeViewOffers_Adapter can pass them on to the next screen when a row is tapped. Network and
 * JSON errors show a toast and keep the screen open.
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

public class RechargeViewOffers extends AppCompatActivity {
    /**
     * Shown as a toast both when a request fails and when its response cannot be parsed.
     */
    String err="Connection problem,Please try again";

    private RecyclerView.Adapter recycleadapter;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView recycle;
    /**
     * Filled from the starting intent in onCreate; id, num, cat, username, opr_name and bal are
     * later copied into every parsed offer.
     */
    String username,id,num,cat,opr_name,bal,rechargetype,checksm;
    /** One queue for the requests of this screen, stopped when it is destroyed. */
    com.android.volley.RequestQueue requestQueue;
    Bundle b;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, before the response handler looks up
        // recharge_view_offer_rec with findViewById.
        setContentView(R.layout.activity_recharge_view_offers);
        requestQueue = Volley.newRequestQueue(this);
        // Expects extras under the keys cat, id, number, username, opr_name and bal; a missing key
        // gives null, which is then joined into the URL as the text "null" or copied into the
        // rows.
        Bundle b = getIntent().getExtras();

        cat=b.getString("cat");
        id=b.getString("id");
        num=b.getString("number");
        username=b.getString("username");
        opr_name=b.getString("opr_name");
        bal=b.getString("bal");

        // The argument order maps username to key, id to opr_id, number to mobile and cat to
        // type1, so the category becomes the type value in the query.
        recharge_offer_list1(username,id,num,cat);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
    /**
     * Shows a server message in a dialog that back presses and outside touches cannot close; the
     * only way out is OK, which also finishes the activity, so a status "0" or message-only
     * response ends this screen.
     */
    private void TopUp(String Message){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.top_up);
        dialog.setCancelable(false);

        TextView txt_message=dialog.findViewById(R.id.txt_message);
        Button btn_ok=dialog.findViewById(R.id.btn_ok);

        txt_message.setText(Message);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

    }

    private void recharge_offer_list1(final String key, final String opr_id, final String mobile, final String type1)
    {
        // The dialog cannot be cancelled, so each listener dismisses it first; a path that skipped
        // this would leave the screen blocked.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        // type, operator and number are passed as query parameters
        final String check_offer_view=getString(R.string.check_offer_view)+"?type="+type1+"&operator="+opr_id+"&number="+mobile;


        // The URL is the check_offer_view string resource plus three query values joined as they
        // are; with cat "X", id "7" and number "12345" it ends in ?type=X&operator=7&number=12345.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, check_offer_view,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        loading.dismiss();

                        try
                        {
                            System.out.println("responseresponse "+response);
                            System.out.println("responseresponse "+check_offer_view);
                            String Checkstatus;
                            JSONObject jobj = new JSONObject(response);


                            // The results are discarded, but getString throws when tel or operator
                            // is absent, so such a response goes to the catch and shows err
                            // instead of a list.
                            jobj.getString("tel");
                            jobj.getString("operator");
                            Checkstatus =  jobj.getString("status");
                            // optJSONObject gives null when records is missing or is an array, and
                            // this is how a message object is told apart from a plan list.
                            JSONObject jobj_obj1=jobj.optJSONObject("records");

                            // Status is checked first, so "0" shows msg whatever records holds;
                            // the match is on exact text, so any other status string, such as
                            // "00", goes on to the records checks.
                            if (Checkstatus.equals("0"))
                            {
                                String checkmes = jobj.getString("msg");
                                TopUp(checkmes);
                            }
                            else if(jobj_obj1!=null){
                                // "records" holds a message object instead of a plan list
                                String checkmes = jobj_obj1.getString("desc");
                                TopUp(checkmes);
                            }
                            else
                            {
                                List<RechargeViewOffers_Contacts> applicationList = new ArrayList<>();
                                // To get here, "records" must be an array. If it is missing,
                                // getJSONArray throws and the catch shows err.
                                JSONArray inside=jobj.getJSONArray("records");
                                for (int j = 0; j < inside.length(); j++)
                                {

                                    JSONObject inside1 = inside.getJSONObject(j);

                                    RechargeViewOffers_Contacts pc = new RechargeViewOffers_Contacts();

                                    // Only rs and desc come from each array entry; an entry
                                    // missing either key throws and drops the whole list in favour
                                    // of the err toast.
                                    pc.setRechAmount(inside1.getString("rs"));
                                    pc.setDescription(inside1.getString("desc"));

                                    // Copies this screen's own values into every row, because the
                                    // adapter builds the prpaid extras from the row alone.
                                    pc.setBal( bal);
                                    pc.setOprId(id);
                                    pc.setCat(cat);
                                    pc.setNumber(num);
                                    pc.setOprName(opr_name);
                                    pc.setkey(username);

                                    applicationList.add(pc);

                                }
                                // A new layout manager and adapter are attached each time a list
                                // arrives; an empty records array gives an empty list, not a
                                // message.
                                recycle = findViewById(R.id.recharge_view_offer_rec);
                                recylemanager = new LinearLayoutManager(RechargeViewOffers.this);
                                recycle.setLayoutManager(recylemanager);
                                recycleadapter  = new RechargeViewOffers_Adapter(RechargeViewOffers.this, applicationList);
                                recycle.setAdapter(recycleadapter);




                            }

                        }
                        catch (JSONException e) {
                            // Parse errors show err as a toast, and the screen stays open.
                            Toast.makeText(RechargeViewOffers.this, err,Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        // Any Volley failure, such as no connection or an error status, shows the
                        // same err toast and leaves the screen open with no list.
                        Toast.makeText(RechargeViewOffers.this, err,Toast.LENGTH_LONG).show();
                    }
                })

        {
            // Returns no parameters; everything this request sends is in the URL query.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                return params;
            }

        };

        // Volley calls the listeners on the main thread, which is why they can change views and
        // dialogs directly.
        requestQueue.add(stringRequest);
    }

    private void recharge_offer_list(final String key, final String opr_id, final String mobile)
    {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String REGISTER_URL_ReQ_OTP="";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL_ReQ_OTP,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        loading.dismiss();

                        try {

                            String Checkstatus;
                            JSONObject jobj = new JSONObject(response);
                            JSONArray serverArray = jobj.getJSONArray("server");
                            JSONObject jobj_obj1 = serverArray.getJSONObject(0);
                            Checkstatus = jobj_obj1.getString("RESPONSESTATUS");

                            if (Checkstatus.equals("0"))
                            {
                                String checkmes = jobj_obj1.getString("MESSAGE");
                                TopUp(checkmes);
                            }
                            else if (Checkstatus.equals("1"))
                            {
                                List<RechargeViewOffers_Contacts> applicationList = new ArrayList<>();
                                JSONArray inside=jobj_obj1.getJSONArray("DATA");
                                for (int j = 0; j < inside.length(); j++)
                                {

                                    JSONObject inside1 = inside.getJSONObject(j);

                                    RechargeViewOffers_Contacts pc = new RechargeViewOffers_Contacts();

                                    pc.setRechAmount(inside1.getString("AMT"));
                                    pc.setDescription(inside1.getString("AMTMSG"));

                                    pc.setBal( bal);
                                    pc.setOprId(id);
                                    pc.setCat(cat);
                                    pc.setNumber(num);
                                    pc.setOprName(opr_name);
                                    pc.setkey(username);

                                    applicationList.add(pc);

                                }
                                recycle = findViewById(R.id.recharge_view_offer_rec);
                                recylemanager = new LinearLayoutManager(RechargeViewOffers.this);
                                recycle.setLayoutManager(recylemanager);
                                recycleadapter  = new RechargeViewOffers_Adapter(RechargeViewOffers.this, applicationList);
                                recycle.setAdapter(recycleadapter);




                            }

                        }
                        catch (JSONException e) {
                            Toast.makeText(RechargeViewOffers.this, err,Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(RechargeViewOffers.this, err,Toast.LENGTH_LONG).show();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("username", key);
                params.put("opr_id", opr_id);
                params.put("mobile", mobile);
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }
}
