/*
 * Loads the user's trips from the MisViajes3 resource and maps them into Trip objects. The request
 * goes out as BaseService's session form body, and prepareResponse runs validResponse before
 * reading the Viajes array. For each trip it builds the passenger list, an origin stop, a
 * destination stop, the departure and arrival times, and the ticket and payment fields. Most keys
 * are read with throwing getters, so one missing field fails the whole response instead of
 * skipping a single trip.
 */
package com.ralnotec.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralnotec.entities.Parada;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.MisViajesRequest;
import com.ralnotec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisViajes extends BaseService<List<Trip>> {
    public MisViajes(Context ctx) {
        super(ctx);

        this.setResource("MisViajes3");
    }

    public void execute(MisViajesRequest request, BaseServiceResponse<List<Trip>> response) {
        this.setPostForm(request);
        super.execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected List<Trip> prepareResponse(HttpAsyncResponse httpResponse) throws Exception {
        JSONObject response = super.validResponse(httpResponse);
        List<Trip> trips;

        // Null means the body was absent or its code was not "0"; an accepted reply with no trips
        // gives an empty list.
        if (response == null) return null;

        trips = new ArrayList<>();
        Trip trip;
        TripPerson tripPerson;
        Parada parada;
        String coordinate;

        JSONArray jsonArrayViajes = response.getJSONArray("Viajes");
        JSONObject jsonObjectViaje;
        JSONArray jsonArrayPasajeros;
        JSONObject jsonObjectPasajero;

        // DevolverVisible is one flag for the whole reply. It defaults to false when absent and is
        // copied into every trip.
        boolean devolverVisible = false;
        if (response.has("DevolverVisible")) {
            devolverVisible = response.getBoolean("DevolverVisible");
        }

        for (int i = 0; i < jsonArrayViajes.length(); i++) {
            trip = new Trip();

            trip.setRefundEnabled(devolverVisible);

            List<TripPerson> tripPersons = new ArrayList<TripPerson>();
            jsonObjectViaje = jsonArrayViajes.getJSONObject(i);
            jsonArrayPasajeros = jsonObjectViaje.getJSONArray("Pasajeros");

            for (int j = 0; j < jsonArrayPasajeros.length(); j++) {
                jsonObjectPasajero = jsonArrayPasajeros.getJSONObject(j);
                tripPerson = new TripPerson();

                // The seat comes as an integer and is stored as text, so 12 becomes "12".
                // PuedeReenviar is an integer flag where any nonzero value allows resending.
                tripPerson.setId(jsonObjectPasajero.getLong("IdPasajero"));
                tripPerson.setDniType(jsonObjectPasajero.getInt("IdTipoDocumento"));
                tripPerson.setDniTypeDescription(jsonObjectPasajero.getString("DescripTipoDoc"));
                tripPerson.setDni(jsonObjectPasajero.getString("NroDocumento"));
                tripPerson.setFirstName(jsonObjectPasajero.getString("Nombre"));
                tripPerson.setLastName(jsonObjectPasajero.getString("Apellido"));
                tripPerson.setSeatNumber(String.valueOf(jsonObjectPasajero.getInt("Asiento")));
                // The external id is the parent trip's IdTransaccion, so all passengers of one
                // trip share it.
                tripPerson.setExternalId(jsonObjectViaje.getLong("IdTransaccion"));
                tripPerson.setRoundTrip(jsonObjectPasajero.getInt("EsIdaVuelta"));
                tripPerson.setTicketIdentifier(jsonObjectPasajero.getString("Identificador"));
                tripPerson.setStatus(jsonObjectPasajero.getString("Estado"));
                tripPerson.setCanResend(jsonObjectPasajero.getInt("PuedeReenviar") != 0);
                tripPerson.setNationality(jsonObjectPasajero.getString("Nacionalidad"));

                tripPersons.add(tripPerson);
            }

            trip.setPassengers(tripPersons);
            // The id is positional, 1 for the first entry in Viajes, so it changes if the server
            // reorders the list. The server's IdTransaccion is kept as both the ticket id (long)
            // and the transaction id (string).
            trip.setId(i + 1);
            trip.setTicketId(jsonObjectViaje.getLong("IdTransaccion"));

            parada = new Parada();
            parada.setId(jsonObjectViaje.getLong("IdOrigen"));
            parada.setCodigo(jsonObjectViaje.getString("CodOrigen"));
            parada.setDescripcion(jsonObjectViaje.getString("DescripOrigen"));
            parada.setPartido(jsonObjectViaje.getString("PartidoOrigen"));
            parada.setProvincia(jsonObjectViaje.getString("ProvinciaOrigen"));
            parada.setPais(jsonObjectViaje.getString("PaisOrigen"));
            parada.setOrden(jsonObjectViaje.getInt("OrdenOrigen"));
            // Coordinates may come with a decimal comma
            coordinate = jsonObjectViaje.getString("LatitudOrigen");
            // An empty coordinate leaves the stop's latitude or longitude unset. Example:
            // "-34,6037" becomes -34.6037, while a non-numeric value makes parseDouble throw.
            if (!TextUtils.isEmpty(coordinate)) {
                parada.setLatitude(Double.parseDouble(coordinate.replace(',', '.')));
            }
            coordinate = jsonObjectViaje.getString("LongitudOrigen");
            if (!TextUtils.isEmpty(coordinate)) {
                parada.setLongitude(Double.parseDouble(coordinate.replace(',', '.')));
            }
            trip.setDeparturePlace(parada);

            // The destination stop is built the same way from the Destino keys, with the same
            // comma-to-dot coordinate handling.
            parada = new Parada();
            parada.setId(jsonObjectViaje.getLong("IdDestino"));
            parada.setCodigo(jsonObjectViaje.getString("CodDestino"));
            parada.setDescripcion(jsonObjectViaje.getString("DescripDestino"));
            parada.setPartido(jsonObjectViaje.getString("PartidoDestino"));
            parada.setProvincia(jsonObjectViaje.getString("ProvinciaDestino"));
            parada.setPais(jsonObjectViaje.getString("PaisDestino"));
            parada.setOrden(jsonObjectViaje.getInt("OrdenDestino"));
            coordinate = jsonObjectViaje.getString("LatitudDestino");
            if (!TextUtils.isEmpty(coordinate)) {
                parada.setLatitude(Double.parseDouble(coordinate.replace(',', '.')));
            }
            coordinate = jsonObjectViaje.getString("LongitudDestino");
            if (!TextUtils.isEmpty(coordinate)) {
                parada.setLongitude(Double.parseDouble(coordinate.replace(',', '.')));
            }
            trip.setArrivalPlace(parada);

            // Both times use the month-first pattern with a 24-hour clock and pass the same offset
            // argument to DateUtils.parseDate.
            trip.setDepartureDate(DateUtils.parseDate(jsonObjectViaje.getString("FechaHoraPartida"), "MM/dd/yyyy HH:mm", -3));
            trip.setArrivalDate(DateUtils.parseDate(jsonObjectViaje.getString("ArriboEstimado"), "MM/dd/yyyy HH:mm", -3));
            // The logo URL, quality description and payment number are copied as strings without
            // checks.
            trip.setCompanyImageURL(jsonObjectViaje.getString("URL_Logo"));
            trip.setQuality(jsonObjectViaje.getString("DescripCalidad"));
            trip.setMercadoPagoCode(jsonObjectViaje.getString("NroMercadoPago"));
            trip.setTransactionId(jsonObjectViaje.getString("IdTransaccion"));
            // RecibeEticket is an integer flag; any nonzero value marks the trip as accepting
            // e-tickets.
            trip.setAcceptEticket(jsonObjectViaje.getInt("RecibeEticket") != 0);

            trips.add(trip);
        }

        return trips;
    }
}
