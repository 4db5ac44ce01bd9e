/*
 * Shows the onboarding layout until its finish button is pressed, then records completion, starts
 * the next screen and finishes itself. The next screen is GirisActivity for premium users, or
 * otherwise the premium page named by the activePre extra.
 */
package com.jalviza.pro.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalviza.pro.R;

import common.AppPreferences;
import common.PrefKeys;

/** Onboarding: once finished it is not shown again, and the user goes on to the premium page the splash chose. */
public class StepperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepper);
        findViewById(R.id.stepperFinish).setOnClickListener(v -> finishStepper());
    }

    private void finishStepper() {
        AppPreferences.getInstance(this).putBoolean(PrefKeys.STEPPER_COMPLETED, true);
        // String.valueOf turns a missing extra into the text null, so the switch never receives a
        // null String, which would throw.
        startActivity(new Intent(this, nextPage(String.valueOf(getIntent().getStringExtra("activePre")))));
        finish();
    }

    private Class<?> nextPage(String activePre) {
        if (AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_PREMIUM, false)) {
            return GirisActivity.class;
        }
        switch (activePre) {
            case PrefKeys.PREMIUM_PAGE_1: return Premium1Activity.class;
            case PrefKeys.PREMIUM_PAGE_2: return Premium2Activity.class;
            case PrefKeys.PREMIUM_PAGE_3: return Premium3Activity.class;
            case PrefKeys.PREMIUM_PAGE_5: return Premium5Activity.class;
            case PrefKeys.PREMIUM_PAGE_6: return Premium6Activity.class;
            case PrefKeys.PREMIUM_PAGE_7: return Premium7Activity.class;
            case PrefKeys.PREMIUM_PAGE_8: return Premium8Activity.class;
            // Every unlisted value ends here: pre4, an absent extra or pre9 all open
            // Premium4Activity.
            default: return Premium4Activity.class;
        }
    }
}
