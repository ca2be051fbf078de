/*
 * Lists countries, showing each model's locale country name and a selection icon that is visible
 * only for the selected entry.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.settings.CountryModel;

import java.util.List;

public class CountryRvAdapter extends BaseQuickAdapter<CountryModel, BaseViewHolder> {
    private Context context;

    public CountryRvAdapter(Context context, List<CountryModel> countryModelList) {
        super(R.layout.item_rv_country, countryModelList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CountryModel countryModel) {
        baseViewHolder.setGone(R.id.iv_select, !countryModel.isSelected());
        // getDisplayCountry names the country in the device's default locale, so the shown text
        // changes with the system language.
        baseViewHolder.setText(R.id.tv_country, countryModel.getLocale().getDisplayCountry());
    }
}
