/*
 * Screen for adding a bank beneficiary for a customer whose login key, id, mobile and names arrive
 * as Intent extras. On start it posts the login key to the bank-list URL and fills a list that the
 * bank-name field filters as the user types. A tap on the txt view fetches the list again and
 * offers a pick dialog that sets the shared bank_id. The add button checks the form, posts it, and
 * on success returns to the beneficiary screen. An OTP step re-prompts until the server reports
 * success, and every request goes through one Volley queue that stops in onDestroy.
 */
package com.torbeto.user.torbeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests carry the extra "key" as the "username" form field, so onCreate must store checksm
 * before any request is queued.
 */
public class addben extends Activity {

    Spinner spinner;
    Dialog dialog;
    /**
     * Found in onCreate, so the focus listener below can show or hide it before the bank list
     * request succeeds; its layout manager and adapter are set only then.
     */
    public RecyclerView recycle;
    ArrayAdapter<String> arrayAdapter;
    ArrayAdapter<String> arrayAdapter2;
    recyclerAdapterBankList recycleadapter;
    TextView t1,t2;
    EditText etBenMob;
    EditText et_bankName;
    String ben_id,check_otp,check_otp2;
    /**
     * Static, so the last bank picked in load_bank stays in the class and is still set when a
     * later addben opens in the same process. It starts empty, and addnewben sends whatever it
     * holds.
     */
    static String bank_id="";
    String id ="";
    String cname = "";
    String name = "";
    String bank_name, acc, ifsc, bank;
    EditText ed4;
    String checksm,mb;
    String c_num,txtbank;
    String cus_id,nam;
    private RecyclerView.LayoutManager recylemanager;
    /** One queue for every request of this screen, stopped when it is destroyed. */
    RequestQueue requestQueue;

    /**
     * The same list object is handed to recycleadapter in onCreate and later filled by
     * loadBankList. Because it is final and shared, the adapter sees the added rows without being
     * given a new list.
     */
    final List<contacts> listBankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read with no null check, so this screen expects to be started with a
        // bundle that holds "key", "cus_id", "mobile", "cname" and "name".
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addben);
        requestQueue = Volley.newRequestQueue(this);
        Bundle bundle = getIntent().getExtras();
        checksm = bundle.getString("key");
        cus_id = bundle.getString("cus_id");
        c_num = bundle.getString("mobile");
        cname = bundle.getString("cname");
        name = bundle.getString("name");
        t2 = findViewById(R.id.txt);
        // The adapter is built here over the list while it is still empty. It is attached to the
        // RecyclerView only after loadBankList gets a status of "1".
        recycleadapter = new recyclerAdapterBankList(this, listBankList);
        ed4 = findViewById(R.id.adben_ifsc);
        etBenMob = findViewById(R.id.etBenMob);
        et_bankName = findViewById(R.id.et_bankName);
        recycle = findViewById(R.id.rvBankList);
        // Each tap starts a new load_bank request and a new pick dialog, unlike the one list
        // loaded in onCreate.
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_bank();
            }
        });
        dialog = new Dialog(this);
        // Only afterTextChanged acts. Each edit of the bank-name text re-runs filter over the full
        // loaded list, so clearing the field brings back every row.
        et_bankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // The list is shown only while the bank-name field has focus and hidden as soon as it
        // loses focus.
        et_bankName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    recycle.setVisibility(View.VISIBLE);
                }
                else {
                    recycle.setVisibility(View.GONE);
                }
            }
        });
        // Runs once per onCreate. listBankList is never cleared, so calling this again would add
        // the rows a second time.
        loadBankList();

    }
    /**
     * Keeps the entries whose getName(), lowercased with Locale.ROOT, contains the lowercased
     * query. For example, typing "hdfc" keeps an entry named "HDFC BANK LTD". An empty query
     * matches every entry, because contains("") is true. Before the bank list arrives,
     * listBankList is empty and updateList receives an empty list.
     */
    void filter(String text){
        List<contacts> temp = new ArrayList();
        String query = text.toLowerCase(Locale.ROOT);
        for(contacts d: listBankList){
            if(d.getName().toLowerCase(Locale.ROOT).contains(query)){
                temp.add(d);
            }
        }
        //update recyclerview
        recycleadapter.updateList(temp);
    }
    /**
     * Posts only the username. It fills listBankList from the first element of the "server" array
     * when RESPONSESTATUS is "1", shows a toast for "0", and does nothing visible for any other
     * status.
     */
    private void loadBankList() {
        final ProgressDialog loading= new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        // The dialog cannot be cancelled, so the screen stays blocked until one of the two
        // listeners below dismisses it.
        loading.show();
        String url=getString(R.string.bank_load);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("responsesaxsa ",response);
                loading.dismiss();
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    // The reply has the shape {"server":[{...}]}, and only index 0 is read. A
                    // missing key or an empty array throws JSONException, which is shown as a
                    // toast.
                    JSONObject inobject = jsonObject.getJSONArray("server").getJSONObject(0);
                     String checkst = inobject.getString("RESPONSESTATUS");
                    if(checkst.equals("0")){
                        Toast.makeText(addben.this, "error", Toast.LENGTH_LONG).show();
                    }
                    else if(checkst.equals("1")){
                        JSONArray inside = inobject.getJSONArray("data");


                        for(int i=0;i<inside.length();i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            contacts obj = new contacts();
                            obj.name = insider.getString("bank_name");
                            obj.no = insider.getString("bank_id");
                            // Each row keeps the bank_id in no and the login key in key, next to
                            // the display name.
                            obj.key = checksm;
                            listBankList.add(obj);
                        }
                        // The adapter is wired only here, after the data arrives. It already
                        // holds listBankList, so the rows just added are what it shows.
                        recylemanager = new LinearLayoutManager(addben.this);
                        recycle.setLayoutManager(recylemanager);
                        recycle.setAdapter(recycleadapter);

                    }



                }
                catch (JSONException e){
                    Toast.makeText(addben.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // A network failure leaves listBankList empty, so typing in the bank field filters
                // nothing, and the RecyclerView never gets an adapter.
                Toast.makeText(addben.this, "connection problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("username", checksm);

                return map;
            }

        };
        requestQueue.add(stringRequest);

    }


    /**
     * Reads the form into fields that getParams below sends. It then posts to ben_add and moves to
     * the beneficiary screen on any status other than "0".
     */
    private void addnewben() {

        EditText ed1 = findViewById(R.id.adben_nam);
        EditText ed3 = findViewById(R.id.adben_acc);
        // This local shadows the field ed4 but finds the same adben_ifsc view, so both refer to
        // one EditText.
        EditText ed4 = findViewById(R.id.adben_ifsc);

        nam = ed1.getText().toString();
        acc = ed3.getText().toString();
        // Only the bank name (here) and the beneficiary mobile (in getParams) are trimmed. Name,
        // account number and IFSC are sent as typed.
        txtbank = et_bankName.getText().toString().trim();
        ifsc = ed4.getText().toString();

        // Only name and account are checked, and only for being exactly empty. A name of "  "
        // passes, because it is not trimmed. Bank name, IFSC and bank_id are not checked and can
        // be sent empty.
        if (nam.equals("")) {
            Toast.makeText(this, "Please Enter name", Toast.LENGTH_LONG).show();
        } else if (acc.equals("")) {
            Toast.makeText(this, "Please Enter valid account No.", Toast.LENGTH_LONG).show();
        }
        else {
            // Non-cancellable. Both the success listener and the error listener dismiss it before
            // doing anything else.
            final ProgressDialog loading= new ProgressDialog(this);
            loading.setMessage("\tAuthenticating...");
            loading.setCancelable(false);
            loading.show();

            String url=getString(R.string.ben_add);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    loading.dismiss();
                    Log.d("responsesac ",response);
                    // This plain-text reply gets a maintenance dialog, and no JSON parse.
                    if(response.equalsIgnoreCase("Invalid-Login")){
                        // requestFeature has to run before setContentView on the same window,
                        // so each reply gets a new dialog.
                        dialog = new Dialog(addben.this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog);
                        dialog.setCancelable(false);
                        TextView descr = dialog.findViewById(R.id.dialogdesc2);
                        TextView fresh = dialog.findViewById(R.id.refresh);
                        descr.setText("Service Under Maintenance !");
                        fresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return;
                    }

                    try {
                        JSONObject jsonObject= new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("server");
                        JSONObject inobject = jsonArray.getJSONObject(0);

                        // Both keys must be present. If MESSAGE is missing, JSONException is
                        // thrown even when the status is "1", and no navigation happens.
                        String checkst = inobject.getString("RESPONSESTATUS");
                        final String checkmes = inobject.getString("MESSAGE");
                        // "0" shows the server's MESSAGE. Any other value, not just "1", counts as
                        // success.
                        if(checkst.equals("0")){
                            Toast.makeText(addben.this, checkmes, Toast.LENGTH_LONG).show();
                        }
                       else {

                            // These extras carry the customer context back. The customer name goes
                            // under "cusname", while onCreate here read it from "name".
                            Intent intent = new Intent(addben.this,beneficiary .class);
                            intent.putExtra("key", checksm);
                            intent.putExtra("mobile", c_num);
                            intent.putExtra("cname", cname);
                            intent.putExtra("cusname", name);
                            intent.putExtra("cus_id", cus_id);
                            startActivity(intent);
                            // This Activity is finished so it does not stay under the beneficiary
                            // screen.
                            finish();

                        }




                    } catch (JSONException e) {
                        Toast.makeText(addben.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                }

            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.dismiss();
                    // Shows Volley's own error message, not a fixed text like the other requests.
                    Toast.makeText(addben.this, error.getMessage(), Toast.LENGTH_LONG).show();

                }
            }) {
                @Override
                protected Map<String,String> getParams() throws AuthFailureError {

                    Map<String, String> map = new HashMap<>();
                    map.put("username", checksm);
                    map.put("bank_name", txtbank);
                    map.put("customer_mob", c_num);
                    map.put("ben_name", nam);
                    map.put("ben_mob", etBenMob.getText().toString().trim());
                    map.put("bank_acno", acc);
                    map.put("ifsc", ifsc);
                    // The static value from the last load_bank pick, or empty if no pick was made.
                    map.put("bank_id", bank_id);


                    return map;
                }

            };
            requestQueue.add(stringRequest);

        }
    }

    /**
     * Public with a single View argument, which is the signature an android:onClick handler in a
     * layout needs.
     */
    public void addbenn(View view) {
        addnewben();
    }

    /**
     * The parameter shadows the check_otp field, so the "otp" form value is always the argument
     * passed in. It sends the username, customer mobile, ben_id and OTP to the addbenver URL.
     */
    private void checkotp(final String check_otp) {

        final ProgressDialog loading= new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=getString(R.string.addbenver);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject= new JSONObject(response);
                    JSONObject inobject = jsonObject.getJSONArray("server").getJSONObject(0);

                    // Both branches dismiss the progress dialog and toast MESSAGE. They differ
                    // only in what follows for a status other than "0".
                    String checkst = inobject.getString("RESPONSESTATUS");
                    final String checkmes = inobject.getString("MESSAGE");
                    if(checkst.equals("0")){
                        loading.dismiss();
                        Toast.makeText(addben.this, checkmes, Toast.LENGTH_LONG).show();

                    }
                    else {
                        loading.dismiss();

                        Toast.makeText(addben.this, checkmes, Toast.LENGTH_LONG).show();
                        // Success is decided by an exact, case-sensitive match on the message
                        // text. Any other message with a non-"0" status opens the OTP prompt
                        // again.
                        if (checkmes.equals("Beneficiary added successfully")) {

                            Intent intent = new Intent(addben.this, beneficiary.class);
                            intent.putExtra("key", checksm);
                            intent.putExtra("mobile", c_num);

                            // Only "key" and "mobile" are passed here, unlike the extras sent from
                            // addnewben and onBackPressed.
                            startActivity(intent);
                            finish();
                        } else {

                            // Each retry builds a new AlertDialog, so the user can go around as
                            // many times as the server keeps asking for an OTP.
                            AlertDialog.Builder builder = new AlertDialog.Builder(addben.this);

                            builder.setTitle("Enter OTP");

                            // Set up the input
                            final EditText input = new EditText(addben.this);
                            // The password variation hides the typed OTP on screen.
                            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            builder.setView(input);

                            // Set up the buttons
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    check_otp2 = input.getText().toString();
                                    // Stores the entry in check_otp2 and calls checkotp again with
                                    // it, which queues a new request and shows a new progress
                                    // dialog.
                                    checkotp(check_otp2);

                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            builder.show();

                        }
                    }

                } catch (JSONException e) {

                    // A reply that cannot be parsed only prints the stack trace. No toast is
                    // shown.
                    e.printStackTrace();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(addben.this, "connection problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("username", checksm);
                map.put("customer_mob", c_num);
                // Reads the ben_id field as it is when the body is built.
                map.put("ben_id", ben_id);
                map.put("otp", check_otp);


                return map;
            }

        };
        requestQueue.add(stringRequest);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(addben.this, beneficiary.class);
        intent.putExtra("key", checksm);
        intent.putExtra("cus_id", cus_id);
        intent.putExtra("mobile", c_num);
        intent.putExtra("cname", cname);

        startActivity(intent);
        finish();

    }


    /**
     * Offers a fixed in-code chooser. Position i in the name adapter pairs with position i in the
     * code adapter; both hold 63 entries. A pick writes the name to t2 and the matching code to
     * the IFSC field.
     */
    private void getbank() {


        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Select Bank Name:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_selectable_list_item);

        arrayAdapter.add("Abhyudaya Co-operative Bank");
        arrayAdapter.add("ADARSH CO OPERATIVE BANK LTD");
        arrayAdapter.add("ALLAHABAD BANK");
        arrayAdapter.add("AXIS BANK");
        arrayAdapter.add("BANK OF INDIA (BOI)");
        arrayAdapter.add("Bank Of India Credit Card");
        arrayAdapter.add("BANK OF MAHARASHTRA");
        arrayAdapter.add("CANARA BANK");
        arrayAdapter.add("Canara Bank Credit Card ");
        arrayAdapter.add("Central Bank of India");
        arrayAdapter.add("STATE BANK OF INDIA");
        arrayAdapter.add("State Bank of India Credit Card ");
        arrayAdapter.add("Allahabad UP Gramin Bank");
        arrayAdapter.add("AIRTEL PAYMENTS BANK");
        arrayAdapter.add("AKHAND ANAND CO OP BANK LTD");
        arrayAdapter.add("HDFC BANK LTD");
        arrayAdapter.add("HDFC CREDIT CARD");
        arrayAdapter.add("HSBC");
        arrayAdapter.add("HSBC Bank");
        arrayAdapter.add("HSBC Credit Card");
        arrayAdapter.add("Aditya Birla Idea Payments Bank");
        arrayAdapter.add("Ahmedabad District Cooperative Bank");
        arrayAdapter.add("Ahmednagar Merchant Co-op Bank Ltd");
        arrayAdapter.add("Akola District Central Co-Op Bank");
        arrayAdapter.add("Almora Urban Co.operative Bank");
        arrayAdapter.add("Almora Zila Sahakari Bank Ltd.");
        arrayAdapter.add("ANDHRA BANK");
        arrayAdapter.add("ANDAMAN AND NICOBAR STATE COOP BANK LTD");
        arrayAdapter.add("American Express Credit Card");
        arrayAdapter.add("AMBARNATH JAI HIND COOP BANK LTD");
        arrayAdapter.add("Andhra Pradesh Grameena Vikas Bank");
        arrayAdapter.add("Andhra Pradesh State Co-Op Bank");
        arrayAdapter.add("Andhra Pragathi Grameena Bank");
        arrayAdapter.add("ANGUL CENTRAL CO-OP BANK LTD");
        arrayAdapter.add("APNA Sahakari Bank Ltd");
        arrayAdapter.add("Arunachal Pradesh Rural Bank");
        arrayAdapter.add("Aryavat Gramin Bank");
        arrayAdapter.add("ASKA CENTRAL CO-OP BANK LTD");
        arrayAdapter.add("Assam Gramin Vikash Bank");
        arrayAdapter.add("AU SMALL FINANCE BANK LIMITED");
        arrayAdapter.add("Bank of Baroda");
        arrayAdapter.add("BANKI CENTRAL CO-OP BANK LTD");
        arrayAdapter.add("BARCLAYS BANK PLC");
        arrayAdapter.add("Barclays Credit Card");
        arrayAdapter.add("Baroda Gujarat Gramin Bank");
        arrayAdapter.add("Baroda Rajasthan Kshetriya Gramin Bank");
        arrayAdapter.add("Baroda Uttar Pradesh Gramin Bank");
        arrayAdapter.add("Bassein Catholic Co-operative Bank Ltd");
        arrayAdapter.add("BERHAMPORE CENTRAL CO-OP BANK LTD");
        arrayAdapter.add("Bhagini Nivedita Sahakari Bank Ltd., Pune");
        arrayAdapter.add("Bharatiya Mahila Bank");
        arrayAdapter.add("BHAWANIPATNA CENTRAL CO-OP BANK LTD");
        arrayAdapter.add("Bihar Kshetriya Gramin Bank");
        arrayAdapter.add("Bihar State Co-operative Bank Ltd");
        arrayAdapter.add("BNP PARIBAS");
        arrayAdapter.add("BOLANGIR CENTRAL CO-OP BANK LTD");
        arrayAdapter.add("BOMBAY MERCANTILE CO OP BANK");
        arrayAdapter.add("BOMBAY MERCANTILE CO OP BANK LTD");
        arrayAdapter.add("BOUDH CENTRAL CO-OP BANK LTD");
        arrayAdapter.add("C.G. RAJYA SAHAKARI BANK MYDT. RAIPUR");
        arrayAdapter.add("CORPORATION BANK");
        arrayAdapter.add("ICICI BANK LTD");
        arrayAdapter.add("IDFC Bank");

        // This adapter is never attached to the dialog. It is only read by position in the click
        // handler, so its order must match the name adapter entry for entry.
        final ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        arrayAdapter1.add("ABHY0065012");
        arrayAdapter1.add("HDFC0CADARS");
        arrayAdapter1.add("ALLA0212050");
        arrayAdapter1.add("UTIB0000001");
        arrayAdapter1.add("AUCB0000019");
        arrayAdapter1.add("BKID0000101");
        arrayAdapter1.add("MAHB0000001");
        arrayAdapter1.add("CNRB0002823");
        arrayAdapter1.add("CNRB0001912");
        arrayAdapter1.add("CBIN0280658");
        arrayAdapter1.add("SBIN0000001");
        arrayAdapter1.add("SBIN00CARDS");
        arrayAdapter1.add("BKID0ARYAGB");
        arrayAdapter1.add("AIRP0000001");
        arrayAdapter1.add("HDFC0CAACOB");
        arrayAdapter1.add("HDFC0000001");
        arrayAdapter1.add("HDFC0000002");
        arrayAdapter1.add("HSBC0110007");
        arrayAdapter1.add("HSBC0000001");
        arrayAdapter1.add("HSBC0400002");
        arrayAdapter1.add("ABPB0000001");
        arrayAdapter1.add("GSCB0ADC001");
        arrayAdapter1.add("HDFC0CMBANK");
        arrayAdapter1.add("ADCC0000001");
        arrayAdapter1.add("AUCB0000019");
        arrayAdapter1.add("YESB0AZSB01");
        arrayAdapter1.add("ANDB0000001");
        arrayAdapter1.add("HDFC0CANSCB");
        arrayAdapter1.add("SCBL0036020");
        arrayAdapter1.add("ICIC00AJHCB");
        arrayAdapter1.add("SBIN0RRAPGB");
        arrayAdapter1.add("ALBL0000001");
        arrayAdapter1.add("APGB0005059");
        arrayAdapter1.add("YESB0ACCB01");
        arrayAdapter1.add("ASBL0000056");
        arrayAdapter1.add("SBIN0RRARGB");
        arrayAdapter1.add("BKID0ARYAGB");
        arrayAdapter1.add("UTIB0SASKAC");
        arrayAdapter1.add("UTBI0RRBAGB");
        arrayAdapter1.add("AUBL0002016");
        arrayAdapter1.add("BARB0NAJDEL");
        arrayAdapter1.add("YESB0BNKCCB");
        arrayAdapter1.add("BARC0000001");
        arrayAdapter1.add("BARC0INBBIR");
        arrayAdapter1.add("BARB0BGGBXX");
        arrayAdapter1.add("BARB0BRGBXX");
        arrayAdapter1.add("BARB0BUPGBX");
        arrayAdapter1.add("BACB0000001");
        arrayAdapter1.add("IBKL0216BCB");
        arrayAdapter1.add("HDFC0CBNBNK");
        arrayAdapter1.add("BMBL0000001");
        arrayAdapter1.add("ICIC00BHCCB");
        arrayAdapter1.add("UCBA0RRBBKG");
        arrayAdapter1.add("YESB0BSCB01");
        arrayAdapter1.add("BNPA0000001");
        arrayAdapter1.add("YESB0BDCB00");
        arrayAdapter1.add("HDFC0CBMC14");
        arrayAdapter1.add("UTIB0000002");
        arrayAdapter1.add("YESB0BCCB00");
        arrayAdapter1.add("CBIN0CGDCBN");
        arrayAdapter1.add("CORP0000001");
        arrayAdapter1.add("ICIC0000001");
        arrayAdapter1.add("IDFB0041204");





        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // For a list set through setAdapter, a tap on an item passes its position as which and
        // closes the dialog.
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                t2.setText(arrayAdapter.getItem(which));
                    // Unlike load_bank, this handler does not change bank_id. It fills the IFSC
                    // field instead.
                    ed4.setText(arrayAdapter1.getItem(which));

            }
        });
        builderSingle.show();
    }


    /**
     * Fetches the same bank_load URL as loadBankList. Instead of the RecyclerView, it builds two
     * fresh parallel adapters, names and bank_ids, and shows them in a pick dialog each time it is
     * called.
     */
    private void load_bank() {
        final ProgressDialog loading= new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=getString(R.string.bank_load);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    JSONObject inobject = jsonObject.getJSONArray("server").getJSONObject(0);

                    String checkst = inobject.getString("RESPONSESTATUS");
                    // Only the status "1" builds the dialog. Any other value, including a missing
                    // data array handled by the catch, gives no choice.
                    if(checkst.equals("1")){
                        // The field adapters are replaced on every call, so the click handler
                        // below always reads the adapters from the latest reply.
                        arrayAdapter = new ArrayAdapter<>(addben.this, android.R.layout.select_dialog_item);
                        arrayAdapter2 = new ArrayAdapter<>(addben.this, android.R.layout.select_dialog_singlechoice);
                        JSONArray inside = inobject.getJSONArray("data");


                        // The name and the id are added from the same element in the same pass,
                        // which keeps position i in both adapters referring to one bank.
                        for(int i=0;i<inside.length();i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            arrayAdapter.add(insider.getString("bank_name"));
                            arrayAdapter2.add(insider.getString("bank_id"));

                        }
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(addben.this);
                        builderSingle.setTitle("Select Bank Name:-");


                        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                t2.setText(arrayAdapter.getItem(which));
                                // Sets the static bank_id that addnewben later sends. The choice
                                // stays until another pick replaces it.
                                bank_id = arrayAdapter2.getItem(which);
                            }
                        });
                        builderSingle.show();



                    }
                    else{
                        Toast.makeText(addben.this, "error", Toast.LENGTH_LONG).show();
                    }


                }
                catch (JSONException e){
                    // A parse failure only prints the stack trace. The progress dialog is already
                    // dismissed, so the screen stays usable.
                    e.printStackTrace();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(addben.this, "connection Error!", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // Same single-field body as loadBankList.
                map.put("username", checksm);

                return map;
            }

        };
        requestQueue.add(stringRequest);

    }
}
