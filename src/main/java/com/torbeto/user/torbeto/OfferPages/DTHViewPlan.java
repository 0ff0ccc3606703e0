/*
 * Fetches the DTH plans for one operator and circle from the portal and shows them as a list.
 * onCreate copies the launch extras into fields, creates the request queue and calls view_plan,
 * which sends one GET behind a blocking progress dialog. A status of "1" turns each plan into a
 * RechargeViewOffers_Contacts row that also carries the screen's number, category, operator,
 * circle, balance and login key, and a status of "0" opens the TopUp message instead. Network and
 * parse failures end in the same toast, and onDestroy stops the queue.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torbeto.user.torbeto.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the DTH plans of the operator from the extras (the "Plan" array of check_offer_plan).
 * Tapping a plan opens prpaid with its amount, through DTHViewPlan_Adapter.
 */
public class DTHViewPlan extends AppCompatActivity {
    private RecyclerView.Adapter recycleadapter;
    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    /**
     * Launch extras kept for the whole screen; only cat, id and circle go into the request, while
     * all of them are copied into every plan row.
     */
    String cat,num,id,opr_name,username,circle,bal;
    /** One queue for the requests of this screen, stopped when it is destroyed. */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_view_offers);
        requestQueue = Volley.newRequestQueue(this);
        Bundle extra=getIntent().getExtras();
        cat  =extra.getString("cat");
        id =extra.getString("id");
        // The subscriber number is read from the "number" key; it is not sent to the portal, only
        // copied into the rows.
        num =extra.getString("number");
        username  =extra.getString("username");
        opr_name  =extra.getString("opr_name");
        circle  =extra.getString("circle");
        bal  =extra.getString("bal");
        view_plan(num,id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Halts the dispatcher threads that Volley.newRequestQueue started for this screen.
        requestQueue.stop();
    }

    /**
     * Shows Message in a top_up dialog that the back key and outside taps cannot close; only its
     * OK button dismisses it, and the activity stays open underneath.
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

    private void view_plan(final String num, final String opr) {
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Please Wait...");
        // Not cancellable, so the screen cannot be used until one of the two listeners below
        // dismisses it.
        loading.setCancelable(false);
        loading.show();

        // Values are appended as they stand; for example cat "DTH", operator "21" and circle
        // "Delhi" give the check_offer_plan string followed by
        // "?type=DTH&operator=21&circle=Delhi".
        String check_offer_plan=getString(R.string.check_offer_plan)+"?type="+cat+"&operator="+opr+"&circle="+circle;
        StringRequest str=new StringRequest(Request.Method.GET, check_offer_plan, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog also goes when the JSON turns out
                // malformed.
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String STATUS=jsonObject.getString("status");
                    // Only "0" and "1" are handled; any other status leaves the screen with no
                    // list and no message.
                    if (STATUS.equals("0")){
                        TopUp("DTH Plan not Available");
                    }else if(STATUS.equals("1")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("records");
                        List<RechargeViewOffers_Contacts>list=new ArrayList<>();
                        // Each entry must hold rs, desc and plan_name; one missing key throws, and
                        // the catch below drops the whole list.
                        JSONArray inside=jsonObject1.getJSONArray("Plan");
                        for (int i = 0; i < inside.length(); i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                            obj.amount=insider.getString("rs");
                            obj.description=insider.getString("desc");
                            obj.plan_name=insider.getString("plan_name");
                            // The screen's context is copied into every row so that
                            // DTHViewPlan_Adapter can start prpaid from a row alone; the login key
                            // travels in the key field.
                            obj.num=num;
                            obj.cat=cat;
                            obj.opr_name=opr_name;
                            obj.opr_id=id;
                            obj.circle=circle;
                            obj.bal=bal;
                            obj.key=username;
                            list.add(obj);
                        }
                        // The list is wired only after a status-1 answer, so until then the
                        // RecyclerView has no adapter or layout manager.
                        recycle= findViewById(R.id.recharge_view_offer_rec);
                        recylemanager  = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new DTHViewPlan_Adapter(DTHViewPlan.this,list);
                        recycle.setAdapter(recycleadapter);
                    }
                } catch (JSONException e) {
                    Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(str);
    }
}
