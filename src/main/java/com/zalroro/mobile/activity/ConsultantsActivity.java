/*
 * Lets the user look for consultants in one of two ways: by a typed name, or by a region, city and
 * industry picked through three dialogs. Either way it starts ConsultantsSearchResultActivity with
 * the same six intent extras. The three selected* fields hold the current filter choices. The
 * public set methods store a choice and show it on its button, and the get methods read the
 * choices back. Focusing the name field wipes all three choices and their button labels.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.IndustryType;
import com.zalroro.mobile.db.table.IndustryTypeEntity;
import com.zalroro.mobile.db.table.LocationCityEntity;
import com.zalroro.mobile.db.table.LocationRegionEntity;
import com.zalroro.mobile.dialog.SelectIndustryDialog;
import com.zalroro.mobile.dialog.SelectLocationDialog;
import com.zalroro.mobile.dialog.SelectRegionDialog;
import com.zalroro.mobile.util.CustomFont;

public class ConsultantsActivity extends BaseActivity implements DisableBackButton {

    Button selectLocationButton;
    Button selectRegionButton;
    Button selectIndustryButton;
    Button searchButton;
    EditText searchEditText;
    ImageButton searchByNameButton;

    /**
     * Current filter choices. Null means nothing is chosen, and the search button then sends 0 for
     * that id.
     */
    LocationRegionEntity selectedRegion;
    LocationCityEntity selectedCity;
    IndustryTypeEntity selectedIndustry;

    @Override
    protected int getLayout() {
        return R.layout.activity_consultants;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        title.setText(R.string.title_activity_consultants);
        bottomMenu.check(R.id.btnConsultants);

        // Giving focus to the surrounding layout keeps the name field unfocused when the screen
        // opens, so the focus listener does not reset the filters before the user touches the
        // field.
        RelativeLayout searchConsultantLayout = (RelativeLayout)findViewById(R.id.searchConsultantLayout);
        searchConsultantLayout.requestFocus();

        searchEditText = (EditText)findViewById(R.id.searchByNameEditText);
        searchEditText.clearFocus();
        // Touch-mode focusability lets a tap focus the field, and that focus change runs the
        // listener below.
        searchEditText.setFocusableInTouchMode(true);
        searchByNameButton = (ImageButton)findViewById(R.id.searchByNameButton);
        selectRegionButton = (Button)findViewById(R.id.selectRegionButton);
        selectLocationButton = (Button)findViewById(R.id.selectLocationButton);
        selectIndustryButton = (Button)findViewById(R.id.selectGroupButton);
        searchButton = (Button)findViewById(R.id.searchConsultantButton);

        searchButton.setTypeface(CustomFont.getCrimsonSemiBold());

        // Focusing the name field resets the filter buttons; leaving it empty restores the hint text
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // The field may hold the grey hint text, so that alone is cleared, and the field is
                // switched to black before typing.
                if (searchEditText.getText().toString().equals(getString(R.string.search_by_name))) {
                    searchEditText.setText("");
                }
                searchEditText.setTextColor(Color.BLACK);
                // The filter buttons and the chosen region, city and industry are reset together.
                selectRegionButton.setText(getResources().getString(R.string.select_region));
                selectLocationButton.setText(getResources().getString(R.string.select_location));
                selectIndustryButton.setText(getResources().getString(R.string.select_group));
                selectedRegion = null;
                selectedCity = null;
                selectedIndustry = null;
                // Asks for the soft keyboard to be shown while the name field holds focus.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            } else {
                // An empty field gets the hint string back in grey when it loses focus, and the
                // name search later reads that hint as an empty name.
                if (searchEditText.getText() == null || searchEditText.getText().length() == 0) {
                    searchEditText.setText(getResources().getString(R.string.search_by_name));
                    searchEditText.setTextColor(Color.GRAY);
                }
            }

        }
        });
        // Each filter button creates a new dialog fragment on every tap and shows it on the
        // activity's fragment manager with an empty tag.
        selectRegionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        SelectRegionDialog selectRegionDialog = new SelectRegionDialog();
        selectRegionDialog.show(getFragmentManager(), "");
            }
        });
        selectLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            SelectLocationDialog selectLocationDialog = new SelectLocationDialog();
            selectLocationDialog.show(getFragmentManager(), "");
        }});




        selectIndustryButton.setOnClickListener(new View.OnClickListener()    {
            @Override
            public void onClick(View view) {
        SelectIndustryDialog selectIndustryDialog = new SelectIndustryDialog();
        selectIndustryDialog.show(getFragmentManager(), "");
        }});


        searchByNameButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // A name search always sends 0 for region, city and industry, so only the name and the
        // order type narrow it.
        Intent i = new Intent(ConsultantsActivity.this, ConsultantsSearchResultActivity.class);
        i.putExtra("regionId", 0);
        i.putExtra("cityId",0);
        i.putExtra("industryTypeId",0);
        // The grey hint text, shown until a name is typed, stands for an empty name.
        String name = searchEditText.getText().toString();
        // For example, a field still showing the hint sends "", while a field holding "Ann" sends
        // "Ann".
        i.putExtra("name", name.equals(getString(R.string.search_by_name)) ? "" : name);
        i.putExtra("orderType",DataSource.CONSULTANT_ORDER_TYPE_SEARCH);
        startActivity(i);
    }
});


        searchButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent i = new Intent(ConsultantsActivity.this, ConsultantsSearchResultActivity.class);
        // An unset filter is sent as 0. For example, a region with id 4 and no city or industry
        // gives regionId 4, cityId 0 and industryTypeId 0.
        i.putExtra("regionId", selectedRegion==null?0:selectedRegion.getLocationRegionId().intValue());
        i.putExtra("cityId",selectedCity==null?0:selectedCity.getLocationCityId().intValue());
        i.putExtra("industryTypeId",selectedIndustry != null?selectedIndustry.getIndustryTypeId().intValue():0);
        i.putExtra("name",""); //empty
        // Both search paths send the same order type constant.
        i.putExtra("orderType",DataSource.CONSULTANT_ORDER_TYPE_SEARCH);
        startActivity(i);
    }
});
    }


    /**
     * Stores the chosen region and labels the button with its name. Both are reset again when the
     * name field gains focus.
     */
    public void setRegion(final LocationRegionEntity regionEntity) {
        selectRegionButton.setText(regionEntity.getRegion());
        selectedRegion = regionEntity;
    }

    public void setLocation(final LocationCityEntity cityEntity) {
        selectLocationButton.setText(cityEntity.getCity());
        selectedCity=cityEntity;
    }

    /**
     * The button shows the shortened form that IndustryType.textConversionFromFullToShort makes of
     * the industry header. The whole entity is kept so the search can send its id.
     */
    public void setIndustry(final IndustryTypeEntity industryTypeEntity) {
        selectIndustryButton.setText(IndustryType.textConversionFromFullToShort(industryTypeEntity.getIndustryHeader()));
        selectedIndustry = industryTypeEntity;
    }

    /**
     * These getters return null until a choice is made, and again after the name field gains
     * focus.
     */
    public LocationRegionEntity getSelectedRegion(){
        return selectedRegion;
    }

    public LocationCityEntity getSelectedCity(){
        return selectedCity;
    }

    public IndustryTypeEntity getSelectedIndustry(){
        return selectedIndustry;
    }

}
