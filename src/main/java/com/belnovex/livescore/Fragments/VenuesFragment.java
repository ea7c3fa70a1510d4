/*
 * Displays the static venues layout from R.layout.fragment_venues, with no data loading, listeners
 * or state of its own.
 */
package com.belnovex.livescore.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnovex.livescore.R;

public class VenuesFragment extends Fragment {

    public VenuesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_venues, container, false);
    }

}
