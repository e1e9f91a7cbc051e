/*
 * Collects the address and builds the sign-up request from these fields together with the first
 * step's entries carried in the intent extras, then sends it through SignUpManager. The state list
 * lives in Utils.zoneArrayList, which the whole app shares. onCreate loads it only when it is
 * empty and onSuccessZone stores it, so a later visit reuses it. The state field only shows a
 * name, while zoneId keeps the chosen zone's id, and the id is what the request sends. The loader
 * covers the screen while a request runs, and each callback hides it.
 */
package com.synono.signup;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.home.HomeActivity;
import com.synono.network_manager.NetworkManager;
import com.synono.utility.AppPreference;
import com.synono.utility.Utils;
import com.synono.zone_address.Zone;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The last sign-up step: the customer's address (the state chosen among the country's zones, or
 * city, state and pincode filled from the device's location) and the privacy and newsletter
 * choices. Signing up signs the customer in.
 */
public class SignUpAddressActivity extends AppCompatActivity implements ZoneListener, SignUpListener {
    @BindView(R.id.back_imageview)
    ImageView backImageView;
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.address1_input_layout)
    TextInputLayout address1InputLayout;
    @BindView(R.id.address2_input_layout)
    TextInputLayout address2InputLayout;
    @BindView(R.id.city_input_layout)
    TextInputLayout cityInputLayout;
    @BindView(R.id.state_input_layout)
    TextInputLayout stateInputLayout;
    @BindView(R.id.pincode_input_layout)
    TextInputLayout pincodeInputLayout;
    @BindView(R.id.address1_edittext)
    EditText address1EditText;
    @BindView(R.id.address2_edittext)
    EditText address2EditText;
    @BindView(R.id.city_edittext)
    AutoCompleteTextView cityEditText;
    @BindView(R.id.state_edittext)
    EditText stateEditText;
    @BindView(R.id.pincode_edittext)
    EditText pincodeEditText;
    @BindView(R.id.privacy_checkbox)
    CheckBox privacyCheckBox;
    @BindView(R.id.subscribe_checkbox)
    CheckBox subscribeCheckbox;
    @BindView(R.id.parentLinearLayout)
    LinearLayout parentLinearLayout;

    /**
     * The extras this screen was started with. Sign-up reads the same keys SignUpActivity puts:
     * FIRSTNAME, LASTNAME, MOBILE, EMAIL, PASSWORD and REFERRAL_CODE.
     */
    private Bundle bundle;
    /**
     * Stays null until a state is picked from the list or matched from the location. isValid
     * refuses to send while it is null.
     */
    private String zoneId;
    /**
     * Uses the device locale, so place names come back in that language.
     */
    Geocoder geocoder;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_address);
        ButterKnife.bind(this);

        backImageView.setVisibility(View.GONE);
        titleTextView.setText(R.string.your_address);
        bundle = getIntent().getExtras();
        geocoder = new Geocoder(this, Locale.getDefault());
        // The zones are fetched only when no earlier screen has loaded them.
        if (Utils.zoneArrayList.isEmpty()) {
            loaderLayout.setVisibility(View.VISIBLE);
            SignUpManager.getInstance().registerZoneListener(this);
            SignUpManager.getInstance().sendZoneRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    @OnClick({R.id.state_input_layout, R.id.state_edittext, R.id.sign_up_button, R.id.location_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.state_input_layout:
            case R.id.state_edittext:
                // The names are built in list order, so the dialog's row index points back to the
                // same zone. An empty list gives an empty dialog.
                String[] names = new String[Utils.zoneArrayList.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = Utils.zoneArrayList.get(i).getName();
                }
                new AlertDialog.Builder(this, R.style.AlertDialog_Color_Accent).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setZone(Utils.zoneArrayList.get(which));
                    }
                }).show();
                break;
            case R.id.location_button:
                fillFromLocation();
                break;
            case R.id.sign_up_button:
                // Shows the loader, registers, then sends, so the reply always finds this screen
                // as the listener.
                if (isValid()) {
                    loaderLayout.setVisibility(View.VISIBLE);
                    SignUpManager.getInstance().registerSignUpListener(this);
                    // The subscribe choice goes as "1" or "0". The last field is left null.
                    SignUpManager.getInstance().sendSignUpRequest(new RequestPojo(bundle.getString("FIRSTNAME"), bundle.getString("LASTNAME"),
                            bundle.getString("MOBILE"), bundle.getString("EMAIL"), bundle.getString("PASSWORD"), text(address1EditText),
                            text(address2EditText), text(cityEditText), zoneId, text(pincodeEditText), subscribeCheckbox.isChecked() ? "1" : "0",
                            bundle.getString("REFERRAL_CODE"), null));
                }
                break;
        }
    }

    private void setZone(Zone zone) {
        // Keeps the id and the shown name together, and clears any "Choose your state" error.
        zoneId = zone.getZone_id();
        stateEditText.setText(zone.getName());
        stateInputLayout.setError(null);
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private static boolean check(boolean rule, TextInputLayout inputLayout, String error) {
        // Unlike SignUpActivity's check, this one clears the error when the rule holds, so fixed
        // fields lose their message at the next tap.
        inputLayout.setError(rule ? null : error);
        return rule;
    }

    private boolean isValid() {
        // &= runs every check, so all wrong fields are marked at once.
        boolean valid = check(!text(address1EditText).isEmpty(), address1InputLayout, "Enter your address");
        valid &= check(!text(cityEditText).isEmpty(), cityInputLayout, "Enter your city");
        valid &= check(zoneId != null, stateInputLayout, "Choose your state");
        // The pincode needs exactly six digits after trimming.
        valid &= check(text(pincodeEditText).matches("\\d{6}"), pincodeInputLayout, "Enter a 6-digit pincode");
        privacyCheckBox.setError(privacyCheckBox.isChecked() ? null : "Please accept the privacy policy");
        // The privacy box is checked apart from the other fields because it sets its error on the
        // checkbox itself. Sign-up needs both the fields and the box.
        return valid && privacyCheckBox.isChecked();
    }

    /**
     * Fills city, state and pincode from the device's last known location, or from the default
     * location's centre when there is none.
     */
    private void fillFromLocation() {
        // Starts from the default centre, so the lookup still runs without permission or a known
        // location.
        LatLng latLng = Utils.DEFAULT_LOCATION.getCenter();
        double latitude = latLng.latitude, longitude = latLng.longitude;
        // With the permission, a last known network location replaces the default. Without it, the
        // permission is requested, and this tap still goes on with the default centre.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        try {
            // Asks for at most one address for the point.
            List<android.location.Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // If no address is found, a message is shown and every field is left as it was.
            if (addresses == null || addresses.isEmpty()) {
                Toast.makeText(this, R.string.location_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            cityEditText.setText(addresses.get(0).getLocality());
            pincodeEditText.setText(addresses.get(0).getPostalCode());
            // Matches the state by name, ignoring case; for example, an area "MAHARASHTRA" picks
            // the zone "Maharashtra". With no match, or no zones loaded, the state stays as
            // before.
            for (Zone zone : Utils.zoneArrayList) {
                if (zone.getName().equalsIgnoreCase(addresses.get(0).getAdminArea())) {
                    setZone(zone);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            Toast.makeText(this, R.string.location_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessZone() {
        loaderLayout.setVisibility(View.GONE);
        // Replaces the shared list, which every later state dialog and location match use.
        Utils.zoneArrayList = SignUpManager.getInstance().getZoneResponsePojo().getData();
    }

    @Override
    public void onFailedZone() {
        loaderLayout.setVisibility(View.GONE);
        // The error text comes from the zone reply that SignUpManager stored.
        Toast.makeText(this, SignUpManager.getInstance().getZoneResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutZone(String message) {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The customer is signed in from here on; a new home screen replaces the sign-up screens.
     */
    @Override
    public void onSuccessSignUp() {
        loaderLayout.setVisibility(View.GONE);
        ResponsePojo reply = SignUpManager.getInstance().getSignUpResponsePojo();
        // Stores the new customer id, so AppPreference.getUserid no longer returns null and the
        // app treats the user as signed in.
        new AppPreference(this).setUserid(reply.getData().getCustomer_id());
        Toast.makeText(this, reply.getMessage(), Toast.LENGTH_LONG).show();
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from home cannot reach the
        // sign-up screens.
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onFailedSignUp() {
        loaderLayout.setVisibility(View.GONE);
        // The error message is read from the reply's nested error object.
        Toast.makeText(this, SignUpManager.getInstance().getSignUpResponsePojo().getError().getError_message(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutSignUp(String message) {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
