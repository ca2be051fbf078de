/*
 * Lists every ISO country in a vertical list and lets the user pick one. initData builds the list
 * from Locale.getISOCountries and marks the entry whose code matches the one ConnectionManager
 * reports. initRecyclerView hands that same list to CountryRvAdapter. A tap moves the selection,
 * writes the chosen code through ExCamSP, posts a ComEvent and disconnects the shared web socket
 * manager. selectedPosition links the two steps: getAllLocale sets it and onItemClick uses it to
 * unselect the old row.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.CountryRvAdapter;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.settings.CountryModel;
import com.belrorel.dwarflab.mvp.base.BaseMvpFmAct;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.belrorel.dwarflab.websocket.MyWsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CountryCodeSettingAct extends BaseMvpFmAct implements OnItemClickListener {

    private static final String TAG = "CountryCodeAct";
    @BindView(R.id.rv_country)
    RecyclerView rvCountry;
    /**
     * This same object is passed to the adapter in initRecyclerView, so initData refills it in
     * place rather than assigning a new list.
     */
    private List<CountryModel> countryModelList = new ArrayList<>();
    private CountryRvAdapter countryRvAdapter;
    /**
     * Index of the currently selected row. It keeps its prior value, 0 at first, when no ISO code
     * matches the stored country code.
     */
    int selectedPosition;

    private void initRecyclerView() {
        countryRvAdapter = new CountryRvAdapter(getContext(), countryModelList);
        rvCountry.setAdapter(countryRvAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCountry.setLayoutManager(layoutManager);
        countryRvAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_country_code_setting;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        Log.d(TAG, "initView: " + ConnectionManager.INSTANCE.getCountryCode(this));
        initRecyclerView();

    }

    public List<CountryModel> getAllLocale() {
        String currentLocale = ConnectionManager.INSTANCE.getCountryCode(this);
        List<CountryModel> localeList = new ArrayList<>();

        // Every code is added, so index equals the entry's position in the returned list. If the
        // third ISO code matches, selectedPosition becomes 2.
        int index = 0;
        for (String iso : Locale.getISOCountries()) {
            // An empty language plus a country code gives a locale used only for its country, so
            // getCountry later returns iso itself.
            Locale l = new Locale("", iso);
            CountryModel country = new CountryModel(l);
            if (currentLocale.equals(iso)) {
                selectedPosition = index;
                country.setSelected(true);
            }
            localeList.add(country);
            index++;
        }
        return localeList;
    }

    @Override
    protected void initData() {
        // Cleared first so that calling initData again does not append duplicate countries.
        countryModelList.clear();
        countryModelList.addAll(getAllLocale());
        for (CountryModel countryModel : countryModelList) {
            Log.d(TAG, "initData country: " + countryModel.getLocale().getDisplayCountry() + ", country code: " + countryModel.getLocale().getCountry());
        }
    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @OnClick(R.id.iv_back_activity_country_code_setting)
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The bounds check keeps the unselect step from indexing outside the list if
        // selectedPosition was never set to a valid row.
        if (selectedPosition>= 0 && selectedPosition < countryModelList.size()) {
            countryModelList.get(selectedPosition).setSelected(false);
            countryRvAdapter.notifyItemChanged(selectedPosition);
        }
        // Example: row 3 selected, user taps row 7. Row 3 is cleared and redrawn, row 7 is marked,
        // its country code is saved and selectedPosition becomes 7.
        CountryModel select = countryModelList.get(position);
        select.setSelected(true);
        ExCamSP.getEditor(this).setCountryCode(select.getLocale().getCountry());
        selectedPosition = position;
        countryRvAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new ComEvent(150, "update region"));
        MyWsManager.getInstance().disconnect();
    }
}
