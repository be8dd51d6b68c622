package com.lanrera.climatedata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The main menu: takes a latitude, a longitude and an optional place name and opens the climate
 * table for them; two buttons choose the unit that the table shows.
 */
public class MainActivity extends Activity {
    public EditText latEdit, lonEdit, nameEdit;
    public Button showTableBut;
    public Button engU, metU;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        latEdit = (EditText) findViewById(R.id.latitude);
        lonEdit = (EditText) findViewById(R.id.longitude);
        nameEdit = (EditText) findViewById(R.id.placeName);
        showTableBut = (Button) findViewById(R.id.showTable);
        metU = (Button) findViewById(R.id.metU);
        engU = (Button) findViewById(R.id.engU);

        showTableBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Format read by ResultOnTable: "<lat>;<lon>#<optional name>"
                Intent tableIntent = new Intent(MainActivity.this, ResultOnTable.class);
                tableIntent.putExtra("coordinateText", latEdit.getText() + ";" + lonEdit.getText() + "#" + nameEdit.getText());
                startActivity(tableIntent);
            }
        });

        metU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUnit("1M");
            }
        });

        engU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUnit("2U");
            }
        });
    }

    /** Stores the unit that ResultOnTable reads: "1M" metric, "2U" imperial. */
    private void saveUnit(String unit) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("unit", unit).apply();
    }
}
