/*
 * Builds a tap-to-pick list dialog of location regions and passes the tapped one to the host's
 * setRegion when the host is a ConsultantsActivity. Rows are read once from the database into a
 * new list, and the data source is closed in finally before the dialog is created.
 */
package com.zalroro.mobile.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalroro.mobile.R;
import com.zalroro.mobile.activity.ConsultantsActivity;
import com.zalroro.mobile.adapter.LocationRegionAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.LocationRegionEntity;

import java.util.ArrayList;

public class SelectRegionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Kept null until construction succeeds, so close runs only on an object that exists.
        DataSource dataSource = null;
        try {
            dataSource = new DataSource(getActivity());
            dataSource.open();
            final LocationRegionAdapter regionAdapter = new LocationRegionAdapter(getActivity(), R.layout.location_region_item, new ArrayList<LocationRegionEntity>(dataSource.getLocationRegions()));
            builder.setAdapter(regionAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    LocationRegionEntity regionEntity = regionAdapter.getItem(id);
                    if(SelectRegionDialog.this.getActivity() instanceof ConsultantsActivity) {
                        ((ConsultantsActivity)SelectRegionDialog.this.getActivity()).setRegion(regionEntity);
                    }
                }
            });
        }
        catch(InterruptedException ie) {
            // No adapter has been set at this point, so the returned dialog shows no regions.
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
