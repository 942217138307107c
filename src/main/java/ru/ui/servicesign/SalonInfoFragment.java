/*
 * Lists every salon held by the appointment data under the generic salons title, ordering the list
 * by distance when the base class supplies a location. If location permission is refused, the full
 * list goes to the adapter in its stored order.
 */
package ru.ui.servicesign;

import android.location.Location;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ru.BaseSalonInfoFragment;
import ru.R;
import ru.network.model.salonInfo.SalonsInfo;

public class SalonInfoFragment extends BaseSalonInfoFragment {

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.salons);
    }

    @Override
    protected void locationPermissionDenial() {
        if (appointmentData == null || appointmentData.getSalons() == null) return;
        salonInfoAdapter.setData(appointmentData.getSalons());
    }

    @Override
    protected void onLocation(Location location) {
        salonsSort(location);
    }

    /**
     * Сортировка салонов от мин. расстояния
     * @param location
     */
    private void salonsSort(Location location) {
        // setDistance writes into the salon objects of the stored list itself, so the distances
        // stay on those objects after sortByDistance orders them for the adapter.
        if (location == null || appointmentData.getSalons() == null) return;
        List<SalonsInfo> Salons = appointmentData.getSalons();

        float distance[] = new float[5];
        for (SalonsInfo salon : Salons) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), salon.getLat(), salon.getLon(), distance);
            salon.setDistance(distance[0]);
        }
        salonInfoAdapter.setData(sortByDistance(Salons));
        salonInfoAdapter.notifyDataSetChanged();
    }

}
