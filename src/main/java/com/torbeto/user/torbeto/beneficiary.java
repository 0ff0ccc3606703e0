package com.torbeto.user.torbeto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The beneficiary screen that addben returns to. Its button opens addben with the login key and
 * the customer details this screen was started with.
 */
public class beneficiary extends Activity {
    String checksm, cus_id, mobile, cname, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beneficiary);
        Bundle extra = getIntent().getExtras();
        checksm = extra.getString("key");
        cus_id = extra.getString("cus_id");
        mobile = extra.getString("mobile");
        cname = extra.getString("cname");
        name = extra.getString("cusname");
    }

    public void add(View view) {
        Intent intent = new Intent(this, addben.class);
        intent.putExtra("key", checksm);
        intent.putExtra("cus_id", cus_id);
        intent.putExtra("mobile", mobile);
        intent.putExtra("cname", cname);
        intent.putExtra("name", name);
        startActivity(intent);
    }
}
