package ru.ui.servicesign.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The booking flow's view model, shared by ReserveServiceActivity and its fragments; it holds a
 * fresh AppointmentData from the start.
 */
public class ReserveServiceViewModel extends ViewModel {

    private final MutableLiveData<AppointmentData> appointmentData = new MutableLiveData<>(new AppointmentData());

    public LiveData<AppointmentData> getAppointmenData() {
        return appointmentData;
    }

    /**
     * Main thread only.
     */
    public void setAppointmentLiveData(AppointmentData data) {
        appointmentData.setValue(data);
    }
}
