package com.torbeto.user.torbeto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The start screen. The user id typed in is the login key of every screen; each service button
 * opens prpaid for its category (the button's tag) with the mobile typed in.
 */
public class home extends Activity {
    EditText et_user, et_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        et_user = findViewById(R.id.et_user);
        et_mobile = findViewById(R.id.et_mobile);
    }

    public void service(View view) {
        Intent intent = new Intent(this, prpaid.class);
        intent.putExtra("key", et_user.getText().toString().trim());
        intent.putExtra("cat", (String) view.getTag());
        intent.putExtra("num", et_mobile.getText().toString().trim());
        intent.putExtra("circle", "Select Circle");
        intent.putExtra("op_id", "");
        intent.putExtra("name", "");
        intent.putExtra("bal", "");
        intent.putExtra("stat", "");
        intent.putExtra("amt", "");
        startActivity(intent);
    }

    public void beneficiary(View view) {
        Intent intent = new Intent(this, beneficiary.class);
        intent.putExtra("key", et_user.getText().toString().trim());
        intent.putExtra("mobile", et_mobile.getText().toString().trim());
        startActivity(intent);
    }
}
