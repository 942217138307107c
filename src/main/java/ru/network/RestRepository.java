/*
 * Wraps the salon server's REST endpoints in one Retrofit interface and turns each request into
 * its own LiveData through load. Each request method builds a Call, adding the stored user's key
 * and device id as headers where the endpoint needs them, and passes it to load with a
 * TypeResponse (null for some) and, for activation only, an error body type. load posts LOADING at
 * once, then one final SUCCESS or ERROR when Retrofit answers. The singleton builds Retrofit once,
 * reading the server address through App, and shares one Gson for replies and error bodies.
 */
package ru.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import ru.App;
import ru.R;
import ru.database.entitys.UserEntity;
import ru.enums.NetworkStatus;
import ru.enums.TypeResponse;
import ru.network.model.Appointment;
import ru.network.model.ObjectResponse;
import ru.network.model.PhotoAlbum;
import ru.network.model.masterinfo.MasterInfo;
import ru.network.model.masterinfo.Slot;
import ru.network.model.personalarea.ServiceHistory;
import ru.network.model.personalarea.UploadPhoto;
import ru.network.model.personalarea.UserInfo;
import ru.network.model.phones.Phones;
import ru.network.model.salonInfo.SalonsInfo;
import ru.network.model.salonInfo.geo.Nearest;
import ru.network.model.services.Service;
import ru.network.model.services.ServiceType;
import ru.network.model.sign.request.ActivateByPhoneRequest;
import ru.network.model.sign.request.RegisterByPhoneResponse;
import ru.network.model.sign.response.ActivateDevice;
import ru.network.model.sign.response.RegisterByPhone;

/**
 * The salon server (address from R.string.server_url). Every request returns LiveData that gets
 * LOADING, then SUCCESS with the parsed reply or ERROR, each with the request's TypeResponse.
 */
public class RestRepository {

    /**
     * HTTP header names; calls for a signed-in user send the stored userKey and deviceId under
     * them.
     */
    private static final String KEY = "X-USER-KEY";
    private static final String DEVICE = "X-DEVICE-ID";

    private static RestRepository instance;

    /**
     * One Gson instance serves both the Retrofit converter and the error-body parsing in load, so
     * both read JSON the same way.
     */
    private final Gson gson = new Gson();
    private final Api api;

    /**
     * The server's endpoints (GUIDE.md, API contract).
     */
    interface Api {
        @DELETE("v1/appointments/{id}")
        Call<Void> deleteAppointment(@Header(KEY) String key, @Header(DEVICE) String device, @Path("id") Integer id);

        @GET("v1/phones")
        Call<Phones> getPhones();

        @PUT("v1/user")
        Call<Void> updateUser(@Header(KEY) String key, @Header(DEVICE) String device, @Body Map<String, String> user);

        @POST("v1/user/photo")
        Call<UploadPhoto> uploadPhoto(@Header(KEY) String key, @Header(DEVICE) String device, @Body Map<String, String> photo);

        @GET("v1/appointments")
        Call<List<ServiceHistory>> getAppointments(@Header(KEY) String key, @Header(DEVICE) String device);

        @GET("v1/user")
        Call<UserInfo> getUser(@Header(KEY) String key, @Header(DEVICE) String device);

        @GET("v1/albums")
        Call<List<PhotoAlbum>> getAlbums();

        /**
         * Registration and activation send the phone number under the device header and carry no
         * user key.
         */
        @POST("v1/register")
        Call<RegisterByPhone> register(@Header(DEVICE) String phone, @Body RegisterByPhoneResponse body);

        @POST("v1/activate")
        Call<ActivateDevice> activate(@Header(DEVICE) String phone, @Body ActivateByPhoneRequest body);

        @GET("v1/geo/nearest")
        Call<Nearest> getNearest(@Query("lat") Double lat, @Query("lon") Double lon);

        @GET("v1/salons/{id}/services")
        Call<List<ServiceType>> getServicesType(@Path("id") Integer salonId, @Query("services") String services, @Query("master") Integer master);

        @GET("v1/salons/{id}/masters")
        Call<List<MasterInfo>> getMasters(@Path("id") Integer salonId, @Query("services") String services, @Query("date") String date, @Query("master") Integer master);

        @GET("v1/salons/{id}/slots")
        Call<List<Slot>> getSlots(@Path("id") Integer salonId, @Query("services") String services, @Query("master") Integer master, @Query("date") String date);

        @GET("v1/salons")
        Call<List<SalonsInfo>> getSalons();

        @GET("v1/salons/{id}/services/list")
        Call<List<Service>> getServices(@Path("id") Integer salonId, @Query("ids") String ids);

        @POST("v1/appointments")
        Call<Appointment> postAppointment(@Body Appointment appointment);
    }

    /**
     * The endpoint paths are relative, so Retrofit resolves them under the base URL, which
     * Retrofit requires to end in a slash.
     */
    private RestRepository() {
        api = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Api.class);
    }

    /**
     * Lazy and synchronized, so concurrent first calls create one instance. It needs
     * App.getInstance() to be set, which happens in Application.onCreate.
     */
    public static synchronized RestRepository getInstance() {
        if (instance == null) instance = new RestRepository();
        return instance;
    }

    /**
     * For this and the other Void call, SUCCESS carries a null body, so observers check the status
     * rather than the object.
     */
    public LiveData<ObjectResponse> deleteServices(UserEntity user, Integer appointmentId) {
        return load(api.deleteAppointment(user.getUserKey(), user.getDeviceId(), appointmentId), null, null);
    }

    /**
     * Requests passed with a null type (this one and the delete, albums, slots and appointment
     * calls) report an ObjectResponse with no TypeResponse, so observers know them only by the
     * LiveData they got back.
     */
    public LiveData<ObjectResponse> getSalonsNumbers() {
        return load(api.getPhones(), null, null);
    }

    /**
     * Sends only name, e-mail and phone; the photo goes separately through uploadUserPhoto.
     */
    public LiveData<ObjectResponse> updateUserData(UserEntity user) {
        Map<String, String> body = new HashMap<>();
        body.put("name", user.getName());
        body.put("email", user.getEmail());
        body.put("phone", user.getPhone());
        return load(api.updateUser(user.getUserKey(), user.getDeviceId(), body), TypeResponse.UPDATE_USER_DATA, null);
    }

    /**
     * The photo travels as a base64 string in a one-entry JSON object under "photo".
     */
    public LiveData<ObjectResponse> uploadUserPhoto(UserEntity user, String base64) {
        return load(api.uploadPhoto(user.getUserKey(), user.getDeviceId(), Collections.singletonMap("photo", base64)),
                TypeResponse.UPLOAD_USER_PHOTO, null);
    }

    public LiveData<ObjectResponse> getUserAppointment(UserEntity user) {
        return load(api.getAppointments(user.getUserKey(), user.getDeviceId()), TypeResponse.GET_USER_APPOINTMENTS, null);
    }

    public LiveData<ObjectResponse> getUserInfo(UserEntity user) {
        return load(api.getUser(user.getUserKey(), user.getDeviceId()), TypeResponse.GET_USER_INFO, null);
    }

    public LiveData<ObjectResponse> getMobileAlbums() {
        return load(api.getAlbums(), null, null);
    }

    public LiveData<ObjectResponse> registerByPhone(String phone, RegisterByPhoneResponse body) {
        return load(api.register(phone, body), TypeResponse.REGISTER_BY_PHONE, null);
    }

    /**
     * A rejected code (4xx with {"error": {"message": ...}}) arrives as SUCCESS, so the screen shows the message.
     */
    public LiveData<ObjectResponse> activateByPhone(String phone, ActivateByPhoneRequest body) {
        return load(api.activate(phone, body), TypeResponse.ACTIVATE_BY_PHONE, ActivateDevice.class);
    }

    public LiveData<ObjectResponse> getCity(Double lat, Double lon) {
        return load(api.getNearest(lat, lon), TypeResponse.GET_CITY, null);
    }

    /**
     * Only the master's id is sent; with no master, the parameter is left out.
     */
    public LiveData<ObjectResponse> getServicesType(Integer salonId, String serviceIds, MasterInfo master) {
        return load(api.getServicesType(salonId, serviceIds, master == null ? null : master.getId()),
                TypeResponse.GET_SERVICES_TYPE, null);
    }

    public LiveData<ObjectResponse> getMasters(Integer salonId, String serviceIds, String date, Integer masterId) {
        return load(api.getMasters(salonId, serviceIds, date, masterId), TypeResponse.GET_MASTERS, null);
    }

    public LiveData<ObjectResponse> getSlots(Integer salonId, String serviceIds, Integer masterId, String date) {
        return load(api.getSlots(salonId, serviceIds, masterId, date), null, null);
    }

    public LiveData<ObjectResponse> getSalons() {
        return load(api.getSalons(), TypeResponse.GET_SALONS, null);
    }

    public LiveData<ObjectResponse> getServices(Integer salonId, String serviceIds) {
        return load(api.getServices(salonId, serviceIds), TypeResponse.GET_SERVICES, null);
    }

    public LiveData<ObjectResponse> postAppointment(Appointment appointment) {
        return load(api.postAppointment(appointment), null, null);
    }

    /**
     * Runs the call and reports it. When errorType is given, a 4xx reply body of that type counts as SUCCESS.
     */
    private <T> LiveData<ObjectResponse> load(Call<T> call, TypeResponse type, Class<T> errorType) {
        // Each call gets a new LiveData and runs its own request, so observers of one never see
        // another's replies.
        MutableLiveData<ObjectResponse> data = new MutableLiveData<>();
        // LOADING is posted before enqueueing. Because postValue delivers only the latest value
        // pending on the main thread, an observer may see SUCCESS or ERROR without LOADING if the
        // reply comes quickly.
        data.postValue(new ObjectResponse(NetworkStatus.LOADING, type, null));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // On a non-2xx reply Retrofit gives a null body, so without the error branch the
                // result is ERROR with no object.
                Object body = response.body();
                boolean ok = response.isSuccessful();
                // Only calls with an errorType take this branch, which here means activateByPhone,
                // and only for codes below 500. A 400 whose body parses as ActivateDevice becomes
                // SUCCESS; a 503 stays ERROR.
                if (!ok && errorType != null && response.code() < 500) {
                    try {
                        // An empty body gives null and a malformed one a Gson RuntimeException;
                        // both leave the reply as ERROR.
                        body = gson.fromJson(response.errorBody().charStream(), errorType);
                        ok = body != null;
                    } catch (RuntimeException e) {
                        ok = false;
                    }
                }
                // The body is dropped on ERROR, so an observer gets an object only with SUCCESS.
                data.postValue(new ObjectResponse(ok ? NetworkStatus.SUCCESS : NetworkStatus.ERROR, type, ok ? body : null));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network failures and unparsable success bodies end here, always as ERROR with no
                // object.
                data.postValue(new ObjectResponse(NetworkStatus.ERROR, type, null));
            }
        });
        return data;
    }
}
