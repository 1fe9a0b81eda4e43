/*
 * Builds a request naming an outbound service, a return service and a list of seats, each seat
 * tagged as belonging to the outbound or the return leg. The constructor sets both service ids. It
 * then feeds the outbound seat numbers, followed by the return seat numbers, through addAsientos.
 * That method wraps each number in a Seat and appends it to the one list held in AsientosDatos. As
 * a result, outbound seats come before return seats in that list, and callers can append more
 * seats later with addAsientos.
 */
package com.ralnotec.http.requests;

import android.content.Context;

import com.ralnotec.entities.enums.TiposIV;

import java.util.ArrayList;
import java.util.List;

public class ServiceBlockRequest extends SessionRequest {

    /**
     * Inner, non-static class, so each Seat is tied to an enclosing ServiceBlockRequest and must
     * be created through one, as addAsientos does.
     */
    public class Seat {

        public Seat(String asiento, String tipoIV) {
            this.Asiento = asiento;
            this.TipoIV = tipoIV;
        }

        private String Asiento;

        public String getAsiento() {
            return Asiento;
        }

        public void setAsiento(String asiento) {
            Asiento = asiento;
        }

        private String TipoIV;

        public String getTipoIV() {
            return TipoIV;
        }

        public void setTipoIV(String tipoIV) {
            TipoIV = tipoIV;
        }
    }

    public class ServiceBlockAsientosContainer {
        /**
         * Starts as an empty list so addAsientos can append without a null check; if setAsientos
         * or setAsientosDatos stores null, later appends throw.
         */
        private List<Seat> Asientos = new ArrayList<>();

        public List<Seat> getAsientos() {
            return Asientos;
        }

        public void setAsientos(List<Seat> asientos) {
            Asientos = asientos;
        }
    }

    private String IdServicioIda;
    private ServiceBlockAsientosContainer AsientosDatos = new ServiceBlockAsientosContainer();
    private String IdServicioVta;

    public String getIdServicioVta() {
        return IdServicioVta;
    }

    public void setIdServicioVta(String idServicioVta) {
        IdServicioVta = idServicioVta;
    }

    public ServiceBlockRequest(
            Context context,
            String idServicioIda,
            String idServicioVta,
            List<String> asientoIda,
            List<String> asientoVuelta
    ) {
        super(context);
        setIdServicioIda(idServicioIda);
        setIdServicioVta(idServicioVta);
        // Example: asientoIda ["12","13"] and asientoVuelta ["12"] give three Seats, (12, GOING),
        // (13, GOING) and (12, RETURN). Duplicates are not filtered, and a null list throws
        // NullPointerException in the loop.
        addAsientos(TiposIV.GOING, asientoIda);
        addAsientos(TiposIV.RETURN, asientoVuelta);
    }

    /**
     * Appends rather than replaces, and reaches past the container's getter into its private list.
     * An empty list adds nothing.
     */
    public void addAsientos(String tiposIV, List<String> asientos){
        for (String asiento : asientos) {
            this.AsientosDatos.Asientos.add(new Seat(asiento, tiposIV));
        }
    }

    public ServiceBlockAsientosContainer getAsientosDatos() {
        return AsientosDatos;
    }

    public void setAsientosDatos(ServiceBlockAsientosContainer asientosDatos) {
        AsientosDatos = asientosDatos;
    }

    public String getIdServicioIda() {
        return IdServicioIda;
    }

    public void setIdServicioIda(String idServicioIda) {
        IdServicioIda = idServicioIda;
    }

}
