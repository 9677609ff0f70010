/*
 * Builds a tap-to-pick list dialog of industry groups read from the local database, and hands the
 * tapped entry to the host activity's setIndustry when that host is a ConsultantsActivity. The
 * data source is opened, read once into a new list for the adapter and closed in the finally block
 * before the dialog is built, so the rows are fixed when the dialog is created.
 */
package com.zalroro.mobile.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalroro.mobile.R;
import com.zalroro.mobile.activity.ConsultantsActivity;
import com.zalroro.mobile.adapter.IndustrySearchGroupsAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.IndustryTypeEntity;

import java.util.ArrayList;

public class SelectIndustryDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Starts as null so the finally block can skip close when the constructor or open throws.
        DataSource dataSource = null;
        try {
            dataSource = new DataSource(getActivity());
            dataSource.open();
            final IndustrySearchGroupsAdapter industryGroupsAdapter = new IndustrySearchGroupsAdapter(getActivity(), R.layout.industry_item, new ArrayList<IndustryTypeEntity>(dataSource.getIndustryGroups()));
            builder.setAdapter(industryGroupsAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    IndustryTypeEntity industryTypeEntity = industryGroupsAdapter.getItem(id);
                    // Any other host activity gets no callback, so the tap only dismisses the
                    // dialog.
                    if(SelectIndustryDialog.this.getActivity() instanceof ConsultantsActivity) {
                        ((ConsultantsActivity)SelectIndustryDialog.this.getActivity()).setIndustry(industryTypeEntity);
                    }
                }
            });
        }
        catch(InterruptedException ie) {
            // On interruption no adapter was set, so the dialog is still created, just without
            // rows.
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
