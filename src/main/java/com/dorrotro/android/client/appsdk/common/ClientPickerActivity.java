/*
 * Shows the names from the CLIENTS_LIST extra as a plain list and reports exactly one outcome to
 * ActivityStarter: the tapped name, or null when the activity finishes without a pick. The mPicked
 * flag keeps onDestroy from reporting a second, null result after a tap.
 */
package com.dorrotro.android.client.appsdk.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garletra.android.utils.ActivityStarter;

import java.util.ArrayList;

/**
 * Lets the user choose one of several FIDO UAF clients (extra "CLIENTS_LIST") and hands the
 * chosen name, or null when left with back, to ActivityStarter.
 */
public class ClientPickerActivity extends Activity {

    /**
     * Set on a tap so onDestroy does not also report null.
     */
    private boolean mPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives an empty list, with nothing to tap.
        final ArrayList<String> clients = getIntent().getStringArrayListExtra("CLIENTS_LIST");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                clients != null ? clients : new ArrayList<String>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPicked = true;
                // clients is non-null here, since an empty list offers no item to click.
                ActivityStarter.setResult(clients.get(position));
                finish();
            }
        });
        setContentView(listView);
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed for a configuration change, so only
        // a real exit without a pick reports null.
        if (!mPicked && isFinishing()) {
            ActivityStarter.setResult(null);
        }
        super.onDestroy();
    }
}
