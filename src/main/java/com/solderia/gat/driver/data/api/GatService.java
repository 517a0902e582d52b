/*
 * Declares the driver backend's HTTP calls, which the RestAdapter turns into a working
 * implementation. They cover positions, device registration, user sign-in and availability, driver
 * requests, rides and ride time estimates. Paths are relative to the configured endpoint, and all
 * but listPositions sit under BASE_PATH. Observable return types wait until subscription to send
 * the request, while getDriverRequests returns its list directly and so runs on the calling
 * thread.
 */
package com.solderia.gat.driver.data.api;

import com.solderia.gat.driver.data.api.model.Device;
import com.solderia.gat.driver.data.api.model.DriverRequest;
import com.solderia.gat.driver.data.api.model.DriverRequestResponse;
import com.solderia.gat.driver.data.api.model.Position;
import com.solderia.gat.driver.data.api.model.Ride;
import com.solderia.gat.driver.data.api.model.RideEtaRequest;
import com.solderia.gat.driver.data.api.model.RideEtaResponse;
import com.solderia.gat.driver.data.api.model.User;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface GatService {

    /**
     * This is joined into each path at compile time; for example, postDevice posts to
     * /api/driver/v1/devices.json.
     */
    String BASE_PATH = "/api/driver/v1";

    /**
     * This path has no BASE_PATH prefix, so it resolves directly under the endpoint root.
     */
    @GET("/positions.json")
    Observable<List<Position>> listPositions();

    /**
     * Observable<Response> yields the raw response without passing the body through Gson.
     */
    @POST(BASE_PATH + "/positions.json")
    Observable<Response> postPosition(@Body Position position);

    @POST(BASE_PATH + "/devices.json")
    Observable<Response> postDevice(@Body Device device);

    // Users

    @GET(BASE_PATH + "/users/{uuid}.json")
    Observable<User> getUser(@Path("uuid") String uuid);

    /**
     * The interceptor still adds authtoken and nickname headers here, using whatever the account
     * holds at that moment.
     */
    @POST(BASE_PATH + "/users/sign_in.json")
    Observable<User> postSignIn(@Body User user);

    @DELETE(BASE_PATH + "/users/sign_out.json")
    Observable<Response> deleteSignOut();

    @POST(BASE_PATH + "/users/{uuid}/availability_enable.json")
    Observable<Response> postAvailabilityEnable(@Path("uuid") String uuid);

    @POST(BASE_PATH + "/users/{uuid}/availability_disable.json")
    Observable<Response> postAvailabilityDisable(@Path("uuid") String uuid);

    // Driver Requests

    @GET(BASE_PATH + "/driver_requests.json")
    List<DriverRequest> getDriverRequests();

    @GET(BASE_PATH + "/driver_requests/{uuid}.json")
    Observable<DriverRequest> getDriverRequest(@Path("uuid") String uuid);

    @DELETE(BASE_PATH + "/driver_requests/{uuid}.json")
    Observable<Response> deleteDriverRequest(@Path("uuid") String uuid);

    /**
     * @param driverRequestUUID the driver request UUID
     */
    @PUT(BASE_PATH + "/driver_requests/{uuid}.json")
    Observable<DriverRequestResponse> putDriverRequest(@Path("uuid") String driverRequestUUID);

    // Rides

    @GET(BASE_PATH + "/rides/{uuid}.json")
    Observable<Ride> getRide(@Path("uuid") String rideUUID);

    /**
     * The state travels as a query parameter; for example, uuid "abc" with state "x" sends PUT
     * /api/driver/v1/rides/abc.json?state=x.
     */
    @PUT(BASE_PATH + "/rides/{uuid}.json")
    Observable<Response> putRide(@Path("uuid") String uuid, @Query("state") String state);

    /**
     * The reason is sent as a query parameter rather than in a body.
     */
    @DELETE(BASE_PATH + "/rides/{uuid}.json")
    Observable<Response> deleteRide(@Path("uuid") String uuid, @Query("reason") String reason);

    // Time Estimation

    @PUT(BASE_PATH + "/rides/{uuid}/update_time_estimation.json")
    Observable<RideEtaResponse> putRideEta(@Path("uuid") String rideUUID, @Body RideEtaRequest request);

}
