/*
 * Builds a tap-to-pick list dialog of cities and sends the tapped city to the host's setLocation.
 * The city query is narrowed by the region the host ConsultantsActivity reports as selected, so a
 * region should be chosen before this dialog opens. The database is opened, read once into a new
 * list and closed in finally before the dialog is built.
 */
package com.zalroro.mobile.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalroro.mobile.R;
import com.zalroro.mobile.activity.ConsultantsActivity;
import com.zalroro.mobile.adapter.LocationCityAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.LocationCityEntity;
import com.zalroro.mobile.db.table.LocationRegionEntity;

import java.util.ArrayList;

public class SelectLocationDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        DataSource dataSource = null;
        try {
            dataSource = new DataSource(getActivity());
            dataSource.open();

            // Stays null when the host is not a ConsultantsActivity or when it reports no selected
            // region.
            LocationRegionEntity regionEntity = null;
            if(getActivity() instanceof ConsultantsActivity) {
                regionEntity = ((ConsultantsActivity)getActivity()).getSelectedRegion();
            }

            // Without a region, null is passed as the region id instead of calling
            // getLocationRegionId on a null entity; the shown code does not say how
            // getLocationCities treats that null.
            final LocationCityAdapter locationCityAdapter = new LocationCityAdapter(getActivity(), R.layout.location_city_item, new ArrayList<LocationCityEntity>(dataSource.getLocationCities((regionEntity == null ? null : regionEntity.getLocationRegionId()))));
            builder.setAdapter(locationCityAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    LocationCityEntity cityEntity = locationCityAdapter.getItem(id);
                    // Hosts other than ConsultantsActivity receive nothing when a city is tapped.
                    if(SelectLocationDialog.this.getActivity() instanceof ConsultantsActivity) {
                        ((ConsultantsActivity)SelectLocationDialog.this.getActivity()).setLocation(cityEntity);
                    }
                }
            });
        }
        catch(InterruptedException ie) {
            // Interruption leaves the builder without an adapter, and an empty dialog is returned.
            ie.printStackTrace();
        }
        finally {
            if (dataSource != null) {
                dataSource.close();
            }
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
