// Stand-in for zxing-android-embedded's IntentIntegrator (the versions served lack setWide() and
// setResultDisplayDuration()): asks a barcode scanner app for a scan through the
// com.google.zxing.client.android.SCAN intent and reads its answer.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class IntentIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;

    public static final Collection<String> ONE_D_CODE_TYPES = Collections.unmodifiableList(Arrays.asList(
            "UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "ITF", "RSS_14", "RSS_EXPANDED"));

    private final Activity activity;
    private Fragment supportFragment;
    private final Intent intent = new Intent("com.google.zxing.client.android.SCAN");

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
        intent.addCategory(Intent.CATEGORY_DEFAULT);
    }

    public static IntentIntegrator forSupportFragment(Fragment fragment) {
        IntentIntegrator integrator = new IntentIntegrator(fragment.getActivity());
        integrator.supportFragment = fragment;
        return integrator;
    }

    public IntentIntegrator setDesiredBarcodeFormats(Collection<String> formats) {
        StringBuilder joined = new StringBuilder();
        for (String format : formats) {
            joined.append(joined.length() > 0 ? "," : "").append(format);
        }
        intent.putExtra("SCAN_FORMATS", joined.toString());
        return this;
    }

    public IntentIntegrator setPrompt(String prompt) {
        intent.putExtra("PROMPT_MESSAGE", prompt);
        return this;
    }

    public IntentIntegrator setResultDisplayDuration(long ms) {
        intent.putExtra("RESULT_DISPLAY_DURATION_MS", ms);
        return this;
    }

    public IntentIntegrator setWide() {
        intent.putExtra("SCAN_WIDE", true);
        return this;
    }

    public IntentIntegrator setCameraId(int cameraId) {
        intent.putExtra("SCAN_CAMERA_ID", cameraId);
        return this;
    }

    public void initiateScan() {
        try {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE);
            }
        } catch (ActivityNotFoundException e) {
            // The real zxing-android-embedded IntentIntegrator starts the library's own bundled
            // CaptureActivity, so it needs no separate scanner app and has no such fallback. This
            // stub sends the SCAN intent to an installed app instead, which is the only reason
            // this toast can appear.
            Toast.makeText(activity, "No barcode scanner is installed", Toast.LENGTH_LONG).show();
        }
    }

    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"));
        }
        return new IntentResult(null, null);
    }
}
