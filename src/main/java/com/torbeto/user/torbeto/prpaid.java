/*
 * Runs one recharge or bill-payment form whose labels and buttons follow the category passed in
 * the launching intent, then posts the payment to a server and shows the outcome. onCreate fills
 * the fields from the intent extras and, as its last step, attaches a watcher that asks the server
 * for the operator and circle of any 10-digit number typed in. The fields id, circle, num, pprice
 * and checksm are shared state: the pickers, that lookup and the contact picker write them, and
 * chargenet reads them when it posts. A payment needs recharge() first, to validate the input and
 * read the number and amount, then the user's confirmation, before chargenet() runs. Every request
 * goes through the single Volley queue created in onCreate.
 */
package com.torbeto.user.torbeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.torbeto.user.torbeto.OfferPages.DTHViewPlan;
import com.torbeto.user.torbeto.OfferPages.RechargeViewOffers;
import com.torbeto.user.torbeto.OfferPages.ViewPlan;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public methods that take a View (find, recharge, web, web1, web_plan, bottomsheet) are not
 * called from inside this class, which matches the signature of click handlers wired from the
 * layout.
 */
public class prpaid extends Activity {
    /**
     * textView2 shows the balance with a rupee sign; it starts from the "bal" extra and is
     * replaced by the server's Balance after a successful or received payment.
     */
    TextView textView2 ,tvCircle,tvOpr;
    EditText mbno,price,etMPIN;
    /**
     * Number sent by chargenet; recharge(), web() and web_plan() each reload it from mbno, so it
     * holds whatever the field held at the last of those calls.
     */
    String num;
    String amt = "";
    Button btn_offer,btn_plan,btn_dth_info;
    /**
     * Parallel lists filled by oprClick, circleClick and bottomsheet: index i of arrayAdapter
     * holds the display name and index i of arrayAdapter2 the matching id, so a pick at position
     * which reads both. Each new list response replaces both adapters.
     */
    ArrayAdapter<String> arrayAdapter,arrayAdapter2;
    LinearLayout lnViewlan;
    /**
     * Arbitrary request code tying the contact picker started in find() to the branch in
     * onActivityResult.
     */
    private  static final int RESULT_PICK_CONTACT =85500;
    /**
     * checksm goes out as the "username" parameter of every request, id is the operator id sent as
     * "operator" and used for the logo, and circle is passed on to the plan screens.
     */
    String checksm,bal,cat,name,stat,pprice,id,circle="";
    /**
     * Shared by the confirmation dialog in recharge() and the outcome dialog in chargenet(); each
     * assignment replaces the previous reference, and the click listeners dismiss whichever dialog
     * the field holds at the moment of the click.
     */
    Dialog dialog;
    /** One queue for every request of this screen, stopped when it is destroyed. */
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepaid);
        queue = Volley.newRequestQueue(this);
        // Bundle.getString returns null for a missing key, and cat and stat are compared directly
        // below, so the launching intent must supply both.
        Bundle extra = getIntent().getExtras();
        final ImageView oper = findViewById(R.id.operater);
        id = extra.getString("op_id");
        checksm = extra.getString("key");
        name = extra.getString("name");
        bal =  extra.getString("bal");
        cat = extra.getString("cat");
        stat = extra.getString("stat");
        num =extra.getString("num");
        circle = extra.getString("circle");
        amt =  extra.getString("amt");
        textView2=findViewById(R.id.prebal);
        final TextView oprr = findViewById(R.id.opi);
        final TextView destex= findViewById(R.id.destex);
        final TextView hin= findViewById(R.id.hinter);
        final TextView statt= findViewById(R.id.statt);
        tvCircle = findViewById(R.id.tvCircle);
        tvOpr = findViewById(R.id.tvOpr);

        tvOpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oprClick();
            }
        });

        tvCircle.setText(circle);

        tvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                circleClick();
            }
        });

        btn_offer = findViewById(R.id.btn_offer);
        btn_dth_info = findViewById(R.id.btn_dth_info);
        btn_plan = findViewById(R.id.btn_plan);
        mbno = findViewById(R.id.mbno);
        price = findViewById(R.id.price);
        etMPIN = findViewById(R.id.etMPIN);
        lnViewlan = findViewById(R.id.lnViewlan);

        oprr.setText(name);
        price.setText(amt);
        mbno.setText(num);
        textView2.setText("₹ "+bal);

        // Category names are matched exactly and case-sensitively. "prepaid" shows the plan row,
        // "DTH" relabels the input and offer button and shows the DTH info button, and
        // Electricity, gas, Insurance and postpaid relabel the offer button and hide the plan
        // button. Any other value keeps the layout's defaults.
        if (cat.equals("prepaid")){
            lnViewlan.setVisibility(View.VISIBLE);
        }
        if (cat.equals("DTH")){
            hin.setText("CONSUMER ID");
            btn_offer.setText("View  Offer");
            btn_dth_info.setVisibility(View.VISIBLE);
            ImageView imga = findViewById(R.id.logsadf);
            imga.setVisibility(View.INVISIBLE);

            destex.setText("DTH may not refundable/reverse in some cases. Be sure of all the inputs before submission.");

        }
        if (cat.equals("Electricity")){
            hin.setText("CONSUMER ID");
            btn_offer.setText("View  Info");
            btn_plan.setVisibility(View.INVISIBLE);
        }
        if (cat.equals("gas")){
            hin.setText("CONSUMER ID");
            btn_offer.setText("View  Info");
            btn_plan.setVisibility(View.INVISIBLE);
        }
        if (cat.equals("Insurance")){
            hin.setText("CONSUMER ID");
            btn_offer.setText("View  Info");
            btn_plan.setVisibility(View.INVISIBLE);
        }
        // Compared ignoring case, so "stop" or "STOP" also mark the operator as down.
        if (stat.equalsIgnoreCase("Stop")){
            statt.setText("(DOWN)");
        }

        if(cat.equals("postpaid")){
            btn_offer.setText("View  Info");
            btn_plan.setVisibility(View.INVISIBLE);
        }
        // With no operator id the logo load is skipped and the ImageView keeps whatever the layout
        // gives it; otherwise Glide shows the loading drawable both while fetching and when the
        // fetch fails.
        if (id == null || id.equals("")) {

        }
        else {
            Glide.with(this)
                    .load("http://recharge-portal.example/web-services/mobile-srv-new/opr-img/" + id + ".png")
                    .placeholder(R.drawable.img_load)
                    .error(R.drawable.img_load)
                    .into(oper);
        }

        // Called after mbno.setText(num), so the number prefilled from the intent does not start
        // an operator lookup; only later edits do.
        operatorselect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    private void operatorselect() {

        // Only onTextChanged acts; the other two callbacks are required by the interface and left
        // empty.
        mbno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit that leaves exactly 10 characters, including the text set by
                // contactPicked. Typing an 11th digit and deleting it brings the length back to 10
                // and sends a new lookup each time.
                if (mbno.length() == 10){
                    auto_get_opr();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Looks up the operator and circle for the typed number and, for prepaid only, stores them in
     * id and circle so that chargenet and the plan screens use them.
     */
    private void auto_get_opr() {
        String URL = getString(R.string.get_auto_operator);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d("responsedv ",response);
                            JSONObject obj = new JSONObject(response);
                            // The reply is expected as an object whose "server" array holds the
                            // result in its first element; a missing key or element throws
                            // JSONException and shows the "Error" toast.
                            JSONObject jsonObject = obj.getJSONArray("server").getJSONObject(0);
                            String checkst = jsonObject.getString("RESPONSESTATUS");
                            // Read before the status check, so a reply without OPR_NAME ends in
                            // the error toast even when its status is "0".
                            String oprName = jsonObject.getString("OPR_NAME");

                            // Any status other than "0" counts as a hit, but fields change only
                            // for prepaid; for other categories the reply is parsed and then
                            // ignored.
                            if(!checkst.equals("0")) {
                                if(cat.equals("prepaid")) {
                                    id = jsonObject.getString("OPR_ID");
                                    circle = jsonObject.getString("CIRCLE");
                                    tvOpr.setText(oprName);
                                    tvCircle.setText(circle);
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(prpaid.this, "Error", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(prpaid.this, "Internet Connection Error !",Toast.LENGTH_LONG).show();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so the number is read
                // then and not when the request is queued.
                params.put("mobile", mbno.getText().toString());
                params.put("username", checksm);
                return params;
            }
        };
        // With Volley's default retry count of 1 and backoff multiplier of 1, the first attempt
        // waits 5000 ms and the single retry waits 5000 + 5000 × 1 = 10000 ms before the error
        // listener fires.
        int socketTimeout = 5000; // 5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        postRequest.setRetryPolicy(policy);
        queue.add(postRequest);
    }

    public void find(View view) {
        // Picking from the Phone content URI returns a URI of a single phone row, which carries
        // the NUMBER and DISPLAY_NAME columns that contactPicked reads.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only an OK result is handled; a cancelled pick only logs, and an OK result with any
        // other request code does nothing.
        if (resultCode == Activity.RESULT_OK) {

            switch (reqCode) {
                case RESULT_PICK_CONTACT:
                    contactPicked(data);
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Fetches the operator list for the current category and shows it as a single-choice dialog; a
     * pick sets the visible operator name and the id that chargenet sends.
     */
    public void oprClick(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tLoading...");
        loading.setCancelable(false);
        loading.show();
        String URL =getString(R.string.prelist) ;
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog is closed before parsing, so a JSON error, which is
                        // only printed, leaves no dialog open and shows nothing to the user.
                        loading.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject jsonObject = obj.getJSONArray("server").getJSONObject(0);
                            String checkst = jsonObject.getString("RESPONSESTATUS");
                            // Only "0" and "1" are handled; any other status closes the progress
                            // dialog and shows nothing.
                            if (checkst.equals("0")){
                                loading.dismiss();
                                Toast.makeText(prpaid.this, "error", Toast.LENGTH_LONG).show();
                            }
                            else if (checkst.equals("1")){
                                // Fresh adapters for each response, so entries from an earlier
                                // operator or circle list never mix in.
                                arrayAdapter = new ArrayAdapter<String>(prpaid.this, android.R.layout.select_dialog_singlechoice);
                                arrayAdapter2 = new ArrayAdapter<String>(prpaid.this, android.R.layout.select_dialog_singlechoice);
                                JSONArray inside = jsonObject.getJSONArray("data");
                                for (int i = 0; i < inside.length(); i++) {
                                    JSONObject insider = inside.getJSONObject(i);
                                    arrayAdapter.add(insider.getString("std_op_name"));
                                    arrayAdapter2.add(insider.getString("std_op_id"));
                                }
                                loading.dismiss();
                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(prpaid.this);
                                builderSingle.setTitle("Select One Name:-");
                                builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Made visible in case the layout starts the label hidden.
                                        tvOpr.setVisibility(View.VISIBLE);
                                        tvOpr.setText(arrayAdapter.getItem(which));
                                        id = arrayAdapter2.getItem(which);
                                    }
                                });
                                builderSingle.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(prpaid.this, "connection Error!",Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", checksm);
                params.put("category",cat);
                return params;
            }
        };
        queue.add(postRequest);
    }

    /**
     * Reads the phone number of the picked row, normalises it to 10 digits and puts it in mbno,
     * which also fires the operator lookup through the watcher.
     */
    private void contactPicked(Intent data) {
        Cursor cursor = null;
        try {
            Uri uri = data.getData();
            cursor = getContentResolver().query(uri, null, null, null, null);
            // The return of moveToFirst is not checked; on an empty cursor the getString calls
            // throw, the catch prints the trace, and finally still closes the cursor.
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String phoneNo = cursor.getString(phoneIndex);
            String name = cursor.getString(nameIndex);
            // Example: "+91 12345-67890" loses "+91", then its spaces, then its hyphens, leaving
            // "1234567890".
            if (phoneNo.startsWith("+91")){
                phoneNo = phoneNo.substring(3);
            }
            phoneNo = phoneNo.replaceAll("\\s","");
            phoneNo = phoneNo.replaceAll("-","");
            // Keeps the last 10 digits of longer numbers, so "0 12345 67890", which becomes
            // "01234567890", ends as "1234567890".
            if (phoneNo.length() > 10){
                phoneNo = phoneNo.substring(phoneNo.length() - 10);
            }
            // Anything shorter than 10 characters after cleanup is rejected with a toast and mbno
            // is left unchanged.
            if (phoneNo.length() == 10) {
                mbno.setText(phoneNo);
            }
            else{
                Toast.makeText(this, "Invalid Mobile Number !", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Validates the form, stores the amount and number in pprice and num for chargenet, and asks
     * for confirmation before anything is sent.
     */
    public void recharge(View view){
        pprice= price.getText().toString();
        num = mbno.getText().toString();
        // && binds tighter than ||, so this reads (prepaid and length ≠ 10) or (postpaid and
        // length ≠ 10); a 9-digit number fails for prepaid, while DTH or Electricity accept any
        // length.
        if(cat.equals("prepaid") && num.length() != 10 || cat.equals("postpaid") && num.length() != 10){
            Toast.makeText(this,"Invalid Mobile Number !", Toast.LENGTH_LONG).show();
        }
        else if(pprice.equals("")){
            Toast.makeText(this, "Enter Amount !", Toast.LENGTH_LONG).show();
        }
        else if(num.equals("")){
            Toast.makeText(this,"Enter Number !", Toast.LENGTH_LONG).show();
        }
        else {
            // The confirmation cannot be dismissed by back or an outside tap, so only its two
            // buttons close it; confirm closes it before starting chargenet.
            dialog= new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.recharge_confirmation);
            dialog.setCancelable(false);
            Button cancel = dialog.findViewById(R.id.cancel);
            Button confirm = dialog.findViewById(R.id.confirm);
            dialog.show();
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    chargenet();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Posts the payment with the operator id, number and amount stored earlier and shows the
     * server's outcome in a blocking dialog.
     */
    private void chargenet() {
        final Button rechargeButton=findViewById(R.id.rechargee);
        // Disabled for the whole request so the same payment cannot be submitted twice; every exit
        // path below (outcome dialog button, JSON error, network error) enables it again.
        rechargeButton.setEnabled(false);
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String URL = getString(R.string.do_rech);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject jsonObject = obj.getJSONArray("server").getJSONObject(0);
                            String checkst = jsonObject.getString("RESPONSESTATUS");
                            String checkmes = jsonObject.getString("MESSAGE");
                            // Read before the message is checked, so a reply without "Balance"
                            // goes to the catch block even when it carries a failure message.
                            String amtfinal = jsonObject.getString("Balance");
                            // Compared ignoring case. "Recharge Success" and "Recharge Received"
                            // update the balance label and show fixed titles; any other message is
                            // shown as the server sent it, and the balance label is left
                            // unchanged.
                            if(checkmes.equalsIgnoreCase("Recharge Success")){
                                textView2.setText("₹ "+amtfinal);
                                dialog = new Dialog(prpaid.this);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog);
                                dialog.setCancelable(false);
                                TextView titlenhi = dialog.findViewById(R.id.dialogdesc2);
                                Button fresh = dialog.findViewById(R.id.refresh);
                                titlenhi.setText("Recharge Successful !");
                                dialog.show();
                                // Clearing mbno leaves 0 characters, so it does not start an
                                // operator lookup.
                                fresh.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        mbno.setText("");
                                        price.setText("");
                                        rechargeButton.setEnabled(true);
                                    }
                                });
                            }
                            else if(checkmes.equalsIgnoreCase("Recharge Received")){
                                textView2.setText("₹ "+amtfinal);
                                dialog = new Dialog(prpaid.this);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog);
                                dialog.setCancelable(false);
                                TextView titlenhi = dialog.findViewById(R.id.dialogdesc2);
                                Button fresh = dialog.findViewById(R.id.refresh);
                                titlenhi.setText("Recharge Submitted !");
                                dialog.show();
                                fresh.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        mbno.setText("");
                                        price.setText("");
                                        rechargeButton.setEnabled(true);
                                    }
                                });
                            }
                            else{
                                dialog = new Dialog(prpaid.this);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog);
                                dialog.setCancelable(false);
                                TextView titlenhi = dialog.findViewById(R.id.dialogdesc2);
                                Button fresh = dialog.findViewById(R.id.refresh);
                                titlenhi.setText(checkmes);
                                dialog.show();
                                fresh.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        mbno.setText("");
                                        price.setText("");
                                        rechargeButton.setEnabled(true);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // No dialog is shown here; the button is enabled again so the user can
                            // retry.
                            Toast.makeText(prpaid.this, "error!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            rechargeButton.setEnabled(true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(prpaid.this, "connection failed !",Toast.LENGTH_LONG).show();
                        rechargeButton.setEnabled(true);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", checksm);
                // These values come from shared state: id from the intent, the operator picker or
                // the lookup, and num and pprice from the last recharge() call.
                params.put("operator", id);
                params.put("number", num);
                params.put("amount", pprice);
                return params;
            }
        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy (0,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        queue.add(postRequest);
    }


    /**
     * Opens the offers screen for prepaid and DTH, passing the operator name and balance as well;
     * every other category goes to webn with only id, number, category and username.
     */
    public void web(View view){
        // Finds the same view again and refreshes num from it before the branch.
        mbno =  findViewById(R.id.mbno);
        num = mbno.getText().toString();
        if (cat.equals("prepaid") || cat.equals("DTH")) {
            Intent intentt = new Intent(this, RechargeViewOffers.class);
            intentt.putExtra("id", id);
            intentt.putExtra("number", mbno.getText().toString().trim());
            intentt.putExtra("cat", cat);
            intentt.putExtra("username", checksm);
            intentt.putExtra("opr_name",name);
            intentt.putExtra("bal",bal);
            startActivity(intentt);
        }
        else{
            Intent intentt = new Intent(this, webn.class);
            intentt.putExtra("id", id);
            intentt.putExtra("number", mbno.getText().toString().trim());
            intentt.putExtra("cat", cat);
            intentt.putExtra("username", checksm);
            startActivity(intentt);
        }
    }


    /**
     * Always opens webn with the same four extras whatever the category.
     */
    public void web1(View view){
        Intent intentt = new Intent(this,webn.class);
        intentt.putExtra("id",id);
        intentt.putExtra("number",mbno.getText().toString().trim());
        intentt.putExtra("cat",cat);
        intentt.putExtra("username",checksm);
        startActivity(intentt);
    }

    /**
     * DTH opens DTHViewPlan and every other category opens ViewPlan; both get the same extras,
     * including circle as it stands now (the intent value, the lookup's CIRCLE or an id chosen in
     * the circle list).
     */
    public void web_plan(View view){
        mbno =  findViewById(R.id.mbno);
        num = mbno.getText().toString();

        if (cat.equals("DTH")) {
            Intent intentt = new Intent(this, DTHViewPlan.class);
            intentt.putExtra("id", id);
            intentt.putExtra("number", mbno.getText().toString().trim());
            intentt.putExtra("cat", cat);
            intentt.putExtra("username", checksm);
            intentt.putExtra("opr_name",name);
            intentt.putExtra("circle",circle);
            intentt.putExtra("bal",bal);
            startActivity(intentt);
        }
        else{
            Intent intentt = new Intent(this, ViewPlan.class);
            intentt.putExtra("id", id);
            intentt.putExtra("number", mbno.getText().toString().trim());
            intentt.putExtra("cat", cat);
            intentt.putExtra("username", checksm);
            intentt.putExtra("opr_name",name);
            intentt.putExtra("circle",circle);
            intentt.putExtra("bal",bal);
            startActivity(intentt);
        }


    }

    /**
     * Fetches the circle list for the current category; the dialog shows each NAME while the
     * chosen entry's ID is stored in circle.
     */
    public void circleClick(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String URL = getString(R.string.circle_list);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject jsonObject =obj.getJSONArray("server").getJSONObject(0);
                            String checkst = jsonObject.getString("RESPONSESTATUS");
                            if (checkst.equals("0")){
                                loading.dismiss();
                                Toast.makeText(prpaid.this, "error", Toast.LENGTH_LONG).show();
                            }
                            else if (checkst.equals("1")){
                                arrayAdapter = new ArrayAdapter<String>(prpaid.this, android.R.layout.select_dialog_singlechoice);
                                arrayAdapter2 = new ArrayAdapter<String>(prpaid.this, android.R.layout.select_dialog_singlechoice);
                                JSONArray inside = jsonObject.getJSONArray("data");
                                for (int i = 0; i < inside.length(); i++) {
                                    JSONObject insider = inside.getJSONObject(i);
                                    // Only NAME goes to the visible list; the ID at the same index
                                    // is kept in arrayAdapter2.
                                    arrayAdapter.add(insider.getString("NAME"));
                                    arrayAdapter2.add(insider.getString("ID"));

                                }
                                loading.dismiss();
                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(prpaid.this);
                                builderSingle.setTitle("Select One Name:-");
                                builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tvCircle.setText(arrayAdapter.getItem(which));
                                      // After a pick, the circle field holds the ID while tvCircle
                                      // shows the name, unlike the lookup, which puts the same
                                      // CIRCLE value in both.
                                      circle = arrayAdapter2.getItem(which);
                                    }
                                });
                                builderSingle.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(prpaid.this, "connection Error!",Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", checksm);
                params.put("category",cat);
                return params;
            }
        };
        queue.add(postRequest);
    }


    /**
     * Sends the same request and builds the same dialog as circleClick, but takes a View so it can
     * be used as a click handler; both write the shared adapters and the circle field.
     */
    public void bottomsheet(View view){

        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String URL = getString(R.string.circle_list);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject jsonObject =obj.getJSONArray("server").getJSONObject(0);
                            String checkst = jsonObject.getString("RESPONSESTATUS");
                            if (checkst.equals("0")){
                                loading.dismiss();
                                Toast.makeText(prpaid.this, "error", Toast.LENGTH_LONG).show();
                            }
                            else if (checkst.equals("1")){
                                arrayAdapter = new ArrayAdapter<String>(prpaid.this, android.R.layout.select_dialog_singlechoice);
                                arrayAdapter2 = new ArrayAdapter<String>(prpaid.this, android.R.layout.select_dialog_singlechoice);
                                JSONArray inside = jsonObject.getJSONArray("data");
                                for (int i = 0; i < inside.length(); i++) {
                                    JSONObject insider = inside.getJSONObject(i);
                                    arrayAdapter.add(insider.getString("NAME"));
                                    arrayAdapter2.add(insider.getString("ID"));

                                }
                                loading.dismiss();
                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(prpaid.this);
                                builderSingle.setTitle("Select One Name:-");
                                builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tvCircle.setText(arrayAdapter.getItem(which));
                                        // Same effect as the pick in circleClick: tvCircle gets
                                        // the name and circle gets the matching ID.
                                        circle = arrayAdapter2.getItem(which);
                                    }
                                });
                                builderSingle.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(prpaid.this, "connection Error!",Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", checksm);
                params.put("category",cat);
                return params;
            }
        };
        queue.add(postRequest);

    }


}
