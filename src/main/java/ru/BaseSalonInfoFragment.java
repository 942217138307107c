/*
 * Base for the salon-choice step. onCreate collects the city names of the salons in the shared
 * booking data. onCreateView builds the list with SalonInfoAdapter, then either uses the location
 * at once if fine-location permission is held, or asks for it and continues in
 * onRequestPermissionsResult. A subclass receives either a fix in onLocation or a call to
 * locationPermissionDenial, and can order salons with sortByDistance.
 */
package ru;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.network.model.salonInfo.SalonsInfo;
import ru.ui.adapter.SalonInfoAdapter;
import ru.ui.servicesign.CategoryServicesFragment;
import ru.ui.servicesign.MastersFragmentNew;
import ru.ui.servicesign.SubCategorysFragment;

/**
 * Salon list screen. It asks for the location and hands it to onLocation (or calls
 * locationPermissionDenial); a tapped salon becomes the current one and the booking moves on.
 */
public abstract class BaseSalonInfoFragment extends BaseFragment {

    /**
     * Request code that ties the permission answer to this request; answers with other codes are
     * ignored in onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST = 1;

    /**
     * Created in onCreateView, so it is null until the view exists.
     */
    protected SalonInfoAdapter salonInfoAdapter;
    /**
     * Distinct city names of the salons, in list order.
     */
    protected List<String> cities = new ArrayList<>();

    protected abstract void locationPermissionDenial();

    protected abstract void onLocation(Location location);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no salons in the booking data, the city list stays empty.
        if (appointmentData.getSalons() == null) return;
        for (SalonsInfo salon : appointmentData.getSalons()) {
            // Skips null names and repeats: salons in cities A, B, A give [A, B].
            if (salon.getCityName() != null && !cities.contains(salon.getCityName())) cities.add(salon.getCityName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salon_info, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_salons);
        salonInfoAdapter = new SalonInfoAdapter(this::onSalonClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(salonInfoAdapter);
        // When permission is already held, onLocation or locationPermissionDenial runs here,
        // before this method returns the view, so getView() is still null inside them.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            onLocationGranted();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != LOCATION_REQUEST) return;
        // An empty result, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationGranted();
        } else {
            locationPermissionDenial();
        }
    }

    /**
     * Uses the first last-known fix of the enabled providers; with none it acts as a denial.
     */
    @SuppressLint("MissingPermission")
    private void onLocationGranted() {
        LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only the enabled providers, and they are tried in the order it
        // returns them.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                onLocation(location);
                return;
            }
        }
        locationPermissionDenial();
    }

    /**
     * Sorts in place by distance, nearest first, and returns the same list.
     */
    public List<SalonsInfo> sortByDistance(List<SalonsInfo> salons) {
        // Collections.sort is stable, so salons at equal distance keep their order: distances 2.5,
        // 0.8, 2.5 become 0.8, 2.5, 2.5, with the two 2.5 salons in their original order.
        Collections.sort(salons, (lhs, rhs) -> Float.compare(lhs.getDistance(), rhs.getDistance()));
        return salons;
    }

    /**
     * Opens the next screen as ReserveServiceActivity.showFirstScreen does for a single salon.
     */
    private void onSalonClick(SalonsInfo salon) {
        appointmentData.setCurrentSalon(salon);
        // The new salon goes to the shared view model before the next screen opens, because that
        // screen reads the booking data in its onCreate.
        updateAppointmentData();
        // A repeat booking matches no case, so tapping a salon then only stores it.
        switch (appointmentData.getChoose()) {
            case service:
                if (getResources().getBoolean(R.bool.three_directory_levels)) {
                    showFragment(new CategoryServicesFragment(), getString(R.string.category_services), true, true);
                } else {
                    showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
                }
                break;
            case master:
                showFragment(new MastersFragmentNew(), getString(R.string.masters), true, true);
                break;
        }
    }
}
