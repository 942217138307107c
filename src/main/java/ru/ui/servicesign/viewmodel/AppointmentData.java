package ru.ui.servicesign.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import ru.enums.Choose;
import ru.network.RestRepository;
import ru.network.model.DateItem;
import ru.network.model.ObjectResponse;
import ru.network.model.masterinfo.MasterInfo;
import ru.network.model.salonInfo.SalonsInfo;
import ru.network.model.services.Price;
import ru.network.model.services.Service;

/**
 * The booking in progress: how it was started, the salons, the chosen salon, master, services,
 * day and time, and the service catalogue loaded for it.
 */
public class AppointmentData {

    private Choose choose;
    private List<SalonsInfo> salons;
    private SalonsInfo currentSalon;
    private MasterInfo currentMaster;
    private List<Service> selectServices = new ArrayList<>();
    private DateItem dateItem;
    /**
     * The kept catalogue (a GET_SERVICES_TYPE reply), or null to load it again.
     */
    private ObjectResponse services;

    public Choose getChoose() {
        return choose;
    }

    public void setChoose(Choose choose) {
        this.choose = choose;
    }

    public List<SalonsInfo> getSalons() {
        return salons;
    }

    public void setSalons(List<SalonsInfo> salons) {
        this.salons = salons;
    }

    public SalonsInfo getCurrentSalon() {
        return currentSalon;
    }

    public void setCurrentSalon(SalonsInfo currentSalon) {
        this.currentSalon = currentSalon;
    }

    public MasterInfo getCurrentMaster() {
        return currentMaster;
    }

    public void setCurrentMaster(MasterInfo currentMaster) {
        this.currentMaster = currentMaster;
    }

    public DateItem getDateItem() {
        return dateItem;
    }

    public void setDateItem(DateItem dateItem) {
        this.dateItem = dateItem;
    }

    public void setSevices(ObjectResponse services) {
        this.services = services;
    }

    public LiveData<ObjectResponse> getServices(Integer salonId) {
        return getServices(salonId, null);
    }

    /**
     * The kept catalogue at once, else the salon's catalogue (as the master sees it, if given)
     * from the server.
     */
    public LiveData<ObjectResponse> getServices(Integer salonId, MasterInfo master) {
        if (services != null) {
            return new MutableLiveData<>(services);
        }
        return RestRepository.getInstance().getServicesType(salonId, null, master);
    }

    /**
     * The selected services themselves (callers change the list in place).
     */
    public List<Service> getSelectServices() {
        return selectServices;
    }

    public void setSelectedServices(List<Service> services) {
        selectServices = new ArrayList<>(services);
    }

    public void addSelectedServices(Service service) {
        selectServices.add(service);
    }

    public void removeSelectedServices(Service service) {
        selectServices.remove(service);
    }

    /**
     * The selected ids joined with commas, e.g. "1,6" ("" when none).
     */
    public String getSelectServicesIds() {
        return TextUtils.join(",", getSelectServicesIdsList());
    }

    /**
     * A new list of the selected ids each call: ServiceAdapter keeps it and edits it in step with
     * its own check marks, while the selection itself changes only through this class.
     */
    public List<String> getSelectServicesIdsList() {
        List<String> ids = new ArrayList<>();
        for (Service service : selectServices) ids.add(service.getIdString());
        return ids;
    }

    /**
     * The selected services' names, e.g. "Стрижка, Укладка".
     */
    public String getSelectServicesString() {
        List<String> names = new ArrayList<>();
        for (Service service : selectServices) names.add(service.getTitle());
        return TextUtils.join(", ", names);
    }

    /**
     * Total minutes of the selected services.
     */
    public int getSelectServicesTimeForMaster(int typeId) {
        int minutes = 0;
        for (Service service : selectServices) minutes += service.getMinutes();
        return minutes;
    }

    /**
     * Total price of the selected services for a master of this type: each service's price for
     * the type if it has one, else its plain price.
     */
    public int getSelectServicesPriceForMaster(int typeId) {
        int total = 0;
        for (Service service : selectServices) {
            int price = service.getPrice();
            if (service.getPrices() != null) {
                for (Price typePrice : service.getPrices()) {
                    if (Integer.valueOf(typeId).equals(typePrice.getTypeId()) && typePrice.getTypePrice() != null) {
                        price = typePrice.getTypePrice();
                        break;
                    }
                }
            }
            total += price;
        }
        return total;
    }

    /**
     * Whether any selected service has only a starting price ("от").
     */
    public boolean getStartPrice() {
        for (Service service : selectServices) {
            if (Boolean.TRUE.equals(service.getStartPrice())) return true;
        }
        return false;
    }
}
