/*
 * Takes a place passed in as "<lat>;<lon>#<name>", finds its cell on a half-degree grid and shows
 * a table of six climate variables for twelve months. onCreate binds the 72 cell views and six
 * unit labels, splits the text into latitude, longitude and name, and turns latitude into the name
 * of a gzip asset and longitude into a column index. fillTable reads that asset, converts each raw
 * value to metric and then imperial strings, and writes the set chosen by the "unit" preference
 * into the grid. The map button hands the same coordinate text to ResultOnMap, and the back button
 * returns to MainActivity.
 */
package com.lanrera.climatedata;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

public class ResultOnTable extends Activity {
    private static final boolean TRUE = false;

    /**
     * Cell views: the digits before the last give month index plus 2 (2 to 13), and the last digit
     * gives variable row plus 2. So a22 shows dataCells[0][0] and a137 shows dataCells[5][11].
     */
    public TextView a22, a32, a42, a52, a62, a72, a82, a92, a102, a112, a122, a132;
    public TextView a23, a33, a43, a53, a63, a73, a83, a93, a103, a113, a123, a133;
    public TextView a24, a34, a44, a54, a64, a74, a84, a94, a104, a114, a124, a134;
    public TextView a25, a35, a45, a55, a65, a75, a85, a95, a105, a115, a125, a135;
    public TextView a26, a36, a46, a56, a66, a76, a86, a96, a106, a116, a126, a136;
    public TextView a27, a37, a47, a57, a67, a77, a87, a97, a107, a117, a127, a137;

    public TextView lat_lon;
    /**
     * Latitude and longitude text as cut from the intent extra, passed on unchanged to
     * ResultOnMap.
     */
    String lat_text, lon_text, location_text;

    /**
     * 1 selects metric and 2 imperial; set in onCreate from the unit preference and passed to
     * fillTable.
     */
    public int unitFlag;
    /**
     * Unit labels for the six variable rows, in the same order as the dataCells rows.
     */
    public TextView un1, un2, un3, un4, un5, un6;

    public Button goBackButt, goMapBut;
    public Button engU, metU;

    String aa;
    String fileName;
    /**
     * Asset name as a number, taken from the rounded latitude index.
     */
    public int fileNameCode;
    public String rollingFile;

    float lat_index, lon_index;
    /**
     * Rounded longitude index, which is the column of the first month in every asset line.
     */
    public int longIndex;
    String[] row = new String[6];
    /**
     * Holds the raw file values first. fillTable overwrites them with the display strings of the
     * chosen unit.
     */
    String[][] dataCells = (new String[6][12]);
    /**
     * Metric display strings, or "na", derived from the raw values.
     */
    String[][] metricCells = (new String[6][12]);
    /**
     * Imperial display strings computed from the metric strings, not from the raw values, so the
     * metric truncation carries through.
     */
    String[][] imperialCells = (new String[6][12]);
    /**
     * Place name taken from after '#'; empty when none was given.
     */
    String title2 = "";


    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Must come before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.result_on_table);

        goBackButt = (Button) findViewById(R.id.goMainMenu);
        goBackButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent getBackIntent;

                getBackIntent = new Intent(ResultOnTable.this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity in this task to the top and closes the
                // activities above it; finish then removes this screen as well.
                getBackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(getBackIntent);
                finish();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.title_2);
        goMapBut = (Button) findViewById(R.id.goMap);

        un1 = (TextView) findViewById(R.id.u1);
        un2 = (TextView) findViewById(R.id.u2);
        un3 = (TextView) findViewById(R.id.u3);
        un4 = (TextView) findViewById(R.id.u4);
        un5 = (TextView) findViewById(R.id.u5);
        un6 = (TextView) findViewById(R.id.u6);

        a22 = (TextView) findViewById(R.id.b22);
        a23 = (TextView) findViewById(R.id.b23);
        a24 = (TextView) findViewById(R.id.b24);
        a25 = (TextView) findViewById(R.id.b25);
        a26 = (TextView) findViewById(R.id.b26);
        a27 = (TextView) findViewById(R.id.b27);

        a32 = (TextView) findViewById(R.id.b32);
        a33 = (TextView) findViewById(R.id.b33);
        a34 = (TextView) findViewById(R.id.b34);
        a35 = (TextView) findViewById(R.id.b35);
        a36 = (TextView) findViewById(R.id.b36);
        a37 = (TextView) findViewById(R.id.b37);

        a42 = (TextView) findViewById(R.id.b42);
        a43 = (TextView) findViewById(R.id.b43);
        a44 = (TextView) findViewById(R.id.b44);
        a45 = (TextView) findViewById(R.id.b45);
        a46 = (TextView) findViewById(R.id.b46);
        a47 = (TextView) findViewById(R.id.b47);

        a52 = (TextView) findViewById(R.id.b52);
        a53 = (TextView) findViewById(R.id.b53);
        a54 = (TextView) findViewById(R.id.b54);
        a55 = (TextView) findViewById(R.id.b55);
        a56 = (TextView) findViewById(R.id.b56);
        a57 = (TextView) findViewById(R.id.b57);

        a62 = (TextView) findViewById(R.id.b62);
        a63 = (TextView) findViewById(R.id.b63);
        a64 = (TextView) findViewById(R.id.b64);
        a65 = (TextView) findViewById(R.id.b65);
        a66 = (TextView) findViewById(R.id.b66);
        a67 = (TextView) findViewById(R.id.b67);

        a72 = (TextView) findViewById(R.id.b72);
        a73 = (TextView) findViewById(R.id.b73);
        a74 = (TextView) findViewById(R.id.b74);
        a75 = (TextView) findViewById(R.id.b75);
        a76 = (TextView) findViewById(R.id.b76);
        a77 = (TextView) findViewById(R.id.b77);

        a82 = (TextView) findViewById(R.id.b82);
        a83 = (TextView) findViewById(R.id.b83);
        a84 = (TextView) findViewById(R.id.b84);
        a85 = (TextView) findViewById(R.id.b85);
        a86 = (TextView) findViewById(R.id.b86);
        a87 = (TextView) findViewById(R.id.b87);

        a92 = (TextView) findViewById(R.id.b92);
        a93 = (TextView) findViewById(R.id.b93);
        a94 = (TextView) findViewById(R.id.b94);
        a95 = (TextView) findViewById(R.id.b95);
        a96 = (TextView) findViewById(R.id.b96);
        a97 = (TextView) findViewById(R.id.b97);

        a102 = (TextView) findViewById(R.id.b102);
        a103 = (TextView) findViewById(R.id.b103);
        a104 = (TextView) findViewById(R.id.b104);
        a105 = (TextView) findViewById(R.id.b105);
        a106 = (TextView) findViewById(R.id.b106);
        a107 = (TextView) findViewById(R.id.b107);

        a112 = (TextView) findViewById(R.id.b112);
        a113 = (TextView) findViewById(R.id.b113);
        a114 = (TextView) findViewById(R.id.b114);
        a115 = (TextView) findViewById(R.id.b115);
        a116 = (TextView) findViewById(R.id.b116);
        a117 = (TextView) findViewById(R.id.b117);

        a122 = (TextView) findViewById(R.id.b122);
        a123 = (TextView) findViewById(R.id.b123);
        a124 = (TextView) findViewById(R.id.b124);
        a125 = (TextView) findViewById(R.id.b125);
        a126 = (TextView) findViewById(R.id.b126);
        a127 = (TextView) findViewById(R.id.b127);

        a132 = (TextView) findViewById(R.id.b132);
        a133 = (TextView) findViewById(R.id.b133);
        a134 = (TextView) findViewById(R.id.b134);
        a135 = (TextView) findViewById(R.id.b135);
        a136 = (TextView) findViewById(R.id.b136);
        a137 = (TextView) findViewById(R.id.b137);

        // Format: "<lat>;<lon>#<optional name>"
        Intent intent = getIntent();
        // A missing extra, or text without ';' or '#', makes the substring calls below throw.
        location_text = intent.getStringExtra("coordinateText");

        // Latitude is everything before the first ';', and longitude runs from after it up to the
        // first '#'. For example, "-37.8;144.96#Home" gives "-37.8" and "144.96".
        lat_text = location_text.substring(0, location_text.indexOf(";"));
        lon_text = location_text.substring(location_text.indexOf(";") + 1, location_text.indexOf("#"));

        goMapBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(getApplicationContext(), ResultOnMap.class);
                mapIntent.putExtra("lon_text", lon_text);
                mapIntent.putExtra("lat_text", lat_text);
                // Only the coordinates are passed; ResultOnMap builds its own label and marker
                // title from them.
                startActivity(mapIntent);
            }
        });

        // The name is all text after '#'. "-37.8;144.96#" gives an empty name, so the title shows
        // the coordinates instead.
        title2 = location_text.substring(location_text.indexOf("#") + 1);
        if(title2.equals("")){
            titleView.setText(" Lat: " + lat_text + "; Lon: " + lon_text);
        } else {
            titleView.setText("Name: " + title2);
        }



        // Map coordinates onto the 0.5 degree grid: latitude selects the asset file, longitude the column
        if (Float.parseFloat(lat_text) < 0) {
            // Worked example: lat -37.8 gives (89.75 + 37.8 + 0.25) / 0.5 + 1 = 256.6, which rounds to 257.
            lat_index = (float) ((89.75 - Float.parseFloat(lat_text) + 0.25) / 0.5 + 1);
        } else {
            // This is 2 × (90 − lat) + 1, so latitude 90 maps to 1 and −90 to 361. North of the
            // equator, lat 40.7 gives 99.6, which rounds to 100.
            lat_index = (float) ((89.75 - Float.parseFloat(lat_text) + 0.25) / 0.5 + 1);
        }

        // The asset is opened under this integer as its name, e.g. "257".
        fileNameCode = Math.round(lat_index);

        lon_index = Float.parseFloat(lon_text);

        if (lon_index < 0) {
            // West longitudes are shifted by 360 first: lon −73.9 gives (286.1 − 0.25) / 0.5 + 1 =
            // 572.7, which rounds to 573.
            lon_index = (float) ((lon_index + 360.0 - 0.25) / 0.5) + 1;
        } else {
            // East longitudes count up from zero: lon 144.96 gives 145.21 / 0.5 = 290.42, which
            // rounds to 290.
            lon_index = (float) ((lon_index + 0.25) / 0.5);
        }

        // Math.round on a float returns an int and rounds halves up, so 290.5 would become 291.
        longIndex = Math.round(lon_index);

        // Read on each onCreate, so a unit change takes effect the next time this screen is built.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ResultOnTable.this);
        // "2U" (imperial) is the default. Any value other than "1M" or "2U" skips fillTable, so the
        // table stays unfilled.
        String unitChk = sharedPref.getString("unit", "2U");

        if (unitChk.equals("1M")) {
            unitFlag = 1;
            fillTable(fileNameCode, longIndex, unitFlag);
        } else if (unitChk.equals("2U")) {
            unitFlag = 2;
            fillTable(fileNameCode, longIndex, unitFlag);
        }

    }

    /**
     * Loads the raw values for one grid cell into dataCells, converts them, and fills the 72 cell
     * views and six unit labels. It must run after onCreate has bound those views.
     */
    public void fillTable(int fileNameCode, int longIndex, int unitFlag) {

        try {

            // The asset name is the bare number with no extension, and its content is
            // gzip-compressed comma-separated text.
            InputStream raw = getAssets().open(Integer.toString(fileNameCode));
            GZIPInputStream gzis = new GZIPInputStream(raw);
            InputStreamReader reader = new InputStreamReader(gzis);
            BufferedReader zipReader = new BufferedReader(reader);

            String line;
            // i counts the lines read and picks which dataCells row each line fills.
            int i = 0, cellIndex;

            // Each line holds one variable; the 12 monthly values for a longitude are 720 columns apart
            while ((line = zipReader.readLine()) != null) {
                // Each line needs a column at longIndex + 720 × 11. The file must hold exactly six
                // lines, one per row: a seventh would run past the array, and a shorter file would
                // leave rows null for the conversion below.
                String[] RowData = line.split(",");
                cellIndex = longIndex;
                for (int cols = 0; cols < 12; cols++) {
                    dataCells[i][cols] = RowData[cellIndex].trim();
                    // 720 half-degree columns make up one month's band, so month m reads column
                    // longIndex + 720·m; for longIndex 290, the third month reads column 1730.
                    cellIndex = cellIndex + 720;
                }
                i++;
            }
            raw.close();
        } catch (IOException e) {
            // A missing or unreadable band file has no figures: every cell shows "na".
            for (String[] variable : dataCells) {
                Arrays.fill(variable, "n");
            }
        }

        // Each cell is converted according to its row, since each row holds one variable with its
        // own scale.
        for (int rows = 0; rows < 6; rows++) {
            for (int cols = 0; cols < 12; cols++) {
//----------------------------CONVERT TO METRIC-----------------------------------//
                if (dataCells[rows][cols].matches("n")) {
                    // A cell marked "n" by the catch block becomes "na" here and stays "na"
                    // through the imperial pass.
                    metricCells[rows][cols] = "na";
                } else {
                    if (rows == 0) {
                        // Row 0 is the raw value / 10 × 30, cut to its integer part: raw 25 gives
                        // 75.0, shown as "75".
                        metricCells[rows][cols] = "" + ((Double.parseDouble(dataCells[rows][cols])) / 10) * 30;
                        int decimalPoint = metricCells[rows][cols].indexOf(".");
                        metricCells[rows][cols] = metricCells[rows][cols].substring(0, decimalPoint);
                    }

                    if (rows == 1 || rows == 2 || rows == 3 || rows == 4) {
                        // Rows 1 to 4 are raw / 10, cut rather than rounded to one decimal: raw
                        // 153 gives "15.3", and raw −47 gives "-4.7".
                        metricCells[rows][cols] = "" + ((Double.parseDouble(dataCells[rows][cols])) / 10);
                        int decimalPoint = metricCells[rows][cols].indexOf(".");
                        metricCells[rows][cols] = metricCells[rows][cols].substring(0, decimalPoint + 2);
                    }

                    if (rows == 5) {
                        // Row 5 keeps the raw value and drops the fraction: 182 becomes "182.0",
                        // shown as "182".
                        metricCells[rows][cols] = "" + ((Double.parseDouble(dataCells[rows][cols])) * 1);
                        int decimalPoint = metricCells[rows][cols].indexOf(".");
                        metricCells[rows][cols] = metricCells[rows][cols].substring(0, decimalPoint);
                    }
                }
            }
        }

//----------------------------CONVERT TO IMPERIAL-----------------------------------//
        for (int i = 0; i < 12; i++) {
            // Each imperial value comes from the metric string and is cut, not rounded, to one
            // decimal.
            if (metricCells[0][i] != "na") {
                // Millimetres to inches: "75" / 2.54 / 10 = 2.95…, shown as "2.9".
                imperialCells[0][i] = "" + ((Double.parseDouble(metricCells[0][i])) / 2.54) / 10;
                int decimalPoint = imperialCells[0][i].indexOf(".");
                imperialCells[0][i] = imperialCells[0][i].substring(0, decimalPoint + 2);
            } else {
                imperialCells[0][i] = "na";
            }

            if (metricCells[1][i] != "na") {
                // Celsius to Fahrenheit: "15.3" gives 59.54, shown as "59.5"; rows 3 and 4 use the
                // same formula.
                imperialCells[1][i] = "" + (((Double.parseDouble(metricCells[1][i])) * 9 / 5) + 32);
                int decimalPoint = imperialCells[1][i].indexOf(".");
                imperialCells[1][i] = imperialCells[1][i].substring(0, decimalPoint + 2);
            } else {
                imperialCells[1][i] = "na";
            }

            if (metricCells[2][i] != "na") {
                // Metres per second to miles per hour by the factor 2.237: "3.2" gives 7.158…,
                // shown as "7.1".
                imperialCells[2][i] = "" + ((Double.parseDouble(metricCells[2][i])) * 2.237);
                int decimalPoint = imperialCells[2][i].indexOf(".");
                imperialCells[2][i] = imperialCells[2][i].substring(0, decimalPoint + 2);
            } else {
                imperialCells[2][i] = "na";
            }

            if (metricCells[3][i] != "na") {
                imperialCells[3][i] = "" + (((Double.parseDouble(metricCells[3][i])) * 9 / 5) + 32);
                int decimalPoint = imperialCells[3][i].indexOf(".");
                imperialCells[3][i] = imperialCells[3][i].substring(0, decimalPoint + 2);
            } else {
                imperialCells[3][i] = "na";
            }

            if (metricCells[4][i] != "na") {
                imperialCells[4][i] = "" + (((Double.parseDouble(metricCells[4][i])) * 9 / 5) + 32);
                int decimalPoint = imperialCells[4][i].indexOf(".");
                imperialCells[4][i] = imperialCells[4][i].substring(0, decimalPoint + 2);
            } else {
                imperialCells[4][i] = "na";
            }

            if (metricCells[5][i] != "na") {
                // Row 5 is scaled by 0.3172: "182" gives 57.73…, shown as "57.7".
                imperialCells[5][i] = "" + ((Double.parseDouble(metricCells[5][i])) * 0.3172);
                int decimalPoint = imperialCells[5][i].indexOf(".");
                imperialCells[5][i] = imperialCells[5][i].substring(0, decimalPoint + 2);
            } else {
                imperialCells[5][i] = "na";
            }
        }


//----------------------------CONVERT UNIT-----------------------------------//
        for (int rows = 0; rows < 6; rows++) {
            for (int cols = 0; cols < 12; cols++) {
                // The labels and the chosen set are the same on every pass. unitFlag 1 copies the
                // metric strings into dataCells, and any other value copies the imperial ones,
                // overwriting the raw values.
                if (unitFlag == 1) {
                    un1.setText("mm");
                    un2.setText("\u2103");
                    un3.setText("m/s");
                    un4.setText("\u2103");
                    un5.setText("\u2103");
                    un6.setText("Wt");
                    dataCells[rows][cols] = metricCells[rows][cols];
                } else {
                    un1.setText("in.");
                    un2.setText("\u2109");
                    un3.setText("mph");
                    un4.setText("\u2109");
                    un5.setText("\u2109");
                    un6.setText("Btu");
                    dataCells[rows][cols] = imperialCells[rows][cols];
                }
            }
        }

        // Each block below fills one month's column of views; the first index is the variable row
        // and the second is the month.
        a22.setText((dataCells[0][0]));
        a23.setText((dataCells[1][0]));
        a24.setText((dataCells[2][0]));
        a25.setText((dataCells[3][0]));
        a26.setText((dataCells[4][0]));
        a27.setText((dataCells[5][0]));

        a32.setText((dataCells[0][1]));
        a33.setText((dataCells[1][1]));
        a34.setText((dataCells[2][1]));
        a35.setText((dataCells[3][1]));
        a36.setText((dataCells[4][1]));
        a37.setText((dataCells[5][1]));

        a42.setText((dataCells[0][2]));
        a43.setText((dataCells[1][2]));
        a44.setText((dataCells[2][2]));
        a45.setText((dataCells[3][2]));
        a46.setText((dataCells[4][2]));
        a47.setText((dataCells[5][2]));

        a52.setText((dataCells[0][3]));
        a53.setText((dataCells[1][3]));
        a54.setText((dataCells[2][3]));
        a55.setText((dataCells[3][3]));
        a56.setText((dataCells[4][3]));
        a57.setText((dataCells[5][3]));

        a62.setText((dataCells[0][4]));
        a63.setText((dataCells[1][4]));
        a64.setText((dataCells[2][4]));
        a65.setText((dataCells[3][4]));
        a66.setText((dataCells[4][4]));
        a67.setText((dataCells[5][4]));

        a72.setText((dataCells[0][5]));
        a73.setText((dataCells[1][5]));
        a74.setText((dataCells[2][5]));
        a75.setText((dataCells[3][5]));
        a76.setText((dataCells[4][5]));
        a77.setText((dataCells[5][5]));

        a82.setText((dataCells[0][6]));
        a83.setText((dataCells[1][6]));
        a84.setText((dataCells[2][6]));
        a85.setText((dataCells[3][6]));
        a86.setText((dataCells[4][6]));
        a87.setText((dataCells[5][6]));

        a92.setText((dataCells[0][7]));
        a93.setText((dataCells[1][7]));
        a94.setText((dataCells[2][7]));
        a95.setText((dataCells[3][7]));
        a96.setText((dataCells[4][7]));
        a97.setText((dataCells[5][7]));

        a102.setText((dataCells[0][8]));
        a103.setText((dataCells[1][8]));
        a104.setText((dataCells[2][8]));
        a105.setText((dataCells[3][8]));
        a106.setText((dataCells[4][8]));
        a107.setText((dataCells[5][8]));

        a112.setText((dataCells[0][9]));
        a113.setText((dataCells[1][9]));
        a114.setText((dataCells[2][9]));
        a115.setText((dataCells[3][9]));
        a116.setText((dataCells[4][9]));
        a117.setText((dataCells[5][9]));

        a122.setText((dataCells[0][10]));
        a123.setText((dataCells[1][10]));
        a124.setText((dataCells[2][10]));
        a125.setText((dataCells[3][10]));
        a126.setText((dataCells[4][10]));
        a127.setText((dataCells[5][10]));

        a132.setText((dataCells[0][11]));
        a133.setText((dataCells[1][11]));
        a134.setText((dataCells[2][11]));
        a135.setText((dataCells[3][11]));
        a136.setText((dataCells[4][11]));
        a137.setText((dataCells[5][11]));

    }
}
