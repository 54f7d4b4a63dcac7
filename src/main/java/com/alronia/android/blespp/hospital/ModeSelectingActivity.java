/*
 * Shows eight mode buttons and a back button. A mode tap opens HospitalIndexActivity, forwarding
 * the DEVICE_NAME and DEVICE_ADDRESS extras this activity was started with and adding a
 * "mode_type" string for the chosen mode. The seventh button only shows a toast and opens nothing.
 */
package com.alronia.android.blespp.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alronia.android.blespp.R;

public class ModeSelectingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Held only long enough to attach this activity as their shared click listener; onClick tells
     * them apart by view id.
     */
    private Button btnMode1, btnMode2, btnMode3, btnMode4, btnMode5, btnMode6,
            btnMode7, btnMode8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_selecting);
        initView();
    }

    private void initView() {
        btnMode1 = findViewById(R.id.btn_mode1);
        btnMode2 = findViewById(R.id.btn_mode2);
        btnMode3 = findViewById(R.id.btn_mode3);
        btnMode4 = findViewById(R.id.btn_mode4);
        btnMode5 = findViewById(R.id.btn_mode5);
        btnMode6 = findViewById(R.id.btn_mode6);
        btnMode7 = findViewById(R.id.btn_mode7);
        btnMode8 = findViewById(R.id.btn_mode8);

        // The back button simply closes this screen without starting anything.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnMode1.setOnClickListener(this);
        btnMode2.setOnClickListener(this);
        btnMode3.setOnClickListener(this);
        btnMode4.setOnClickListener(this);
        btnMode5.setOnClickListener(this);
        btnMode6.setOnClickListener(this);
        btnMode7.setOnClickListener(this);
        btnMode8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch so every mode carries the same device extras. If
        // the incoming intent lacks them, getStringExtra yields null and null is forwarded.
        Intent intent = new Intent(this, HospitalIndexActivity.class);
        intent.putExtra("DEVICE_NAME", getIntent().getStringExtra("DEVICE_NAME"));
        intent.putExtra("DEVICE_ADDRESS", getIntent().getStringExtra("DEVICE_ADDRESS"));

        switch (v.getId()) {
            case R.id.btn_mode1:
                intent.putExtra("mode_type", "mode_1");
                break;
            case R.id.btn_mode2:
                intent.putExtra("mode_type", "mode_2");
                break;
            case R.id.btn_mode3:
                intent.putExtra("mode_type", "mode_3");
                break;
            case R.id.btn_mode4:
                intent.putExtra("mode_type", "mode_4");
                break;
            case R.id.btn_mode5:
                intent.putExtra("mode_type", "mode_5");
                break;
            case R.id.btn_mode6:
                intent.putExtra("mode_type", "mode_6");
                break;
            // Returning here skips startActivity, so this button shows a short toast and no screen
            // opens. No "mode_7" value is ever sent: the values go from "mode_6" straight to
            // "mode_8".
            case R.id.btn_mode7:
                Toast.makeText(this, "该模式暂不支持", Toast.LENGTH_SHORT).show();
                return;
            case R.id.btn_mode8:
                intent.putExtra("mode_type", "mode_8");
                break;
        }
        startActivity(intent);
    }
}
