/*
 * Shows the developer settings screen: it turns on edge-to-edge drawing, then sets the
 * DevSettingsComposables content as the activity's Compose UI.
 */
package app.fenberen.dev.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import androidx.activity.EdgeToEdge;

import devsettings.DevSettingsComposables;

import androidx.activity.compose.ComponentActivityKt;

public final class DevSettingsActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before setContent so the content is laid out behind the system bars.
        EdgeToEdge.enable(this);
        ComponentActivityKt.setContent(this, null, DevSettingsComposables.content);
    }
}
