/*
 * Shows the salon list narrowed to one city, taking the city either from the server's nearest-town
 * answer or from a picker in the options menu. The base class reports a device location through
 * onLocation or a refusal through locationPermissionDenial. Both ask RestRepository for the city,
 * with or without coordinates, and route the reply to setData, which filters the salons by that
 * town's name. A received location is kept in a field, so later filtering also orders salons by
 * distance. Without a location, the filtered list is shown in the order the salons arrive.
 */
package ru.ui.servicesign;

import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ru.BaseSalonInfoFragment;
import ru.R;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.salonInfo.SalonsInfo;
import ru.network.model.salonInfo.geo.Nearest;

public class SalonInfoCityFragment extends BaseSalonInfoFragment {

    /**
     * Last location received through onLocation. It stays null after a permission refusal, which
     * makes salonSortForCity skip distance sorting.
     */
    private Location location = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment's onCreateOptionsMenu is called and the geo action appears in the
        // toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_geo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_geo:
                showDialogCites();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void locationPermissionDenial() {
        // Without permission the city is requested with null coordinates, so the server picks the
        // town without a position.
        RestRepository.getInstance().getCity(null, null).observe(this, this::setData);
    }

    @Override
    protected void onLocation(Location location) {
        this.location = location;
        RestRepository.getInstance().getCity(location.getLatitude(), location.getLongitude()).observe(this, this::setData);
    }

    private void showDialogCites() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Each dialog row is one entry of the inherited cities list, and the tapped index picks
        // that same entry as the new filter.
        builder.setItems(cities.toArray(new CharSequence[cities.size()]), (dialog, position) -> salonSortForCity(cities.get(position)));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Also retitles the action bar with the chosen city. The match ignores case, so a salon whose
     * city is "MOSCOW" is kept for "Moscow".
     */
    private void salonSortForCity(String city) { //выбор определенного города
        List<SalonsInfo> salons = new ArrayList<>();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(city);
        for (SalonsInfo salon: appointmentData.getSalons()) {
            if (salon.getCityName().equalsIgnoreCase(city)) {
                salons.add(salon);
            }
        }
        // With no saved location the filtered list goes straight to the adapter; otherwise
        // salonsSort measures and orders it first.
        if (location == null) {
            salonInfoAdapter.setData(salons);
            salonInfoAdapter.notifyDataSetChanged();
        } else {
            salonsSort(salons);
        }
    }

    /**
     * Сортировка салонов от мин. расстояния
     * @param Salons
     */
    private void salonsSort(List<SalonsInfo> Salons) {
        if (location == null || appointmentData.getSalons() == null) return;
        float distance[] = new float[5];
        for (SalonsInfo salon : Salons) {
            // distanceBetween writes the straight-line distance in metres into distance[0]. The
            // same buffer is reused for every salon, and the value is copied into the salon before
            // the next call.
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), salon.getLat(), salon.getLon(), distance);
            salon.setDistance(distance[0]);
        }
        salonInfoAdapter.setData(sortByDistance(Salons));
        salonInfoAdapter.notifyDataSetChanged();
    }

    private void setData(ObjectResponse data){
        switch (data.getNetworkStatus()) {
            case SUCCESS:
                hideProgressBar();
                switch (data.getTypeResponse()){
                    case GET_CITY:
                        if (data.getObject() != null) {
                            // The server's nearest town name goes through the same filter path as
                            // a city picked from the dialog.
                            salonSortForCity(((Nearest)data.getObject()).getTown().getTownName());
                        }
                        break;
                }
                break;
            // On error only the progress bar is hidden, and the list keeps whatever it already
            // showed.
            case ERROR:
                hideProgressBar();
                break;
        }
    }

}
