package com.synono;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.network_manager.NetworkManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The offline screen that the other screens open from onResume. Retry closes it once the device
 * is connected again, which shows the screen underneath.
 */
public class InternetActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.retry_button)
    public void onRetryClick() {
        if (NetworkManager.isConnected(this)) {
            finish();
        } else {
            Toast.makeText(this, R.string.still_offline, Toast.LENGTH_SHORT).show();
        }
    }
}
