package app.fenberen.dev.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import d.n_2;

import devsettings.DevSettingsComposables;

import e.d_2;

public final class DevSettingsActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        n_2.a(this, null, 3);
        // Content is set only after super.onCreate has run.
        d_2.a(this, DevSettingsComposables.content);
    }
}
