/*
 * Shows one coordinate, received as two text extras, on a Google map with a titled marker and a
 * label of the cut-down latitude and longitude. onCreate parses the extras into point, builds the
 * marker title and label, and asks the map fragment for its map. onMapReady then stores the map,
 * styles it, drops the titled marker and zooms to level 6. Two buttons switch between satellite
 * and terrain views. Each tap centres on point at zoom 15 and swaps which button is visible, so
 * only the other view can be chosen next.
 */
package com.lanrera.climatedata;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ResultOnMap extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady assigns it, which is why both button handlers return early while it is
     * unset.
     */
    public GoogleMap map;
    /**
     * Built once in onCreate from the extras and used for every marker and camera move.
     */
    public LatLng point;
    public TextView locationTextView;

    public String latTxt = "", lonTxt = "", markerTitle = "";
    public Button ter, sat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.result_on_map);

        locationTextView = (TextView) findViewById(R.id.latlongLocation);
        Intent mapIntent = getIntent();
        // Both extras arrive as text and are parsed below; ResultOnTable puts them under these
        // same keys.
        lonTxt = mapIntent.getStringExtra("lon_text");
        latTxt = mapIntent.getStringExtra("lat_text");

        ter = (Button) findViewById(R.id.btnTer);
        sat = (Button) findViewById(R.id.btnSat);

        // Parsed as float, so each coordinate keeps only float precision before it is widened to
        // the double that LatLng takes.
        point = new LatLng(Float.parseFloat(latTxt), Float.parseFloat(lonTxt));
        // Coordinates are shown with at most four decimal places
        markerTitle = "Lat: " + latTxt.substring(0, Math.min(latTxt.length(), latTxt.indexOf('.') + 5)) + "; Lon: " + lonTxt.substring(0, Math.min(lonTxt.length(), lonTxt.indexOf('.') + 5));
        // Coordinates are cut, not rounded: "-37.813629" becomes "-37.8136". A text with fewer
        // decimals, or none, is shown whole.
        locationTextView.setText("Lat: " + latTxt.substring(0, Math.min(latTxt.length(), latTxt.indexOf('.') + 5)) + "\nLon: " + lonTxt.substring(0, Math.min(lonTxt.length(), lonTxt.indexOf('.') + 5)));

        // The map fragment declared in the layout supplies the map; this activity receives it
        // later through onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The click handlers below use map, which is assigned only in onMapReady once this async
        // request completes; a tap before that does nothing.
        mapFragment.getMapAsync(this);

        sat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (map == null) {
                    return;
                }
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                // This marker has no title; the titled one added in onMapReady stays on the map as
                // well.
                map.addMarker(new MarkerOptions().position(point));
                // moveCamera centres on point at once; the following animateCamera changes only
                // the zoom, to a closer 15 than the 6 used on first load.
                map.moveCamera(CameraUpdateFactory.newLatLng(point));
                map.animateCamera(CameraUpdateFactory.zoomTo(15));
                // Showing only the terrain button lets the user switch back; the terrain handler
                // mirrors this swap.
                ter.setVisibility(View.VISIBLE);
                sat.setVisibility(View.INVISIBLE);
            }
        });

        ter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (map == null) {
                    return;
                }
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                map.addMarker(new MarkerOptions().position(point));
                map.moveCamera(CameraUpdateFactory.newLatLng(point));
                map.animateCamera(CameraUpdateFactory.zoomTo(15));
                sat.setVisibility(View.VISIBLE);
                ter.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The first view is the normal map type; the buttons later switch to satellite or terrain.
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(true);
        // Only the my-location layer needs a location permission; the marker and camera move
        // below do not.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // markerTitle is set in onCreate, which has run before this callback.
        map.addMarker(new MarkerOptions().position(point).title(markerTitle));
        map.moveCamera(CameraUpdateFactory.newLatLng(point));
        // Zoom 6 gives a wide view around the point on first load.
        map.animateCamera(CameraUpdateFactory.zoomTo(6));
    }
}
