/*
 * A navigation host whose root view is a WindowInsetsFrameLayout, so every destination fragment
 * shown inside it receives the window's insets.
 */
package com.vallador.lib_commin_ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

public class WindowInsetsNavHostFragment extends NavHostFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new WindowInsetsFrameLayout(inflater.getContext());
        // The layout takes the fragment's own id, so destination fragments are placed inside it as
        // their container.
        frameLayout.setId(getId());
        return frameLayout;
    }
}
