/*
 * A fragment that only shows the banner item layout, with no state or logic of its own.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elratra.trainingroom.R;

public class MainBannerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system. Passing container still
        // applies its layout parameters to the inflated root.
        return inflater.inflate(R.layout.main_recycierview_item_banner, container, false);
    }
}
