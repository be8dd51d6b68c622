/*
 * Robolectric tests that drive the app from the package's launch intent through the table screen
 * to the map screen, reading back what each screen shows. launcher() starts MainActivity,
 * typeAndShow() fills its three fields and clicks showTable, and table() starts ResultOnTable from
 * the captured intent. mapIntent() and map() carry that chain on to ResultOnMap. The unit buttons
 * write the default shared preferences, so a click on metU or engU changes every table built
 * afterwards in the same test. A location grant must come before the map screen starts to take
 * effect.
 */
package com.lanrera.climatedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of the app, driven from the launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ClimateDataTest {

    /**
     * setup() carries the screen through to resumed, and by its return the callback that
     * getMapAsync posts on the main looper has run. That is why map(...).map can be read at once,
     * while a create()-only build, as in the satellite test, has no map yet.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses a button and returns the intent of the screen it started. */
    private static Intent press(Activity activity, int id) {
        // getNextStartedActivity consumes the recorded intent and gives null when nothing was
        // started, so a button that opens no screen shows up as a NullPointerException in the
        // caller.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity launcher() {
        // Taking the manifest's launch intent, and checking that it names MainActivity, makes
        // every test start where a user would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrera.climatedata");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return start(MainActivity.class, launch);
    }

    /** Types the point into the main menu and presses its button. */
    private static Intent typeAndShow(MainActivity menu, String lat, String lon, String name) {
        // The fields are public on MainActivity, so text is set directly instead of typed key by
        // key.
        menu.latEdit.setText(lat);
        menu.lonEdit.setText(lon);
        menu.nameEdit.setText(name);
        Intent intent = press(menu, R.id.showTable);
        // Fails early if showTable ever opens another screen, before any extra is read.
        assertEquals(ResultOnTable.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ResultOnTable table(MainActivity menu, String lat, String lon, String name) {
        return start(ResultOnTable.class, typeAndShow(menu, lat, lon, name));
    }

    private static Intent mapIntent() {
        // Six decimals are passed so that the map screen's cut to four decimals can be observed.
        return press(table(launcher(), "-37.813629", "144.963058", "Melbourne"), R.id.goMap);
    }

    private static ResultOnMap map(boolean locationGranted) {
        if (locationGranted) {
            // Robolectric grants nothing by default, so map(false) runs the screen without
            // location permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return start(ResultOnMap.class, mapIntent());
    }

    @Test
    public void mainMenuOpensTheTableOfTheTypedPoint() {
        Intent intent = typeAndShow(launcher(), "-37.8136", "144.9631", "Melbourne");
        assertEquals("-37.8136;144.9631#Melbourne", intent.getStringExtra("coordinateText"));
        assertEquals("Name: Melbourne", text(start(ResultOnTable.class, intent), R.id.title_2));
    }

    @Test
    public void unitButtonsSwitchTheTableBetweenMetricAndImperial() {
        MainActivity menu = launcher();
        // Nothing resets the preference between calls, so this click holds for each table below
        // until engU is pressed.
        menu.findViewById(R.id.metU).performClick();
        ResultOnTable metric = table(menu, "-37.8136", "144.9631", "Melbourne");
        assertEquals("mm", text(metric, R.id.u1));
        assertEquals("\u2103", text(metric, R.id.u2));
        assertEquals("m/s", text(metric, R.id.u3));
        assertEquals("Wt", text(metric, R.id.u6));
        // January: precipitation 1.6 mm a day over 30 days, mean 20.1, wind 4.2, radiation 278
        assertEquals("48", text(metric, R.id.b22));
        assertEquals("20.1", text(metric, R.id.b23));
        assertEquals("4.2", text(metric, R.id.b24));
        assertEquals("278", text(metric, R.id.b27));
        // July, minimum temperature
        assertEquals("6.0", text(metric, R.id.b86));

        menu.findViewById(R.id.engU).performClick();
        // The engU click overwrites the stored unit, so the same point now opens in inches.
        assertEquals("in.", text(table(menu, "-37.8136", "144.9631", "Melbourne"), R.id.u1));
    }

    @Test
    public void tableShowsImperialUnitsByDefault() {
        ResultOnTable table = table(launcher(), "-37.8136", "144.9631", "Melbourne");
        assertEquals("Name: Melbourne", text(table, R.id.title_2));
        assertEquals("in.", text(table, R.id.u1));
        assertEquals("\u2109", text(table, R.id.u2));
        assertEquals("mph", text(table, R.id.u3));
        assertEquals("\u2109", text(table, R.id.u4));
        assertEquals("\u2109", text(table, R.id.u5));
        assertEquals("Btu", text(table, R.id.u6));
        // January: 48 mm, 20.1 C, 4.2 m/s, 25.9 C, 14.3 C, 278 W/m2, each cut to one decimal
        assertEquals("1.8", text(table, R.id.b22));
        assertEquals("68.1", text(table, R.id.b23));
        assertEquals("9.3", text(table, R.id.b24));
        assertEquals("78.6", text(table, R.id.b25));
        assertEquals("57.7", text(table, R.id.b26));
        assertEquals("88.1", text(table, R.id.b27));
        // December: 60 mm, 270 W/m2
        assertEquals("2.3", text(table, R.id.b132));
        assertEquals("85.6", text(table, R.id.b137));
    }

    @Test
    public void northernAndWesternPointsReadTheirOwnBandAndColumn() {
        MainActivity menu = launcher();
        menu.findViewById(R.id.metU).performClick();
        // A positive latitude with a negative longitude covers the northern band and the western
        // column.
        ResultOnTable newYork = table(menu, "40.7128", "-74.0060", "New York");
        // January minimum below zero, December radiation
        assertEquals("-2.3", text(newYork, R.id.b26));
        assertEquals("65", text(newYork, R.id.b137));
        // The band centred on the equator holds points just north and just south of it
        assertEquals(table(menu, "0.1", "20", "").fileNameCode, table(menu, "-0.1", "20", "").fileNameCode);
    }

    @Test
    public void pointWithoutFiguresShowsNaAndIsTitledWithItsCoordinates() {
        // With an empty name, the title falls back to the typed coordinates, kept as typed and
        // with the leading space shown.
        ResultOnTable table = table(launcher(), "10.0000", "20.0000", "");
        assertEquals(" Lat: 10.0000; Lon: 20.0000", text(table, R.id.title_2));
        assertEquals("na", text(table, R.id.b22));
        assertEquals("na", text(table, R.id.b137));
        // No band file for a latitude beyond the pole: no figures either
        ResultOnTable beyondThePole = table(launcher(), "95", "20", "");
        assertEquals("na", text(beyondThePole, R.id.b22));
        assertEquals("in.", text(beyondThePole, R.id.u1));
    }

    @Test
    public void mainMenuButtonGoesBackClearingTheScreensAbove() {
        ResultOnTable table = table(launcher(), "-37.8136", "144.9631", "Melbourne");
        Intent intent = press(table, R.id.goMainMenu);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // An exact match on the flags means CLEAR_TOP is the only flag set, and the table screen
        // finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertTrue(table.isFinishing());
    }

    @Test
    public void mapButtonOpensTheMapWithTheCoordinatesCutToFourDecimals() {
        Intent intent = press(table(launcher(), "-37.813629", "144.963058", "Melbourne"), R.id.goMap);
        assertEquals(ResultOnMap.class.getName(), intent.getComponent().getClassName());
        assertEquals("-37.813629", intent.getStringExtra("lat_text"));
        assertEquals("144.963058", intent.getStringExtra("lon_text"));
        // 144.963058 shows as 144.9630 and not 144.9631, which confirms the cut to four decimals.
        assertEquals("Lat: -37.8136\nLon: 144.9630", text(start(ResultOnMap.class, intent), R.id.latlongLocation));
        // Fewer decimals, or none, are shown whole
        Intent fewDecimals = press(table(launcher(), "-37.8", "145", "Melbourne"), R.id.goMap);
        // Shorter values are neither padded nor cut: 145 stays 145.
        assertEquals("Lat: -37.8\nLon: 145", text(start(ResultOnMap.class, fewDecimals), R.id.latlongLocation));
    }

    @Test
    public void readyMapWithLocationPermissionShowsTheMarkedPoint() {
        GoogleMap map = map(true).map;
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());
        assertTrue(map.getUiSettings().isCompassEnabled());
        assertTrue(map.getUiSettings().isMapToolbarEnabled());
        // My-location is switched on only with the grant, as the test below checks.
        assertTrue(map.isMyLocationEnabled());
        assertEquals(1, map.getMarkers().size());
        MarkerOptions marker = map.getMarkers().get(0);
        // The marker title reuses the cut coordinates, joined by "; " instead of a line break. Its
        // position keeps the raw value within 1e-4.
        assertEquals("Lat: -37.8136; Lon: 144.9630", marker.getTitle());
        assertEquals(-37.8136, marker.getPosition().latitude, 1e-4);
        assertEquals(144.9631, marker.getPosition().longitude, 1e-4);
        assertEquals(-37.8136, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(6, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void readyMapWithoutLocationPermissionStillShowsTheMarkedPoint() {
        GoogleMap map = map(false).map;
        assertTrue(map.getUiSettings().isCompassEnabled());
        assertFalse(map.isMyLocationEnabled());
        assertEquals(1, map.getMarkers().size());
        assertEquals(6, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void satelliteAndTerrainButtonsSwitchTheMapAndEachOther() {
        // A tap before the map is ready does nothing
        ResultOnMap early = Robolectric.buildActivity(ResultOnMap.class, mapIntent()).create().get();
        early.findViewById(R.id.btnSat).performClick();
        assertEquals(View.VISIBLE, early.sat.getVisibility());

        ResultOnMap screen = map(false);
        screen.findViewById(R.id.btnSat).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, screen.map.getMapType());
        // Each switch adds a marker, and getMarkers keeps every one added: 1 after setup, 2 after
        // satellite and 3 after terrain. The camera also recentres on the point at zoom 15.
        assertEquals(2, screen.map.getMarkers().size());
        assertEquals(144.9631, screen.map.getCameraPosition().target.longitude, 1e-4);
        assertEquals(15, screen.map.getCameraPosition().zoom, 0);
        // The buttons swap visibility, so only the button for the other map type is offered.
        assertEquals(View.INVISIBLE, screen.sat.getVisibility());
        assertEquals(View.VISIBLE, screen.ter.getVisibility());

        screen.findViewById(R.id.btnTer).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, screen.map.getMapType());
        assertEquals(3, screen.map.getMarkers().size());
        assertEquals(View.VISIBLE, screen.sat.getVisibility());
        assertEquals(View.INVISIBLE, screen.ter.getVisibility());
    }
}
